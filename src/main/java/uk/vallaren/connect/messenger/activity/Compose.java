/*
 * Builds and sends a message to recipients held as tokens in a TigerContactView, plus optional
 * Twitter, Facebook, blog and group targets chosen with toggles. Typing is limited by an input
 * filter whose maximum depends on the chosen targets. The action-bar subtitle shows the character
 * count and an estimated credit cost, and the send menu item is enabled only when there is text
 * and at least one target. sendMessage checks length, credit and addresses, then queues the
 * message through TigerMessenger and remembers it in pendingSend. Status broadcasts arrive through
 * ComposeReceiver in onMessageStatusUpdated, which drives the progress bar only for that message's
 * code. Many small listener and runnable classes are handed this activity.
 */
package uk.vallaren.connect.messenger.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import java.util.ArrayList;

import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.ContactResolver;
import uk.vallaren.connect.messenger.MessengerMessageMode;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerContactView;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.MessengerStatus;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.Contact;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.messenger.model.TigerMessageStatusUpdate;
import uk.vallaren.connect.r7connect.R;

public class Compose extends Activity {
    EditText messageText;
    ToggleButton twitterToggle;
	ToggleButton facebookToggle;
    ToggleButton myGroupToggle;
	ToggleButton yblogToggle;
	TigerContactView contactsView;
	ProgressBar progressBar;

    private LinearLayout socialsLayout;
    private Button addContactButton;
    private BroadcastReceiver statusReceiver;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Set before queueing so the send item is disabled; in the code here it goes back to false
     * only when queueMessage returns null.
     */
    private Boolean sending = false;
    /**
     * The message returned by queueMessage. Status updates whose code differs from it are ignored,
     * and it stays null until the first send.
     */
    private TextMessage pendingSend = null;
	
	private void showCreditPricingDialog() {
		TigerMessenger messenger = TigerMessenger.getInstance();
		// The notice appears only when it has not been dismissed, no recipients are present yet,
		// the message mode is not raw, and the brand shows the social pricing notice.
		boolean shouldVisible = !messenger.pricingNoticeDismissed && contactsView.getContacts().size() == 0 && messenger.getMessageMode() != MessengerMessageMode.MessengerMessageModeRaw && Brand.showsSocialPricingNotice();
		
		if(shouldVisible) {
			final Dialog dialog = new AlertDialog.Builder(this)
					.setTitle("Updated Credit Pricing")
					.setCancelable(false)
					.setMessage("It's now FREE to send messages to Twitter and Facebook pages.\n\nMake sure that you've linked your Twitter/Facebook account before starting your adventure. (T&C apply)")
					.setPositiveButton("Okay, Great!", null)
					.setNegativeButton("Don't remind me...", new PricingNoticeDismissListener(this, messenger))
					.setNeutralButton("Link Twitter/Facebook", new SocialLinkListener(this, messenger))
					.create();
			dialog.show();
		}
	}
    private void loadContactFromUri(Uri uri) {
        // The lookup from the contact URI runs on a new background thread, not on the UI thread.
        new Thread(new ComposeContactLoader(this, uri)).start();
    }

