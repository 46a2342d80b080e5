/*
 * Robolectric tests of the Wizard screen, run on TrackerJobTest's setup. The first checks that the
 * sort radio buttons can be switched back and forth. The second checks that a denied location
 * request is not repeated by the result callback. The third checks that pairing opens Home,
 * finishes the Wizard and leaves the app logged in as master, with the tracker's firmware as
 * device type.
 */
package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.activity.Home;
import uk.vallaren.connect.messenger.activity.Wizard;
import uk.vallaren.connect.r7connect.R;

/** Job 2: scan, list, connect to the tapped tracker, answer the ownership question, then Home. */
@RunWith(RobolectricTestRunner.class)
public class WizardJobTest extends TrackerJobTest {

    @Test
    public void aSortOnceLeftCanBeChosenAgain() {
        Wizard wizard = open(Wizard.class);
        RadioGroup sorts = (RadioGroup) wizard.findViewById(R.id.sortMode);
        RadioButton discovery = (RadioButton) sorts.getChildAt(0);
        // Choosing child 1 must clear child 0, since both are in one RadioGroup. Choosing child 0
        // again must clear child 1.
        sorts.getChildAt(1).performClick();
        assertFalse(discovery.isChecked());
        discovery.performClick();
        assertFalse(((RadioButton) sorts.getChildAt(1)).isChecked());
    }

    @Test
    public void aRefusedLocationIsNotAskedForAgainAtOnce() {
        // Undoes the base setup's grant, so the Wizard asks for location when it opens.
        shadowOf(messenger).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Wizard wizard = open(Wizard.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(wizard).getLastRequestedPermission();
        wizard.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // assertSame passes only if the result callback recorded no new request, because a new
        // request would be a new object.
        assertSame(asked, shadowOf(wizard).getLastRequestedPermission());
    }

    @Test
    public void pairsWithTheTappedTrackerAndOpensHome() {
        Wizard wizard = pairAsOwner();

        assertEquals(Home.class.getName(), nextStarted(wizard).getComponent().getClassName());
        assertTrue("no wizard left under Home", wizard.isFinishing());
        assertEquals(MessengerUserMode.MessengerUserModeMaster, messenger.getUserMode());
        assertTrue(messenger.isLoggedIn());
        // This is TrackerStandIn's default firmware string, served on its firmware characteristic,
        // so the app must have read it over GATT.
        assertEquals("GF 3.03.02", messenger.getDeviceType());
    }
}
