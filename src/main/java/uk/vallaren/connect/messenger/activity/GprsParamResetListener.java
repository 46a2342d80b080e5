/*
 * Resets a config command by sending it an empty payload and storing an empty string in
 * overrideValues, which GprsParamAdapter shows as -.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.device.Command;

class GprsParamResetListener implements
		android.content.DialogInterface.OnClickListener {
	private final Gprs screen;
	private final Command param;

	GprsParamResetListener(Gprs gprs, Command param) {
		this.screen = gprs;
		this.param = param;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.param.send("".getBytes());

		this.screen.overrideValues.put(this.param.getId(), "");
	}
}
