/*
 * On the UI thread, removes the finished record from the grabber's upload queue, clears the
 * current upload, broadcasts an update, then starts the next upload. Removal must come first
 * because startNextUpload takes the queue's head.
 */
package uk.vallaren.connect.messenger.logs;

import android.content.Intent;

class UploadSuccessNotifier implements Runnable {
    final UploadSuccessHandler callback;
    UploadSuccessNotifier(UploadSuccessHandler callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.grabber.uploadQueue.remove(callback.entry);
        callback.grabber.currentUpload = null;

        Intent intent = new Intent();
        intent.setAction("LGUpdatedNotification");
        callback.grabber.activity.sendBroadcast(intent);

        callback.grabber.startNextUpload();
    }
}
