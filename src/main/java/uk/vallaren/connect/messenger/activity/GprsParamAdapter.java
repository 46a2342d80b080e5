/*
 * Feeds the GPRS screen's expandable list with group headers and name/value rows, reading straight
 * from the screen's fields: statusParameters, strategyParameters, parameterSet's commands and
 * overrideValues. The group count is 2 without a parameter set and 3 with one, and
 * getChildrenCount sizes each group from the matching list. getChildView fills the name from the
 * attribute or command, then picks the value text by group, formatting status values according to
 * the parameter code. Each group header expands its group whenever it is drawn.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.Command;
import uk.vallaren.connect.device.setting.DeviceParameter;
import uk.vallaren.connect.r7connect.R;

/**
 * Three groups: 0 is status (read-only), 1 is settings (option picked by value index), 2 is config
 * commands (text from overrideValues).
 */
class GprsParamAdapter extends BaseExpandableListAdapter {
    final Gprs screen;
    private final LayoutInflater inflater;

    public GprsParamAdapter(Gprs gprs) {
        this.screen = gprs;
        // Fetched once by service name; the string is the value of
        // Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.screen.getSystemService("layout_inflater");
    }

    /**
     * getChildView reads the screen's lists by position itself instead of going through getChild
     * or getGroup.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text until the code below sets it.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.settings_param_row, parent, false);
        }

        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView value = (TextView) convertView.findViewById(R.id.value);

        // param holds the name first, then is cleared and reused for the value text.
        String param = "";
        // Set only for groups 0 and 1; the status and settings value branches below read it.
        Attribute parameter = null;

        if ((groupPosition == 0) || (groupPosition == 1)) {

            if (groupPosition == 0) {
                parameter = this.screen.statusParameters.get(childPosition);
            } else if (groupPosition == 1) {
                parameter = this.screen.strategyParameters.get(childPosition);
            }

            param = parameter.getName();

            name.setText(param);
        } else if (groupPosition == 2) {
            Command command = this.screen.parameterSet.getCommands().get(childPosition);

            param = command.getName();

            name.setText(param);
        }

        param = "";

        if (groupPosition == 0) {
            // A status value shows only once the screen is ready and the attribute has a value;
            // otherwise the row reads ---.
            if ((this.screen.ready) && (parameter.hasValue())) {
                // Threshold for drawing bars: any level above 0 is shown as bars.
                int noBar = 0;

                if (parameter.getCode() == DeviceParameter.R7GenericDeviceParameterGprsLocation
                        .ordinal()) {
                    // The location arrives as raw bytes, is turned into a string by the connection
                    // manager, then formatted by the screen.
                    param = "" + this.screen.formatParameterLabel(this.screen.connectionManager.bytesToString(
                            parameter.getRawValue()));
                } else if (parameter.getCode() == DeviceParameter.R7GenericDeviceParameterGprsStatus
                        .ordinal()) {
                    // A value of -1 or less reads Off; otherwise it indexes the options list, so a
                    // value of 2 shows options.get(2).
                    if (parameter.getValue() <= -1) {
                        param += "Off";
                    } else {
                        param = "" + ((String) parameter.getOptions().get(
                                parameter.getValue()));
                    }
                } else if (parameter.getCode() == DeviceParameter
                        .R7GenericDeviceParameterGprsSim.ordinal()) {
                    param = "" + this.screen.connectionManager.bytesToString(parameter.getRawValue());
                } else if (parameter.getCode() == DeviceParameter
                        .R7GenericDeviceParameterGprsSignal
                        .ordinal()) {
                    // 99 marks an unknown signal strength; the rest maps onto 0-5 bars
                    int level = 0;
                    // Example: 99 gives -1 (Unknown), 3 gives 0 (No signal), 12 gives 2 bars and
                    // 30 gives 5 bars; any value below 4 other than 99 stays at 0.
                    if (parameter.getValue() == 99) {
                        level = -1;
                    } else if (parameter.getValue() >= 4) {
                        if (parameter.getValue() < 10) {
                            level = 1;
                        } else if (parameter.getValue() < 16) {
                            level = 2;
                        } else if (parameter.getValue() < 22) {
                            level = 3;
                        } else if (parameter.getValue() < 28) {
                            level = 4;
                        } else if (parameter.getValue() >= 28) {
                            level = 5;
                        }
                    }

                    String bars = "";
                    if (level > noBar) {
                        // A char array of level NUL characters, each replaced by a pipe, so level
                        // 3 gives |||.
                        bars = new String(new char[level]).replace("\0", "|");
                    } else if (level != -1) {
                        bars = "No signal";
                    } else {
                        bars = "Unknown";
                    }

                    param = bars;
                } else if (parameter.getCode() == DeviceParameter
                        .R7GenericDeviceParameterGprsMsisdn
                        .ordinal()) {
                    String msisdn = this.screen.connectionManager.bytesToString(parameter.getRawValue());

                    // The trimmed number is kept; an empty or whitespace-only number shows
                    // Unknown.
                    if (!com.google.common.base.Strings
                            .isNullOrEmpty(msisdn = msisdn.trim())) {
                        param += msisdn;
                    } else {
                        param += "Unknown";
                    }
                } else {
                    // A status code not handled above shows Unknown.
                    param = "Unknown";
                }
            } else {
                param = "---";
            }
        } else if (groupPosition != 1) {
            if (groupPosition == 2) {
                Command command = this.screen.parameterSet.getCommands().get(childPosition);

                // --- when no value has been stored for this command; an empty stored value, as
                // written by GprsParamResetListener, shows -.
                param = "---";

                if (this.screen.overrideValues.containsKey(command.getId())) {
                    param = (this.screen.overrideValues.get(command.getId()));
                    if (param.length() <= 0) {
                        param = "-";
                    }
                }
            } else {
                return convertView;
            }
        } else {
            // Settings show the option at the attribute's value index, e.g. value 1 shows
            // options.get(1); concatenating with "" turns a null option into the text null.
            String option = (String) parameter.getOptions().get(parameter.getValue());
            param = "" + option;
        }
        value.setText(param);

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            return this.screen.statusParameters.size();
        }
        if (groupPosition == 1) {
            return this.screen.strategyParameters.size();
        }
        if (groupPosition == 2) {
            return this.screen.parameterSet.getCommands().size();
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return null;
    }

    public int getGroupCount() {
        // Without a parameter set the config group is left out, so the list does not ask for group
        // 2 rows.
        if (this.screen.parameterSet == null) {
            return 2;
        }
        return 3;
    }

    public long getGroupId(int i) {
        return 0L;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.settings_group_row,
                    parent, false);
        }

        TextView name = (TextView) convertView.findViewById(R.id.name);

        if (groupPosition == 0) {
            name.setText(this.screen.getText(R.string.status));
        } else if (groupPosition == 1) {
            name.setText("Settings");
        } else if (groupPosition == 2) {
            name.setText(this.screen.getText(R.string.config));
        }

        // Expanding here reopens the group on each redraw of its header.
        this.screen.settingsList.expandGroup(groupPosition);

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int i, int i2) {
        // Settings and config rows are selectable, matching the groups GprsChildClickListener acts
        // on; status rows are not.
        return (i == 1) || (i == 2);
    }
}
