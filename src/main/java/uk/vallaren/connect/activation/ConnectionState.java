/*
 * Six connection states: idle, off, ready, discovering, connecting and connected.
 */
package uk.vallaren.connect.activation;

/**
 * Describe the possible connection states
 */
public enum ConnectionState {
	R7ConnectionStateIdle,
	R7ConnectionStateOff,
	R7ConnectionStateReady,
	R7ConnectionStateDiscovering,
	R7ConnectionStateConnecting,
	R7ConnectionStateConnected;
}
