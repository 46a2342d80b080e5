/*
 * Two constants: Off at ordinal 0 and On at ordinal 1.
 */
package uk.vallaren.connect.device.setting;

public enum TrackingStatusValue {
    R7GenericDeviceValueTrackingStatusOff,
    R7GenericDeviceValueTrackingStatusOn
}
