/*
 * Two-value enum of activation desist statuses, declared in this order.
 */
package uk.vallaren.connect.activation;

public enum ActivationDesistStatus {
	R7ActivationDesistStatusNoActivation, 
	R7ActivationDesistStatusNoApp
}
