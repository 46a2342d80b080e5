/*
 * Off and on GPS hot status choices, with Off first at ordinal 0.
 */
package uk.vallaren.connect.device.setting;

public enum GpsHotStatus {
    R7GenericDeviceValueGPSHotStatusOff,
    R7GenericDeviceValueGPSHotStatusOn
}