    void onMessageStatusUpdated(Bundle userInfo) {
        Log.i("Compose", "messageStatusUpdated");
        // A null bundle or a missing "MSG" parcelable is ignored without touching the UI.
        if(userInfo == null) return;

        final TigerMessageStatusUpdate message = userInfo.getParcelable("MSG");
        Log.i("Compose", "messageStatusUpdated " + userInfo);
        if(message == null) return;

        if(message.getState() == MessengerStatus.MessengerStatusOffline) {
            // This branch does not return, so an offline update also reaches
            // scheduleDelayedRefresh at the end.
            TigerMessenger.getInstance().handleOffline();
        } else if(message.getState() == MessengerStatus.MessengerStatusNoCredit) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle("Insufficient Credit")
                    .setCancelable(false)
                    .setMessage("This message will be kept in the Outbox and sent when your account is updated")
                    .setNegativeButton("Ok", new BackPressListener(this))
                    .create();
            dialog.show();
            // Returns before the delayed refresh, so the compose state is left as it is behind the
            // modal dialog.
            return;
        } else if(message.getState() == MessengerStatus.MessengerStatusStarted) {
            // A Started update shows an empty bar with maximum 1, but only for the pending
            // message.
            if(pendingSend != null && pendingSend.getCode() == message.getCode()) {
                getActionBar().setSubtitle(getText(R.string.sending_message_to_device));
                progressBar.setMax(1);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }
            return;
        } else if(message.getState() == MessengerStatus.MessengerStatusProgress) {
            if(pendingSend != null && pendingSend.getCode() == message.getCode()) {
                // Traced: sequenceNumber 1 with attempts 2 shows the subtitle "… 2 / 3" and sets
                // the bar to 2 of 3.
                getActionBar().setSubtitle(getText(R.string.sending_part) + " " + (message.getSequenceNumber() + 1) + " / " + (message.getAttempts() + 1));
                progressBar.setMax(message.getAttempts() + 1);
                progressBar.setProgress(message.getSequenceNumber() + 1);
                progressBar.setVisibility(View.VISIBLE);
            }
            return;
        } else if(message.getState() == MessengerStatus.MessengerStatusFinished) {
            // A Finished update for any other message, or when nothing is pending, changes nothing
            // and schedules no refresh.
            if(pendingSend == null || pendingSend.getCode() != message.getCode()) return;
            getActionBar().setSubtitle(getText(R.string.sent_to_device));
            progressBar.setProgress(progressBar.getMax());
        } else {
            return;
        }

