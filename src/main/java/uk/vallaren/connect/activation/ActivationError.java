/*
 * Six activation error kinds; ordinals follow declaration order, so reordering constants changes
 * them.
 */
package uk.vallaren.connect.activation;

public enum ActivationError {
	R7ActivationErrorTimeout,
	R7ActivationErrorAuthentication,
	R7ActivationErrorCommunication,
	R7ActivationErrorState, 
	R7ActivationErrorDeviceNotReady, 
	R7ActivationErrorCapability;
}
