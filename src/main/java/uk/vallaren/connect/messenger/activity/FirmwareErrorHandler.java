/*
 * Volley error listener that logs the failure and posts a FirmwareDownloadErrorTask to the update
 * screen's UI thread rather than acting directly.
 */
package uk.vallaren.connect.messenger.activity;

import android.util.Log;

class FirmwareErrorHandler implements com.android.volley.Response.ErrorListener {
    final FirmwareUpdate update;

    FirmwareErrorHandler(FirmwareUpdate update) {
        this.update = update;
    }

    public void onErrorResponse(com.android.volley.VolleyError detail) {
        Log.i("FirmwareUpdate", detail.toString());
        update.runOnUiThread(new FirmwareDownloadErrorTask(this));
    }
}