        // Reached only by the offline branch and the pending message's Finished branch; every
        // other state returns earlier.
        scheduleDelayedRefresh();
    }

    final void showContactChooser(String name, final ArrayList<Contact> addresses) {
        // The labels share their index with addresses, so item i in the dialog corresponds to
        // addresses.get(i) for RecipientClickListener.
        CharSequence[] addressItems = new CharSequence[addresses.size()];
        for (int i = 0; i < addresses.size(); i++) {
            addressItems[i] = addresses.get(i).getAddress();
        }

        // With no addresses no dialog is shown, so an empty chooser can never appear.
        if(addressItems.length == 0) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(name + "")
               .setItems(addressItems, new RecipientClickListener(this, addresses));

        builder.create().show();
    }

    void addRecipient(Contact contact) {
        // A contact that carries a photo URI is removed as a token, and the contact behind that
        // URI is loaded in the background instead.
        if(contact.getPhotoUri() != null) {
            contactsView.removeObject(contact);
            loadContactFromUri(contact.getPhotoUri());
        } else if(contact.lookupName() || contact.normalizeAddress(getResources().getConfiguration().locale)) {
        } else { // Invalid address
            showInvalidContactError(contact);
        }
        // Runs in every branch, so the subtitle and the send item reflect the new recipient list.
        refreshUi();
    }

    final void requestContactPermission() {
        String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};

        boolean grant = false;
        // Need to grant read contacts permission
        for(int i = 0; i < PERMISSIONS.length; i++) {
            // grant becomes true if any listed permission is still missing.
            grant |= ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED;
        }
        if(grant) {
            // Request code 1 is answered in onRequestPermissionsResult, which calls this method
            // again after a grant so that the picker opens.
            ActivityCompat.requestPermissions( this, PERMISSIONS, 1);
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 0 is matched in onActivityResult, which loads the chosen contact from
            // the returned URI.
            startActivityForResult(i, 0);
        }
    }

    final void showInvalidContactError(Contact contact) {
        CharSequence title, message;
        // Email contacts get the email wording; every other type gets the international phone
        // format wording.
        if(contact.getType() == TextMessageContactType.TextMessageContactTypeEmail) {
            title = getText(R.string.error);
            message = getText(R.string.please_enter_a_valid_email_address);
        } else {
            title = getText(R.string.error);
            message = getText(R.string.please_ensure_its_in_international_format_eg_442380003888);
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setNegativeButton(getText(R.string.ok), new ComposeConfirmDeleteListener(this, contact))
                .show();
    }

    private void setupViews() {
        // Adjust-resize shrinks the layout when the soft keyboard opens instead of covering it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        progressBar.setVisibility(View.GONE);

        contactsView.setDeletionStyle(com.tokenautocomplete.TokenCompleteTextView.TokenDeleteStyle.Clear);
        contactsView.setPrefix("To: ");
        contactsView.allowDuplicates(false);
        contactsView.setSupportsSpaces(false);
        // The threshold of 1 lets suggestions appear after one typed character. Duplicate tokens
        // are refused and free typing is prevented.
        contactsView.setPreventFreeTyping(true);
        contactsView.setThreshold(1);
        contactsView.setTokenListener(new ComposeTokenListener(this));
        contactsView.setOnTouchListener(new ComposeTouchListener(this));

        // The adapter is given ContactResolver's contact list as it is at setup time.
        contactsView.setAdapter(new RecipientFilterAdapter(this, this, android.R.layout.simple_list_item_1, ContactResolver.getContacts()));
        addContactButton.setOnClickListener(new AddContactClickListener(this));

        checkedListener = new SocialShareListener(this);
        twitterToggle.setOnCheckedChangeListener(checkedListener);
        facebookToggle.setOnCheckedChangeListener(checkedListener);
        yblogToggle.setOnCheckedChangeListener(checkedListener);
        myGroupToggle.setOnCheckedChangeListener(checkedListener);

        messageText.addTextChangedListener(new MessageTextWatcher(this));

        // The LengthFilter fixes getMaxLength() at the moment getFilters is called, so later
        // toggle or recipient changes alter the limit only if the filters are set again.
        messageText.setFilters(getFilters());
    }

	/**
	 * Initialised during construction, before onCreate, with a reference to this activity.
	 */
	public InputFilter messageFilter = new CharsetInputFilter(this);
    final InputFilter[] getFilters() {
        return new InputFilter[] { messageFilter, new InputFilter.LengthFilter(getMaxLength()) };
    }

    /**
     * The checks run in priority order. Twitter's 140 wins even with telephone recipients, and any
     * telephone recipient's 1415 wins over Facebook's 2000. For example, Twitter plus a phone
     * gives 140, Facebook plus a phone gives 1415, and neither gives 5000.
     */
    final int getMaxLength() {
        if(twitterToggle.isChecked()) return 140;

        for(Contact contact : contactsView.getContacts()) {
            if(contact.getType() == TextMessageContactType.TextMessageContactTypeTelephone)  {
                return 1415;
            }
        }

        if(facebookToggle.isChecked()) return 2000;

        return 5000;
    }

    final void refreshUi() {
        updateSubtitle();
        // Invalidating the menu reruns onCreateOptionsMenu, which recomputes whether send is
        // enabled.
        invalidateOptionsMenu();
    }

    private void registerStatusReceiver() {
        statusReceiver = new ComposeReceiver(this);
        this.registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMMessageStatusUpdatedNotification"));
    }

    private void scheduleDelayedRefresh() {
        // The reset runs one second after a finished or offline status, leaving the "sent" state
        // visible briefly.
        new Handler().postDelayed(new ResetComposeRunnable(this), 1000);
    }

    private void sendMessage() {
        TigerMessenger messenger = TigerMessenger.getInstance();

        // Checked again here because the installed length filter may have been built for a larger
        // limit before the targets changed.
        if(messageText.getText().toString().length() > getMaxLength()) {
            showMessageTooLong();
            return;
        }

        // Affordability is checked only in normal mode; other modes skip the credit check.
        if(messenger.getMessageMode() == MessengerMessageMode.MessengerMessageModeNormal && !messenger.canAfford(calculateCredits()))  {
            showInsufficientCredit();
            return;
        }

        ArrayList<Contact> contacts = new ArrayList<Contact>();
        for (Contact contact : contactsView.getContacts()) {
            // The first address that fails to normalise aborts the whole send and shows its error,
            // so nothing is queued.
            if(contact.normalizeAddress(getResources().getConfiguration().locale)) {
                contacts.add(contact);
            } else {
                showInvalidContactError(contact);
                return;
            }
        }

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageText.getWindowToken(), 0);

        if(twitterToggle.isChecked()) {
            // Social and group targets are appended as address-less contacts of their own type,
            // after the token recipients.
            contacts.add(new Contact(TextMessageContactType.TextMessageContactTypeTwitter));
        }

        if(facebookToggle.isChecked()) {
            contacts.add(new Contact(TextMessageContactType.TextMessageContactTypeFacebook));
        }

        if(yblogToggle.isChecked()) {
            contacts.add(new Contact(TextMessageContactType.TextMessageContactTypeYblog));
        }

        if(myGroupToggle.isChecked()) {
            contacts.add(new Contact(TextMessageContactType.TextMessageContactTypeMyGroup));
        }

        sending = true;
        invalidateOptionsMenu();

        pendingSend = TigerMessenger.getInstance().queueMessage(messageText.getText().toString(), contacts);
        if(pendingSend != null) {
            // BackPressRunnable is posted only after a successful queue, to run five seconds
            // later.
            new Handler().postDelayed(new BackPressRunnable(this),
                    5000);
        } else {
            // Nothing was queued, so send is offered again.
            sending = false;
            invalidateOptionsMenu();
            // A null result from queueMessage is reported with the too-long dialog.
            showMessageTooLong();
        }
    }

    // One credit per 50 characters of text and addresses, plus one per 160-character part for each telephone recipient
    private int calculateCredits() {
        int chars = messageText.getText().toString().length();
        int count = 0;
        for(Contact contact : contactsView.getContacts()) {
            chars += contact.getAddress().length();
            count++;
        }

        if(twitterToggle.isChecked()) {
            chars += 1;
            count++;
        }

        if(facebookToggle.isChecked()) {
            chars += 1;
            count++;
        }

        if(yblogToggle.isChecked()) {
            chars += 1;
            count++;
        }

        if(myGroupToggle.isChecked()) {
            chars += 1;
            count++;
        }

        if(count > 0) chars += count - 1;

        // Traced: 100 characters to one 13-character phone address with Twitter on gives 100 + 13
        // + 1 + 1 separator = 115, ceil(115 / 50) = 3, and then one 160-character part for the
        // phone gives 4.
        int minBytes = (int) Math.ceil(chars / 50.0d);
        // Empty text and no targets would give 0 here, so the minimum is raised to one credit.
        if(minBytes < 1) minBytes = 1;

        int parts = (int)Math.ceil(messageText.getText().toString().length() / 160.0d);
        if(parts < 1) parts = 1;

        for(Contact contact : contactsView.getContacts()) {
            if(contact.getType() == TextMessageContactType.TextMessageContactTypeTelephone)  {
                minBytes += parts;
            }
        }

        // With no token recipients and neither group nor blog checked, the cost is 0, so Twitter-
        // or Facebook-only messages count as free. For example, Twitter alone with 100 characters
        // would be 3 but becomes 0.
        if(contactsView.getContacts().size() == 0 && !myGroupToggle.isChecked() && !yblogToggle.isChecked())
            minBytes = 0;

        return minBytes;
    }

    private void updateSubtitle() {
        TigerMessenger messenger = TigerMessenger.getInstance();

        int len = messageText.getText().toString().length();
        String show = "";
        if(len > 0) {
            show = len + " " + (len == 1 ? getText(R.string.char_) : getText(R.string.chars));
			int credits = calculateCredits();
			
			// Credits are shown only in normal mode and only once some target exists; other modes
			// show only the character count.
			if(messenger.getMessageMode() == MessengerMessageMode.MessengerMessageModeNormal && (contactsView.getContacts().size() > 0 || twitterToggle.isChecked() || facebookToggle.isChecked() || yblogToggle.isChecked() || myGroupToggle.isChecked())) {
				if(credits == 0)
					show += "/ Free!";
				else
					show += "/" + credits + (credits == 1 ? " credit" : " credits");
			}
		}

        // An empty string becomes null so that setSubtitle removes the subtitle instead of showing
        // a blank line.
        if(show.length() == 0)
            show = null;
        getActionBar().setSubtitle(show);
    }

    final void showMessageTooLong() {
        new AlertDialog.Builder(this)
                .setTitle(getText(R.string.message_length))
                .setCancelable(false)
                .setMessage("The maximum size for this type of message is " + getMaxLength() + " " + getText(R.string.chars))
                .setNegativeButton(getText(R.string.ok), null)
                .create()
                .show();
    }

    private void showInsufficientCredit() {
        new AlertDialog.Builder(this)
                .setTitle(getText(R.string.insufficient_credit))
                .setCancelable(false)
                .setMessage(getText(R.string.this_message_will_be_kept_in_the_outbox_and_sent_when_your_account_is_updated))
                .setNegativeButton(getText(R.string.ok), null)
                .show();
    }

    final void showInvalidCharacter() {
        new AlertDialog.Builder(this)
                .setTitle(getText(R.string.invalid_character))
                .setCancelable(false)
                .setMessage(getText(R.string.youve_entered_an_invalid_character))
                .setNegativeButton(getText(R.string.ok), null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the contact picker's request code 0 is handled, and a cancelled pick is ignored.
        if(requestCode == 0) {
            if(resultCode == RESULT_OK) {
                loadContactFromUri(data.getData());
            }
        }
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compose);

        messageText = (EditText)findViewById(R.id.text);
        twitterToggle = (ToggleButton)findViewById(R.id.twitter);
        facebookToggle = (ToggleButton)findViewById(R.id.facebook);
        myGroupToggle = (ToggleButton)findViewById(R.id.mygroup);
        yblogToggle = (ToggleButton)findViewById(R.id.yblog);
        contactsView = (TigerContactView)findViewById(R.id.contacts);
        addContactButton = (Button)findViewById(R.id.addContact);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        socialsLayout = (LinearLayout)findViewById(R.id.socials);

        setupViews();
        TigerMessenger messenger = TigerMessenger.getInstance();

        // Views do not save their visibility, so the toggles are hidden on every creation.
        if(messenger.getUserMode() != MessengerUserMode.MessengerUserModeMaster)
            yblogToggle.setVisibility(View.INVISIBLE);

        // Brand settings can hide blog and group sharing regardless of the user mode checked
        // above.
        if(Brand.hidesBlogAndGroupSharing()) {
            yblogToggle.setVisibility(View.INVISIBLE);
            myGroupToggle.setVisibility(View.INVISIBLE);
        }

        if(Brand.hidesSocialSharing()) {
            socialsLayout.setVisibility(View.GONE);
        }

        // The rest runs only on first creation. After recreation from saved state, the intent
        // recipient, message and pricing notice are not applied again.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // An intent recipient is added only when TO_ADDRESS is non-empty; an empty TO_NAME
            // falls back to the address.
            if(extras != null && !com.google.common.base.Strings.isNullOrEmpty(extras.getString("TO_ADDRESS"))) {
                String toName = extras.getString("TO_NAME");
                String toAddress = extras.getString("TO_ADDRESS");
                if(com.google.common.base.Strings.isNullOrEmpty(toName))
                    toName = toAddress;

                TextMessageContactType initialType = TextMessageContactType.TextMessageContactTypeUnknown;
                // The Unknown default is overwritten at once by the type ContactResolver derives
                // from the address.
                initialType = ContactResolver.getContactType(toAddress);
                contactsView.addObject(new Contact(toName, toAddress, initialType));
                refreshUi();
                updateSubtitle();
            }

            // Prefilled text comes from the "MSG" extra, and the subtitle is refreshed so its
            // count shows.
            if(!com.google.common.base.Strings.isNullOrEmpty(getIntent().getStringExtra("MSG"))) {
                messageText.setText(getIntent().getStringExtra("MSG"));
                updateSubtitle();
            }

            ContactResolver.loadContacts();

            showCreditPricingDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.compose_menu, menu);
        MenuItem send = menu.findItem(R.id.compose_send);
        // Send is disabled when there is no text, or when there are no token recipients and no
        // toggle checked.
        if(messageText.getText().length() == 0 ||
                (contactsView.getContacts().size() == 0 && !twitterToggle.isChecked() && !facebookToggle.isChecked() && !yblogToggle.isChecked() && !myGroupToggle.isChecked())) send.setEnabled(false);
        // This is checked separately so that a send in progress disables the item even when the
        // content is valid.
        if(sending) send.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.compose_send)
            sendMessage();
        // Returning true for every item means none fall through to default handling.
        return true;
    }
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single granted result for request code 1 continues. On a grant, contacts are
        // loaded if none are held yet, and the repeated call now finds the permission and opens
        // the picker. A denial does nothing.
        if(requestCode == 1 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(ContactResolver.getContacts().size() == 0) {
                ContactResolver.loadContacts();
            }
            requestContactPermission();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new receiver is registered on each start, matching the unregistration in onStop.
        registerStatusReceiver();
		
		getActionBar().setTitle(Brand.getBrandName() + " - " + getText(R.string.send_message));
        refreshUi();

        // The focus runnable is posted 500 ms later, after the start has settled.
        new Handler().postDelayed(new ComposeFocusRunnable(this),
                500);
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // Failures such as the receiver not being registered are swallowed so that onStop
            // completes.
            this.unregisterReceiver(statusReceiver);
        } catch(Exception e) {}
    }
}
