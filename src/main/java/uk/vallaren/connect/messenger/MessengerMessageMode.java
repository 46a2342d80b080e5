package uk.vallaren.connect.messenger;

/**
 * Normal messages go through the activated app channel with credit checks; raw ones go through
 * the tracker's raw command channel.
 */
public enum MessengerMessageMode {
	MessengerMessageModeNormal, MessengerMessageModeRaw;
}
