/*
 * Covers composing, sending, receiving, reading and deleting messages, after messaging has been
 * switched on through the tracker. Recipients are typed one character at a time into the contact
 * view, where a trailing comma turns the typed text into a contact. Checks read the tracker's
 * recorded sent messages, the messenger's inbox and sent lists, the action bar subtitle and
 * dialogs. The credit count given to pairAndActivate decides whether a send is allowed.
 */
package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.messenger.TigerContactView;
import uk.vallaren.connect.messenger.activity.Compose;
import uk.vallaren.connect.messenger.activity.Home;
import uk.vallaren.connect.messenger.activity.ViewMessage;
import uk.vallaren.connect.messenger.enums.ReadStatus;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.r7connect.R;

/** Jobs 7, 8 and 9: compose and send, receive and read, the outbox lists. */
@RunWith(RobolectricTestRunner.class)
public class MessagingJobTest extends TrackerJobTest {

    /**
     * Activation here goes over the satellite link: the tracker gets the account and credit
     * balance first, so the activation request is answered by the tracker and not by the web
     * service.
     */
    private void pairAndActivate(int credits) {
        tracker.credits = credits;
        tracker.accounts.put("ann", "secret");
        pairAsOwner();
        messenger.controller.requestAppActivation("ann", "secret");
        idle();
        assertTrue("activated via satellite", messenger.controller.isActivated());
    }

    /**
     * Opens Compose with a single recipient already accepted, fails if the number was not turned
     * into exactly one contact, and fills the message text.
     */
    private Compose compose(String text) {
        Compose compose = open(Compose.class);
        type(compose, "447911123456,");
        assertEquals(1, ((TigerContactView) compose.findViewById(R.id.contacts)).getContacts().size());
        ((EditText) compose.findViewById(R.id.text)).setText(text);
        idle();
        return compose;
    }

    /**
     * Appends keys one by one so the view handles each character as typed; the trailing comma is
     * what closes the entry.
     */
    private static void type(Compose compose, String recipient) {
        TigerContactView contacts = (TigerContactView) compose.findViewById(R.id.contacts);
        contacts.requestFocus();
        for (char key : recipient.toCharArray()) {
            contacts.append(String.valueOf(key));
        }
        idle();
    }

    @Test
    public void aTypedNumberNotInInternationalFormatIsRefused() {
        pairAndActivate(20);
        Compose compose = open(Compose.class);
        // A short number with no country code is refused with a dialog, and dismissing that dialog
        // leaves no contact behind.
        type(compose, "12,");
        assertEquals(compose.getText(R.string.please_ensure_its_in_international_format_eg_442380003888), shadowOf(dialog()).getMessage());
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(((TigerContactView) compose.findViewById(R.id.contacts)).getContacts().isEmpty());

        // With the locale set to Britain, a national number starting with 0 is rewritten with the
        // country code: 07911123456 becomes 447911123456.
        RuntimeEnvironment.setQualifiers("en-rGB");
        Compose british = open(Compose.class);
        type(british, "07911123456,");
        assertEquals("a national number in the phone's country", "447911123456",
                ((TigerContactView) british.findViewById(R.id.contacts)).getContacts().get(0).getAddress());
    }

