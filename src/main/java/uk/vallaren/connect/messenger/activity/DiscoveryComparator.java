/*
 * Orders wizard devices by the time each WizardDevice was created, earliest first, with a null
 * timestamp sorting before any set one.
 */
package uk.vallaren.connect.messenger.activity;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

final class DiscoveryComparator extends Ordering {
    public int compareDiscovery(WizardDevice inbound1, WizardDevice inbound2) {
        return ComparisonChain.start().compare(inbound1.details, inbound2.details, Ordering.natural().nullsFirst()).result();
    }
    @Override
    public int compare(Object object, Object object1) {
        return compareDiscovery((WizardDevice)object, (WizardDevice)object1);
    }
}
