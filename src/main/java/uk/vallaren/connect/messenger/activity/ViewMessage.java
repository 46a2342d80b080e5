/*
 * Activity that shows TigerMessenger's selected message as a list of its parts through
 * MessageAdapter. On start it takes the selected message, marks an unread inbound message as read
 * and saves it to the inbox folder. A receiver for message status updates is registered from start
 * until stop. The options menu offers a reply only for inbound messages that have a contact, and
 * the reply opens Compose with that contact's address.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.enums.ReadStatus;
import uk.vallaren.connect.messenger.enums.TextMessageContactLookup;
import uk.vallaren.connect.messenger.model.Contact;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.r7connect.R;

public class ViewMessage extends Activity {
    private BroadcastReceiver statusReceiver;

       MessageAdapter partsAdapter;
    private ListView partsList;

    /**
     * Set in onStart from TigerMessenger.selectedMessage, so it follows the selection each time
     * the screen comes back into view. It is null when nothing is selected.
     */
    TextMessage message;

    private void registerStatusReceiver() {
        statusReceiver = new ViewMessageReceiver(this);
        registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMMessageStatusUpdatedNotification"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view);

        partsList = (ListView) findViewById(R.id.parts);
        partsList.setAdapter(partsAdapter = new MessageAdapter(ViewMessage.this));
        getActionBar().setTitle(Brand.getBrandName() );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Relies on onStart having set message before the menu is built. Returning false shows no
        // menu, so no message, or an outbound or contactless one, gets no reply option.
        if (message != null && message.getDirection() == MessageDirection.MessageDirectionInbound && message.getFirstContact() != null) {
            this.getMenuInflater().inflate(R.menu.view_menu, menu);
            return super.onCreateOptionsMenu(menu);
        } else {
            return false;
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Every menu item is reported as handled, reply or not, because the method returns true.
        if (item.getItemId() == R.id.reply) {
            if (message != null && message.getFirstContact() != null) {
                Contact contact = message.getFirstContact();

                Intent main = new Intent(this, Compose.class);

                // A contact whose lookup succeeded is passed with its address and name. Otherwise
                // only the address is passed, so Compose gets no TO_NAME extra.
                if (contact.getLookupStatus() == TextMessageContactLookup.TextMessageContactLookupSuccess) {
                    main.putExtra("TO_ADDRESS", message.getFirstContact().getAddress());
                    main.putExtra("TO_NAME", message.getFirstContact().getName());
                } else {
                    main.putExtra("TO_ADDRESS", message.getFirstContact().getAddress());
                }
                this.startActivity(main);

                // Slides left going forward, while onBackPressed slides right going back.
                this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        }

        return true;
    }

    @Override
    public void onStart() {

        super.onStart();

        registerStatusReceiver();

        message = TigerMessenger.getInstance().selectedMessage;

        // Only an inbound unread message is changed and saved. Opening it again finds it already
        // read, so it is saved only once.
        if (message != null && message.getDirection() == MessageDirection.MessageDirectionInbound && message.getReadStatus() == ReadStatus.MessageReadStatusUnRead) {
            message.setReadStatus(ReadStatus.MessageReadStatusRead);
            TigerMessenger.getInstance().saveMessage(message, MessengerFolder.MessengerFolderInbox);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering a receiver that is not registered throws, and the exception is swallowed.
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e) {
        }
    }
}
