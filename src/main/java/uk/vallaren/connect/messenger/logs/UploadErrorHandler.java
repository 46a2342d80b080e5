/*
 * Volley error listener for one log upload; it hands the error to a runnable on the grabber
 * activity's UI thread, which logs and broadcasts it.
 */
package uk.vallaren.connect.messenger.logs;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class UploadErrorHandler implements ErrorListener {
    final LogGrabber logGrabber;
    UploadErrorHandler(LogGrabber logGrabber){
        this.logGrabber = logGrabber;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        logGrabber.activity.runOnUiThread(new UploadErrorNotifier(this, error));
    }
}
