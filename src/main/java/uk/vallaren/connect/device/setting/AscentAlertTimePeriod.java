/*
 * Six ascent alert time period choices in 5-second steps, declared in rising order: ordinal 0 is
 * 5sec and ordinal 5 is 30sec.
 */
package uk.vallaren.connect.device.setting;

public enum AscentAlertTimePeriod {
    R7GenericDeviceValueAscentAlertTimePeriod5sec,
    R7GenericDeviceValueAscentAlertTimePeriod10sec,
    R7GenericDeviceValueAscentAlertTimePeriod15sec,
    R7GenericDeviceValueAscentAlertTimePeriod20sec,
    R7GenericDeviceValueAscentAlertTimePeriod25sec,
    R7GenericDeviceValueAscentAlertTimePeriod30sec;
}
