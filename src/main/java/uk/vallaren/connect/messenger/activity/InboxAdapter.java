/*
 * Feeds the inbox list view from owner.messenger.getInboxMessages(), which is read again on every
 * call, so the row count and contents follow the list as it changes. Each row reuses a recycled
 * view when given one, resets every field it shows, and is tagged with its message.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.messenger.enums.ReadStatus;
import uk.vallaren.connect.messenger.model.ExtendedMessage;
import uk.vallaren.connect.messenger.model.Message;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.r7connect.R;

/**
 * Lists the inbox. Each row reads its message by position from the live inbox list.
 */
class InboxAdapter extends BaseAdapter {
    final InboxFragment owner;
    private final LayoutInflater inflater;

    public InboxAdapter(InboxFragment owner) {
        this.owner = owner;
        // The fragment must already have an activity when the adapter is built, or getActivity()
        // returns null.
        inflater = (LayoutInflater) owner.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return owner.messenger.getInboxMessages().size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }



    public View getView(int position, View convertView, ViewGroup parent) {
        // Looks up the message by position in the current inbox list; the cast assumes every entry
        // is a Message.
        Message m = (Message) owner.messenger.getInboxMessages().get(position);
        // inflate a new row only if none is recycled
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.outbox_row, parent, false);
        }

        TextView name = (TextView) convertView.findViewById(R.id.sender);
        TextView preview = (TextView) convertView.findViewById(R.id.preview);
        TextView sent = (TextView) convertView.findViewById(R.id.sent);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        // The swiped row's item, as DismissCallbacks.dismissItem receives it, is this tag.
        convertView.setTag(m);

        // Unread messages show bold. The else branch resets to normal because a recycled row may
        // still be bold.
        if (m.getReadStatus() == ReadStatus.MessageReadStatusUnRead) {
            name.setTypeface(null, Typeface.BOLD);
            preview.setTypeface(null, Typeface.BOLD);
            sent.setTypeface(null, Typeface.BOLD);

        } else {
            name.setTypeface(null, Typeface.NORMAL);
            preview.setTypeface(null, Typeface.NORMAL);
            sent.setTypeface(null, Typeface.NORMAL);
        }

        // Cleared on every row so a recycled view keeps no status or icon from its previous
        // message.
        status.setText("");
        icon.setVisibility(View.INVISIBLE);

        sent.setText(owner.messenger.formatDate(m.getDate()));


        // Text messages fill sender and preview, and extended messages blank both.
        if (m instanceof TextMessage) {
            TextMessage tmsg = (TextMessage) m;


            name.setText(tmsg.getDisplayName(false));
            preview.setText(tmsg.getPreview());
        }
        else if(m instanceof ExtendedMessage){
            name.setText("");
            preview.setText("");
        }

        return convertView;
    }
}
