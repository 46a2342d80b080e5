/*
 * GPS mode choices 2D and 3D, then Unknown at ordinal 2.
 */
package uk.vallaren.connect.device.setting;

public enum  GpsMode {
    R7GenericDeviceValueGPSMode2D,
    R7GenericDeviceValueGPSMode3D,
    R7GenericDeviceValueGPSModeUnknown
}
