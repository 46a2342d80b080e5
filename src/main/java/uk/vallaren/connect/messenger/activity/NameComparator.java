/*
 * Orders wizard devices by name in natural String order, which is case-sensitive, with null names
 * sorting first.
 */
package uk.vallaren.connect.messenger.activity;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

final class NameComparator extends Ordering {
    public int compareNames(WizardDevice inbound1, WizardDevice inbound2) {
        return ComparisonChain.start().compare(inbound1.name, inbound2.name, natural().nullsFirst()).result();
    }
    @Override
    public int compare(Object object, Object object1) {
        return compareNames((WizardDevice)object, (WizardDevice)object1);
    }
}