    @Test
    public void aComposedMessageGoesToTheTrackerAndShowsItsProgress() {
        pairAndActivate(20);
        Compose compose = compose("Hello from the hills");
        // The 20 characters of "Hello from the hills" are shown with the credits the message
        // costs; the pattern allows an optional space on either side of the slash.
        assertTrue(compose.getActionBar().getSubtitle().toString(), compose.getActionBar().getSubtitle().toString().matches("20 Chars ?/ ?2 credits"));

        shadowOf(compose).clickMenuItem(R.id.compose_send);
        idle();

        assertEquals(1, tracker.sentMessages.size());
        // ISO-8859-1 turns each byte into one char, so the tracker's raw bytes can be checked
        // against the expected "address:body" ending.
        String sent = new String(tracker.sentMessages.get(0), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(sent, sent.endsWith("447911123456:Hello from the hills"));
        TextMessage message = (TextMessage) messenger.getSentToDeviceMessages().get(0);
        // The message is marked as transmitted once the tracker has taken it, and the subtitle
        // changes to say it reached the device.
        assertEquals(MessageStatus.R7MessageStatusTransmitted, message.getStatus());
        assertEquals(compose.getText(R.string.sent_to_device), compose.getActionBar().getSubtitle());
    }

    @Test
    public void withoutCreditTheMessageIsNotSent() {
        pairAndActivate(0);
        Compose compose = compose("Hello");
        shadowOf(compose).clickMenuItem(R.id.compose_send);
        idle();
        // With zero credits the send stops at a dialog and nothing reaches the tracker.
        assertEquals(compose.getText(R.string.insufficient_credit), shadowOf(dialog()).getTitle());
        assertTrue(tracker.sentMessages.isEmpty());
    }

    @Test
    public void aReceivedMessageIsListedReadAndRepliedTo() {
        pairAndActivate(5);
        messenger.selectedMessage = null;
        Robolectric.buildActivity(ViewMessage.class).setup();
        // Home is kept as a controller so it can be destroyed at the end and its receivers
        // checked.
        ActivityController<Home> homeScreen = Robolectric.buildActivity(Home.class).setup();
        Home home = homeScreen.get();
        tracker.receive("447700900456", "Meet at the hut");
        idle();

        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // The unread badge is the third child of the inbox tab's indicator view, and it must show
        // once the tracker delivers a message.
        TextView badge = (TextView) ((android.view.ViewGroup) tabs.getTabWidget().getChildAt(1)).getChildAt(2);
        assertEquals(View.VISIBLE, badge.getVisibility());
        tabs.setCurrentTab(1);
        idle();
        ListView inbox = (ListView) home.findViewById(R.id.messages);
        // Tapping the first inbox row both marks the message as read and starts ViewMessage.
        shadowOf(inbox).performItemClick(0);
        idle();

        TextMessage message = (TextMessage) messenger.getInboxMessages().get(0);
        assertEquals("Meet at the hut", message.getBody());
        assertEquals(ReadStatus.MessageReadStatusRead, message.getReadStatus());
        Intent view = nextStarted(home);
        assertEquals(ViewMessage.class.getName(), view.getComponent().getClassName());

        ViewMessage screen = Robolectric.buildActivity(ViewMessage.class, view).setup().get();
        idle();
        ListView parts = (ListView) screen.findViewById(R.id.parts);
        // The message body sits in the fourth row of the parts list.
        EditText body = (EditText) parts.getAdapter().getView(3, null, parts).findViewById(R.id.text);
        assertEquals("Meet at the hut", body.getText().toString());
        shadowOf(screen).clickMenuItem(R.id.reply);
        // Reply opens compose with the sender's number passed as TO_ADDRESS.
        assertEquals("447700900456", nextStarted(screen).getStringExtra("TO_ADDRESS"));

        // Once Home is destroyed, no receiver of the HomeNotificationReceiver class may still be
        // registered on the application.
        homeScreen.pause().stop().destroy();
        for (ShadowApplication.Wrapper registered : shadowOf(messenger).getRegisteredReceivers()) {
            assertNotEquals("HomeNotificationReceiver", registered.getBroadcastReceiver().getClass().getSimpleName());
        }
    }

    @Test
    public void theOutboxListsSentMessagesAndASwipeDeletesOne() {
        pairAndActivate(20);
        shadowOf(compose("First")).clickMenuItem(R.id.compose_send);
        idle();
        Home home = open(Home.class);
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        // The third tab shows the outbox as an expandable list, and group 1 is expanded to show
        // the message just sent.
        tabs.setCurrentTab(2);
        idle();
        ExpandableListView outbox = (ExpandableListView) home.findViewById(R.id.messages);
        outbox.expandGroup(1);
        idle();
        assertEquals(1, messenger.getSentToDeviceMessages().size());

        // Child view 2 is taken as the sent message's row; touching 5 pixels below its top keeps
        // the gesture inside it.
        View row = outbox.getChildAt(2);
        float y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        outbox.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        outbox.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, y, 0));
        // A press, a move 290 pixels right and a release within 100 ms make a sideways swipe along
        // that row.
        outbox.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 400, y, 0));
        idle();
        // The swipe only asks for confirmation; the message is deleted once the positive button is
        // pressed.
        assertEquals(1, messenger.getSentToDeviceMessages().size());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(messenger.getSentToDeviceMessages().isEmpty());
    }
}
