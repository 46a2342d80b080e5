/*
 * Four lock states, including an incorrect-PIN outcome and unknown.
 */
package uk.vallaren.connect.activation;

public enum LockState {
	R7LockStateUnlocked, 
	R7LockStateLocked, 
	R7LockStateIncorrectPin, 
	R7LockStateUnknown;

}
