/*
 * Opens a tapped outbox message in ViewMessage. Group 0 reads from the messenger's waiting list
 * and any other group from the sent-to-device list, with childPosition as the index. Only text
 * messages open. The message is placed in the shared selectedMessage field rather than in the
 * intent. The method returns true, so the tap counts as handled even when nothing opens.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.Message;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.r7connect.R;

class OutboxChildClickListener
    implements ExpandableListView.OnChildClickListener
{
    final OutboxFragment fragment;

    OutboxChildClickListener(OutboxFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {
        TigerMessenger messenger = TigerMessenger.getInstance();
        Message message = (Message)(groupPosition == 0 ? messenger.getWaitingMessages() : messenger.getSentToDeviceMessages()).get(childPosition);
        if(message instanceof TextMessage)
        {
            messenger.selectedMessage = (TextMessage)message;
            Intent intent = new Intent(fragment.getActivity(), ViewMessage.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
        return true;
    }
}
