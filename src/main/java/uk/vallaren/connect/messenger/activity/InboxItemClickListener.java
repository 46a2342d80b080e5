/*
 * Marks a tapped inbox message as read and opens it if it is text. An unread message is set to
 * read and saved to the inbox folder first. A TextMessage is then passed to ViewMessage through
 * the messenger's selectedMessage field, since the intent carries no extras, and opened with a
 * slide-left transition.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.enums.ReadStatus;
import uk.vallaren.connect.messenger.model.Message;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.r7connect.R;

/**
 * Opens an inbox row. The position indexes straight into the inbox list, in the same order
 * InboxAdapter shows it.
 */
class InboxItemClickListener implements AdapterView.OnItemClickListener {

    final InboxFragment owner;

    InboxItemClickListener(InboxFragment owner){
        this.owner=owner;
    }


    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Message message = (Message) owner.messenger.getInboxMessages().get(i);

        // Saving only when the status changes means a tap on a read message writes nothing.
        if (message.getReadStatus() == ReadStatus.MessageReadStatusUnRead) {
            message.setReadStatus(ReadStatus.MessageReadStatusRead);
            owner.messenger.saveMessage(message, MessengerFolder.MessengerFolderInbox);
        }

        // Other message types are marked read but open no screen.
        if (message instanceof TextMessage) {
            Intent intent = new Intent(owner.getActivity(), ViewMessage.class);
            owner.messenger.selectedMessage = (TextMessage) owner.messenger.getInboxMessages().get(i);
            owner.startActivity(intent);
                owner.getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

        }
    }
}
