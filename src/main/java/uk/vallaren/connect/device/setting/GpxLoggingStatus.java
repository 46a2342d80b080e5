/*
 * Off and on GPX logging status choices, with Off at ordinal 0.
 */
package uk.vallaren.connect.device.setting;

public enum  GpxLoggingStatus {
    R7GenericDeviceValueGpxLoggingStatusOff,
    R7GenericDeviceValueGpxLoggingStatusOn

}
