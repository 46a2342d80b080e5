/*
 * How complete a message is: unknown, partial or full.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessageCompleteness {
	
	MessageCompletenessUnknown, MessageCompletenessPartial, MessageCompletenessFull;
}
