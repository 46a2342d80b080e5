/*
 * Receives results from a firmware cache update run for the OfflineFirmware activity while a
 * dialog is open. Success closes the dialog and refreshes the cache. Status text is only logged.
 * An error closes the dialog and shows an alert built on the OfflineFirmware activity.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.util.Log;

import uk.vallaren.connect.firmware.FirmwareUpdaterError;
import uk.vallaren.connect.firmware.UpdateListener;

class FirmwareUpdateCallback implements UpdateListener
{
    final OfflineFirmware firmware;
    final AlertDialog dialog;

    FirmwareUpdateCallback(OfflineFirmware offlinefirmware, AlertDialog alertdialog)
    {
        firmware = offlinefirmware;
        dialog = alertdialog;
    }

    @Override
    public void onSuccess()
    {
        dialog.dismiss();
        firmware.refreshCache();
    }

    @Override
    public void onStatus(String s)
    {
        Log.d("OfflineFirmware", s);
    }

    @Override
    public void onError(FirmwareUpdaterError firmwareupdatererror)
    {
        dialog.dismiss();
        Log.e("OfflineFirmware", firmwareupdatererror.name());
        // No internet and download failure share one message, a bad response gets its own, and any
        // other error gets a generic one. Each message then has ", please try again.." appended.
        String s;
        if(firmwareupdatererror == FirmwareUpdaterError.R7FirmwareUpdaterErrorNoInternet || firmwareupdatererror == FirmwareUpdaterError.R7FirmwareUpdaterErrorDownloadFailure)
            s = "Internet connection is required";
        else
        if(firmwareupdatererror == FirmwareUpdaterError.R7FirmwareUpdaterErrorBadResponse)
            s = "Bad Server Response received";
        else
            s = "There was a problem";
        (new android.app.AlertDialog.Builder(firmware)).setTitle("Updating Firmware Cache").setMessage((new StringBuilder()).append(s).append(", please try again..").toString()).setPositiveButton("OK", null).create().show();
    }
}
