/*
 * Acts on the update check reply on the UI thread. It shows any description, then either reports
 * that there is no update or queues each listed URL and starts the downloads. Every other outcome
 * falls back to cached firmware.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.vallaren.connect.r7connect.R;

class FirmwareJsonHandler implements Runnable {
    final FirmwareJsonCallback callback;
    final JSONObject json;

    FirmwareJsonHandler(FirmwareJsonCallback callback, JSONObject json)
    {
        this.callback = callback;
        this.json = json;
    }

    public void run()
    {
        Log.i("FirmwareUpdate", json.toString());
        try {
            if (json.has("description")) {
                callback.update.statusText.setText(json.getString("description"));
            }
            // Without an upToDate key, or when reading the JSON throws, control falls through to
            // offerCachedFirmware.
            if (json.has("upToDate")) {
                // Both upToDate true and upToDate false with no urls key lead to the no-update
                // dialog.
                if ((json.getBoolean("upToDate")) || (!json.has("urls"))) {
                    new AlertDialog.Builder(callback.update).setTitle(callback.update.getText(R.string.firmware_update)).setMessage(callback.update.getText(R.string.no_firmware_updates_available)).setNegativeButton("Ok", new NoUpdateDismissListener(this)).create().show();
                } else {
                    JSONArray urls = json.getJSONArray("urls");
                    int i = 0;
                    while (i < urls.length()) {
                        String url = urls.get(i).toString();
                        callback.update.pendingUrls.add(url);
                        i = (i + 1);
                    }
                    callback.update.downloadPendingFiles();
                }
                // Returning here skips the cached-firmware fallback in both handled cases. An
                // exception raised while queueing or starting downloads still reaches the
                // fallback.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.update.offerCachedFirmware();
    }

}
