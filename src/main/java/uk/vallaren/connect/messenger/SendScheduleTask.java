/*
 * Runnable that logs one line, then asks the manager's controller for the next messages, whatever
 * the user mode.
 */
package uk.vallaren.connect.messenger;

import android.util.Log;

class SendScheduleTask implements Runnable {
	final TigerMessenger manager;

	SendScheduleTask(TigerMessenger ref) {
		manager = ref;
	}

	public void run() {
		Log.i("TigerMessenger","RURM SENT SCHED RUN");
		manager.controller.requestNextMessages();
		
		
	}
}
