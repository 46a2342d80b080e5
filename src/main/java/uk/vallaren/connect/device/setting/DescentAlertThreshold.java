/*
 * Lists five descent alert threshold choices from 1000 to 3000 in steps of 500, at ordinals 0 to
 * 4.
 */
package uk.vallaren.connect.device.setting;

public enum DescentAlertThreshold {
    R7GenericDeviceValueDescentAlertThreshold1000,
    R7GenericDeviceValueDescentAlertThreshold1500,
    R7GenericDeviceValueDescentAlertThreshold2000,
    R7GenericDeviceValueDescentAlertThreshold2500,
    R7GenericDeviceValueDescentAlertThreshold3000
}
