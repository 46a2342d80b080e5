/*
 * Volley success listener for the update check. It casts the response to a JSONObject and posts a
 * FirmwareJsonHandler to the UI thread to act on it.
 */
package uk.vallaren.connect.messenger.activity;

import org.json.JSONObject;

class FirmwareJsonCallback implements com.android.volley.Response.Listener {
    final FirmwareUpdate update;

    FirmwareJsonCallback(FirmwareUpdate update) {
        this.update = update;
    }

    public void onResponse(Object json) {
        this.handleJson(((JSONObject)json));
    }

    public void handleJson(JSONObject data) {
        update.runOnUiThread(new FirmwareJsonHandler(this,data));
    }
}
