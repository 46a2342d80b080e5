/*
 * Deletes an inbox message after the user confirms it, working through the owning fragment. It
 * removes the message from the in-memory inbox list, asks the messenger to delete it, then tells
 * the adapter to redraw.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.model.Message;

/**
 * Runs when Yes is pressed in the delete dialog of an inbox row.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener{

    final InboxDeleteListener parent;
    final Message message;

    ConfirmDeleteListener(InboxDeleteListener parent, Message message){
        this.parent=parent;
        this.message=message;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The message leaves the list before the adapter is notified, so the redrawn rows match
        // the list.
        parent.owner.messenger.getInboxMessages().remove(message);
        parent.owner.messenger.deleteMessage(message);
        parent.owner.adapter.notifyDataSetChanged();
    }
}
