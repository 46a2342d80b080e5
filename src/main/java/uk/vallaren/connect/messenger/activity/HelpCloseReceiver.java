/*
 * Closes the help screen on any broadcast it receives by calling onBackPressed, without checking
 * the action.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HelpCloseReceiver extends BroadcastReceiver {
	private final Help help;

	HelpCloseReceiver(Help help) {
		this.help = help;
	}

	public void onReceive(Context context, Intent intent) {
		this.help.onBackPressed();
	}
}
