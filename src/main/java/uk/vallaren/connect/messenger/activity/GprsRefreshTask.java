/*
 * Delayed task posted by GprsNotificationReceiver that calls the GPRS screen's refresh when it
 * runs.
 */
package uk.vallaren.connect.messenger.activity;

class GprsRefreshTask implements Runnable {
	private final GprsNotificationReceiver receiver;

	GprsRefreshTask(GprsNotificationReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		this.receiver.screen.refresh();
	}
}
