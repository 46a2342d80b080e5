/*
 * Broadcast receiver that routes three action strings to the settings screen. A parameter update
 * is looked up on the tracker's device and passed on, a disconnect navigates back, and a sent
 * command shows the request-sent message. Any other action is ignored.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.DeviceParameters;

class SettingsReceiver extends BroadcastReceiver {
    final Settings settings;

    SettingsReceiver(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction()
                  .equals("uk.vallaren.connect.TMParameterUpdateNotification")) {
            // PARAM is read as an int code and looked up on the device cast to DeviceParameters.
            // The attribute found is passed to onParameterUpdated as is, with no null check.
            final int param = intent.getExtras()
                                    .getInt("PARAM");
            final DeviceParameters parameters = (DeviceParameters) settings.tracker.getDevice();
            final Attribute attribute = parameters.findAttribute(param);
            settings.onParameterUpdated(attribute);
        } else if (intent.getAction()
                         .equals("uk.vallaren.connect.TMDisconnectNotification")) {
            settings.onBackPressed();
        } else if (intent.getAction()
                         .equals("uk.vallaren.connect.TMCommandSentNotification")) {
            settings.showRequestSentMessage();
        }
    }
}
