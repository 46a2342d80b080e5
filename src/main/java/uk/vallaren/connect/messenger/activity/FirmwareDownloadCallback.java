/*
 * Volley success listener for one firmware file. It casts the response to a byte array and passes
 * it, with the URL it was built with, to the UI thread for storing.
 */
package uk.vallaren.connect.messenger.activity;

class FirmwareDownloadCallback implements com.android.volley.Response.Listener {
    final FirmwareUpdate update;
    final String url;

    FirmwareDownloadCallback(FirmwareUpdate update, String url)
    {
        this.update = update;
        this.url = url;
    }

    public void onResponse(Object data)
    {
        this.handleDownload(((byte[])data));
    }

    public void handleDownload(final byte[] data)
    {
        update.runOnUiThread(new FirmwareDownloadedRunnable(this,data));
    }

}
