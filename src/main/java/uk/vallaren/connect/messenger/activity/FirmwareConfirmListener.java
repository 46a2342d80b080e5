/*
 * Dialog button handler that first cancels the file transfer on the firmware screen's connection
 * manager and then finishes that screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class FirmwareConfirmListener implements DialogInterface.OnClickListener {
    final FirmwareUpdate update;

    FirmwareConfirmListener(FirmwareUpdate update)
    {
        this.update = update;
    }

    public void onClick(final DialogInterface dialog, final int which)
    {
        update.connectionManager.cancelFileTransfer();
        update.finishActivity();
    }

}
