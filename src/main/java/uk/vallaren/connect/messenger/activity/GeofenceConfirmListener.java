/*
 * Confirmation handler for the geofence centre: it first sets requestSent on the settings screen
 * and then asks the tracker for the centre, so the flag is already set when the request goes out.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class GeofenceConfirmListener implements DialogInterface.OnClickListener {
    final SettingsAdapter adapter;

    GeofenceConfirmListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.settings.requestSent = true;
        adapter.settings.tracker.requestGeofenceCentre();
    }
}
