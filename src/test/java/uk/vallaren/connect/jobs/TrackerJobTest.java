/*
 * Base class for Robolectric tests that drive the app against a TrackerStandIn. Before each test
 * it grants the location and contacts permissions, puts the tracker in range and runs the main
 * looper. Subclasses then open screens, press dialog buttons, tap list rows by their label and run
 * queued work through the static helpers. The helpers that act (idleFor, press, open, tap) run the
 * main looper afterwards, so that replies the tracker posts have run before the next assertion.
 * pairAsOwner chains these steps and returns the Wizard for the caller to check.
 */
package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.activity.Wizard;
import uk.vallaren.connect.stubs.TrackerStandIn;

/** Shared steps of the tracker jobs: the app with the tracker stand-in in range. */
public abstract class TrackerJobTest {

    protected TigerMessenger messenger;
    protected TrackerStandIn tracker;

    @Before
    public void trackerInRange() {
        messenger = (TigerMessenger) RuntimeEnvironment.getApplication();
        shadowOf(messenger).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS);
        tracker = new TrackerStandIn("00:11:22:33:44:55", "Tracker 12345");
        tracker.install(messenger);
        // Runs anything the setup queued before the test body starts.
        idle();
    }

    protected static void idle() {
        // Calls idle a fixed 50 times rather than until the queue is empty. This gives work posted
        // while earlier work ran, such as the tracker's chains of posted replies, a chance to run
        // too.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void idleFor(int seconds) {
        // Moves the clock forward so that delayed tasks such as timeouts become due, then runs
        // whatever they post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idle();
    }

    protected static AlertDialog dialog() {
        // This is whichever dialog was shown last, from any screen. It is null if none was shown,
        // and the cast fails if the last one is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        // setup() drives the activity through create, start and resume, so its views exist when it
        // is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle();
        return controller.get();
    }

    protected static Intent nextStarted(Activity from) {
        // Each call removes the intent it returns, so the next call gives the following start or
        // null.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The row of a menu list whose action label reads label. */
    protected static int row(ListView list, CharSequence label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Inflates each row with no view to recycle and matches the text of its R.id.action
            // view. The first row that matches wins, and no match fails the test.
            android.view.View row = list.getAdapter().getView(i, null, list);
            android.widget.TextView action = (android.widget.TextView) row.findViewById(uk.vallaren.connect.r7connect.R.id.action);
            if (action != null && label.toString().equals(action.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + label);
    }

    protected static void tap(ListView list, CharSequence label) {
        shadowOf(list).performItemClick(row(list, label));
        idle();
    }

    /** Job 2's path: scan, tap the tracker, answer that it is one's own. */
    protected Wizard pairAsOwner() {
        Wizard wizard = open(Wizard.class);
        // Comes after open, because advertise only answers scans already running, here -50 as the
        // RSSI.
        tracker.advertise(messenger, -50);
        idle();
        ListView devices = (ListView) wizard.findViewById(uk.vallaren.connect.r7connect.R.id.devices);
        assertEquals(1, devices.getAdapter().getCount());
        // Tapping the one listed row makes the app connect. The tracker posts the connection
        // event, and idle delivers it.
        shadowOf(devices).performItemClick(0);
        idle();
        assertTrue("connected", messenger.controller.isConnected());
        // By now the latest dialog must be the ownership question.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        return wizard;
    }
}
