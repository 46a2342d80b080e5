/*
 * Six failure kinds passed to UpdateListener.onError by the updater and its handlers.
 */
package uk.vallaren.connect.firmware;

public enum FirmwareUpdaterError {
	R7FirmwareUpdaterErrorNoDevice,
	R7FirmwareUpdaterErrorNoInternet,
	R7FirmwareUpdaterErrorBadResponse,
	R7FirmwareUpdaterErrorDownloadFailure,
	R7FirmwareUpdaterErrorTransfer, 
	R7FirmwareUpdaterErrorInvalidState
}
