package uk.vallaren.connect.messenger.activity;

import com.c.a.b.ak;
import com.c.a.b.ce;

final class NameComparator extends ce {
    public int compareNames(WizardDevice inbound1, WizardDevice inbound2) {
        return ak.a().a(inbound1.name, inbound2.name, d().c()).b();
    }
    @Override
    public int compare(Object object, Object object1) {
        // Both arguments must be WizardDevice; anything else throws ClassCastException.
        return compareNames((WizardDevice)object, (WizardDevice)object1);
    }
}
