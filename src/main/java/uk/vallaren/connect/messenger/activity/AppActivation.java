/*
 * Collects a username and password and enables messaging with them, over the internet when online,
 * with a satellite route offered otherwise. startActivation makes this activity the device
 * service's activationListener through a weak reference, and onStop hands that role back to
 * TigerMessenger, so callbacks arrive here only between those two points. The activation callbacks
 * replace the single progressDialog with the matching wait, result or satellite prompt, and
 * failures show their own error dialogs. While the screen is visible the device service's usage
 * timeout is turned off; onStop turns it back on.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import uk.vallaren.connect.NetworkUtils;
import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.activation.ActivationDesistStatus;
import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.activation.ActivationMethod;
import uk.vallaren.connect.activation.ActivationState;
import uk.vallaren.connect.listeners.ActivationListener;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

/**
 * Activity that enables messaging with a username and password. It receives activation callbacks
 * through ActivationListener while it is the registered listener.
 */
public class AppActivation extends Activity implements ActivationListener {
	
	Rock7Connection deviceService;

	// user entry
	private EditText usernameField, passwordField;
	/**
	 * Filled from the fields in attemptActivation; startActivation sends these values rather than
	 * reading the fields, so it relies on them having been set.
	 */
	String username, password;
	
	// dialogs
	private AlertDialog progressDialog = null;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set layout
		setContentView(R.layout.activation);
		
		// set service
		deviceService = Rock7Connection.getInstance();
		
		// find controls
		usernameField = (EditText) findViewById(R.id.username);
    	passwordField = (EditText) findViewById(R.id.password);
    	TextView supportTxt = (TextView) findViewById(R.id.support);
    	TextView supportEmail = (TextView) findViewById(R.id.supportEmail);
    	Button enable = (Button) findViewById(R.id.enableMessaging);
    	Button createAccount = (Button) findViewById(R.id.createConnectAccount);
    	
		// restore username and password
		SharedPreferences prefs = getSharedPreferences("uk.vallaren.connect", MODE_PRIVATE);
		// Saved credentials prefill the form only when the username key exists; a missing password
		// key then restores an empty string.
		if(prefs.contains("R7_TM_U")) {
	    	// restore
	    	usernameField.setText(prefs.getString("R7_TM_U", ""));
	    	passwordField.setText(prefs.getString("R7_TM_P", ""));
		}
		
		// bind listeners
		usernameField.setOnEditorActionListener(new ActivationEditorListener(this));
    	passwordField.setOnEditorActionListener(new ActivationSubmitListener(this));
    	enable.setOnClickListener(new EnableMessagingClickListener(this));
		
