/*
 * Robolectric tests that drive the settings, GPRS and tracker-context screens against the fake
 * tracker set up by TrackerJobTest, checking that the values shown come from it and that changes
 * made on screen reach it. Most tests pair as owner and send a PIN before opening a screen; the
 * GPRS test first opens it unpaired. clickChild finds a child row by its visible text and clicks
 * it through the list, so the screen's own click handling runs.
 */
package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.vallaren.connect.messenger.activity.EditParameter;
import uk.vallaren.connect.messenger.activity.Gprs;
import uk.vallaren.connect.messenger.activity.Settings;
import uk.vallaren.connect.messenger.activity.TrackerContext;
import uk.vallaren.connect.r7connect.R;

/** Jobs 12, 15 and 19: settings, the GPRS configuration and the tracker's context. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationJobTest extends TrackerJobTest {

    /**
     * Key under which the fake tracker keeps the check-rate attribute; the test reads it before
     * and after the edit.
     */
    private static final String MAILBOX_CHECK_RATE = "679b8ff1-7c36-49b4-9d16-8b7703eed2bf";

    private void pairAndUnlock() {
        pairAsOwner();
        // Sends PIN 1234 so the tracker is unlocked before any screen is opened.
        messenger.sendPin((short) 1234);
        idle();
    }

    /** Clicks the child row of list whose name reads label. */
    private static void clickChild(ExpandableListView list, String label) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // Groups are expanded first, so their children have flat list positions.
            list.expandGroup(group);
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                View row = adapter.getChildView(group, child, false, null, list);
                TextView name = (TextView) row.findViewById(R.id.name);
                TextView action = (TextView) row.findViewById(R.id.action);
                // A row shows its label in name, or in action when it has no name view.
                String text = (name != null ? name : action).getText().toString();
                if (text.equals(label)) {
                    // performItemClick needs the flat position across the expanded groups, not the
                    // child index.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                    list.performItemClick(row, flat, 0);
                    idle();
                    return;
                }
            }
        }
        // With no matching row the test fails here instead of passing without a click.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void aSettingChangedOnItsScreenReachesTheTracker() {
        pairAndUnlock();
        Settings settings = open(Settings.class);
        clickChild((ExpandableListView) settings.findViewById(R.id.settings), "Check Rate");
        // The click must start the editor, checked by the target class of the started intent.
        Intent edit = nextStarted(settings);
        assertEquals(EditParameter.class.getName(), edit.getComponent().getClassName());

        EditParameter parameter = Robolectric.buildActivity(EditParameter.class, edit).setup().get();
        ListView options = (ListView) parameter.findViewById(R.id.options);
        int before = tracker.attribute(MAILBOX_CHECK_RATE);
        // Picks an option other than the current value (1 when it is 0, else 0), so the change can
        // be seen.
        int choice = (before == 0) ? 1 : 0;
        shadowOf(options).performItemClick(choice);
        idle();
        assertNotEquals(before, tracker.attribute(MAILBOX_CHECK_RATE));
    }

    @Test
    public void theGprsConfigurationIsShownAndChanged() {
        ExpandableListView idle = (ExpandableListView) open(Gprs.class).findViewById(R.id.gprs);
        // Before pairing, the status group has no children.
        assertEquals("no tracker, no status", 0, idle.getExpandableListAdapter().getChildrenCount(0));
        pairAndUnlock();
        Gprs gprs = open(Gprs.class);
        ExpandableListView list = (ExpandableListView) gprs.findViewById(R.id.gprs);
        // Expected child values of group 0, in order, as the fake tracker supplies them.
        String[] status = {"Example Net [United Kingdom]", "GSM/EDGE", "|||", "Ready", "447700900999"};
        for (int child = 0; child < status.length; child++) {
            assertEquals(status[child], value(list, 0, child));
        }
        assertEquals(gprs.getString(R.string.preferred), value(list, 1, 0));
        clickChild(list, gprs.getString(R.string.access_point_name));
        // The APN dialog opens filled with the tracker's current value.
        EditText value = (EditText) dialog().findViewById(R.id.accessoryValue);
        assertEquals("internet.example", value.getText().toString());

        value.setText("apn.example");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // The positive button writes the new APN to index 0 of the tracker's GPRS config.
        assertEquals("apn.example", tracker.gprsConfig.get(0));
    }

    @Test
    public void theWatchStateIsShownAndToggled() {
        pairAndUnlock();
        TrackerContext context = open(TrackerContext.class);
        ExpandableListView list = (ExpandableListView) context.findViewById(R.id.context);
        // Both groups are expanded so the watch-state row at group 1, child 0 can be read.
        list.expandGroup(0);
        list.expandGroup(1);
        String before = watchState(list);
        clickChild(list, "Toggle State");
        // Toggling sets the tracker's watch state to 1.
        assertEquals(1, tracker.watchState);
        // The shown state must not be ~ before the toggle, and must change after it.
        assertNotEquals("~", before);
        assertNotEquals(before, watchState(list));
    }

    private static String value(ExpandableListView list, int group, int child) {
        // Builds the row through the adapter directly, so values are read without the list being
        // laid out.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) row.findViewById(R.id.value)).getText().toString();
    }

    private static String watchState(ExpandableListView list) {
        // Reads the option text of the first row in group 1, where the watch state is shown.
        View row = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        return ((TextView) row.findViewById(R.id.option)).getText().toString();
    }
}
