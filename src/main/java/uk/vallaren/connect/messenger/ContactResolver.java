/*
 * Static helper that maps a message address to a contact display name and keeps a snapshot of all
 * device contacts loaded in the background. init must run first, because it stores the Context
 * that every query uses and starts the ContactLoader that later replaces the contacts list.
 * resolveDisplayName classifies the address with getContactType, then queries the phone or email
 * filter URI. Null or empty addresses give null.
 */
package uk.vallaren.connect.messenger;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.common.base.Strings;

import uk.vallaren.connect.messenger.enums.TextMessageContactType;

import java.util.ArrayList;
import java.util.List;

public class ContactResolver {

	/**
	 * Replaced as a whole by ContactLoader from its own thread, and volatile makes the new
	 * reference visible to callers of getContacts. It stays empty until that load finishes.
	 */
	static volatile ArrayList contacts = new ArrayList();

	/**
	 * Must be set by init before any lookup or load runs, since each of them uses it directly.
	 */
	static Context context;

	public static String resolveDisplayName(String address) {
		if (getContactType(address) == TextMessageContactType.TextMessageContactTypeEmail) {
			return findEmailContactName(address);
		} else if (getContactType(address) == TextMessageContactType.TextMessageContactTypeTelephone) {
			return findPhoneContactName(address);
		}

		return null;
	}

	/**
	 * Clears the list first, so getContacts returns an empty list rather than stale contacts until
	 * the new background load assigns its result.
	 */
	public static void init(Context ctx) {
		contacts = new ArrayList();
		context = ctx;

		loadContacts();

	}

	public static boolean isSupported() {
		return true;
	}

	/**
	 * Returns the display name from the first row the phone filter URI gives for the encoded
	 * number. It returns null when there are no rows, the cursor is null, or contacts permission
	 * is refused.
	 */
	public static String findPhoneContactName(String phoneNumber) {
		String contactName = null;
		try {
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phoneNumber));
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME },
					null, null, null);
			try {
				// The while acts as a single if: moveToNext moves from before the first row onto
				// row zero, the name is read, and break leaves at once.
				while (cursor != null && cursor.getCount() > 0) {
					cursor.moveToNext();
					contactName = cursor.getString(cursor
							.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
					break;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
		return contactName;
	}

	/**
	 * Returns the shared list reference itself, not a copy, so it reflects whichever load last
	 * finished.
	 */
	public static List getContacts() {
		return contacts;
	}

	/**
	 * Same first-row pattern as findPhoneContactName, run against the email filter URI.
	 */
	public static String findEmailContactName(String emailAddress) {
		String contactName = null;
		try {
			Uri uri = Uri.withAppendedPath(
					ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI, Uri.encode(emailAddress));
			Cursor cursor = context.getContentResolver().query(
					uri,
					new String[] { ContactsContract.CommonDataKinds.Email._ID,
							ContactsContract.CommonDataKinds.Email.DISPLAY_NAME }, null, null, null);
			try {
				while (cursor != null && cursor.getCount() > 0) {
					cursor.moveToNext();
					contactName = cursor.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
					break;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
		return contactName;
	}

	/**
	 * Returns at once, and the contacts field changes only when the new thread finishes.
	 */
	public static void loadContacts() {
		new Thread(new ContactLoader()).start();
	}

	/**
	 * An address containing "@" is email. Any other address that passes the Strings.isNullOrEmpty check counts as
	 * telephone.
	 */
	public static TextMessageContactType getContactType(String address) {
		if (Strings.isNullOrEmpty(address)) {
			return TextMessageContactType.TextMessageContactTypeUnknown;
		}

		if (address.contains("@")) {
			return TextMessageContactType.TextMessageContactTypeEmail;
		} else {
			return TextMessageContactType.TextMessageContactTypeTelephone;
		}
	}
}
