/*
 * Robolectric tests of TigerMessenger's message store, run with no tracker connected. The first
 * queues a 400-character message: it must split into two parts, be broadcast as offline and come
 * back from a reload with the same code, body and address. The second delivers the two parts of a
 * 500-character message in reverse order: they must build one inbox message that is partial after
 * the first part and full after the second, with the whole body kept across a reload. Each test
 * starts after the fresh application's main looper has run.
 */
package uk.vallaren.connect.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.vallaren.connect.messenger.enums.Encoding;
import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessengerStatus;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.Contact;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.messenger.model.TigerMessageStatusUpdate;

/** Jobs 7 and 8 inside the app: the outbox store, inbound assembly and the broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class MessengerCoreTest {

    private TigerMessenger messenger;

    @Before
    public void start() {
        messenger = (TigerMessenger) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(int length) {
        // Fills the string with a single repeated character, so an equal body means the length
        // survived exactly.
        char[] chars = new char[length];
        Arrays.fill(chars, 'x');
        return new String(chars);
    }

    @Test
    public void aQueuedMessageIsSplitStoredAndReloaded() {
        ArrayList<Contact> to = new ArrayList<Contact>();
        to.add(new Contact("Ann", "447700900123", TextMessageContactType.TextMessageContactTypeTelephone));
        TextMessage queued = messenger.queueMessage(text(400), to);

        assertEquals(2, queued.getParts().size());
        TigerMessageStatusUpdate update = null;
        // Goes through every broadcast sent so far and keeps the last one carrying an MSG extra,
        // which is the latest status update.
        for (Intent intent : shadowOf(messenger).getBroadcastIntents()) {
            if (intent.hasExtra("MSG")) {
                update = intent.getParcelableExtra("MSG");
            }
        }
        assertEquals("not connected: the message waits", MessengerStatus.MessengerStatusOffline, update.getState());

        // If reload rebuilds the waiting list, the matching code, body and address show that the
        // message was stored, not only held in memory.
        messenger.reload();
        assertEquals(1, messenger.getWaitingMessages().size());
        TextMessage loaded = (TextMessage) messenger.getWaitingMessages().get(0);
        assertEquals(queued.getCode(), loaded.getCode());
        assertEquals(text(400), loaded.getBody());
        assertEquals("447700900123", ((Contact) loaded.getContacts().get(0)).getAddress());
    }

    @Test
    public void inboundPartsMakeOneMessageInTheInbox() {
        ArrayList<Contact> from = new ArrayList<Contact>();
        from.add(new Contact("", "447700900456", TextMessageContactType.TextMessageContactTypeTelephone));
        // Builds the parts with the app's own TextMessage class (code 4242, Latin-1), so the bytes
        // fed in are the same as the app's wire data.
        List<MessagePart> parts = new TextMessage(text(500), from, (short) 4242, Encoding.EncodingLatin1).getParts();

        // The second part is delivered first, to show that parts may arrive out of order.
        assertTrue(messenger.onIncomingMessage((short) 1, parts.get(1).getData()));
        TextMessage message = (TextMessage) messenger.getInboxMessages().get(0);
        assertEquals(MessageCompleteness.MessageCompletenessPartial, message.getCompleteness());

        assertTrue(messenger.onIncomingMessage((short) 2, parts.get(0).getData()));
        // Still one message: the later part joined the existing one, and the same object read
        // earlier is now full.
        assertEquals(1, messenger.getInboxMessages().size());
        assertEquals(MessageCompleteness.MessageCompletenessFull, message.getCompleteness());
        assertEquals(text(500), message.getBody());
        assertEquals("447700900456", ((Contact) message.getContacts().get(0)).getAddress());

        messenger.reload();
        assertEquals(text(500), ((TextMessage) messenger.getInboxMessages().get(0)).getBody());
    }
}
