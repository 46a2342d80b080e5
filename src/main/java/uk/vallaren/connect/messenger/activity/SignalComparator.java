/*
 * Orders wizard devices by their signal value, with the operands swapped so a higher RSSI sorts
 * earlier.
 */
package uk.vallaren.connect.messenger.activity;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

final class SignalComparator extends Ordering {
    // strongest signal first
    public int compareSignal(WizardDevice inbound1, WizardDevice inbound2) {
        // With signals of -40 and -70, -70 is compared against -40, so the -40 device comes first.
        return ComparisonChain.start().compare(Integer.valueOf(inbound2.signal), Integer.valueOf(inbound1.signal), natural().nullsFirst()).result();
    }
    @Override
    public int compare(Object object, Object object1) {
        return compareSignal((WizardDevice)object, (WizardDevice)object1);
    }
}
