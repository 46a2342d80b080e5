/*
 * Kinds of contact a text message can use, such as email, telephone, social accounts or a group.
 */
package uk.vallaren.connect.messenger.enums;

public enum TextMessageContactType {
	
	TextMessageContactTypeUnknown, TextMessageContactTypeEmail, TextMessageContactTypeTelephone, TextMessageContactTypeFacebook, TextMessageContactTypeTwitter, TextMessageContactTypeYblog, TextMessageContactTypeMyGroup;
}
