/*
 * Deletes an outbox message once the user confirms the delete dialog. It takes the message out of
 * both the waiting and sent-to-device lists held by the TigerMessenger singleton, deletes it
 * through the messenger, and then redraws the outbox list.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.Message;

class DeleteMessageClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final OutboxItemActionCallback callback;
    final Message message;

    DeleteMessageClickListener(OutboxItemActionCallback outboxitemactioncallback, Message message1)
    {
        callback = outboxitemactioncallback;
        message = message1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        TigerMessenger tigermessenger = TigerMessenger.getInstance();
        tigermessenger.getWaitingMessages().remove(message);
        tigermessenger.getSentToDeviceMessages().remove(message);
        tigermessenger.deleteMessage(message);
        // The redraw runs last, so the list is rebuilt only after the message has left both lists.
        callback.fragment.adapter.notifyDataSetChanged();
    }
}
