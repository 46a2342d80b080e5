/*
 * List adapter for the wizard's discovered devices. Its count is the size of the wizard's device
 * map, and each row shows the name at the same index in the wizard's sorted list, so both must
 * hold the same devices. getItem and getItemId carry no data.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import uk.vallaren.connect.r7connect.R;

class DeviceAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    final Wizard wizard;

    public DeviceAdapter(Wizard wizard) {
        this.wizard = wizard;
        this.inflater = (LayoutInflater) wizard.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return wizard.devices.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        // A recycled row is reused, and only a missing view is inflated from device_row.
        if (v == null) {
            v = inflater.inflate(R.layout.device_row, viewGroup, false);
        }

        TextView label = (TextView) v.findViewById(R.id.deviceName);
        // The sorted list is fetched for each row, so the order follows the wizard's sort mode at
        // draw time.
        WizardDevice device = wizard.getSortedDevices().get(i);
        label.setText(device.name);
        return v;
    }

}
