/*
 * Lists six descent alert time periods from 5 to 30 seconds in 5-second steps, declared shortest
 * first.
 */
package uk.vallaren.connect.device.setting;

public enum  DescentAlertTimePeriod {
    R7GenericDeviceValueDescentAlertTimePeriod5sec,
    R7GenericDeviceValueDescentAlertTimePeriod10sec,
    R7GenericDeviceValueDescentAlertTimePeriod15sec,
    R7GenericDeviceValueDescentAlertTimePeriod20sec,
    R7GenericDeviceValueDescentAlertTimePeriod25sec,
    R7GenericDeviceValueDescentAlertTimePeriod30sec
}
