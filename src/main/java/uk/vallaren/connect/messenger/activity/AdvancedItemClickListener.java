/*
 * Routes taps in the Advanced screen's action list to methods on that screen, matching the tapped
 * ActionItem against the screen's action fields with equals. Disabled items do nothing. Local
 * actions open a screen or dialog at once. Any other item is stored in selectedAction and is
 * either run straight away or held while the device connects or is unlocked.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.DeviceCapabilities;
import uk.vallaren.connect.DeviceCapabilityType;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.model.ActionItem;

class AdvancedItemClickListener implements AdapterView.OnItemClickListener {
    final Advanced advancedScreen;

    AdvancedItemClickListener(Advanced advanced) {
        advancedScreen = advanced;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes visibleActions, so the list adapter must show the same items in the
        // same order.
        ActionItem item = ((ActionItem) advancedScreen.visibleActions.get(position));

        if (!item.isEnabled()) {
            return;
        }

        if (item.equals(advancedScreen.forgetDeviceAction)) {
            advancedScreen.confirmForgetDevice();
        } else if (item.equals(advancedScreen.resetAppAction)) {
            advancedScreen.confirmResetApp();
        } else if (item.equals(advancedScreen.createAccountAction)) {
            advancedScreen.openRegistration();
        } else if (item.equals(advancedScreen.nmeaSpyAction)) {
            advancedScreen.openNmeaSpy();
        } else if (item.equals(advancedScreen.mailboxCheckAction)
                && advancedScreen.userSession.getUserMode() == MessengerUserMode.MessengerUserModeSlave) {
            // Reached only in slave user mode. In any other mode the mailbox item fails this test
            // and ends in the final branch as a device action, as the firmware item does when the
            // device lacks the unlocked-update capability.
            advancedScreen.confirmMailboxCheck();
        } else if (item.equals(advancedScreen.firmwareUpdateAction)
                && DeviceCapabilities.supportsCapability(advancedScreen.deviceService.getDevice(), DeviceCapabilityType.DeviceCapabilityTypeUnlockedFirmwareUpdate)) {
            advancedScreen.openFirmwareUpdate();
        } else if (item.equals(advancedScreen.autoDisconnectAction)) {
            advancedScreen.showAutoDisconnectDialog();
        } else if (item.equals(advancedScreen.loggingAction)) {
            advancedScreen.openLogs();
        } else if (item.equals(advancedScreen.contextAction)) {
            advancedScreen.openTrackerContext();
        } else if (item.equals(advancedScreen.firmwareCacheAction)) {
            advancedScreen.openOfflineFirmware();
        } else {
            // these require a connection and possibly an unlocked device
            advancedScreen.selectedAction = item;

            // Connected and unlocked: the action runs and is then cleared. Not connected: it stays
            // in selectedAction while a connection starts. Connected but locked: it stays there
            // while the unlock screen opens.
            if (!advancedScreen.deviceService.isLocked() && advancedScreen.deviceService.isConnected()) {
                advancedScreen.performSelectedAction();
                advancedScreen.clearSelectedAction();
            } else if (!advancedScreen.deviceService.isConnected()) {
                advancedScreen.showConnectingDialog();
                advancedScreen.userSession.connect();
            } else if (advancedScreen.deviceService.isLocked()) {
                advancedScreen.openUnlock();
            }
        }
    }
}
