/*
 * Ok handler on the installing-updates dialog: it marks a firmware update as pending on the
 * TigerMessenger singleton, then finishes the update activity.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.TigerMessenger;

class FirmwareInstallOkListener implements android.content.DialogInterface.OnClickListener {
    private final FirmwareInstallTask installer;

    FirmwareInstallOkListener(FirmwareInstallTask installTask) {
        this.installer = installTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // HomeNotificationReceiver reads this flag on the next connected broadcast and shows the
        // new-firmware prompt once.
        TigerMessenger.getInstance().firmwareUpdatePending = true;
        this.installer.activity.finishActivity();
    }
}
