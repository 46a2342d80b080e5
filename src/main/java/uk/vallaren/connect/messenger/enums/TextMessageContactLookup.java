/*
 * Outcome states of looking up the contact for a text message.
 */
package uk.vallaren.connect.messenger.enums;

public enum TextMessageContactLookup {

	TextMessageContactLookupPending, TextMessageContactLookupSuccess,
	TextMessageContactLookupFailure;
}
