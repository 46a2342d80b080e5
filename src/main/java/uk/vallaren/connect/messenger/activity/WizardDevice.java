/*
 * Entry in the wizard's device list, holding an address, a name, a signal and the time the entry
 * was created. It also holds the shared orderings for each sort mode.
 */
package uk.vallaren.connect.messenger.activity;

import com.google.common.collect.Ordering;

import org.joda.time.DateTime;

public class WizardDevice {

    public static Ordering nameComparator = new NameComparator();
    public static Ordering discoveryComparator = new DiscoveryComparator();
    public static Ordering signalComparator = new SignalComparator();

    public static Ordering comparatorFor(WizardSort sortMode) {
        // Name order is the default, so a null mode sorts by name, and WizardSortSignal picks the
        // signal ordering, for example.
        Ordering comparator = nameComparator;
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
    DateTime details;
    int signal;

    public WizardDevice(String address, String name) {
        this.name = name;
        this.address = address;
        // Set once at creation, this timestamp is the key that discovery order sorts on.
        this.details = new DateTime();
    }

}
