/*
 * Tap handler for the alert list. The row position indexes GenericAlertType.values(), so row N
 * sends the Nth declared alert type through the shared Rock7Connection, with true passed as the
 * second argument.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.activation.GenericAlertType;

class AlertzItemClickListener implements AdapterView.OnItemClickListener {
    final AlertzActivity activity;

    AlertzItemClickListener(AlertzActivity activity) {
        this.activity = activity;
    }
    public void onItemClick(AdapterView parent, View v, int position, long rowID) {
        Rock7Connection.getInstance().sendGenericAlert(GenericAlertType.values()[position], true);
    }
}
