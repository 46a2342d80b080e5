package uk.vallaren.connect.messenger;

/**
 * Whether the paired tracker is the user's own (master) or someone else's (slave).
 */
public enum MessengerUserMode {
	MessengerUserModeUnknown, MessengerUserModeMaster, MessengerUserModeSlave;
}
