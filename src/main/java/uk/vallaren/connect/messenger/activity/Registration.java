/*
 * Collects a name, an e-mail, a username and two password entries, validates them locally, submits
 * them to the registration model and reacts to its callbacks. submitRegistration checks the fields
 * and the network, shows a blocking progress dialog and starts the model call. Each of the three
 * RegistrationCallback methods dismisses that dialog first. On success, the username and password
 * are written to private shared preferences before the user sees the confirmation.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import uk.vallaren.connect.NetworkUtils;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.model.RegistrationCallback;
import uk.vallaren.connect.r7connect.R;

public class Registration extends Activity implements RegistrationCallback {
	EditText nameField;
	EditText emailField;
	EditText usernameField;
	TextView usernamePreview;
	EditText password1Field;
	EditText password2Field;
	Button registerButton;
	TextView notesView;

	/**
	 * Holds the one open progress dialog, or null when none is shown.
	 */
	AlertDialog progressDialog;

	private void showError(String error) {
		new AlertDialog.Builder(this).
				setTitle("Registering").
				setMessage(error).
				setNegativeButton("Ok", null).
				create().
				show();
	}

	/**
	 * Accepts Java letters or digits plus '.' and '-'; e.g. 'a.b-c' passes, while 'a_b' fails on
	 * the underscore.
	 */
	final com.google.common.base.CharMatcher usernameValidator = com.google.common.base.CharMatcher.JAVA_LETTER_OR_DIGIT.or(
			com.google.common.base.CharMatcher.anyOf(".-"));

	final void submitRegistration() {
		String name = nameField.getText().toString();
		String email = emailField.getText().toString();
		String username = usernameField.getText().toString();
		String password1 = password1Field.getText().toString();

		// Validation runs before the network check, so field errors are reported first.
		if (!validateFields()) {
			return;
		}

		if (!NetworkUtils.hasNetwork(this)) {
			showError("You need to have Cellular/WiFi to complete the registration process");
			return;
		}

		hideKeyboard();
		// The progress dialog stays up until one of the callbacks dismisses it.
		showProgress();

		// Determine correct brand to register
		String brand = "R7";
		// The brand follows the package name: a package containing 'r7connect' registers as R7,
		// and any other registers as YB.
		if (getPackageName().contains("r7connect")) {
			brand = "R7";
		}else{
			brand = "YB";
		}

		// Start to register
		uk.vallaren.connect.messenger.model.Registration registration = new uk.vallaren.connect.messenger.model.Registration(this);
		// The model holds this activity only weakly, so it does not keep a finished activity
		// alive.
		registration.delegate = new WeakReference<>(this);
		registration.register(name, email, username, password1, brand);
	}

	/**
	 * Checks in a fixed order and stops at the first failure, showing one error and focusing the
	 * field at fault. The e-mail and username are lowercased before checking, so letter case never
	 * affects those rules.
	 */
	private Boolean validateFields() {
		String name = nameField.getText().toString();
		String email = emailField.getText().toString().toLowerCase(Locale.ENGLISH);
		String username = usernameField.getText().toString().toLowerCase(Locale.ENGLISH);
		String password1 = password1Field.getText().toString();
		String password2 = password2Field.getText().toString();

		// Can't validate empty fields
		if (com.google.common.base.Strings.isNullOrEmpty(name) || com.google.common.base.Strings.isNullOrEmpty(email) || com.google.common.base.Strings.isNullOrEmpty(username) || com.google.common.base.Strings.isNullOrEmpty(password1) || com.google.common.base.Strings.isNullOrEmpty(password2)) {
			showError("Please complete all of the fields");
			return false;
		}

		if (!isValidEmail(email)) {
			showError("Please enter a valid e-mail address");
			emailField.requestFocus();
			return false;
		}

		// Validate username
		if (username.length() < 3) {
			showError("Username should be at least 3 characters");
			usernameField.requestFocus();
			return false;
		}
		
		if (!usernameValidator.matchesAllOf(username)) {
			showError("Username contains invalid character");
			usernameField.requestFocus();
			return false;
		}

		// Validate Password
		if (password1.length() < 5 || password2.length() > 15) {
			showError("Password should be between 5-15 characters");
			password1Field.requestFocus();
			return false;
		}

		// The comparison is exact and case-sensitive.
		if (!password1.equals(password2)) {
			showError("Please ensure passwords match");
			password2Field.requestFocus();
			return false;
		}

		return true;
	}

	private void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
	}

	private void showProgress() {
		// Closing any earlier dialog first keeps at most one progress dialog open.
		dismissProgress();

		progressDialog = new AlertDialog.Builder(this).
				setTitle("Registering").
				setMessage("Please wait...").
				setCancelable(false).
				create();

		progressDialog.show();
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onRegistrationSucceeded() {
		dismissProgress();

		// Save the user's username/password
		SharedPreferences preferences = getSharedPreferences("uk.vallaren.connect", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("R7_TM_U", usernameField.getText().toString());
		editor.putString("R7_TM_P", password1Field.getText().toString());
		editor.commit();

		new AlertDialog.Builder(this).
				setTitle("Registering").
				setMessage("Your account has been created!").
				setPositiveButton("Ok", new BackDialogClickListener(this)).
				create().
				show();
	}

	public boolean isValidEmail(String emailStr) {
		// Uses Android's built-in e-mail pattern, and the whole string must match.
		return Patterns.EMAIL_ADDRESS.matcher(emailStr).matches();
	}

	@Override
	public void onUsernameTaken() {
		dismissProgress();
		// The message quotes the field's current text, which may differ from what was submitted if
		// it was edited meanwhile.
		showError("The username '" + usernameField.getText().toString() + "' has already been taken, please try another");

		usernameField.requestFocus();
	}

	@Override
	public void onRegistrationFailed() {
		dismissProgress();

		showError("There was a problem registering, please ensure you have an internet connection and try again");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);

		nameField = (EditText)findViewById(R.id.name);
		emailField = (EditText)findViewById(R.id.email);
		usernameField = (EditText)findViewById(R.id.username);
		usernamePreview = (TextView)findViewById(R.id.usernamePreview);
		password1Field = (EditText)findViewById(R.id.password1);
		password2Field = (EditText)findViewById(R.id.password2);
		registerButton = (Button)findViewById(R.id.registrationButton);
		notesView = (TextView)findViewById(R.id.notes);

		usernamePreview.setText("");

		registerButton.setOnClickListener(new RegistrationClickListener(this));

		usernameField.addTextChangedListener(new EmailTextWatcher(this));

		if (Brand.usesCoreAccounts()) {
			notesView.setText("You don't need to register a new Connect Account if you already have an existing Core account.");
		}else{
			notesView.setText("You don't need to register a new Connect Account if you already have an existing YBlog account.");
		}
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        
        // Warns on every start without a network but does not block editing; submitRegistration
        // checks again before sending.
        if (!NetworkUtils.hasNetwork(this)) {
			showError("You need to have Cellular/WiFi to complete the registration process");
		}
    }
}
