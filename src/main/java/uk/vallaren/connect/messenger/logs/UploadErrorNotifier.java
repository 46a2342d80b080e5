/*
 * On the UI thread, logs a failed upload's Volley error and broadcasts LGUploadErrorNotification.
 * The upload queue and current upload are left as they are, and no next upload is started here.
 */
package uk.vallaren.connect.messenger.logs;

import android.content.Intent;
import android.util.Log;

import com.android.volley.VolleyError;

class UploadErrorNotifier implements Runnable {
    final UploadErrorHandler handler;
    final VolleyError error;
    UploadErrorNotifier(UploadErrorHandler handler, VolleyError error){
        this.handler = handler;
        this.error = error;
    }

    @Override
    public void run() {
        Log.e("ERR", error.toString());
        Intent intent = new Intent();
        intent.setAction("LGUploadErrorNotification");
        handler.logGrabber.activity.sendBroadcast(intent);
    }
}
