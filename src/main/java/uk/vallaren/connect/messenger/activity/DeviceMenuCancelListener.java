/*
 * Handles the Cancel button of the connecting dialog. It clears the fragment's pending connect and
 * unlock requests so that neither runs later, then closes the dialog.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class DeviceMenuCancelListener implements DialogInterface.OnClickListener {
    final DeviceMenuFragment owner;

    DeviceMenuCancelListener(DeviceMenuFragment owner){
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.clearPendingFlags();
        owner.dismissDialog();
    }
}
