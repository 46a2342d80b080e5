package uk.vallaren.connect.messenger.activity;

import com.c.a.b.ce;

import org.b.a.b_2;

public class WizardDevice {

    public static ce nameComparator = new NameComparator();
    public static ce discoveryComparator = new DiscoveryComparator();
    public static ce signalComparator = new SignalComparator();

    /**
     * A null or unmatched sort mode falls back to nameComparator.
     */
    public static ce comparatorFor(WizardSort sortMode) {
        ce comparator = nameComparator;
        if (sortMode == WizardSort.WizardSortDiscovery) {
            comparator = discoveryComparator;
        }
        else if (sortMode == WizardSort.WizardSortSignal) {
            comparator = signalComparator;
        }
        else if (sortMode == WizardSort.WizardSortName) {
            comparator = nameComparator;
        }
        return comparator;
    }

    String name;
    String address;
    b_2 details;
    /**
     * The last reported signal, or -999 when none was reported.
     */
    int signal;

    public WizardDevice(String address, String name) {
        this.name = name;
        this.address = address;
        // details is created only once, when the device is first stored. DiscoveryComparator
        // orders by it.
        this.details = new b_2();
    }

}
