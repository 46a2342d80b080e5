package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.activity.Home;
import uk.vallaren.connect.messenger.activity.Wizard;

/** Job 2: scan, list, connect to the tapped tracker, answer the ownership question, then Home. */
@RunWith(RobolectricTestRunner.class)
public class WizardJobTest extends TrackerJobTest {

    @Test
    public void pairsWithTheTappedTrackerAndOpensHome() {
        Wizard wizard = pairAsOwner();

        assertEquals(Home.class.getName(), nextStarted(wizard).getComponent().getClassName());
        assertEquals(MessengerUserMode.MessengerUserModeMaster, messenger.getUserMode());
        assertTrue(messenger.isLoggedIn());
        assertEquals("GF 3.03.02", messenger.getDeviceType());
    }
}
