/*
 * Runs on the UI thread after one firmware file has downloaded. It records the bytes and file name
 * on the update screen and starts the installs once every pending URL has a download.
 */
package uk.vallaren.connect.messenger.activity;

import android.util.Log;

class FirmwareDownloadedRunnable implements Runnable {
    final FirmwareDownloadCallback callback;
    final byte[] bytes;

    FirmwareDownloadedRunnable(FirmwareDownloadCallback callback, byte[] bytes)
    {
        this.callback = callback;
        this.bytes = bytes;
    }

    public void run()
    {
        // File name is the part of the URL after the last '/'
        String name = callback.url.substring((callback.url.lastIndexOf(47) + 1),callback.url.length());
        Log.i("FirmwareUpdate", (name + " " + bytes.length));
        callback.update.statusText.setText(("Downloaded " + name));
        callback.update.cachedFirmwareData.add(bytes);
        callback.update.cachedFirmwareNames.add(name);
        // The count is checked against pendingUrls, so with three URLs processInstalls runs when
        // the third download is stored. Data and names are added together so that their indexes
        // match.
        if (callback.update.cachedFirmwareData.size() == callback.update.pendingUrls.size()) {
            callback.update.processInstalls();
        }
    }

}
