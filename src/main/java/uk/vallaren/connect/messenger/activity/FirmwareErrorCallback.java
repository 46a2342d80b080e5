/*
 * Volley error listener that logs the failure and asks the update screen to offer cached firmware
 * instead.
 */
package uk.vallaren.connect.messenger.activity;

import android.util.Log;

class FirmwareErrorCallback implements com.android.volley.Response.ErrorListener {
    final FirmwareUpdate update;

    FirmwareErrorCallback(FirmwareUpdate update) {
        this.update = update;
    }

    public void onErrorResponse(com.android.volley.VolleyError detail) {
        Log.i("FirmwareUpdate", detail.toString());
        update.offerCachedFirmware();
    }
}
