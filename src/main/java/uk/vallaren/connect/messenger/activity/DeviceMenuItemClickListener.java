/*
 * Handles taps on the device menu that MyDeviceAdapter draws. Row 0 is the device header, and rows
 * from 1 map to the fragment's menuItems shifted by one. Each tap first clears the fragment's
 * pending flags. It then matches the item against the fragment's known items and either opens a
 * screen or starts a Bluetooth connection. Before connecting it may set pendingConnect or
 * pendingUnlock on the fragment.
 */
package uk.vallaren.connect.messenger.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.activation.ConnectionState;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.ActionItem;

class DeviceMenuItemClickListener implements AdapterView.OnItemClickListener
{
    final DeviceMenuFragment activity;

    DeviceMenuItemClickListener(DeviceMenuFragment activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position 0 is the header row, so a tap on it does nothing.
        if(i != 0)
        {
            activity.clearPendingFlags();
            // The same offset the adapter uses: position 3 is menuItems.get(2).
            ActionItem actionitem = (ActionItem)activity.menuItems.get(i - 1);
            if(actionitem.equals(activity.connectItem))
            {
                // The connect item toggles. While connected or connecting it disconnects, which
                // also stops an attempt that is under way.
                if(activity.deviceManager.getConnectionState() == ConnectionState.R7ConnectionStateConnected || activity.deviceManager.getConnectionState() == ConnectionState.R7ConnectionStateConnecting)
                    activity.deviceManager.disconnect();
                else
                {
                    // Only the not-connected, not-connecting states reach this line, so
                    // startConnect always runs here. The off state also logs a warning after the
                    // call.
                    if(activity.deviceManager.getConnectionState() != ConnectionState.R7ConnectionStateConnected)
                        activity.startConnect();
                    if(activity.deviceManager.getConnectionState() == ConnectionState.R7ConnectionStateOff)
                        Log.w("MyDevice", "Bluetooth Off?");
                }
            } else
            if(actionitem.equals(activity.aboutItem))
                activity.openHelp();
            else
            if(actionitem.equals(activity.composeItem))
                activity.openCompose();
            else
            if(actionitem.equals(activity.advancedItem))
                activity.openAdvanced();
            else
            if(actionitem.equals(activity.creditItem))
                activity.openCredits();
            else
            if(actionitem.equals(activity.configureItem))
            {
                // Settings open only on a connected, unlocked device.
                if(activity.deviceManager.isConnected())
                {
                    if(activity.deviceManager.isLocked())
                    {
                        activity.pendingConnect = true;
                        // When locked, pendingConnect is set first. With an unlockCount of 0 the
                        // unlock screen opens and the method returns before any dialog. Otherwise
                        // the connecting dialog is shown.
                        if(TigerMessenger.getInstance().unlockCount == 0)
                        {
                            activity.openUnlock();
                            return;
                        }
                        activity.showConnectingDialog();
                    } else
                    {
                        activity.openSettings();
                    }
                } else
                {
                    // Not connected: the dialog is shown and pendingConnect is set before the
                    // connection is started.
                    activity.showConnectingDialog();
                    activity.pendingConnect = true;
                    activity.startConnect();
                }
            } else
            if(actionitem.equals(activity.enableMessagingItem))
            {
                if(activity.deviceManager.isConnected())
                {
                    activity.openActivation();
                } else
                {
                    // Enabling messaging sets pendingUnlock, not pendingConnect, before
                    // connecting.
                    activity.pendingUnlock = true;
                    activity.showConnectingDialog();
                    activity.startConnect();
                }
            } else
            if(actionitem.equals(activity.inboxItem))
            {
                activity.showHomeStatus();
            } else
            {
                // The outbox item shows the home devices view. Any item matching none of the known
                // items does nothing.
                if(actionitem.equals(activity.outboxItem))
                    activity.showHomeDevices();
                return;
            }
        }
    }
}
