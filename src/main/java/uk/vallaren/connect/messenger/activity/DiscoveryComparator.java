package uk.vallaren.connect.messenger.activity;

import com.c.a.b.ak;
import com.c.a.b.ce;

final class DiscoveryComparator extends ce {
    public int compareDiscovery(WizardDevice inbound1, WizardDevice inbound2) {
        // Orders by details, which is set once per device when it is first stored.
        return ak.a().a(inbound1.details, inbound2.details, ce.d().c()).b();
    }
    @Override
    public int compare(Object object, Object object1) {
        return compareDiscovery((WizardDevice)object, (WizardDevice)object1);
    }
}
