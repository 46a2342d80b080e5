/*
 * Applies a tapped option to the device. The row position picks an option key from the
 * characteristic. A valid value is written to the device's parameters, while an invalid one shows
 * a dialog that cannot be cancelled.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.device.DeviceParameters;
import uk.vallaren.connect.device.setting.DeviceParameter;
import uk.vallaren.connect.r7connect.R;

class ParameterItemClickListener implements AdapterView.OnItemClickListener {
    final EditParameter parameter;

    ParameterItemClickListener(EditParameter parameter) {
        this.parameter = parameter;
    }

    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        DeviceParameters parameters = ((DeviceParameters)parameter.connectionManager.getDevice());
        // The position indexes the same option key list that the adapter draws from, so row 2 maps
        // to the third key.
        int value = ((Integer)parameter.characteristic.getOptionKeys().get(position)).intValue();
        if (parameter.isOptionValid(parameter.characteristic, value)) {
            // The characteristic code is used as an index into DeviceParameter.values(), so codes
            // must follow the enum's order. The list is then redrawn so the check mark moves.
            parameters.setParameterValue(DeviceParameter.values()[parameter.characteristic.getCode()], value);
            parameter.optionsAdapter.notifyDataSetChanged();
        } else {
            new AlertDialog.Builder(parameter).setTitle(parameter.characteristic.getName()).setMessage(parameter.getText(R.string.this_device_does_not_support_this_option)).setCancelable(false).setNegativeButton(parameter.getText(R.string.ok), null).create().show();
        }
    }
}
