/*
 * Nineteen command identifiers as constants without data, with ordinals following declaration
 * order.
 */
package uk.vallaren.connect.activation;

/**
 * Identifiers for available commands.
 *
 */
public enum CommandType {
	/**
	 * Unknown is declared first, so its ordinal is 0 and the real commands start at 1.
	 */
	R7CommandTypeUnknown,
	R7CommandTypeSendMessage,
	R7CommandTypeGetNextMessage,
	R7CommandTypeDeleteMessage,
	R7CommandTypeAcknowledgeMessageStatus,
	R7CommandTypeInternal,
	R7CommandTypeSendFileSegment,
	R7CommandTypePin,
	R7CommandTypeActionRequest,
	R7CommandTypeGenericAlert,
	R7CommandTypeSerialDump,
	R7CommandTypeSetGprsConfig,
	R7CommandTypeGetGprsConfig,
	R7CommandTypeTrackerStatus,
	R7CommandTypeSetParameter,
	R7CommandTypeGetParameter,
	R7CommandTypeGetLogSegment,
	R7CommandTypeGetLogListing,
	R7CommandTypeGetLogIndex;

}
