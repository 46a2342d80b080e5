/*
 * Lists thirty-three tracking activity sense high threshold levels: one named Z, then numbered
 * levels 1 to 32 declared in rising order, so position in the list follows the number in each
 * name.
 */
package uk.vallaren.connect.device.setting;

public enum TrackingActivitySenseHighThreshold {
    /**
     * Z takes ordinal 0, so each numbered constant's ordinal equals its number; for example,
     * Threshold1 is at 1 and Threshold17 is at 17.
     */
    R7GenericDeviceValueTrackingActivitySenseHighThresholdZ,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold1,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold2,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold3,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold4,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold5,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold6,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold7,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold8,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold9,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold10,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold11,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold12,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold13,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold14,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold15,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold16,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold17,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold18,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold19,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold20,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold21,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold22,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold23,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold24,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold25,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold26,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold27,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold28,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold29,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold30,
    R7GenericDeviceValueTrackingActivitySenseHighThreshold31,
    /**
     * Threshold32 is the last constant, at ordinal 32, so values() has length 33 and any index
     * above 32 lies outside the enum.
     */
    R7GenericDeviceValueTrackingActivitySenseHighThreshold32
}
