/*
 * Updates DeviceMenuFragment from device broadcasts. A battery update stores the new level, an
 * unlock update refreshes the menu, and a disconnect shows a connection failure. A parameter
 * update takes no action of its own. Each broadcast, whatever its action, ends with the menu items
 * being rebuilt.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyDeviceBatteryReceiver extends BroadcastReceiver
{
    final DeviceMenuFragment activity;

    MyDeviceBatteryReceiver(DeviceMenuFragment activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("uk.vallaren.connect.TMBatteryUpdateNotification"))
        {
            // batteryLevel keeps its old value when VALUE is absent. The adapter shows it as a
            // battery percentage.
            if(intent.getExtras().containsKey("VALUE"))
                activity.batteryLevel = intent.getExtras().getInt("VALUE");
        } else
        if(intent.getAction().equals("uk.vallaren.connect.TMUnlockUpdateNotification"))
            activity.refreshMenu();
        else
        if(intent.getAction().equals("uk.vallaren.connect.TMParameterUpdateNotification"));
        else
        if(intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification"))
            activity.showConnectFailure();
        // Runs for every action received, including those matching none of the checks above.
        activity.rebuildMenuItems();
    }
}
