/*
 * Feeds the outbox's expandable list from the TigerMessenger singleton in two fixed groups. Group
 * 0 holds messages waiting to be sent to the device, and group 1 holds those already sent to it.
 * Each group header shows its title, adds a no-messages line when its list is empty, and expands
 * its group on the fragment's list when drawn. Child rows look up their message by group and index
 * and turn its status into a matching icon and label.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.Message;
import uk.vallaren.connect.messenger.model.SingleContactMessage;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.r7connect.R;

class OutboxAdapter extends BaseExpandableListAdapter {

    /**
     * Provides the string resources and the list whose groups are expanded. Its activity must be
     * attached when the adapter is built, because the constructor takes the inflater from it.
     */
    final OutboxFragment activity;

    private final LayoutInflater inflater;

    private final TigerMessenger queue;

    public OutboxAdapter(final OutboxFragment activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getActivity()
                                                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        queue = TigerMessenger.getInstance();
    }

    /**
     * ReceivedByDevice maps to the outbox icon and Transmitted to the sent icon; every other
     * status, null included, maps to the waiting icon.
     */
    private int statusIcon(MessageStatus status) {
        if (status == MessageStatus.R7MessageStatusReceivedByDevice) {
            return R.drawable.ic_outbox;
        } else if (status == MessageStatus.R7MessageStatusTransmitted) {
            return R.drawable.ic_msg_sent;
        }
        return R.drawable.ic_msg_wait;
    }

    /**
     * Uses the same three-way split as statusIcon, so a row's label and icon always agree.
     */
    private String statusLabel(MessageStatus status) {
        if (status == MessageStatus.R7MessageStatusReceivedByDevice) {
            return activity.getString(R.string.sending)
                           .toString();
        } else if (status == MessageStatus.R7MessageStatusTransmitted) {
            return activity.getString(R.string.sent)
                           .toString();
        }
        return activity.getString(R.string.pending)
                       .toString();
    }

    /**
     * Children and groups are not exposed as objects, because the views read the message lists
     * directly.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                             ViewGroup viewGroup) {
        // Group 0 reads the waiting list and any other group reads the sent-to-device list.
        // childPosition stays in range only while the list is unchanged since getChildrenCount was
        // read.
        final Message message = groupPosition == 0 ? queue.getWaitingMessages()
                                                          .get(childPosition) : queue.getSentToDeviceMessages()
                                                                                          .get(childPosition);

        // A recycled row is reused, and its tag, icon, status and date are overwritten below.
        if (view == null) {
            view = inflater.inflate(R.layout.outbox_row, viewGroup, false);
        }

        // The message is kept on the row so that it can be read back from the view.
        view.setTag(message);

        TextView sender = (TextView) view.findViewById(R.id.sender);
        TextView preview = (TextView) view.findViewById(R.id.preview);
        TextView sent = (TextView) view.findViewById(R.id.sent);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView status = (TextView) view.findViewById(R.id.status);

        icon.setImageResource(statusIcon(message.getStatus()));
        status.setText(statusLabel(message.getStatus()));
        sent.setText(queue.formatDate(message.getDate()));
        // A TextMessage shows its sender and preview, while a SingleContactMessage gets fixed
        // request text.
        if (message instanceof TextMessage) {
            TextMessage textMessage = ((TextMessage) message);
            sender.setText(textMessage.getDisplayName(false));
            preview.setText(textMessage.getPreview());
        } else if (message instanceof SingleContactMessage) {
            SingleContactMessage singleContactMessage = ((SingleContactMessage) message);
            sender.setText("Offline Race Viewer");
            preview.setText("Requesting positions for group");
        }
        return view;
    }

    /**
     * Any position other than 0 or 1 has no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        switch (groupPosition) {
            case 0: {
                return queue.getWaitingMessages()
                            .size();
            }
            case 1: {
                return queue.getSentToDeviceMessages()
                            .size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // Both groups always exist, so their headings show even when they are empty.
        return 2;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.outbox_group, viewGroup, false);
        }

        TextView label = (TextView) view.findViewById(R.id.groupLabel);
        TextView subLabel = (TextView) view.findViewById(R.id.groupsubLabel);


        // The sub-label is hidden when the group has messages and shows no_messages when it is
        // empty, for example when the waiting count is 0.
        if (groupPosition == 0) {

            label.setText(activity.getString(R.string.waiting_to_send_to_device));
            if (queue.getWaitingMessages()
                     .size() != 0) subLabel.setVisibility(View.GONE);
            else {
                    subLabel.setText(activity.getString(R.string.no_messages));
                    subLabel.setVisibility(View.VISIBLE);
            }
        } else {
            label.setText(activity.getString(R.string.sent_to_device));
            if (queue.getSentToDeviceMessages()
                     .size() != 0) subLabel.setVisibility(View.GONE);
            else {
                subLabel.setText(activity.getString(R.string.no_messages));
                subLabel.setVisibility(View.VISIBLE);
            }
        }
        // Because the group is expanded on every draw, a collapsed group opens again the next time
        // its header is drawn.
        activity.list.expandGroup(groupPosition);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0, so the ids cannot be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so that row clicks reach the list's child click handler.
        return true;
    }

}
