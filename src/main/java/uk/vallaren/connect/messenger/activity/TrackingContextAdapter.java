/*
 * Expandable list for a tracker's context screen with one or two fixed groups. The group at
 * watchStateGroup is titled "Tracking Context" and has one row showing the Context parameter. Any
 * other group is titled "Watch Me" and has a row showing the WatchState parameter plus a "Toggle
 * State" row. Group headers expand their group on every bind and swallow group clicks, so groups
 * stay open. Clicking a child asks the session to flip the watch state.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.DeviceCapabilities;
import uk.vallaren.connect.DeviceCapabilityType;
import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.DeviceParameters;
import uk.vallaren.connect.device.setting.DeviceParameter;
import uk.vallaren.connect.r7connect.R;

public class TrackingContextAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    /**
     * Supplies the group positions, the session whose device holds the shown attributes, and the
     * list view that getGroupView expands.
     */
    final TrackerContext trackerContext;
    private final LayoutInflater inflater;

    public TrackingContextAdapter(final TrackerContext trackerContext) {
        this.trackerContext = trackerContext;
        this.inflater = (LayoutInflater) trackerContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // Child rows are inflated anew on each call and the recycled view is ignored, so an icon
        // or option hidden in one row does not carry into another.
        if (groupPosition == trackerContext.watchStateGroup) {
            view = inflater.inflate(R.layout.quick_row, viewGroup, false);

            TextView action = (TextView) view.findViewById(R.id.action);
            TextView option = (TextView) view.findViewById(R.id.option);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);

            action.setText("Status");

            final DeviceParameters parameters = (DeviceParameters) trackerContext.session.getDevice();
            final Attribute attribute = parameters.findAttribute(DeviceParameter.R7GenericDeviceParameterContext.ordinal());
            // Shows the option label for the current Context value, or "~" when the attribute has
            // no value.
            option.setText(attribute.hasValue() ? attribute.getOption(attribute.getValue()) : "~");
            icon.setVisibility(View.GONE);
        }
        // When groupPosition matches neither field, the view passed in is returned untouched.
        if (groupPosition == trackerContext.contextGroup) {
            view = inflater.inflate(R.layout.quick_row, viewGroup, false);

            TextView action = (TextView) view.findViewById(R.id.action);
            TextView option = (TextView) view.findViewById(R.id.option);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);

            // Row 0 shows status; any other row, which by getChildrenCount can only be row 1, is
            // the toggle with an icon and no option text.
            if (childPosition == 0) {

                final DeviceParameters parameters = (DeviceParameters) trackerContext.session.getDevice();
                final Attribute attribute = parameters.findAttribute(DeviceParameter.R7GenericDeviceParameterWatchState.ordinal());
                action.setText("Status");
                icon.setVisibility(View.GONE);
                option.setText(attribute.hasValue() ? attribute.getOption(attribute.getValue()) : "~");
            } else {
                action.setText("Toggle State");
                icon.setImageResource(R.drawable.ic_context);
                option.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every position other than watchStateGroup gets two rows, so the two-row group must be
        // the one at contextGroup.
        return (groupPosition == trackerContext.watchStateGroup ? 1 : 2);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // The second group appears only when the device supports Watch Me. This check reads the
        // Rock7Connection singleton, not trackerContext.session.
        return (DeviceCapabilities.supportsCapability(
                Rock7Connection.getInstance().getDevice(),
                DeviceCapabilityType.DeviceCapabilityTypeWatchMe) ? 2 : 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.context_group_row, viewGroup, false);
        }

        final TextView label = (TextView) view.findViewById(R.id.name);

        label.setText(groupPosition == trackerContext.watchStateGroup ? "Tracking Context" : "Watch Me");
        // Expands each group every time its header is bound; together with onGroupClick returning
        // true, the groups cannot be collapsed from the list.
        trackerContext.contextList.expandGroup(groupPosition);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Hard-coded positions: only child 1 of group 1 is selectable, which is the toggle row
        // only when contextGroup is 1.
        return (groupPosition == 1 && childPosition == 1);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                int childPosition, long l) {
        // Does not check the position; it relies on isChildSelectable to leave only the toggle row
        // clickable.
        trackerContext.session.toggleWatchState();

        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes the tap, so the list never runs its default collapse or expand
        // for a group.
        return true;
    }
}
