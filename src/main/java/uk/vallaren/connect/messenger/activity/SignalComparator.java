package uk.vallaren.connect.messenger.activity;

import com.c.a.b.ak;
import com.c.a.b.ce;

final class SignalComparator extends ce {
    // strongest signal first
    public int compareSignal(WizardDevice inbound1, WizardDevice inbound2) {
        // The second device's signal is passed first, the reverse of the argument order in the
        // other two comparators.
        return ak.a().a(Integer.valueOf(inbound2.signal), Integer.valueOf(inbound1.signal), d().c()).b();
    }
    @Override
    public int compare(Object object, Object object1) {
        return compareSignal((WizardDevice)object, (WizardDevice)object1);
    }
}
