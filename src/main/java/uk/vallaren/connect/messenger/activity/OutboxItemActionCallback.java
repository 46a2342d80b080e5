/*
 * Handles swipe-to-dismiss in the outbox list. Every row can be swiped, but a swiped message is
 * not removed straight away. Instead a yes/no dialog is shown: Yes passes the message to
 * DeleteMessageClickListener, and No closes the dialog without changes.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.widget.ListView;

import uk.vallaren.connect.messenger.DismissCallbacks;
import uk.vallaren.connect.messenger.model.Message;
import uk.vallaren.connect.r7connect.R;

class OutboxItemActionCallback
    implements DismissCallbacks
{
    final OutboxFragment fragment;

    OutboxItemActionCallback(OutboxFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean canDismiss(int position)
    {
        return true;
    }

    @Override
    public void dismissItem(ListView listView, Object item)
    {
        Message message = (Message)item;
        // A null item shows no dialog.
        if(message != null)
        {
            (new AlertDialog.Builder(fragment.getActivity())).setTitle(fragment.getString(R.string.outbox)).setMessage(fragment.getString(R.string.are_you_sure_you_want_to_delete_this_message)).setNegativeButton(fragment.getString(R.string.no), null).setPositiveButton(fragment.getString(R.string.yes), new DeleteMessageClickListener(this, message)).create().show();
        }
    }

    @Override
    public void dismissPositions(ListView listView, int[] reverseSortedPositions)
    {
    }
}
