/*
 * Routes broadcasts to the NmeaSpy screen. A disconnect leaves the screen through onBackPressed,
 * and a serial dump passes its DATA byte array to showSnapshot. The two actions are checked
 * separately rather than with else-if.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SerialDumpReceiver extends BroadcastReceiver
{
    final NmeaSpy spy;

    SerialDumpReceiver(NmeaSpy nmeaspy)
    {
        spy = nmeaspy;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification"))
            spy.onBackPressed();

        if(intent.getAction().equals("uk.vallaren.connect.TMDeviceSerialDumpNotification"))
        {
            byte[] data = null;
            // data stays null when the intent has no extras, and showSnapshot is still called
            // with it.
            if(intent.getExtras() != null)
            	data = intent.getExtras().getByteArray("DATA");
            spy.showSnapshot(data);
        }
    }
}
