/*
 * Lists GPX logging periods ascending from 1 second to 60 minutes at ordinals 0 to 10, followed by
 * Unknown at ordinal 11, so Unknown sorts after every real period.
 */
package uk.vallaren.connect.device.setting;

public enum GpxLoggingPeriod {
    R7GenericDeviceValueGpxLoggingPeriod1Sec,
    R7GenericDeviceValueGpxLoggingPeriod5Sec,
    R7GenericDeviceValueGpxLoggingPeriod10Sec,
    R7GenericDeviceValueGpxLoggingPeriod30Sec,
    R7GenericDeviceValueGpxLoggingPeriod1Min,
    R7GenericDeviceValueGpxLoggingPeriod5Min,
    R7GenericDeviceValueGpxLoggingPeriod10Min,
    R7GenericDeviceValueGpxLoggingPeriod15Min,
    R7GenericDeviceValueGpxLoggingPeriod20Min,
    R7GenericDeviceValueGpxLoggingPeriod30Min,
    R7GenericDeviceValueGpxLoggingPeriod60Min,
    R7GenericDeviceValueGpxLoggingPeriodUnknown

}
