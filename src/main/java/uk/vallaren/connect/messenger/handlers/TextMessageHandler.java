/*
 * Assembles inbound text messages from parts that arrive one payload at a time. Each payload
 * becomes a content part whose code is looked up in the messenger; when no message is found, a new
 * unread, partial, inbound message is built with its encoding taken from the first byte and put at
 * the front of the inbox. The part is then stored, the message is marked full only when every
 * stored part has a payload and their number equals the part count, and the message is saved to
 * the inbox folder.
 */
package uk.vallaren.connect.messenger.handlers;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Date;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.Encoding;
import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.enums.ReadStatus;
import uk.vallaren.connect.messenger.model.Contact;
import uk.vallaren.connect.messenger.model.ContentMessagePart;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.TextMessage;

public class TextMessageHandler extends MessageHandler {
    @Override
    public Boolean handle(short code, byte payload[]) {
        // Payloads are counted in 50-byte packets, e.g. a 120-byte payload gives ceil(2.4) = 3.
        packetCount = (int)Math.ceil(payload.length / 50.0d);
        //Get message instance
        TigerMessenger messenger = TigerMessenger.getInstance();
        ContentMessagePart part = new ContentMessagePart(payload);
        TextMessage message = (TextMessage)messenger.findMessage(part.getCode());
        //If the messenger returned null this is the first part of a message, continue.
        if(message == null){
            int messageIndex = payload[0];
            // The high four bits of the first byte choose the encoding, e.g. a first byte of 0x25
            // gives 2; the 0x0f mask keeps the value within 0 to 15.
            int encodingValue = (int)(((byte)messageIndex >> 4) & 0x0f);

            Encoding[] encodings = Encoding.values();
            // An encoding value beyond the defined encodings rejects the payload before any
            // message is created or saved.
            if(encodingValue < 0 || encodingValue >= encodings.length){
                return false;
            }
            Encoding enc = encodings[encodingValue];
            message = new TextMessage(enc);
            message.setReadStatus(ReadStatus.MessageReadStatusUnRead);
            message.setDirection(MessageDirection.MessageDirectionInbound);
            message.setDate(new Date());
            message.setCompleteness(MessageCompleteness.MessageCompletenessPartial);
            message.setStatus(MessageStatus.R7MessageStatusReceived);
            message.setCode(part.getCode());
            //Use account id as the conversation identifier
            Rock7Connection session = Rock7Connection.getInstance();
            String conversationIdentifier = session.getActivationKey();
            message.setAccountId(conversationIdentifier);
            // Index 0 puts the new message at the front of the inbox list.
            messenger.getInboxMessages().add(0, message);
        }
        //Add the receipt of this part, it's valid
        if(part.getPartNumber() == 0){
            //First packet has the from
            if(!Strings.isNullOrEmpty(part.getAddresses())){
                // The address is used as both name and address before lookupName runs, and the
                // contains check skips a contact equal to one already on the message, so a
                // repeated part 0 adds no duplicate.
                Contact c = new Contact();
                c.setName(part.getAddresses());
                c.setAddress(part.getAddresses());
                c.lookupName();
                if(!message.getContacts().contains(c)){
                    message.getContacts().add(c);
                }
            }
        }

        // Each part is stored at its own part number, so parts need not arrive in order.
        message.addPart(part, part.getPartNumber());
        int validParts = 0;
        boolean totalLengthFound = true;
        // Count parts holding a payload; any slot that is not a content part or has no payload
        // keeps the message partial.
        for(MessagePart messagePart : (ArrayList<MessagePart>)message.getParts()){
            if(messagePart instanceof ContentMessagePart){
                if(((ContentMessagePart)messagePart).getPayload() != null){
                    validParts++;
                }else{
                    totalLengthFound = false;
                }
            }else{
                totalLengthFound = false;
            }
        }
        // Full needs no gaps and an exact count, e.g. three payload-bearing parts against a part
        // count of 4 stays partial.
        totalLengthFound &= validParts == part.getPartCount();
        message.setCompleteness(totalLengthFound ? MessageCompleteness.MessageCompletenessFull : MessageCompleteness.MessageCompletenessPartial);
        // Read status is set back to unread on every part, even for a message already read.
        message.setReadStatus(ReadStatus.MessageReadStatusUnRead);
        messenger.saveMessage(message, MessengerFolder.MessengerFolderInbox);
        return true;
    }
}
