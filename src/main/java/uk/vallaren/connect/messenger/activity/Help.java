/*
 * Gathers support diagnostics into an insertion-ordered map in onCreate and lists help links
 * through HelpLinksAdapter, with clicks handled by HelpEmailClickListener. Choosing a menu item
 * sends the map to the support server. sendInfo flattens the map into one URL-encoded query value
 * and hands success and failure to HelpSubmitCallback and HelpSubmitFailureCallback. A receiver
 * for the disconnect broadcast is registered in onStart and removed in onStop.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.Iterator;
import java.util.LinkedHashMap;

import uk.vallaren.connect.DeviceCapabilities;
import uk.vallaren.connect.DeviceCapabilityType;
import uk.vallaren.connect.RequestSender;
import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

public class Help extends Activity {
	private BroadcastReceiver disconnectReceiver;
	private ListView helpList;
	/**
	 * Insertion order is the order the fields appear in the sent report; a repeated key replaces
	 * the earlier value in its original position.
	 */
	LinkedHashMap diagnostics = new LinkedHashMap();

	private void registerDisconnectReceiver() {
		this.disconnectReceiver = new HelpCloseReceiver(this);
		registerReceiver(this.disconnectReceiver,
				new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
	}

	public void sendInfo() {
		StringBuilder info = new StringBuilder();
		// Each entry becomes "key=value,", so two entries A→1 and B→2 give "A=1,B=2," with a
		// trailing comma, and Uri.encode then escapes the whole string.
		for (Iterator iterator = this.diagnostics.keySet().iterator(); iterator
				.hasNext();) {
			CharSequence key = (CharSequence) iterator.next();
			info.append(key);
			info.append("=");
			info.append((CharSequence) this.diagnostics.get(key));
			info.append(",");
		}
		String url = "https://connect.example/Connect/SendInfo?info=";
		url = url + Uri.encode(info.toString());
		RequestSender httpClient = RequestSender.getInstance(this);
		httpClient.sendByteRequest(url,
				new HelpSubmitCallback(this),
				new HelpSubmitFailureCallback(this));
	}

	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_slide_in_right,
				R.anim.anim_slide_out_right);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		final TigerMessenger app = TigerMessenger.getInstance();
		final Rock7Connection connectionManager = Rock7Connection.getInstance();
		getActionBar().setTitle(Brand.getBrandName() + "-" + getText(R.string.help));
		this.diagnostics.put(getText(R.string.help_contact), Brand.getSupportEmail());

		try {
			// If the package cannot be found, the version row is left out and only the stack trace
			// is printed.
			final PackageInfo appVersion = getPackageManager().getPackageInfo(getPackageName(), 0);
			this.diagnostics.put(getText(R.string.app_version), appVersion.versionName + " [" + appVersion.versionCode + "]");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		this.diagnostics.put("Mac", app.getMac());
		this.diagnostics.put(getText(R.string.hardware), connectionManager.getImei());
		this.diagnostics.put(getText(R.string.name), app.getName());

		// Activation rows appear only for an activated connection.
		if(connectionManager.isActivated()) {
			this.diagnostics.put("Activation Identifier", connectionManager.getActivationKey());
			this.diagnostics.put("Activation Time", connectionManager.getActivationTime().toString());
			this.diagnostics.put("Activation Account", connectionManager.getActivationAction());
		}

		// Firmware, Bluetooth signal and device id rows are added only when a device is connected.
		if(connectionManager.isConnected() && connectionManager.getDevice() != null) {
			this.diagnostics.put(getText(R.string.firmware_version), connectionManager.getDevice().getVersionCode());
			this.diagnostics.put(getText(R.string.bluetooth), connectionManager.getSignalStrength());
			this.diagnostics.put("Code7", connectionManager.getDeviceId());
		}

		this.diagnostics.put(getText(R.string.device), Build.MODEL + " " + Build.PRODUCT);
		this.diagnostics.put(getText(R.string.operating_system), Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");

		// GPRS is listed only when the device supports it and the connection reports it available;
		// the comms board revision needs only the capability.
		if (DeviceCapabilities.supportsCapability(connectionManager.getDevice(), DeviceCapabilityType.DeviceCapabilityTypeGprs) && connectionManager.isGprsAvailable()) {
			this.diagnostics.put(getText(R.string.gprs), getText(R.string.installed));
		}
		if (DeviceCapabilities.supportsCapability(connectionManager.getDevice(), DeviceCapabilityType.DeviceCapabilityTypeCommsBoard)) {
			this.diagnostics.put("Comms Board", connectionManager.getCommsBoardRevision());
		}
		// The messaging row is added only when the flag is set, and its value text comes from that
		// same flag.
		if (connectionManager.isCapabilityFlagSet()) {
			this.diagnostics.put(getText(R.string.messaging), connectionManager.isCapabilityFlagSet().toString());
		}

		this.helpList = ((ListView) findViewById(R.id.helps));
		this.helpList.setAdapter(new HelpLinksAdapter(this));
		this.helpList.setOnItemClickListener(new HelpEmailClickListener(this));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.help_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item sends the report; the item id is not checked.
		sendInfo();
		return true;
	}

	public void onStart() {
		super.onStart();
		registerDisconnectReceiver();
	}

	public void onStop() {
		super.onStop();
		try {
			unregisterReceiver(this.disconnectReceiver);
		} catch (Exception e) {
		}
	}
}
