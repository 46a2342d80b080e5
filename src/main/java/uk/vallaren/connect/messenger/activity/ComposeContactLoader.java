/*
 * Runnable that reads one picked contact from the contacts provider and builds a Contact entry for
 * each of its phone numbers and e-mail addresses, all under the contact's display name. It queries
 * the picked URI for the name and id, then queries the phone and e-mail tables filtered by that
 * id, closing each cursor before the next query. The collected list then goes to the Compose
 * screen's contact chooser.
 */
package uk.vallaren.connect.messenger.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.Contact;

class ComposeContactLoader implements Runnable {
    final Compose compose;
    final Uri contactUri;

    ComposeContactLoader(Compose composeScreen, Uri uri) {
        compose = composeScreen;
        contactUri = uri;
    }

    @Override
    public void run() {
        ArrayList<Contact> contacts = new ArrayList<Contact>();

        Cursor cursor = compose.getContentResolver().query(contactUri, null, null, null, null);

        // Only the first row of the chosen contact is read; a contact that is gone gives nothing.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data._ID));

        cursor.close();

        // get phone numbers
        Cursor numbers = compose.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
        while (numbers.moveToNext()) {
            String number;

            // A phone row that fails to read is logged and skipped, and the loop goes on with the
            // next row.
            try {
                number = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                contacts.add(new Contact(name, number, TextMessageContactType.TextMessageContactTypeTelephone));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        numbers.close();

        // get emails
        Cursor emails = compose.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);
        while (emails.moveToNext()) {
            String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

            // Each number and each address makes its own entry, so a contact with two numbers and
            // one address yields three entries that share one name.
            contacts.add(new Contact(name, email, TextMessageContactType.TextMessageContactTypeEmail));
        }

        emails.close();

        // Delivered through runOnUiThread so the chooser opens on the UI thread whichever thread
        // runs this loader. An empty list is delivered too.
        compose.runOnUiThread(new ComposeContactsCallback(this, name, contacts));
    }
}
