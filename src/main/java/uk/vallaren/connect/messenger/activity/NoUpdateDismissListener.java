/*
 * Button handler for the no-updates dialog. It reaches the update screen through the handler and
 * its callback, clears the screen's updating flag and then leaves with a back press.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class NoUpdateDismissListener implements DialogInterface.OnClickListener {
    final FirmwareJsonHandler handler;

    NoUpdateDismissListener(FirmwareJsonHandler handler) {
        this.handler = handler;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        handler.callback.update.updating = false;
        handler.callback.update.onBackPressed();
    }
}
