/*
 * Runnable that only calls reload on the TigerMessenger given to its constructor.
 */
package uk.vallaren.connect.messenger;

class ReloadTask implements Runnable {
	final TigerMessenger manager;

	ReloadTask(TigerMessenger ref) {
		manager = ref;
	}

	public void run() {
		manager.reload();
	}
}