		supportEmail.setText(Brand.isRock7Connect() ? "support@brand-one.example" : "support@brand-two.example");
		supportEmail.setOnClickListener(new SupportEmailClickListener(this));
		createAccount.setText("Create Connect Account");
		createAccount.setOnClickListener(new CreateAccountClickListener(this));

		
        // Master and unknown user modes are told, by brand, where existing credentials can be
        // found; other modes are pointed to the account link below.
        supportTxt.setText((TigerMessenger.getInstance().getUserMode() == MessengerUserMode.MessengerUserModeMaster || TigerMessenger.getInstance().getUserMode() == MessengerUserMode.MessengerUserModeUnknown) 
        		? (Brand.isRock7Connect() ? "Your username/password can be found in the the Core system.\n\nDo not use the same username/password on multiple devices - additional accounts can be created in the Core" : "Your username/password can be found in the Admin area of your YBlog.\n\nDo not use the same username/password on multiple devices - additional accounts can be created in YBlog.")
        		: "Do not use the same username/password on multiple devices - New accounts can be created using the link below:"); 
	}
	
	
	
	public void openRegistration() {
		// open Reg
		Intent intent = new Intent(AppActivation.this, Registration.class);
	    this.startActivity(intent);
	    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
	}
	
	@Override
	public void onBackPressed() { super.onBackPressed(); overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right); }
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// set title
		this.getActionBar().setTitle("Connect - Enable Messaging");
		
		// disable timer
		deviceService.disableUsageTimeout();
	}
	
	@Override
	protected void onStop() { 
		// Leaving the screen always returns activation callbacks to TigerMessenger, so the result
		// of an activation still running arrives there instead of at this stopped activity.
		super.onStop();
		
		// hand activation callbacks back to the messenger
		deviceService.activationListener = new WeakReference<ActivationListener>(TigerMessenger.getInstance());
		
		// enable usage timer
		deviceService.enableUsageTimeout();
	}
	
	/*
	 * activation
	 */
	
	@Override
	public void onActivated(String deviceId, String deactivatedDeviceId, String title) {
		// dismiss progress
		dismissProgressDialog();
		
		// report the result, naming any deactivated device
		if (com.google.common.base.Strings.isNullOrEmpty(deactivatedDeviceId)){
			// A null or empty deactivatedDeviceId means a fresh activation, closed through
			// ActivationCompleteListener.
			Log.i("AppActivation","Activation Complete (NEW) ");
			progressDialog = new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage("Messaging has been enabled")
			.setPositiveButton("Ok",  new ActivationCompleteListener(this))
			.create();
		} else {
			// A replacement names the device that lost messaging and closes through
			// BackClickListener instead.
			Log.i("AppActivation","Activation Complete (REPLACE) ");
			progressDialog = new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage("Messaging has been enabled; previous device '" + deactivatedDeviceId + "' has been deactivated")
			.setPositiveButton("Ok",  new BackClickListener(this))
			.create();
		}
		
		// The result dialog is kept in progressDialog, so a later dismissProgressDialog also
		// closes it.
		progressDialog.show();
		
	}
	
	@Override
	public void onActivationStarted(ActivationMethod method) {
		Log.i("AppActivation","activationStarted");
		
		// show progress for the activation method
		if(method == ActivationMethod.R7ActivationMethodInternet) {
			// Internet activation shows the button-less wait dialog; any other method gets the
			// satellite notice with an Ok button.
			showWaitDialog();
		}
		else showSatelliteDialog();
	}
	
	@Override
	public void onActivationFailed(ActivationError status) {
		// Progress is dismissed first, then each known error is mapped to a prompt; errorDialog is
		// not stored, so dismissProgressDialog never closes it.
		Log.e("AppActivation","activationFailed" + " " + status);
		
		// dismiss progress
		dismissProgressDialog();
		
		AlertDialog errorDialog;
		
		// timeout
		if(status == ActivationError.R7ActivationErrorTimeout) 
		{
			errorDialog = new AlertDialog.Builder(this)
			.setTitle("Enable Messaging Failed")
			.setMessage("There was a problem enabling messaging, please try again")
        	.setPositiveButton("Ok", null)
        	.create();
		}
		// username or password incorrect
		else if(status == ActivationError.R7ActivationErrorAuthentication) 
		{
			errorDialog = new AlertDialog.Builder(this)
			.setTitle("Enable Messaging Failed")
			.setMessage("Invalid Username/Password, please try again")
        	.setPositiveButton("Ok", null)
        	.create();
		}
		// availability problem
		else if(status == ActivationError.R7ActivationErrorCommunication) 
		{
			// Communication errors reuse the no-internet prompt, which offers a retry and
			// satellite activation.
			showNoInternetDialog();
			return;
		}
		else if(status == ActivationError.R7ActivationErrorState) 
		{
			errorDialog = new AlertDialog.Builder(this)
			.setTitle("Enable Messaging Failed")
			.setMessage("There was a problem verifying your state, please try again")
        	.setPositiveButton("Ok", null)
        	.create();
		}
		else {
			// Any other error leaves the screen with no dialog at all.
			return;
		}
		
		// show error
    	errorDialog.show();
	}
	
	/**
	 * Withdrawal callbacks are ignored on this screen.
	 */
	@Override
	public void onActivationWithdrawn(ActivationDesistStatus status,
			String satelliteAddress) {
		
	}
	
	
	/*
	 * activate
	 */
	
	public void attemptActivation() {
		// Fetched afresh into a local that shadows the field; the state check and the skip
		// listener use it.
		Rock7Connection deviceService = Rock7Connection.getInstance();
		
		// hide keyboard
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
    	
    	// get username and password
    	username = usernameField.getText().toString();
    	password = passwordField.getText().toString();
    	
    	// check for a request in progress
		if(deviceService.getActivationState() != ActivationState.R7ActivationStatePending && deviceService.getActivationState() != ActivationState.R7ActivationStateUnknown) {
			// Any state other than Pending or Unknown counts as a request in progress, and the
			// user may end it through ActivationSkipListener instead of starting a new one.
			new AlertDialog.Builder(AppActivation.this).setTitle("Enable Messaging")
        	.setMessage("There is a request in progress, do you want to cancel it?")
        	.setNegativeButton("No", null)
        	.setPositiveButton("Yes", new ActivationSkipListener(this, deviceService))
        	.create().show();
		}
		else {
			// check username/password
			if(com.google.common.base.Strings.isNullOrEmpty(username) || com.google.common.base.Strings.isNullOrEmpty(password)) {
				// A null or empty username or password stops here, before the stored credentials
				// are touched.
				new AlertDialog.Builder(AppActivation.this).setTitle("Enable Messaging")
	        	.setMessage("Username and Password required")
	        	.setNegativeButton("Ok", null)
	        	.create().show();
				return;
			}
			
			// clear stored username/password
			SharedPreferences prefs = getSharedPreferences("uk.vallaren.connect", MODE_PRIVATE);
			// Saved credentials are removed on each new attempt; commit writes the removal
			// synchronously before activation starts.
			SharedPreferences.Editor ed = prefs.edit();
			ed.remove("R7_TM_U");
			ed.remove("R7_TM_P");
			ed.commit();
			
			startActivation();
		}
	}
	
	/**
	 * Registers this activity as the listener before calling activateDevice, so callbacks from
	 * this attempt come here; when offline only the no-internet prompt appears and nothing is
	 * sent.
	 */
	public void startActivation() {
		
		// set up receiver for callback
        deviceService.activationListener = new WeakReference<ActivationListener>(this);
		
		// activate over the internet when online
		if (NetworkUtils.isOnline(this)) {
			// show wait dialog
			showWaitDialog();
			// activate over the internet
			deviceService.activateDevice(username, password);
		}
		else {
			// user needs internet
			showNoInternetDialog();
		}
	}
	
	/*
	 * dialogs
	 */
	
	public void showNoInternetDialog() {
		// Retry and satellite activation are handled by their listeners; the button labelled
		// Cancel has no listener and only closes the dialog.
		new AlertDialog.Builder(this).setTitle("No Internet Connection")
    	.setMessage("It's quicker to 'Enable Messaging' when you've got an active Internet connection.")
    	.setNegativeButton("Try again...", new ActivationRetryListener(this))
    	.setNeutralButton("Activate via Satellite", new SatelliteActivationListener(this))
    	.setPositiveButton("Cancel", null)
    	.create().show();
	}
	
	/**
	 * Replaces any progress dialog with a notice whose Ok button is handled by
	 * AppActivationCloseListener.
	 */
	public void showSatelliteDialog() {
		// redundancy, close progress if open
    	dismissProgressDialog();
    	
    	// display progress dialog with ok button
		progressDialog = new AlertDialog.Builder(this).setTitle("Enable Messaging")
		.setMessage("Attemping to Enable Messaging via satellite; ensure your device has a clear view of the sky. The app will automatically update next time it connects.")
		.setNegativeButton("Ok", new AppActivationCloseListener(this)).create();
		
		// show dialog
		progressDialog.show();
	}
	
	/**
	 * Has no buttons, so it normally closes through dismissProgressDialog when a result or failure
	 * arrives.
	 */
	public void showWaitDialog() {
		// redundancy, close progress if open
    	dismissProgressDialog();
    	
		// display progress dialog
		progressDialog = new AlertDialog.Builder(this).setTitle("Enable Messaging")
		.setMessage("Please wait this may take a minute")
		.create();
		
		// show dialog
		progressDialog.show();
	}
	
	/**
	 * Nulling the field stops the dialog-replacing methods from dismissing the same dialog twice.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
    		progressDialog.dismiss();
    		progressDialog = null;
    	}
	}
	
}
