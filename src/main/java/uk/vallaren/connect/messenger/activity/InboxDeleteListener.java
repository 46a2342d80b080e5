/*
 * Links swipe-to-dismiss on the inbox list of InboxFragment to a confirmation dialog. Every
 * position may be swiped, and dismissItem builds the dialog: its No button only closes it, and its
 * Yes button hands the message to ConfirmDeleteListener.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.widget.ListView;

import uk.vallaren.connect.messenger.DismissCallbacks;
import uk.vallaren.connect.messenger.model.Message;
import uk.vallaren.connect.r7connect.R;

/**
 * Swipe-to-dismiss callbacks for inbox rows. A swipe only opens a confirmation dialog, and the
 * message is removed only when Yes is pressed.
 */
class InboxDeleteListener implements DismissCallbacks {

    /**
     * ConfirmDeleteListener reaches the messenger and the adapter through this field.
     */
    final InboxFragment owner;

    InboxDeleteListener(InboxFragment owner){
        this.owner=owner;
    }


    @Override
    public void dismissItem(ListView listView, Object object) {
        Message m = (Message) object;
        // A null object opens no dialog.
        if (m != null) {
            new AlertDialog.Builder(owner.getActivity())
                    .setTitle(owner.getString(R.string.outbox))
                    .setMessage(owner.getString(R.string.are_you_sure_you_want_to_delete_this_message))
                    .setNegativeButton(owner.getString(R.string.no), null)
                    .setPositiveButton(owner.getString(R.string.yes), new ConfirmDeleteListener(this,m))
                    .create()
                    .show();
        }
    }

    @Override
    public boolean canDismiss(int position) {
        return true;
    }

    /**
     * Left empty: nothing is removed by position, only through the dialog in dismissItem.
     */
    @Override
    public void dismissPositions(ListView listView, int[] reverseSortedPositions) {

    }


}
