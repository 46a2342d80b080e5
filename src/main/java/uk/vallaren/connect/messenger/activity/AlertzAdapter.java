/*
 * Lists every GenericAlertType as a row for AlertzActivity, built from the quick_row layout. A row
 * passed in as convertView is reused, and its three views are overwritten each time.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.activation.GenericAlertType;
import uk.vallaren.connect.r7connect.R;

/**
 * One row per generic alert, in declaration order, so a row's position is the alert's index.
 */
class AlertzAdapter extends BaseAdapter {
    final AlertzActivity activity;
    private final GenericAlertType[] alerts = GenericAlertType.values();

    AlertzAdapter(AlertzActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return alerts.length;
    }

    @Override
    public Object getItem(int position) {
        return alerts[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which is also the alert's ordinal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = (convertView != null) ? convertView : LayoutInflater.from(activity).inflate(R.layout.quick_row, parent, false);
        ((TextView) row.findViewById(R.id.action)).setText("Alert " + (char) ('A' + position));
        ((TextView) row.findViewById(R.id.option)).setText(activity.getText(R.string.send_alert));
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(R.drawable.ic_activate);
        return row;
    }
}
