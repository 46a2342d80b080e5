/*
 * List adapter that renders the one message held by ViewMessage as three status rows followed by
 * its content. Rows 0 to 2 show the other party, the date and the delivery status. From row 3 on,
 * a complete message shows its full body in one row, and an incomplete one shows one row per part.
 * The adapter reads messageView.message on every call, so a change shows up once the list is
 * refreshed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.charset.Charset;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.messenger.MessageEncodings;
import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.model.ContentMessagePart;
import uk.vallaren.connect.r7connect.R;

class MessageAdapter extends BaseAdapter {

    final ViewMessage messageView;
    private final LayoutInflater inflater;

    public MessageAdapter(ViewMessage messageView) {
        this.messageView = messageView;
        inflater = (LayoutInflater) messageView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // three status rows, then either the full text or one row per part
        int count = 0;
        // A null message gives zero rows, so the list never asks getView to read it.
        if (messageView.message != null) {
            // Worked count: a complete message gives 4 rows, and an incomplete one with 5 parts
            // gives 3 + 5 = 8.
            if (messageView.message.getCompleteness() == MessageCompleteness.MessageCompletenessFull) {
                count = 4;
            }
            else {
                count = 3 + messageView.message.getParts().size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View newView;
        // The recycled view is ignored and a new row is inflated for every position, since status
        // rows and text rows use different layouts.
        if (i <= 2) {
            newView = inflater.inflate(R.layout.message_status, viewGroup, false);
            TextView statusTextView = (TextView) newView.findViewById(R.id.status);
            CharSequence statusToShow = "";
            if (i == 0) {
                CharSequence fromTo;
                if (messageView.message.getDirection() == MessageDirection.MessageDirectionInbound) {
                    fromTo = messageView.getText(R.string.from);
                }
                else {
                    fromTo = messageView.getText(R.string.to);
                }
                // The row reads as the From or To label, a colon and space, then the display name
                // fetched with true.
                statusToShow = fromTo + ": " + messageView.message.getDisplayName(true);
            }
            else if (i == 1) {
                CharSequence receivedSent;
                if (messageView.message.getDirection() == MessageDirection.MessageDirectionInbound) {
                    receivedSent = messageView.getText(R.string.received);
                }
                else {
                    receivedSent = messageView.getText(R.string.sent);
                }
                statusToShow = receivedSent + ": " + messageView.message.getDate();
            }
            else if (i == 2) {
                // Pending, received by device, transmitted and received each map to a status
                // string, and received is split by whether every part has arrived.
                MessageStatus messageStatus = messageView.message.getStatus();
                CharSequence statusMessage = "";
                if (messageStatus == MessageStatus.R7MessageStatusPending) {
                    statusMessage = messageView.getText(R.string.status_waiting_to_send_to_device);
                }
                else if (messageStatus == MessageStatus.R7MessageStatusReceivedByDevice) {
                    statusMessage = messageView.getText(R.string.status_sending_message_to_satellite);
                }
                else if (messageStatus == MessageStatus.R7MessageStatusTransmitted) {
                    statusMessage = messageView.getText(R.string.status_sent_to_satellite);
                }
                else if (messageStatus == MessageStatus.R7MessageStatusReceived) {
                    if (messageView.message.getCompleteness() == MessageCompleteness.MessageCompletenessFull) {
                        statusMessage = messageView.getText(R.string.status_received);
                    }
                    else {
                        statusMessage = messageView.getText(R.string.status_received_some_parts_missing);
                    }
                }
                else {
                    // Any other status returns the row without calling setText, so it keeps its
                    // layout's default text.
                    return newView;
                }
                statusToShow = statusMessage;
            }
            else {
                return newView;
            }
            statusTextView.setText(statusToShow);
        }
        else {
            newView = inflater.inflate(R.layout.message_text, viewGroup, false);
            EditText contentView = (EditText) newView.findViewById(R.id.text);
            // Made selectable so the content can be copied.
            contentView.setTextIsSelectable(true);
            if (messageView.message.getCompleteness() == MessageCompleteness.MessageCompletenessFull) {
                contentView.setText(messageView.message.getBody());
            }
            else {
                // Part bytes are decoded with the charset that matches the message's encoding.
                Charset charset = MessageEncodings.getCharset(messageView.message.getEncoding());
                // Row 3 shows part 0, row 4 shows part 1 and so on. The cast requires each part to
                // be a ContentMessagePart.
                ContentMessagePart part = (ContentMessagePart) messageView.message.getParts().get(i - 3);
                // -1 is the ARGB int for opaque white, used for parts that have content. A part
                // with no payload gets placeholder text on a light grey background instead.
                int backgroundColor = -1;
                if (part.getPayload() == null) {
                    contentView.setText(messageView.getText(R.string.awaiting_content));
                    backgroundColor = Color.parseColor("#EEEEEE");
                }
                else {
                    contentView.setText(new String(part.getPayload(), charset));
                }
                newView.setBackgroundColor(backgroundColor);
            }
        }
        return newView;
    }

}
