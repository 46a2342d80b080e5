package uk.vallaren.connect.messenger.logs;

import com.a.a.ab;
import com.a.a.ah;

/**
 * Moves upload failures onto the UI thread, where the grabber's queues are used.
 */
class UploadErrorHandler implements ab {
    final LogGrabber logGrabber;
    UploadErrorHandler(LogGrabber logGrabber){
        this.logGrabber = logGrabber;
    }

    @Override
    public void a(ah error) {
        logGrabber.activity.runOnUiThread(new UploadErrorNotifier(this, error));
    }
}
