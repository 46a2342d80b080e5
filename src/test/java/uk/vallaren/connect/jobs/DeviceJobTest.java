/*
 * Drives the My Device, advanced-action, alert and NmeaSpy screens against the simulated tracker
 * and checks what reaches it. Each test pairs first, and most also unlock it with PIN 1234, then
 * open a screen, tap rows by their label and confirm dialogs. Results are read both from the app's
 * controller and from the tracker's recorded actions, alerts and connection state.
 */
package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.vallaren.connect.messenger.activity.Advanced;
import uk.vallaren.connect.messenger.activity.AlertzActivity;
import uk.vallaren.connect.messenger.activity.Home;
import uk.vallaren.connect.messenger.activity.NmeaSpy;
import uk.vallaren.connect.messenger.activity.Unlock;
import uk.vallaren.connect.messenger.activity.Wizard;
import uk.vallaren.connect.r7connect.R;

/** Jobs 11, 13, 14 and 18: the My Device tab, the advanced actions, alerts and the NMEA spy. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobTest extends TrackerJobTest {

    /**
     * Unlocks by sending the PIN straight through the messenger rather than the Unlock screen, so
     * tests that only need an unlocked tracker skip that UI; the assertion stops a test early if
     * the PIN was not accepted.
     */
    private void pairAndUnlock() {
        pairAsOwner();
        messenger.sendPin((short) 1234);
        idle();
        assertTrue(messenger.controller.isUnlocked());
    }

    @Test
    public void myDeviceShowsTheTrackerAndConnectsAndDisconnects() {
        pairAsOwner();
        Home home = open(Home.class);
        ListView actions = (ListView) home.findViewById(R.id.actions);
        // Position 0 of the actions adapter is the status header; asking for a fresh view with no
        // view to reuse gives text bound from the current state.
        android.view.View header = actions.getAdapter().getView(0, null, actions);
        assertEquals(home.getString(R.string.bluetooth_connected), ((TextView) header.findViewById(R.id.status)).getText().toString());
        assertEquals(home.getString(R.string.gps__iridium_on), ((TextView) header.findViewById(R.id.commStatus)).getText().toString());
        assertEquals("battery from the pairing", "80%", ((TextView) header.findViewById(R.id.batteryValue)).getText().toString());

        // Disconnecting is checked on both ends: the app's controller and the tracker itself must
        // both report the link closed.
        tap(actions, home.getText(R.string.disconnect_from_device));
        assertFalse(messenger.controller.isConnected());
        assertFalse("the tracker saw the link close", tracker.isConnected());
        // The firmware string is changed while disconnected, so the device type read after
        // reconnecting can only have come over the new link.
        tracker.firmware = "GF 3.04.00";
        tap(actions, home.getText(R.string.connect_to_device));
        assertTrue(messenger.controller.isConnected());
        assertEquals("read through the new link", "GF 3.04.00", messenger.getDeviceType());
        // The header is rebuilt because the earlier view holds the text bound before the
        // disconnection.
        header = actions.getAdapter().getView(0, null, actions);
        assertEquals("battery from the reconnection", "80%", ((TextView) header.findViewById(R.id.batteryValue)).getText().toString());

        // Running the clock on with no traffic lets the idle timeout close the link, and the user
        // is told with a dialog titled as disconnected.
        idleFor(140);
        assertFalse("idle link closed", messenger.controller.isConnected());
        assertEquals(home.getText(R.string.disconnected), shadowOf(dialog()).getTitle());
    }

    @Test
    public void advancedActionsReachTheTracker() {
        pairAndUnlock();
        Advanced advanced = open(Advanced.class);
        ListView actions = (ListView) advanced.findViewById(R.id.actions);

        // Beep and Cancel Alerts go straight out, while send position, send alert and mailbox
        // check each ask for confirmation first.
        tap(actions, advanced.getText(R.string.beep));
        tap(actions, advanced.getText(R.string.send_position));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        tap(actions, advanced.getText(R.string.send_alert));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        tap(actions, advanced.getText(R.string.mailbox_check));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        tap(actions, "Cancel Alerts");
        // beep 10, manual 1, alert 0, mailbox 3, cancel alerts 14, after the connection's own 4 and 7
        assertTrue(tracker.actions.toString(), tracker.actions.containsAll(Arrays.asList(10, 1, 0, 3, 14)));
        assertEquals(advanced.getString(R.string.request_sent), advanced.getActionBar().getSubtitle().toString());

        // Automatic Disconnection is tapped only to show that it does not stop the forget-device
        // step that follows.
        tap(actions, "Automatic Disconnection");
        tap(actions, advanced.getText(R.string.forget_device));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Forgetting the device logs the messenger out and sends the user back to the Wizard.
        assertFalse(messenger.isLoggedIn());
        assertEquals(Wizard.class.getName(), nextStarted(advanced).getComponent().getClassName());
    }

    @Test
    public void aLockedTrackerSendsTheUserToUnlockFirst() {
        pairAsOwner();
        Advanced advanced = open(Advanced.class);
        tap((ListView) advanced.findViewById(R.id.actions), advanced.getText(R.string.beep));
        assertEquals(Unlock.class.getName(), nextStarted(advanced).getComponent().getClassName());
        assertFalse(tracker.actions.contains(10));
    }

    @Test
    public void aGenericAlertReachesTheTracker() {
        pairAndUnlock();
        Advanced advanced = open(Advanced.class);
        tap((ListView) advanced.findViewById(R.id.actions), advanced.getText(R.string.alerts));
        // The Alertz screen is built from the exact intent Advanced started, so it runs with
        // whatever extras Advanced passed.
        Intent alerts = nextStarted(advanced);
        assertEquals(AlertzActivity.class.getName(), alerts.getComponent().getClassName());
        AlertzActivity alertz = Robolectric.buildActivity(AlertzActivity.class, alerts).setup().get();
        // The list position tapped is the alert number the tracker records, so tapping item 2
        // leads to an alerts list holding just 2.
        shadowOf((ListView) alertz.findViewById(R.id.alertz)).performItemClick(2);
        idle();
        assertEquals(Arrays.asList(2), tracker.alerts);
    }

    @Test
    public void theNmeaSpyShowsTheTrackersSnapshot() {
        pairAndUnlock();
        // Putting the screen through a stop and restart before use checks that it still answers
        // after being brought back.
        NmeaSpy spy = Robolectric.buildActivity(NmeaSpy.class).setup().pause().stop().restart().start().resume().get();
        shadowOf(spy).clickMenuItem(R.id.nmea_request);
        idle();
        // The debug view must show the tracker's serial snapshot verbatim once the request menu
        // item has been handled.
        assertEquals(tracker.serialSnapshot, ((TextView) spy.findViewById(R.id.debug)).getText().toString());
    }
}
