/*
 * Reads every row of the device contacts provider and turns each into a Contact with unknown type,
 * failed lookup status and a photo URI built from its lookup key. It runs on whatever thread calls
 * run, normally the one ContactResolver.loadContacts starts. It hands the finished list to
 * ContactResolver.contacts in one assignment. If the query is refused with a SecurityException,
 * the error is printed and an empty list is still published.
 */
package uk.vallaren.connect.messenger;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import uk.vallaren.connect.messenger.enums.TextMessageContactLookup;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.Contact;

import java.util.ArrayList;

final class ContactLoader implements Runnable {

	@Override
	public void run() {
		ArrayList tmpContacts = new ArrayList();
		try {
			Cursor cursor = ContactResolver.context.getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI, null, null,
					null, null);
			while (cursor.moveToNext()) {
				Integer id = cursor.getInt(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				// The stored photo URI is the contact's lookup URI, that is, CONTENT_LOOKUP_URI
				// with the row's LOOKUP_KEY appended.
				Uri photoUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
						cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)));

				Contact contact = new Contact();
				contact.setId(id.intValue());
				contact.setName(name);
				contact.setType(TextMessageContactType.TextMessageContactTypeUnknown);
				contact.setLookupStatus(TextMessageContactLookup.TextMessageContactLookupFailure);
				contact.setPhotoUri(photoUri);

				tmpContacts.add(contact);

			}
			cursor.close();
		} catch (SecurityException ex) {
			ex.printStackTrace();

		}
		// Assigned only after the loop, so readers of the volatile field see either the previous
		// list or the complete new one, never a half-filled list.
		ContactResolver.contacts = tmpContacts;
	}

}
