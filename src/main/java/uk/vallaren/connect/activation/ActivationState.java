/*
 * Five activation states, from unknown through activated, plus an error state.
 */
package uk.vallaren.connect.activation;

public enum ActivationState {
	R7ActivationStateUnknown, 
	R7ActivationStatePending, 
	R7ActivationStateActivating, 
	R7ActivationStateActivated,
	R7ActivationStateError;

}
