/*
 * Volley success listener bound to one uploaded log record. The response is cast to a JSON object
 * but its content is not read; a notifier is posted to the grabber activity's UI thread, which
 * finishes the record and starts the next upload.
 */
package uk.vallaren.connect.messenger.logs;

import com.android.volley.Response.Listener;

import org.json.JSONObject;

import uk.vallaren.connect.LogIndexRecord;

class UploadSuccessHandler implements Listener {
    final LogGrabber grabber;
    final LogIndexRecord entry;

    UploadSuccessHandler(LogGrabber grabber, LogIndexRecord entry){
        this.grabber = grabber;
        this.entry = entry;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((JSONObject)o);
    }

    public void handleResponse(JSONObject result){
        grabber.activity.runOnUiThread(new UploadSuccessNotifier(this));
    }
}
