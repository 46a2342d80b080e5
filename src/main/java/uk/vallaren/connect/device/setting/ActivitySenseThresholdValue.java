/*
 * Names the 37 choices for an activity-sense threshold setting as bare enum constants, numbered 18
 * through 54 with no gaps, carrying nothing beyond identity and declaration order.
 */
package uk.vallaren.connect.device.setting;

/**
 * The suffix is not the ordinal: ordinal() returns the suffix minus 18, so Threshold18 is 0,
 * Threshold30 is 12 and Threshold54 is 36, and any code converting between ordinals and these
 * numbers must apply that offset.
 */
public enum ActivitySenseThresholdValue {

    /**
     * Declared first, so it is values()[0] and the smallest under compareTo; adding a constant
     * above it would raise every later ordinal by one.
     */
    R7GenericDeviceValueTrackingActivitySenseThreshold18,
    R7GenericDeviceValueTrackingActivitySenseThreshold19,
    R7GenericDeviceValueTrackingActivitySenseThreshold20,
    R7GenericDeviceValueTrackingActivitySenseThreshold21,
    R7GenericDeviceValueTrackingActivitySenseThreshold22,
    R7GenericDeviceValueTrackingActivitySenseThreshold23,
    R7GenericDeviceValueTrackingActivitySenseThreshold24,
    R7GenericDeviceValueTrackingActivitySenseThreshold25,
    R7GenericDeviceValueTrackingActivitySenseThreshold26,
    R7GenericDeviceValueTrackingActivitySenseThreshold27,
    R7GenericDeviceValueTrackingActivitySenseThreshold28,
    R7GenericDeviceValueTrackingActivitySenseThreshold29,
    R7GenericDeviceValueTrackingActivitySenseThreshold30,
    R7GenericDeviceValueTrackingActivitySenseThreshold31,
    R7GenericDeviceValueTrackingActivitySenseThreshold32,
    R7GenericDeviceValueTrackingActivitySenseThreshold33,
    R7GenericDeviceValueTrackingActivitySenseThreshold34,
    R7GenericDeviceValueTrackingActivitySenseThreshold35,
    R7GenericDeviceValueTrackingActivitySenseThreshold36,
    R7GenericDeviceValueTrackingActivitySenseThreshold37,
    R7GenericDeviceValueTrackingActivitySenseThreshold38,
    R7GenericDeviceValueTrackingActivitySenseThreshold39,
    R7GenericDeviceValueTrackingActivitySenseThreshold40,
    R7GenericDeviceValueTrackingActivitySenseThreshold41,
    R7GenericDeviceValueTrackingActivitySenseThreshold42,
    R7GenericDeviceValueTrackingActivitySenseThreshold43,
    R7GenericDeviceValueTrackingActivitySenseThreshold44,
    R7GenericDeviceValueTrackingActivitySenseThreshold45,
    R7GenericDeviceValueTrackingActivitySenseThreshold46,
    R7GenericDeviceValueTrackingActivitySenseThreshold47,
    R7GenericDeviceValueTrackingActivitySenseThreshold48,
    R7GenericDeviceValueTrackingActivitySenseThreshold49,
    R7GenericDeviceValueTrackingActivitySenseThreshold50,
    R7GenericDeviceValueTrackingActivitySenseThreshold51,
    R7GenericDeviceValueTrackingActivitySenseThreshold52,
    R7GenericDeviceValueTrackingActivitySenseThreshold53,
    R7GenericDeviceValueTrackingActivitySenseThreshold54
}
