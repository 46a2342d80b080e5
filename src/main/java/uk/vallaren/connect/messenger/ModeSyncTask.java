/*
 * Runnable that asks the manager's controller for the next messages in slave user mode, and for
 * message status updates in every other mode.
 */
package uk.vallaren.connect.messenger;

class ModeSyncTask implements Runnable {
	final TigerMessenger manager;

	ModeSyncTask(TigerMessenger ref) {
		manager = ref;
	}

	public void run() {
		if (manager.userMode == MessengerUserMode.MessengerUserModeSlave) {
			manager.controller.requestNextMessages();
		} else {
			manager.controller.requestMessageStatusUpdates();
		}
		
	}
}
