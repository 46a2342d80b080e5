/*
 * Two activation methods, internet or satellite, held as a plain enum.
 */
package uk.vallaren.connect.activation;

public enum ActivationMethod {
	R7ActivationMethodInternet, 
	R7ActivationMethodSatellite
}
