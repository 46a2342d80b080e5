/*
 * Drives the Unlock and ChangePin screens against a paired tracker whose PIN starts as 1234. A
 * wrong PIN must leave the tracker locked and keep the screen open, while the right one unlocks it
 * and closes the screen. A new PIN reaches the tracker only when both entry fields hold the same
 * value.
 */
package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.vallaren.connect.messenger.activity.ChangePin;
import uk.vallaren.connect.messenger.activity.Unlock;
import uk.vallaren.connect.r7connect.R;

/** Jobs 3 and 4: unlock with the tracker's PIN, then set a new one. */
@RunWith(RobolectricTestRunner.class)
public class PinJobTest extends TrackerJobTest {

    /**
     * Types the PIN, presses unlock and drains the main loop so the tracker's answer has been
     * handled before the caller checks it.
     */
    private Unlock enterPin(String pin) {
        Unlock unlock = open(Unlock.class);
        ((EditText) unlock.findViewById(R.id.pinfield)).setText(pin);
        unlock.findViewById(R.id.unlockButton).performClick();
        idle();
        return unlock;
    }

    @Test
    public void theRightPinUnlocksAndAWrongOneSaysSo() {
        pairAsOwner();
        assertTrue(messenger.controller.isLocked());

        Unlock wrong = enterPin("1111");
        assertTrue(messenger.controller.isLocked());
        assertEquals(wrong.getText(R.string.invalid_pin), shadowOf(dialog()).getTitle());
        // After a wrong PIN the screen stays open so the user can try again.
        assertFalse(wrong.isFinishing());

        Unlock right = enterPin("1234");
        assertTrue(messenger.controller.isUnlocked());
        assertTrue(right.isFinishing());
    }

    @Test
    public void aNewPinNeedsBothFieldsToMatch() {
        pairAsOwner();
        enterPin("1234");
        // ChangePin is taken through a stop and restart before use to check it still works when
        // brought back.
        ChangePin screen = Robolectric.buildActivity(ChangePin.class).setup().pause().stop().restart().start().resume().get();
        EditText first = (EditText) screen.findViewById(R.id.pin1);
        EditText second = (EditText) screen.findViewById(R.id.pin2);

        first.setText("4321");
        // The two fields differ by one digit, so the change is refused and the tracker keeps 1234.
        second.setText("4322");
        screen.findViewById(R.id.changePin).performClick();
        idle();
        assertEquals(screen.getText(R.string.your_pin_should_be_between_0001_and_9999_please_try_again), shadowOf(dialog()).getMessage());
        assertEquals(1234, tracker.pin);

        // Only the second field is corrected; the first still holds 4321, so both now match and
        // the new PIN is sent.
        second.setText("4321");
        screen.findViewById(R.id.changePin).performClick();
        idle();
        assertEquals(4321, tracker.pin);
        assertEquals(screen.getText(R.string.your_pin_has_been_updated), shadowOf(dialog()).getMessage());
    }
}
