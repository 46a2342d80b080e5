/*
 * Shows a list of device and app actions and runs the chosen one once the device is connected and
 * unlocked. onCreate builds every ActionItem once and attaches the list to a QuickActionAdapter.
 * refreshActionList then rebuilds visibleActions from the user mode and the device's capabilities
 * on create, on resume and on status changes. selectedAction holds at most one pending action:
 * connectIfReady, reached from onStart and onConnected, runs it through performSelectedAction and
 * then clears it, while onConnectionFailed drops it. progressDialog is the single connecting
 * dialog, and whether it exists tells onConnectionFailed if a failure should be reported.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import uk.vallaren.connect.DeviceCapabilities;
import uk.vallaren.connect.DeviceCapabilityType;
import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.ActionItem;
import uk.vallaren.connect.r7connect.R;

public class Advanced extends Activity {
	
	// buttons
	ActionItem forgetDeviceAction;
	ActionItem firmwareUpdateAction;
	ActionItem mailboxCheckAction;
	ActionItem sendPositionAction;
	ActionItem sendAlertAction;
	ActionItem beepAction;
	ActionItem resetAppAction;
	ActionItem resetAppAltAction;
	ActionItem changePinAction;
	ActionItem createAccountAction;
	ActionItem alertsAction;
	ActionItem gprsAction;
	ActionItem nmeaSpyAction;
	ActionItem autoDisconnectAction;
	ActionItem cancelAlertsAction;
	ActionItem loggingAction;
	ActionItem contextAction;
	ActionItem firmwareCacheAction;
	
	/**
	 * Built in registerStatusReceivers and released in onStop; a new instance replaces it on every
	 * start.
	 */
	BroadcastReceiver statusReceiver;
	Rock7Connection deviceService;
	TigerMessenger userSession;
	/**
	 * Null whenever no connecting dialog is showing, because dismissProgressDialog clears it;
	 * onConnectionFailed depends on that.
	 */
	AlertDialog progressDialog;
	
	ListView actionList = null;
	QuickActionAdapter actionAdapter = null;
	/**
	 * Replaced wholesale by refreshActionList; its order is the order in which items are added
	 * there.
	 */
	ArrayList<ActionItem> visibleActions = new ArrayList<ActionItem>();
	/**
	 * Action waiting for a connected, unlocked device; null means nothing is pending.
	 */
	ActionItem selectedAction = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.advanced);
	    
	    // ActionItem var, text, icon
	    forgetDeviceAction = new ActionItem(getText(R.string.forget_device), R.drawable.ic_reset, true);
		firmwareUpdateAction = new ActionItem(getText(R.string.firmware_update), R.drawable.ic_firmware, true);
	    mailboxCheckAction = new ActionItem(getText(R.string.mailbox_check), R.drawable.ic_mailbox, true);
	    sendPositionAction = new ActionItem(getText(R.string.send_position), R.drawable.ic_location, true);
	    sendAlertAction = new ActionItem(getText(R.string.send_alert), R.drawable.ic_activate, true);
	    beepAction = new ActionItem(getText(R.string.beep), R.drawable.ic_beep, true);
	    resetAppAction = new ActionItem(getText(R.string.reset_app), R.drawable.ic_reset, true);
	    resetAppAltAction = new ActionItem(getText(R.string.reset_app), R.drawable.ic_reset, true);
	    changePinAction = new ActionItem(getText(R.string.change_pin), R.drawable.ic_locked, true);
	    createAccountAction = new ActionItem("Create New Connect Account", R.drawable.ic_register, true);
	    alertsAction = new ActionItem(getText(R.string.alerts), R.drawable.ic_activate, true);
	    gprsAction = new ActionItem(getText(R.string.gprs), R.drawable.ic_gprs, true);
	    nmeaSpyAction = new ActionItem(getText(R.string.nmea_spy), R.drawable.ic_gprs, true);
	    autoDisconnectAction = new ActionItem("Automatic Disconnection", R.drawable.ic_connect, true);
	    cancelAlertsAction = new ActionItem("Cancel Alerts", R.drawable.ic_activate, true);
	    loggingAction = new ActionItem("Logging", R.drawable.ic_logging, true);
	    contextAction = new ActionItem("Context", R.drawable.ic_context, true);
	    firmwareCacheAction = new ActionItem("Firmware Cache", R.drawable.ic_firmware, true);
	    
	    
	    // refreshActionList and the connection checks read device state, capabilities and user
	    // mode from these two instances.
	    deviceService = Rock7Connection.getInstance();
	    userSession = TigerMessenger.getInstance();

	    actionList = (ListView)findViewById(R.id.actions);
	    // After each rebuild of visibleActions, refreshActionList calls notifyDataSetChanged on
	    // this adapter so the list is redrawn.
	    actionList.setAdapter(actionAdapter = new QuickActionAdapter(Advanced.this));
	    
	    refreshActionList();
	}
	
	@Override
	protected void onResume() 
	{ 
		super.onResume(); 
		// Rebuilds the list on return to this screen, since credits, user mode or device
		// capabilities may differ from when it was last shown.
		refreshActionList(); 
	}
	

	@Override
	public void onStart() {
		super.onStart();
		
		// Registration here pairs with unregistration in onStop, so connection broadcasts reach
		// this screen only while it is visible.
		registerStatusReceivers();
		bindActionClicks();
		
		this.getActionBar().setTitle(Brand.getBrandName() + " - " + getText(R.string.advanced));
		
		// Runs any pending action when the screen becomes visible again, for example after the
		// unlock screen closes with the device now unlocked.
		connectIfReady();
	}

	@Override
	public void onStop() {
		super.onStop();
		// unregisterReceiver removes all four filter registrations of the receiver at once; any
		// exception, such as the receiver not being registered, is ignored so stopping cannot fail
		// here.
		try {
			unregisterReceiver(statusReceiver);
		}
		catch(Exception ex) {
			// do nothing
		}
	}
	
	/**
	 * Slides right on leaving, the reverse of the left slide used when child screens are opened.
	 */
	@Override
	public void onBackPressed() { super.onBackPressed(); overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right); }

	
	final void openLogs() {
		Intent intent = new Intent(this, Logz.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	final void openTrackerContext() {
		Intent intent = new Intent(this, TrackerContext.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	private void registerStatusReceivers() {
		// track connection changes
		statusReceiver = new AdvancedStatusReceiver(this);
		// The same receiver is registered once per action string, so one instance receives all
		// four broadcasts.
		registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
		registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMConnectedNotification"));
    	registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMUnlockUpdateNotification"));
    	registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMCommandSentNotification"));
	}

	private void bindActionClicks() {
		actionList.setOnItemClickListener(new AdvancedItemClickListener(Advanced.this));
	}

	/**
	 * Dispatches the pending action by comparing it with each action field in turn; null does
	 * nothing, and actions with no branch here, such as forget device or reset app, are not run by
	 * this method.
	 */
	final void performSelectedAction() {
		if(selectedAction == null) return;
		
		if(selectedAction.equals(firmwareUpdateAction)) { openFirmwareUpdate(); }
		else if(selectedAction.equals(mailboxCheckAction)) { confirmMailboxCheck(); }
		else if(selectedAction.equals(sendPositionAction)) { confirmSendPosition(); }
		else if(selectedAction.equals(sendAlertAction)) { confirmSendAlert(); }
		else if(selectedAction.equals(beepAction)) { sendBeep(); }
		else if(selectedAction.equals(changePinAction)) { openChangePin(); }
		else if(selectedAction.equals(alertsAction)) { openAlerts(); }
		else if(selectedAction.equals(gprsAction)) { openGprs(); }
		else if(selectedAction.equals(cancelAlertsAction)) { cancelAlerts(); }
	}
	
	/*
	 * broadcast receiver handlers
	 */
	
	final void onConnected() {
		// clear progress dialog
		dismissProgressDialog();
		
		// pin (only shows if pin present)
		if(deviceService.isLocked())
			openUnlock();
		else
			connectIfReady();
	}

	// status update
	final void refreshActions() { refreshActionList(); }
	
	/**
	 * A failure alert appears only while a connecting dialog is up, so failures this screen was
	 * not waiting for stay silent; the list is refreshed either way.
	 */
	final void onConnectionFailed() {
		// clear progress dialog
		if(progressDialog != null) { 
			// Drops the pending action so a later successful connection does not run it.
			clearSelectedAction();
			dismissProgressDialog();
			
			new AlertDialog.Builder(this)
            .setTitle(getText(R.string.connection_failed))
            .setMessage(getText(R.string.unable_to_connect))
            .setNegativeButton(getText(R.string.ok), null)
            .create().show();
		}
		
		refreshActionList();
	}
	/*
	 * connected or PIN verification - perform selected action
	 */
	private void connectIfReady() {
		// clear progress dialog
		dismissProgressDialog();

		// connected and tiger is unlocked
		if(deviceService.isConnected()
				&& deviceService.isUnlocked()) {
			// Reached only when the device is both connected and unlocked; otherwise the action
			// stays pending for the next onStart or onConnected call.
			performSelectedAction();
			// Cleared right after running, so each selection executes at most once.
			clearSelectedAction();
		}

	}

	final void clearSelectedAction() {
		selectedAction = null;
	}
	
	/*
	 * user prompts
	 */

	final void showConnectingDialog() {
		// Closes any earlier dialog first so progressDialog never loses track of one that is still
		// showing.
		dismissProgressDialog();
		
		// display connecting dialog
		progressDialog = new AlertDialog.Builder(this)
				.setTitle(getText(R.string.connecting_to) + " " + userSession.getDeviceName())
		    	.setMessage(getText(R.string.attempting_to_connectunlock_device_please_wait))
		    	.setCancelable(false)
		    	.setNegativeButton(getText(R.string.cancel), new ConnectCancelListener(Advanced.this))
		    	.create();
			
			// Back cannot close it; it ends through its Cancel button, through
			// dismissProgressDialog once connected, or through the failure path.
			progressDialog.show();
	}
	
	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	
	private void cancelAlerts() {
		deviceService.cancelAlertMode();
	}

	/*
	 * perform actions
	 */
	
	private void sendBeep() {
		deviceService.requestBeep();
	}

	/**
	 * Opened from onConnected when the device is locked; when this screen becomes visible again,
	 * onStart calls connectIfReady, which runs the pending action if the device is now unlocked.
	 */
	final void openUnlock() {
		Intent intent = new Intent(Advanced.this, Unlock.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	private void openChangePin() {
		Intent intent = new Intent(Advanced.this, ChangePin.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	final void openRegistration() {
		Intent intent = new Intent(Advanced.this, Registration.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	/**
	 * The device is forgotten only through the positive button's ForgetDeviceListener; cancel just
	 * closes the dialog.
	 */
	final void confirmForgetDevice() { 
		new AlertDialog.Builder(Advanced.this).setTitle(getText(R.string.forget_device))
    	.setMessage(getText(R.string.are_you_sure_you_want_to_forget_this_device))
    	.setNegativeButton(getText(R.string.cancel), null)
    	.setPositiveButton(getText(R.string.forget), new ForgetDeviceListener(Advanced.this))
    	.create().show(); 
	}
	
	final void confirmMailboxCheck() { 
		// For one brand the mailbox check is requested at once with no credit warning; every other
		// brand asks first and leaves the request to MailboxCheckConfirmListener.
		if(!Brand.isIridium360()) {
			new AlertDialog.Builder(Advanced.this).setTitle(getText(R.string.mailbox_check))
        	.setMessage(getText(R.string.are_you_sure_you_want_to_do_a_mailbox_check__this_will_use_1_credit))
        	.setNegativeButton("No", null)
        	.setPositiveButton("Yes", new MailboxCheckConfirmListener(Advanced.this))
        	.create().show();
		}
		else deviceService.requestMailboxCheck();
	}
	
	private void confirmSendPosition() { 
		// Same brand split as the mailbox check: that brand calls sendManualAlert directly, and
		// others confirm the credit use first.
		if(!Brand.isIridium360()) {
			new AlertDialog.Builder(Advanced.this).setTitle(getText(R.string.send_position))
        	.setMessage(getText(R.string.are_you_sure_you_want_to_send_your_position__this_will_use_1_credit))
        	.setNegativeButton(getText(R.string.no), null)
        	.setPositiveButton(getText(R.string.yes), new SendPositionConfirmListener(Advanced.this))
        	.create().show(); 
		}
		else deviceService.sendManualAlert();
	}
	
	/**
	 * Nothing is deleted until the positive button's ResetClickListener runs.
	 */
	final void confirmResetApp() { new AlertDialog.Builder(Advanced.this).setTitle(getText(R.string.reset_app))
    	.setMessage(getText(R.string.delete_all_messages_data_and_settings))
    	.setNegativeButton(getText(R.string.no), null)
    	.setPositiveButton(getText(R.string.yes), new ResetClickListener(Advanced.this))
    	.create().show(); 
	}

	
	private void confirmSendAlert() { 
		// Same brand split: that brand calls sendAlert directly, and others must confirm the
		// credit use first.
		if(!Brand.isIridium360()) {
			new AlertDialog.Builder(Advanced.this).setTitle(getText(R.string.send_alert))
        	.setMessage(getText(R.string.are_you_sure_you_want_to_send_an_alert__this_will_use_1_credit))
        	.setNegativeButton(getText(R.string.no), null)
        	.setPositiveButton(getText(R.string.yes), new SendAlertConfirmListener(Advanced.this))
        	.create().show();
		}
		else deviceService.sendAlert();
	}
	

	
	/**
	 * Each button has its own listener; cancelling with back or an outside touch triggers neither
	 * of them.
	 */
	final void showAutoDisconnectDialog() { 
		new AlertDialog.Builder(Advanced.this).setTitle("Automatic Disconnection")
    	.setMessage("When the app is not communicating with the tracker, or the the app is minimised.")
    	.setPositiveButton("Disconnect (Recommended)", new AutoDisconnectOnListener(Advanced.this))
        .setNegativeButton("Keep Connected", new AutoDisconnectOffListener(Advanced.this))        
    	.setCancelable(true).create().show(); 
	}

	// FIRMWARE UPDATES
	
	final void openFirmwareUpdate() {
		Intent intent = new Intent(Advanced.this, FirmwareUpdate.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	final void openOfflineFirmware() {
		Intent intent = new Intent(Advanced.this, OfflineFirmware.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}

	// WIZARD
	
	final void openWizard() {
		Intent intent = new Intent(Advanced.this, Wizard.class);
	    // NEW_TASK together with CLEAR_TASK removes every existing activity of the task, so back
	    // from the wizard cannot return here.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    this.startActivity(intent);
	}

	// ALARMS
	
	private void openAlerts() { 
		// determine if device supports alertz
		if(!DeviceCapabilities.supportsCapability(Rock7Connection.getInstance().getDevice(), DeviceCapabilityType.DeviceCapabilityTypeGenericAlerts)) {
			// An unsupported device gets a notice, and the alerts screen is not opened.
			new AlertDialog.Builder(Advanced.this).setTitle(getText(R.string.alerts))
	    		.setMessage("This device is not capable of Alertz")
	    		.setNegativeButton("OK", null)
	    		.create().show();
			return;
		}
		
		// if we reach here, open
		Intent intent = new Intent(Advanced.this, AlertzActivity.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	private void openGprs() { 
		Intent intent = new Intent(Advanced.this, Gprs.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	final void openNmeaSpy() { 
		Intent intent = new Intent(Advanced.this, NmeaSpy.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	

	
	/*
	 * quick action list
	 */
	
	// refresh the list of actions
	public void refreshActionList() {
		// Each toggled action is re-enabled first, because the limited-user branch below can
		// disable the mailbox check at zero credits, and it has to come back once credits return.
		forgetDeviceAction.setEnabled(true);
		resetAppAction.setEnabled(true);
		firmwareUpdateAction.setEnabled(true);
		mailboxCheckAction.setEnabled(true);
		sendPositionAction.setEnabled(true);
		sendAlertAction.setEnabled(true);
		beepAction.setEnabled(true);
		alertsAction.setEnabled(true);
		gprsAction.setEnabled(true);
		nmeaSpyAction.setEnabled(true);
		firmwareCacheAction.setEnabled(true);
		
		// clear list of actions
		visibleActions = new ArrayList<ActionItem>();

		// Master and unknown modes get the full set; any other mode sees only the mailbox check
		// when activated, or account creation when not. Example: an activated non-master user with
		// 0 credits sees a disabled mailbox check, then forget device and reset app.
		if (userSession.getUserMode() == MessengerUserMode.MessengerUserModeMaster
				|| userSession.getUserMode() == MessengerUserMode.MessengerUserModeUnknown) {
			visibleActions.add(beepAction);
			visibleActions.add(mailboxCheckAction);
			visibleActions.add(sendPositionAction);
			visibleActions.add(sendAlertAction);
			visibleActions.add(changePinAction);
			visibleActions.add(firmwareUpdateAction);
			// GPRS needs both the capability and current availability, and the NMEA item needs
			// serial dump capability plus a comms board; the remaining optional items depend on
			// capability alone.
			if (uk.vallaren.connect.DeviceCapabilities.supportsCapability(
					deviceService.getDevice(),
					DeviceCapabilityType.DeviceCapabilityTypeGprs)
					&& deviceService.isGprsAvailable()) {
				visibleActions.add(gprsAction);
			}
			if (uk.vallaren.connect.DeviceCapabilities.supportsCapability(
					deviceService.getDevice(),
					DeviceCapabilityType.DeviceCapabilityTypeSerialDump)
					&& deviceService.hasCommsBoard()) {
				visibleActions.add(nmeaSpyAction);
			}
			if (uk.vallaren.connect.DeviceCapabilities.supportsCapability(
					deviceService.getDevice(),
					DeviceCapabilityType.DeviceCapabilityTypeGenericAlerts)) {
				visibleActions.add(alertsAction);
			}
			if (uk.vallaren.connect.DeviceCapabilities.supportsCapability(
					deviceService.getDevice(),
					DeviceCapabilityType.DeviceCapabilityTypeCancelAlertMode)) {
				visibleActions.add(cancelAlertsAction);
			}
			if (uk.vallaren.connect.DeviceCapabilities.supportsCapability(
					deviceService.getDevice(),
					DeviceCapabilityType.DeviceCapabilityTypeLogTransfer)) {
				visibleActions.add(loggingAction);
			}
			if (uk.vallaren.connect.DeviceCapabilities.supportsCapability(
					deviceService.getDevice(),
					DeviceCapabilityType.DeviceCapabilityTypeContextReporting) ) {
				visibleActions.add(contextAction);
			}
			visibleActions.add(autoDisconnectAction);
			visibleActions.add(firmwareCacheAction);

		} else {
			if (deviceService.isActivated()) {
				visibleActions.add(mailboxCheckAction);
				// Only exactly zero credits disables the item, and it stays listed.
				if (deviceService.getCredits() == 0)
					mailboxCheckAction.setEnabled(false);
			} else {
				visibleActions.add(createAccountAction);
			}
		}

		// These two are appended in every mode and always come last.
		visibleActions.add(forgetDeviceAction);
		visibleActions.add(resetAppAction);
		
		this.actionAdapter.notifyDataSetChanged();
	}

	
	
}
