/*
 * Shows the connected tracker's GPRS status and strategy settings in an expandable list fed by
 * GprsParamAdapter, with child clicks going to GprsChildClickListener. onCreate fills the status
 * and strategy attribute lists only when a device with GPRS is connected, and then asks for the
 * strategy value. onStart registers one receiver for parameter-update, disconnect and GPRS-config
 * broadcasts, then requests a status update and the config. Values typed into showEditDialog are
 * kept per command id in overrideValues, and the leaving flag stops new device requests once back
 * has been pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.common.base.Strings;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.CountryCodes;
import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.device.CommandList;
import uk.vallaren.connect.device.Command;
import uk.vallaren.connect.device.DeviceParameters;
import uk.vallaren.connect.device.setting.DeviceParameter;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.r7connect.R;

public class Gprs extends Activity {
	Rock7Connection connectionManager;
	private BroadcastReceiver disconnectReceiver;
	ExpandableListView settingsList;
	GprsParamAdapter settingsAdapter;
	ArrayList<Attribute> statusParameters = new ArrayList<Attribute>();
	ArrayList<Attribute> strategyParameters = new ArrayList<Attribute>();
	DeviceParameters gprsDevice;
	CommandList parameterSet;
	/**
	 * Keyed by command id; the edit dialog pre-fills its field from here.
	 */
	HashMap<Integer, String> overrideValues = new HashMap<Integer, String>();
	private boolean leaving = false;
	boolean ready = false;

  // Turns "name~countryCode" into "name [country]"
  String formatParameterLabel(String paramValue)
  {
    String label = "Unknown";
    // Examples: "Net ~ 44" yields "Net" plus " [country]" when CountryCodes.getCountry(44) returns
    // text; "Net~x" keeps just "Net" because the parse failure is ignored; "a~1" is too short, and
    // any value without "~" stays "Unknown".
    if ((!Strings.isNullOrEmpty(paramValue)) && (paramValue.contains("~")) && (paramValue.length() > 3)) {
      label = paramValue.substring(0, paramValue.indexOf("~")).trim();
      String countryText = paramValue.substring(paramValue.indexOf("~") + 1).trim();
      String country = null;
      try {
        country = CountryCodes.getCountry(Integer.parseInt(countryText));
      } catch (Exception e) {}
      if (!Strings.isNullOrEmpty(country))
        label = label + " [" + country + "]";
    }
    return label;
  }

  void showEditDialog(final Command cmd) {
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.edit_accessory, null);
		EditText accessoryValue = (EditText) view.findViewById(R.id.accessoryValue);
		String override = (String) this.overrideValues.get(cmd.getId());
		// A stored override for this command pre-fills the field; without one the field starts
		// empty.
		if (override != null) {
			accessoryValue.setText((CharSequence) this.overrideValues.get(cmd.getId()));
		}
		// Update passes the edit field and the command to GprsParamEditListener, Reset passes the
		// command to GprsParamResetListener, and Cancel only closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
				.setTitle(cmd.getName())
				.setMessage(cmd.getDescription())
				.setView(view)
				.setPositiveButton(getText(R.string.update), new GprsParamEditListener(this, accessoryValue, cmd))
				.setNeutralButton(getText(R.string.reset), new GprsParamResetListener(this, cmd))
				.setNegativeButton(getText(R.string.cancel), null);
		dialog.create().show();
	}

	final void queryStatus() {
		// Both request methods do nothing when disconnected or once leaving is set, so no requests
		// go out as the screen closes.
		if ((this.connectionManager.isConnected()) && (!this.leaving)) {
			getActionBar().setSubtitle("Querying status, please wait...");
			this.connectionManager.requestGprsUpdate();
		}
	}

	private void requestStatus() {
		if ((this.connectionManager.isConnected()) && (this.connectionManager.getDevice() != null)
				&& (!this.leaving)) { 
			this.connectionManager.requestGprsConfig();
		}
	}

	public void refresh() {
	}

	public void onBackPressed() {
		super.onBackPressed();
		// Once set, later status or config requests are skipped, and the usage timeout switched
		// off in onCreate is turned back on.
		this.leaving = true;
		this.connectionManager.enableUsageTimeout();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gprs);
		this.connectionManager = Rock7Connection.getInstance();
		// The device is cast to DeviceParameters only in this branch; without a GPRS device both
		// lists stay empty and gprsDevice stays null.
		if ((this.connectionManager.isConnected()) && (this.connectionManager.getDevice() != null)
				&& this.connectionManager.isGprsAvailable()) { 
			this.connectionManager.disableUsageTimeout();
			this.gprsDevice = ((DeviceParameters) this.connectionManager.getDevice());
			this.parameterSet = this.gprsDevice.getGprsConfig();
			this.statusParameters.add(this.gprsDevice.findAttribute(DeviceParameter.R7GenericDeviceParameterGprsLocation.ordinal()));
			this.statusParameters.add(this.gprsDevice.findAttribute(DeviceParameter.R7GenericDeviceParameterGprsStatus.ordinal()));
			this.statusParameters.add(this.gprsDevice.findAttribute(DeviceParameter.R7GenericDeviceParameterGprsSignal.ordinal()));
			this.statusParameters.add(this.gprsDevice.findAttribute(DeviceParameter.R7GenericDeviceParameterGprsSim.ordinal()));
			this.statusParameters.add(this.gprsDevice.findAttribute(DeviceParameter.R7GenericDeviceParameterGprsMsisdn.ordinal()));
			this.strategyParameters.add(this.gprsDevice.findAttribute(DeviceParameter.R7GenericDeviceParameterGprsStrategy.ordinal()));
		}
		this.settingsList = ((ExpandableListView) findViewById(R.id.gprs));
		// A null group indicator hides the expand arrow on group rows.
		this.settingsList.setGroupIndicator(null);
		this.settingsAdapter = new GprsParamAdapter(this);
		this.settingsList.setAdapter(this.settingsAdapter);
		this.settingsList.setOnChildClickListener(new GprsChildClickListener(this));
		this.getActionBar().setTitle(Brand.getBrandName() + " - " + this.getText(R.string.gprs));
		// Without a GPRS tracker there is no strategy to read.
		if (this.gprsDevice != null)
			this.connectionManager.requestCharacteristicRead(this.gprsDevice.findAttribute(DeviceParameter.R7GenericDeviceParameterGprsStrategy.ordinal()).getUuid());
		refresh();
	}

	protected void onResume() {
		super.onResume();
		// Rows are redrawn on every resume, so values changed while the screen was away appear.
		this.settingsAdapter.notifyDataSetChanged();
	}

	public void onStart() {
		super.onStart();
		this.disconnectReceiver = new GprsNotificationReceiver(this);
		// One receiver instance takes all three actions, so the single unregister in onStop
		// removes every registration.
		registerReceiver(disconnectReceiver, new IntentFilter("uk.vallaren.connect.TMParameterUpdateNotification"));
		registerReceiver(disconnectReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
		registerReceiver(disconnectReceiver, new IntentFilter("uk.vallaren.connect.TMGprsConfigNotification"));
		queryStatus();
		requestStatus();
	}

	public void onStop() {
		super.onStop();
		try {
			unregisterReceiver(disconnectReceiver);
		} catch (Exception exception) {}
	}
}
