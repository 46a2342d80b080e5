/*
 * Six device-level error kinds, from failed connection to state error.
 */
package uk.vallaren.connect.activation;

public enum DeviceError {
	R7DeviceErrorFailedToConnect,
	R7DeviceErrorWriteTimeout, 
	R7DeviceErrorBluetoothError, 
	R7DeviceErrorLostConnetion, 
	R7DeviceErrorNoCredit, 
	R7DeviceErrorStateError;
}
