/*
 * Drives a firmware update for the connected device from the options menu. checkForUpdates asks
 * the server for newer firmware; with no connection, no internet, no device or a short version
 * code it falls back to newer files in the local cache. Files to install sit in two parallel
 * lists, data and names, which processInstalls drains from the head with one sendFile per call,
 * and onFileTransferComplete calls it again until both lists are empty. The connection reports
 * transfer events through the weak fileListener set in onStart and cleared in onStop, and the
 * updating flag decides whether back needs confirmation.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import uk.vallaren.connect.RequestSender;
import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.device.ConnectedDevice;
import uk.vallaren.connect.firmware.FirmwareFile;
import uk.vallaren.connect.firmware.FirmwareUpdater;
import uk.vallaren.connect.listeners.FileTransferListener;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

public class FirmwareUpdate extends Activity implements FileTransferListener {
	ProgressBar progressBar;
	TextView progressStatus;
	TextView statusText;
	private BroadcastReceiver disconnectReceiver;
	RequestSender httpClient;
	/**
	 * True from the Update menu choice until the install queue empties; while it is set, back asks
	 * before leaving.
	 */
	boolean updating = false;
	Rock7Connection connectionManager;
	private Date installStartTime = null;
	ArrayList pendingUrls = new ArrayList();
	/**
	 * Kept in step with cachedFirmwareNames: index i of both lists describes the same file, so
	 * adds and removals must always happen in pairs.
	 */
	ArrayList cachedFirmwareData = new ArrayList();
	ArrayList cachedFirmwareNames = new ArrayList();
	/**
	 * printZeroAlways keeps the minutes field even when it is zero, so 15 s prints as "0 minutes,
	 * 15 seconds".
	 */
	private final static org.joda.time.format.PeriodFormatter durationFormatter = new org.joda.time.format.PeriodFormatterBuilder()
            .printZeroAlways().appendMinutes().appendSuffix(" minute", " minutes")
            .appendSeparator(", ").appendSeconds().appendSuffix(" second", " seconds").toFormatter();

	private void downloadFile(String url) {
		// Each request carries its own URL into its callback, so every callback knows which file
		// it received.
		this.httpClient.sendByteRequest(url, new FirmwareDownloadCallback(this, url), new FirmwareErrorHandler(this));
	}

	private void installFile(byte[] data, String name) {
		Log.i("FirmwareUpdate", "installFile " + name);
		// This start time is the base for the remaining-time estimate in onFileTransferProgress.
		this.installStartTime = new Date();
		this.connectionManager.sendFile(data, name);
	}

	final void finishActivity() {
		// Calls the superclass back handling directly, which skips this class's onBackPressed and
		// its confirmation dialog.
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_slide_in_right,
				R.anim.anim_slide_out_right);
	}

	private void registerDisconnectReceiver() {
		this.disconnectReceiver = new FirmwareDisconnectReceiver(this);
		registerReceiver(this.disconnectReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
	}

	final void loadCachedFirmware() {
		Iterator firmwares;
		FirmwareFile file;
		byte[] data;

		ConnectedDevice capabilities = this.connectionManager.getDevice();

		// When not connected or no device is known, the method returns without touching the status
		// text.
		if (this.connectionManager.isConnected() && capabilities != null) {
			FirmwareUpdater updater = new FirmwareUpdater(this);

			if (updater.readCache().size() > 0) {
				// Only cached files newer than the device's product name and version are queued.
				Set cachedFiles = updater.findNewer(capabilities.getProductName(), capabilities.getVersion());

				if (cachedFiles.size() > 0) {
					this.progressStatus.setText("Found " + cachedFiles.size() + " cached files to install");

					try {
						firmwares = cachedFiles.iterator();

						while (firmwares.hasNext()) {
							file = (FirmwareFile) firmwares.next();
							data = file.readBytes();
							this.cachedFirmwareNames.add(file.getName());
							this.cachedFirmwareData.add(data);
						}

						// The status shows the description of the first file the set's iterator
						// yields.
						this.statusText.setText(((FirmwareFile)cachedFiles.iterator().next()).description);

						processInstalls();
						return;
					} catch (IOException e) {
						e.printStackTrace();

						// Both lists are cleared together, so a read failure partway through
						// leaves no half-filled queue behind.
						this.cachedFirmwareNames.clear();
						this.cachedFirmwareData.clear();
						this.progressStatus.setText("Error Reading Cache");
						return;
					}
				} else {
					this.progressStatus.setText("No Cached Firmware found for this Device");
					return;
				}
			} else {
				this.progressStatus.setText("No Cached Firmware Found");
				return;
			}
		}

		return;
	}

	private void checkForUpdates() {
		// The server check needs a connected device, internet and a version code longer than 8
		// characters, because the last 8 are sent as the version; anything else goes to the
		// cached-firmware offer.
		if ((!this.connectionManager.isConnected())
				|| (!this.connectionManager.isInternetConnected())
				|| (this.connectionManager.getDevice() == null)
				|| (this.connectionManager.getDevice().getVersionCode().length() <= 8)) {
			offerCachedFirmware();
			return;
		}
		this.progressStatus.setText(getText(R.string.checking_for_firmware_updates));

		String firmWare = this.connectionManager.getDevice().getVersionCode();

		// For a 12-character code, the characters at positions 4 to 11 are kept.
		firmWare = firmWare.substring(firmWare.length() - 8);
		String url = "https://connect.example/Connect/Software?";
		// The key, IMEI and version are added as query parameters through Uri's builder, which
		// encodes them.
		url = Uri.parse(url).buildUpon().appendQueryParameter("key", this.connectionManager.getActivationKey())
				.appendQueryParameter("imei", this.connectionManager.getImei())
				.appendQueryParameter("version", firmWare).build().toString();
		this.httpClient.sendJsonRequest(url,
				new FirmwareJsonCallback(this),
				new FirmwareErrorCallback(this));
	}

	final void downloadPendingFiles() {
		// Each pending URL gets its own request and callback, issued in list order.
		Iterator files = this.pendingUrls.iterator();
		while (files.hasNext()) {
			downloadFile((String) files.next());
		}
	}

	/**
	 * Installs queued files one at a time from the head of the queue. onFileTransferComplete calls this again to
	 * move on. When the queue is empty, updating ends and two runnables are posted at 2 s and 5 s,
	 * so the install step always runs before the disconnect.
	 */
	final void processInstalls() {
		Log.i("FirmwareUpdate", "processInstalls");
		if (this.cachedFirmwareData.size() == 0) {
			this.updating = false;
			this.progressStatus.setText(getText(R.string.installing_updates));
			new Handler().postDelayed(new FirmwareInstallTask(this), 2000L);
			new Handler().postDelayed(new FirmwareDisconnectRunnable(this), 5000L);
		} else {
			// Item 0 is read from both lists before both are removed, which keeps names and data
			// aligned.
			byte[] data = (byte[]) this.cachedFirmwareData.get(0);
			String name = (String) this.cachedFirmwareNames.get(0);
			this.cachedFirmwareData.remove(0);
			this.cachedFirmwareNames.remove(0);
			installFile(data, name);
			return;
		}
	}

	final void restartBluetooth() {
	    try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// Only an enabled adapter is switched off; the runnable posted 1 s later receives that
			// same adapter.
			if ((adapter != null) && (adapter.isEnabled())) {
				Log.d("FirmwareUpdate", "BLE OFF");
			    adapter.disable();
				new Handler().postDelayed(new EnableBluetoothRunnable(this, adapter), 1000L);
			}
	    } catch (Exception e) {
	      // Any failure while toggling the radio is only logged.
	      e.printStackTrace();
	    }
	}

	void offerCachedFirmware() {
		ConnectedDevice capabilities = this.connectionManager.getDevice();
		if (this.connectionManager.isConnected() && capabilities != null) {
			FirmwareUpdater updater = new FirmwareUpdater(this);
			Set firmwares = updater.findNewer(capabilities.getProductName(), capabilities.getVersion());
			// A newer cached file turns the failed server check into an Install/Cancel choice that
			// names the first such file; otherwise onInstallComplete posts FirmwareUnableRunnable
			// to the UI thread.
			if (firmwares.size() > 0) {
				new AlertDialog.Builder(this).setTitle("Unable to check for Firmware")
				.setMessage("However cached version '" + ((FirmwareFile) firmwares.iterator().next()).name + "' was found")
				.setPositiveButton("Install", new FirmwareRetryListener(this)).setNegativeButton("Cancel", null).create().show();
				return;
			}
		}
		onInstallComplete();
	}

	@Override
	public void onFileTransferProgress(int current, int max) {
	      // Remaining time estimated from the transfer rate so far; none before any progress
	      final long averageUploadTime = (current <= 0 || installStartTime == null) ? 0 : (long) ((max - current) / (current / ((float) (new Date().getTime() - installStartTime.getTime()))));
	      final org.joda.time.Period periodLeft = new org.joda.time.Period(new Date().getTime(), new Date().getTime() + averageUploadTime);
          // Worked case: 250 of 1000 units after 5000 ms is 0.05 units per ms, so the remaining
          // 750 take 15000 ms, and the text reads "Installing 25.00% 0 minutes, 15 seconds".
          this.progressStatus.setText("Installing " + String.format("%.2f",  new Object[] {(double)current/max*100})+ "% " + durationFormatter.print(periodLeft));
	      // Max and progress are both set on every callback, so the bar follows the file currently
	      // being sent.
	      this.progressBar.setMax(max);
	      this.progressBar.setProgress(current);
	      this.progressBar.setVisibility(View.VISIBLE);
	}

	void onInstallComplete() {
		runOnUiThread(new FirmwareUnableRunnable(this));
	}

	@Override
	public void onFileTransferError() {
		Log.i("FirmwareUpdate", "fileTransferError");
		this.progressStatus.setText("Error!");
	}

	@Override
	public void onFileTransferComplete() {
		Log.i("FirmwareUpdate", "fileTransferStarted");
		processInstalls();
	}

	public void onBackPressed() {
		// While an update runs, leaving needs a Yes on the dialog, which is handled by
		// FirmwareConfirmListener; No just closes the dialog.
		if (this.updating) {
			new AlertDialog.Builder(this)
					.setTitle(getText(R.string.firmware_update))
					.setMessage(getText(R.string.are_you_sure_you_want_to_cancel_this_firmware_update))
					.setNegativeButton(getText(R.string.no), null).setPositiveButton(getText(R.string.yes), new FirmwareConfirmListener(this))
					.create().show();
		} else {
			finishActivity();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firmware);
		this.progressBar = ((ProgressBar) findViewById(R.id.progress));
		this.progressStatus = ((TextView) findViewById(R.id.progressStatus));
		this.statusText = ((TextView) findViewById(R.id.status));
		this.connectionManager = Rock7Connection.getInstance();
		this.progressStatus.setText(getText(R.string.click_update_to_check_for_new_firmware_for_your_device__please_note_that_this_will_require_an_internet_connection));
		this.progressBar.setVisibility(View.GONE);
		this.httpClient = RequestSender.getInstance(this);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.firmware_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.update) {
			// Disabling the item stops a second check from starting; every menu item returns true,
			// whether or not it was Update.
			item.setEnabled(false);
			this.updating = true;
			checkForUpdates();
		}
		return true;
	}

	public void onStart() {
		super.onStart();
		// The usage timeout stays off while this screen is visible and is restored in onStop.
		this.connectionManager.disableUsageTimeout();
		// A WeakReference does not keep this activity from being garbage collected while the
		// connection holds it.
		this.connectionManager.fileListener = new WeakReference(this);
		registerDisconnectReceiver();
		getActionBar().setTitle(getText(R.string.firmware_update));
	}

	public void onStop() {
		super.onStop();
		// On stop, the connection lets go of this screen as its file listener.
		this.connectionManager.fileListener = null;
		this.connectionManager.enableUsageTimeout();
		try {
			unregisterReceiver(this.disconnectReceiver);
		} catch (Exception e) {
		}
	}
}
