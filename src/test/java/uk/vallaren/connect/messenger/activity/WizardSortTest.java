/*
 * Checks WizardDevice.comparatorFor for both WizardSort values on three devices that are given out
 * of order. It expects name order A to C, and signal order from -40 down to -90.
 */
package uk.vallaren.connect.messenger.activity;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Job 2: the wizard's device list sorts by name or by signal, strongest first. */
public class WizardSortTest {

    private static WizardDevice device(String name, int signal) {
        // The address ends in the name's length, so Alpha 1 and Bravo 2 (7 characters each) share
        // :7.
        WizardDevice device = new WizardDevice("00:11:22:33:44:" + name.length(), name);
        device.signal = signal;
        return device;
    }

    @Test
    public void sortsByNameAndBySignalStrongestFirst() {
        WizardDevice weak = device("Alpha 1", -90);
        WizardDevice middle = device("Bravo 2", -60);
        WizardDevice strong = device("Charlie 3", -40);
        // The order middle, strong, weak matches neither expected order, so each assertion needs a
        // real reordering.
        List<WizardDevice> devices = Arrays.asList(middle, strong, weak);

        assertEquals(Arrays.asList(weak, middle, strong),
                WizardDevice.comparatorFor(WizardSort.WizardSortName).sortedCopy(devices));
        assertEquals(Arrays.asList(strong, middle, weak),
                WizardDevice.comparatorFor(WizardSort.WizardSortSignal).sortedCopy(devices));
    }
}
