/*
 * Dialog button handler that, for any button pressed, asks the firmware update screen to load its
 * cached firmware.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class FirmwareRetryListener implements DialogInterface.OnClickListener {
    final FirmwareUpdate update;

    FirmwareRetryListener(FirmwareUpdate update)
    {
        this.update = update;
    }

    public void onClick(final DialogInterface dialog, final int which)
    {
        update.loadCachedFirmware();
    }

}
