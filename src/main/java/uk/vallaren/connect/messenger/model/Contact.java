/*
 * Holds one message recipient: an address, an optional display name and photo, a contact type and
 * the state of a name lookup. The constructors pick the starting lookup state: pending, or success
 * or failure depending on whether a name was given. The type-only constructor gives four
 * non-telephone types fixed one-letter addresses. lookupName asks ContactResolver for a display
 * name, and normalizeAddress either classifies the address as email or rewrites a valid phone
 * number as E.164 digits without the plus sign. toString yields the address, falling back to the
 * name, and TextMessage joins these strings into its contact list.
 */
package uk.vallaren.connect.messenger.model;

import android.net.Uri;
import android.util.Patterns;

import com.google.common.base.Strings;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Locale;

import uk.vallaren.connect.messenger.ContactResolver;
import uk.vallaren.connect.messenger.enums.TextMessageContactLookup;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;

public class Contact {
	private long id = 0;
	private String name = "";
	private String address = "";
	private Uri photoUri;

	public void setId(long id) {
		this.id = id;
	}

	public void setPhotoUri(Uri photoUri) {
		this.photoUri = photoUri;
	}

	private TextMessageContactLookup lookupStatus;
	/**
	 * Email is the type unless a constructor or setter changes it; normalizeAddress and lookupName
	 * may also overwrite it.
	 */
	private TextMessageContactType type = TextMessageContactType.TextMessageContactTypeEmail;

	/**
	 * Leaves the name and address empty and the lookup pending, for a contact that the setters
	 * will fill.
	 */
	public Contact() {
		this.lookupStatus = TextMessageContactLookup.TextMessageContactLookupPending;
	}

	/**
	 * A null or empty name marks the lookup as failed and any other name as succeeded, so no
	 * resolver call is needed; the arguments are stored as given, null included.
	 */
	public Contact(String name, String address, TextMessageContactType type) {
		this.name = name;
		this.address = address;
		this.type = type;

		if (Strings.isNullOrEmpty(name)) {
			this.lookupStatus = TextMessageContactLookup.TextMessageContactLookupFailure;
		} else {
			this.lookupStatus = TextMessageContactLookup.TextMessageContactLookupSuccess;
		}
	}

	/**
	 * Telephone, email and any other type not tested below keep the empty address.
	 */
	public Contact(TextMessageContactType type) {
		this.type = type;
		this.lookupStatus = TextMessageContactLookup.TextMessageContactLookupPending;

		if (type == TextMessageContactType.TextMessageContactTypeFacebook) {
			address = "f";
		} else if (type == TextMessageContactType.TextMessageContactTypeMyGroup) {
			address = "g";
		} else if (type == TextMessageContactType.TextMessageContactTypeTwitter) {
			address = "t";
		} else if (type == TextMessageContactType.TextMessageContactTypeYblog) {
			address = "b";
		}
	}


	public void setLookupStatus(TextMessageContactLookup lookupStatus) {
		this.lookupStatus = lookupStatus;
	}

	public void setType(TextMessageContactType type) {
		this.type = type;
	}

	/**
	 * Returns false without changing any state when the resolver is unsupported or the address is
	 * null or empty. On a resolved name it records success. Otherwise it sets the name to null,
	 * marks failure and replaces the type with the one ContactResolver derives from the address,
	 * so getName can return null after a failed lookup.
	 */
	public boolean lookupName() {
		if (ContactResolver.isSupported() == false || Strings.isNullOrEmpty(address)) {
			return false;
		}

		String resolved = ContactResolver.resolveDisplayName(address);

		if (resolved != null) {
			name = resolved;
			lookupStatus = TextMessageContactLookup.TextMessageContactLookupSuccess;
			return true;
		}

		name = null;
		lookupStatus = TextMessageContactLookup.TextMessageContactLookupFailure;
		type = ContactResolver.getContactType(address);

		return false;
	}

	/**
	 * Matches the Android email pattern against the whole string; null or empty input is rejected
	 * before matching.
	 */
	boolean isValidEmail(String target) {
		if (Strings.isNullOrEmpty(target)) {
			return false;
		}
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Returns true when the address is an email (type set to email, address unchanged) or a valid
	 * phone number (type set to telephone, address rewritten). It returns false, leaving both
	 * unchanged, for a null or empty address, a number that is not valid, or any exception thrown
	 * while parsing.
	 */
	public boolean normalizeAddress(Locale systemLocale) {

		if (Strings.isNullOrEmpty(address)) {
			return false;
		}

		if (isValidEmail(address)) {
			type = TextMessageContactType.TextMessageContactTypeEmail;
			return true;
		}

		try {
			com.google.i18n.phonenumbers.PhoneNumberUtil phoneUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
			// A national number, with its leading trunk zero, is read in the phone's country;
			// any other is read as international, with or without its plus sign.
			PhoneNumber phoneNumber = address.startsWith("0") ? phoneUtil.parse(address, systemLocale.getCountry()) : phoneUtil.parse("+" + address, "");

			if (phoneUtil.isValidNumber(phoneNumber)) {
				type = TextMessageContactType.TextMessageContactTypeTelephone;
				String normAddress = phoneUtil.format(phoneNumber, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164);
				// The stored form is country code plus national digits; country codes do not start
				// with 0, so a second call takes the international branch and parses the same
				// number again.
				address = normAddress.replace("+", "");
				return true;

			}

			return false;
		} catch (Exception ex) {
			return false;
		}
	}


	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Only Facebook and Twitter count as social; TextMessage charges nothing when every contact is
	 * social.
	 */
	public boolean isSocial() {
		if (type == TextMessageContactType.TextMessageContactTypeFacebook || type == TextMessageContactType.TextMessageContactTypeTwitter) {
			return true;
		}
		return false;
	}

	// Id

	public long getId() {
		return id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public TextMessageContactType getType() {
		return type;
	}

	public TextMessageContactLookup getLookupStatus() {
		return lookupStatus;
	}

	public Uri getPhotoUri() {
		return photoUri;
	}

	/**
	 * Returns the address unless it is null or empty, in which case it returns the name, which may
	 * itself be null; TextMessage joins contacts with commas through this method.
	 */
	@Override
	public String toString() {
		if (Strings.isNullOrEmpty(address)) {
			return name;
		}

		return address;
	}
}
