/*
 * Reacts to three broadcasts on the GPRS screen: parameter updates, disconnects and GPRS config
 * values. A parameter update redraws the list, and when it is the signal parameter it also marks
 * the screen ready, stamps the subtitle and schedules a refresh; a disconnect backs out of the
 * screen; config values are copied into overrideValues keyed by command id.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.Date;

import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.setting.DeviceParameter;

class GprsNotificationReceiver extends BroadcastReceiver {
	final Gprs screen;

	GprsNotificationReceiver(Gprs gprs) {
		this.screen = gprs;
	}
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"uk.vallaren.connect.TMParameterUpdateNotification")) {
			int characteristic = intent.getExtras().getInt("PARAM");

			// A screen opened without a GPRS tracker has no parameters to match.
			Attribute param = (this.screen.gprsDevice == null) ? null : this.screen.gprsDevice.findAttribute(characteristic);

			if (param != null && param.getCode() == DeviceParameter.R7GenericDeviceParameterGprsSignal
					.ordinal()) {
				// ready gates the status values in GprsParamAdapter; until it is set they show as
				// ---.
				this.screen.ready = true;
				this.screen.getActionBar().setSubtitle(
						"Updated " + new Date().toString());

				// GprsRefreshTask calls the screen's refresh after 20000 ms; each signal update
				// queues its own delayed refresh.
				new Handler().postDelayed(new GprsRefreshTask(this), 20000
						);
			}

			this.screen.settingsAdapter.notifyDataSetChanged();
		}

		if (intent.getAction().equals(
				"uk.vallaren.connect.TMDisconnectNotification")) {
			this.screen.onBackPressed();
		}

		if (intent.getAction().equals(
				"uk.vallaren.connect.TMGprsConfigNotification")) {
			for (String key : intent.getExtras().keySet()) {
				// Each extra key is parsed as an integer command id, so a non-numeric key throws
				// NumberFormatException; a repeated id overwrites the earlier value.
				this.screen.overrideValues.put(Integer.valueOf(key), intent.getExtras()
						.getString(key));
			}

			this.screen.settingsAdapter.notifyDataSetChanged();
		}
	}
}
