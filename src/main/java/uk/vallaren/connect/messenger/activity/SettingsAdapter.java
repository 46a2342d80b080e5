/*
 * Backs an expandable settings list whose groups come from settings.groups. Rows are bound from
 * each group's parameters and subgroups, and taps open either a parameter editor or a nested
 * Settings screen. Groups appear only once the tracker reports a device and the group list exists.
 * Expand and collapse events write each SettingGroup's selected flag, and getGroupView reads that
 * flag back to reopen groups, so expansion state is kept on the SettingGroup objects. Geofence
 * parameters are intercepted before the editor opens.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import uk.vallaren.connect.DeviceCapabilities;
import uk.vallaren.connect.DeviceCapabilityType;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.SettingGroup;
import uk.vallaren.connect.device.setting.DeviceParameter;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

import com.google.common.base.Strings;

/**
 * Each group is a SettingGroup whose children are its parameters first, then its subgroups. For
 * example, with 3 parameters and 2 subgroups, children 0-2 are parameters and children 3-4 are
 * subgroups 0-1.
 */
class SettingsAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupExpandListener {

    /**
     * Owning Settings activity. The adapter reads its tracker, groups and list view, uses it as
     * the Context for dialogs and intents, and GeofenceConfirmListener reaches the screen's fields
     * through this reference.
     */
    final Settings settings;
    private final LayoutInflater inflater;

