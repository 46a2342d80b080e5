/*
 * Seventeen action request kinds as constants without data. Their ordinals follow declaration
 * order, so inserting or moving a constant shifts the ordinal of every constant after it.
 */
package uk.vallaren.connect.activation;

public enum CommandActionRequest {
	R7CommandActionRequestTypeSendAlert, 
	R7CommandActionRequestTypeSendManual, 
	R7CommandActionRequestTypeInstallUpdates, 
	R7CommandActionRequestTypeMailboxCheck, 
	R7CommandActionRequestTypeUpdateMessageStatus, 
	/**
	 * From here on most names lack the Type infix; they are used as they stand.
	 */
	R7CommandActionRequestPositionUpdateLastKnown, 
	R7CommandActionRequestPositionUpdate, 
	R7CommandActionRequestTypeBatteryUpdate, 
	R7CommandActionRequestShippingMode, 
	R7CommandActionRequestActivation, 
	R7CommandActionRequestBeep, 
	R7CommandActionRequestFactoryReset, 
	R7CommandActionRequestGeofenceCentre, 
	R7CommandActionRequestGprsUpdate, 
	R7CommandActionRequestCancelAlertMode, 
	R7CommandActionRequestSelfTest, 
	R7CommandActionRequestTypeToggleWatchState;

}
