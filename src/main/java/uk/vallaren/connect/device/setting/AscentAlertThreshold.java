/*
 * Five ascent alert threshold choices, declared in rising order from 1000 to 3000, so a larger
 * ordinal means a larger threshold.
 */
package uk.vallaren.connect.device.setting;

public enum AscentAlertThreshold {
    R7GenericDeviceValueAscentAlertThreshold1000,
    R7GenericDeviceValueAscentAlertThreshold1500,
    R7GenericDeviceValueAscentAlertThreshold2000,
    R7GenericDeviceValueAscentAlertThreshold2500,
    R7GenericDeviceValueAscentAlertThreshold3000;
}