    public SettingsAdapter(final Settings settings) {
        this.settings = settings;
        // Inflater fetched once from the activity and reused for every group and child row.
        this.inflater = (LayoutInflater) settings.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Value text is "-" when the attribute has no value, the option label for the current value
     * when getOption finds one, and "~" when getOption returns null for that value.
     */
    private View bindParameter(Attribute attribute, View view) {
        TextView nameLabel = (TextView) view.findViewById(R.id.name);
        TextView valueLabel = (TextView) view.findViewById(R.id.value);
        String value = "-";
        if (attribute.hasValue()) {
            value = attribute.getOption(attribute.getValue());
            if (value == null) value = "~";
        }
        nameLabel.setText(attribute.getName());
        valueLabel.setText(value);
        return view;
    }

    /**
     * Subgroup rows use the same layout as parameter rows, so the value label is cleared to stop a
     * recycled parameter row's value from showing.
     */
    private View bindGroup(SettingGroup settingGroup, View view) {
        TextView nameLabel = (TextView) view.findViewById(R.id.name);
        TextView valueLabel = (TextView) view.findViewById(R.id.value);
        nameLabel.setText(settingGroup.getName());
        valueLabel.setText("");
        return view;
    }

    /**
     * Geofence distance and centre both need the geofence capability; without it, an info dialog
     * with a single Ok button appears and nothing else happens. The centre never reaches the
     * editor, because it asks for confirmation instead. Every other parameter opens EditParameter.
     */
    private void openParameter(Attribute attribute) {
        // Attribute codes are compared with DeviceParameter ordinal positions, so reordering that
        // enum would change which codes match here.
        if ((attribute.getCode() == DeviceParameter.R7GenericDeviceParameterAlertsGeofenceDistance.ordinal() ||
             attribute.getCode() == DeviceParameter.R7GenericDeviceParameterAlertsGeofenceCentre.ordinal()) &&
            !DeviceCapabilities.supportsCapability(settings.tracker.getDevice(),
                                    DeviceCapabilityType.DeviceCapabilityTypeGeofence)) {
            new AlertDialog.Builder(settings).setTitle(attribute.getName())
                                             .setMessage(settings.getText(R.string.its_not_possible_to_complete_this_command__please_complete_a_firmware_update_and_try_again))
                                             .setNegativeButton("Ok", null)
                                             .create()
                                             .show();
            return;
        }
        // Reached only when the device supports geofences, because the unsupported case returned
        // above.
        if (attribute.getCode() == DeviceParameter.R7GenericDeviceParameterAlertsGeofenceCentre.ordinal()) {
            new AlertDialog.Builder(settings).setTitle(attribute.getName())
                                             .setMessage(settings.getText(R.string.would_you_like_to_set_the_geofence_centre_point))
                                             .setPositiveButton("Yes", new GeofenceConfirmListener(this))
                                             .setNegativeButton(settings.getText(R.string.no), null)
                                             .create()
                                             .show();
            return;
        }
        final Intent intent = new Intent(settings, EditParameter.class);
        // The editor receives the attribute's UUID under the "CHARACTERISTIC" key, not its numeric
        // code.
        intent.putExtra("CHARACTERISTIC", attribute.getUuid());
        settings.startActivity(intent);
        // overridePendingTransition applies to the activity start just made, so it has to follow
        // startActivity.
        settings.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    private void openSubSettings(SettingGroup settingGroup) {
        Intent intent = new Intent(settings, Settings.class);
        // The chosen subgroup travels through the TigerMessenger singleton's settingsGroup field
        // rather than the intent, and it is set before startActivity.
        TigerMessenger.getInstance().settingsGroup = settingGroup;
        settings.startActivity(intent);
        settings.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                             ViewGroup viewGroup) {
        // A recycled view is reused as is, and either row kind can take it since both are inflated
        // from settings_param_row.
        if (view == null) {
            view = inflater.inflate(R.layout.settings_param_row, viewGroup, false);
        }
        SettingGroup settingGroup = settings.groups.get(groupPosition);
        // Example: with 2 parameters, childPosition 1 binds parameter 1, and childPosition 2 binds
        // subgroup 2 - 2 = 0.
        if (childPosition < settingGroup.getParameters()
                                         .size()) bindParameter(settingGroup.getParameters()
                                                                             .get(childPosition),
                                                    view);
        else
            bindGroup(settingGroup.getSubgroups()
                                   .get(childPosition - settingGroup.getParameters()
                                                                     .size()),
                      view);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No device means no children, matching the zero group count from getGroupCount.
        if (settings.tracker.getDevice() != null) {
            final SettingGroup settingGroup = settings.groups.get(groupPosition);
            return settingGroup.getSubgroups()
                                .size() + settingGroup.getParameters()
                                                       .size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // The && short-circuits, so groups is read only when a device exists and groups is
        // non-null; otherwise the list shows nothing.
        return settings.tracker.getDevice() != null && settings.groups != null ? settings.groups.size()
                                                                                      : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup viewGroup) {
        // Group headers have their own layout, separate from the child rows.
        if (view == null) {
            view = inflater.inflate(R.layout.settings_group_row, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView explaination = (TextView) view.findViewById(R.id.explanation);
        final SettingGroup settingGroup = settings.groups.get(groupPosition);
        name.setText(settingGroup.getName());
        // The help line is hidden when Strings.isNullOrEmpty returns true for the title, and shown with the title
        // otherwise.
        if (Strings.isNullOrEmpty(settingGroup.getTitle())) {
            explaination.setVisibility(View.GONE);
        } else {
            explaination.setText(settingGroup.getTitle());
            explaination.setVisibility(View.VISIBLE); // Help Text
        }
        // A group whose selected flag is set is expanded each time its header is bound, so
        // expansion follows the flag stored on the SettingGroup.
        if (settingGroup.isSelected()) {
            settings.settingsList.expandGroup(groupPosition);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                int childPosition, long l) {
        // Same parameters-then-subgroups split as getChildView. Entries from subgroups are cast to
        // SettingGroup.
        SettingGroup settingGroup = settings.groups.get(groupPosition);
        if (childPosition < settingGroup.getParameters()
                                         .size()) openParameter(settingGroup.getParameters()
                                                                             .get(childPosition));
        else
            openSubSettings((SettingGroup) settingGroup.getSubgroups()
                                                   .get(childPosition - settingGroup.getParameters()
                                                                                     .size()));
        // Returning true marks the click handled after either branch.
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // With a single group, the flag is never cleared, so the next getGroupView call for it
        // expands it again.
        if (settings.groups.size() > 1) settings.groups.get(groupPosition)
                                                       .setSelected(false);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Stores expansion on the SettingGroup so that getGroupView can reopen the group later.
        settings.groups.get(groupPosition)
                       .setSelected(true);
    }
}
