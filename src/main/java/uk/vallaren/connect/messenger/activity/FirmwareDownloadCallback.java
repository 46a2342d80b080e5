package uk.vallaren.connect.messenger.activity;

class FirmwareDownloadCallback implements com.a.a.ac {
    final FirmwareUpdate update;
    final String url;

    FirmwareDownloadCallback(FirmwareUpdate update, String url)
    {
        this.update = update;
        this.url = url;
    }

    public void a(Object data)
    {
        this.handleDownload(((byte[])data));
    }

    public void handleDownload(final byte[] data)
    {
        update.runOnUiThread(new FirmwareDownloadedRunnable(this,data));
    }

}
