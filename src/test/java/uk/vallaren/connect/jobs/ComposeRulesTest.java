/*
 * Robolectric test of the compose screen's rules on a paired, activated tracker. Characters
 * outside its set are replaced and flagged by a dialog, the toggle with id twitter caps the text
 * at 140 characters, a contact not in international format blocks sending, and in slave mode the
 * yblog toggle is hidden.
 */
package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerContactView;
import uk.vallaren.connect.messenger.activity.Compose;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.Contact;
import uk.vallaren.connect.r7connect.R;

/** The compose screen's own rules: the charset and length filters and the recipient check. */
@RunWith(RobolectricTestRunner.class)
public class ComposeRulesTest extends TrackerJobTest {

    @Test
    public void textOutsideTheCharsetOrLimitAndBadRecipientsAreRefused() {
        // The fake tracker gets credits and the account that the activation request below uses.
        tracker.credits = 20;
        tracker.accounts.put("ann", "secret");
        pairAsOwner();
        messenger.controller.requestAppActivation("ann", "secret");
        idle();
        Compose compose = open(Compose.class);
        EditText text = (EditText) compose.findViewById(R.id.text);

        // é is kept and € becomes ?, so é lies inside the accepted set and € outside it.
        text.setText("Caf\u00e9 \u20ac5");
        idle();
        assertEquals("Café ?5", text.getText().toString());
        assertEquals(compose.getText(R.string.invalid_character), shadowOf(dialog()).getTitle());

        ((ToggleButton) compose.findViewById(R.id.twitter)).performClick();
        idle();
        // 150 characters are typed but only 140 are kept once the toggle is on.
        text.setText(new String(new char[150]).replace('\0', 'a'));
        assertEquals(140, text.getText().length());

        ((TigerContactView) compose.findViewById(R.id.contacts))
                .addObject(new Contact("Nobody", "12", TextMessageContactType.TextMessageContactTypeTelephone));
        idle();
        shadowOf(compose).clickMenuItem(R.id.compose_send);
        idle();
        assertTrue(tracker.sentMessages.isEmpty());
        assertEquals(compose.getText(R.string.please_ensure_its_in_international_format_eg_442380003888), shadowOf(dialog()).getMessage());

        messenger.setUserMode(MessengerUserMode.MessengerUserModeSlave);
        // The screen is recreated after the mode change so its layout is built again under slave
        // mode.
        Compose recreated = Robolectric.buildActivity(Compose.class).setup().recreate().get();
        assertEquals("no blog toggle but for the owner", View.INVISIBLE, recreated.findViewById(R.id.yblog).getVisibility());
    }
}
