/*
 * Dialog handler that sets loadingParams, which makes SettingsCheckRunnable skip its check, and
 * drops the screen's reference to the loading dialog.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class SettingsResetClickListener implements DialogInterface.OnClickListener {
    final Settings settings;

    SettingsResetClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        settings.loadingParams = true;
        settings.loadingDialog = null;
    }
}
