/*
 * Six activity-sense modes as bare enum constants, with ordinals from 0 (Off) to 5 (AwayFromHome).
 */
package uk.vallaren.connect.device.setting;

public enum ActivitySenseStatusValue {
    R7GenericDeviceValueTrackingActivitySenseStatusOff,
    R7GenericDeviceValueTrackingActivitySenseStatusOn,
    R7GenericDeviceValueTrackingActivitySenseStatusBump,
    R7GenericDeviceValueTrackingActivitySenseStatusSog,
    /**
     * This is its own constant, with ordinal 4, and not a combination of Bump and Sog.
     */
    R7GenericDeviceValueTrackingActivitySenseStatusBumpAndSog,
    R7GenericDeviceValueTrackingActivitySenseStatusAwayFromHome
}
