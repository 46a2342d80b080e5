/*
 * Names the 33 choices for a low activity-sense threshold setting as plain enum constants with no
 * fields or methods, so each constant carries only its identity and its place in declaration
 * order.
 */
package uk.vallaren.connect.device.setting;

/**
 * Ordinals run from 0 to 32, and a numbered constant's ordinal equals its suffix, so Threshold7
 * has ordinal 7 and Threshold32 has ordinal 32; values() returns them in that order.
 */
public enum ActivitySenseLowThresholdValue {

    /**
     * The Z constant takes ordinal 0 ahead of Threshold1; inserting or reordering a constant would
     * shift the ordinal of every later one and break the match between suffix and ordinal.
     */
    R7GenericDeviceValueTrackingActivitySenseLowThresholdZ,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold1,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold2,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold3,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold4,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold5,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold6,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold7,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold8,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold9,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold10,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold11,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold12,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold13,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold14,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold15,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold16,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold17,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold18,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold19,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold20,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold21,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold22,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold23,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold24,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold25,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold26,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold27,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold28,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold29,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold30,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold31,
    R7GenericDeviceValueTrackingActivitySenseLowThreshold32
}
