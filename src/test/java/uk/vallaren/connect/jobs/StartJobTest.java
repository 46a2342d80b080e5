/*
 * Checks that Bootstrap starts the Wizard while no tracker is stored and starts Home once pairing
 * has stored one.
 */
package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.vallaren.connect.messenger.activity.Bootstrap;
import uk.vallaren.connect.messenger.activity.Home;
import uk.vallaren.connect.messenger.activity.Wizard;

/** Job 1: the launcher opens the wizard without a stored tracker and Home with one. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends TrackerJobTest {

    @Test
    public void bootstrapOpensTheWizardThenHomeOnceATrackerIsStored() {
        assertEquals(Wizard.class.getName(), nextStarted(open(Bootstrap.class)).getComponent().getClassName());
        pairAsOwner();
        assertEquals(Home.class.getName(), nextStarted(open(Bootstrap.class)).getComponent().getClassName());
    }
}
