package uk.vallaren.connect.messenger.activity;

import android.util.Log;

class FirmwareErrorCallback implements com.a.a.ab {
    final FirmwareUpdate update;

    FirmwareErrorCallback(FirmwareUpdate update) {
        this.update = update;
    }

    public void a(com.a.a.ah detail) {
        Log.i("FirmwareUpdate", detail.toString());
        update.showError();
    }
}
