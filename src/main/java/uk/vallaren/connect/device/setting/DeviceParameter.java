/*
 * Names 87 device parameters as bare enum constants, from AlertsTimerStatus at ordinal 0 to
 * SelfTestResult at ordinal 86. The enum holds no link between a parameter and a value type; names
 * such as TrackingFrequency and TrackingBurstFixPeriod match value enums in this package, but any
 * pairing is made by code that uses both.
 */
package uk.vallaren.connect.device.setting;

/**
 * Constants are grouped by the word after the prefix (Alerts, External, Framework, GPS, Screen,
 * Tracking and so on) up to TrackingStatus at ordinal 50; from ordinal 51 onward the order no
 * longer follows those groups.
 */
public enum DeviceParameter {
    R7GenericDeviceParameterAlertsTimerStatus,
    R7GenericDeviceParameterAlertsTimerTimeout,
    R7GenericDeviceParameterAlertsBluetoothLossStatus,
    R7GenericDeviceParameterAlertsCollisionDuration,
    R7GenericDeviceParameterAlertsCollisionStatus,
    R7GenericDeviceParameterAlertsCollisionThreshold,
    R7GenericDeviceParameterAlertsDeadmanStatus,
    R7GenericDeviceParameterAlertsDeadmanTimeout,
    R7GenericDeviceParameterAlertsGeofenceDistance,
    R7GenericDeviceParameterAlertsGeofenceCentre,
    R7GenericDeviceParameterAlertsGeofenceCheckFrequency,
    R7GenericDeviceParameterAlertsGeofenceStatus,
    R7GenericDeviceParameterAlertsPowerLossStatus,
    R7GenericDeviceParameterAlertsTemperatureCheckFrequency,
    R7GenericDeviceParameterAlertsHotTemperature,
    R7GenericDeviceParameterAlertsColdTemperature,
    R7GenericDeviceParameterAlertsTemperatureStatus,
    R7GenericDeviceParameterExternalBaudRate,
    R7GenericDeviceParameterExternalStatus,
    R7GenericDeviceParameterExternalSampleRate,
    /**
     * FrameworkBatteryLevel is ordinal 20 and BatteryLevel is ordinal 51; they are distinct
     * constants and compare as unequal.
     */
    R7GenericDeviceParameterFrameworkBatteryLevel,
    R7GenericDeviceParameterFrameworkInboxCount,
    R7GenericDeviceParameterFrameworkOutboxConfirm,
    R7GenericDeviceParameterFrameworkSerialRX,
    R7GenericDeviceParameterFrameworkSerialTX,
    R7GenericDeviceParameterFrameworkLocation,
    R7GenericDeviceParameterGPSEarlyWakeup,
    R7GenericDeviceParameterGPSMode,
    R7GenericDeviceParameterGPSFixesBeforeAccept,
    R7GenericDeviceParameterGPSHotStatus,
    R7GenericDeviceParameterGpxLoggingPeriod,
    R7GenericDeviceParameterGpxLoggingStatus,
    R7GenericDeviceParameterMailboxCheckFrequency,
    R7GenericDeviceParameterMailboxCheckStatus,
    R7GenericDeviceParameterPrivateLogging,
    R7GenericDeviceParameterPrivateLogo,
    R7GenericDeviceParameterPrivateUserMode,
    R7GenericDeviceParameterScreenAccessPin,
    R7GenericDeviceParameterScreenNonActivityThreshold,
    R7GenericDeviceParameterScreenScreenBrightness,
    R7GenericDeviceParameterScreenTimeout,
    R7GenericDeviceParameterScreenStealthStatus,
    R7GenericDeviceParameterSystemEncryptionStatus,
    /**
     * The activity-sense entries run from ordinal 43 to 46: Status, Threshold, LowThreshold and
     * HighThreshold.
     */
    R7GenericDeviceParameterTrackingActivitySenseStatus,
    R7GenericDeviceParameterTrackingActivitySenseThreshold,
    R7GenericDeviceParameterTrackingActivitySenseLowThreshold,
    R7GenericDeviceParameterTrackingActivitySenseHighThreshold,
    R7GenericDeviceParameterTrackingBurstFixPeriod,
    R7GenericDeviceParameterTrackingBurstTransmitPeriod,
    R7GenericDeviceParameterTrackingFrequency,
    R7GenericDeviceParameterTrackingStatus,
    R7GenericDeviceParameterBatteryLevel,
    R7GenericDeviceParameterGpsStatus,
    R7GenericDeviceParameterIridiumStatus,
    R7GenericDeviceParameterPowerStatus,
    R7GenericDeviceParameterExternalMobWatcher,
    R7GenericDeviceParameterExternalPowerAvailability,
    R7GenericDeviceParameterNotify,
    R7GenericDeviceParameterGprsStrategy,
    R7GenericDeviceParameterGprsStatus,
    R7GenericDeviceParameterGprsSignal,
    R7GenericDeviceParameterGprsMsisdn,
    R7GenericDeviceParameterGprsSim,
    R7GenericDeviceParameterGprsLocation,
    R7GenericDeviceParameterInputSensitivity,
    /**
     * Cellular and Distress each have Frequency, BurstFixPeriod and BurstTransmitPeriod entries,
     * at ordinals 65 to 67 and 68 to 70, apart from the Tracking entries of the same kind at 47 to
     * 49.
     */
    R7GenericDeviceParameterCellularFrequency,
    R7GenericDeviceParameterCellularBurstFixPeriod,
    R7GenericDeviceParameterCellularBurstTransmitPeriod,
    R7GenericDeviceParameterDistressFrequency,
    R7GenericDeviceParameterDistressBurstFixPeriod,
    R7GenericDeviceParameterDistressBurstTransmitPeriod,
    R7GenericDeviceParameterTransmissionFormat,
    R7GenericDeviceParameterAscentDescentAlertMode,
    R7GenericDeviceParameterAscentAlertThreshold,
    R7GenericDeviceParameterDescentAlertThreshold,
    R7GenericDeviceParameterAscentAlertTimePeriod,
    R7GenericDeviceParameterDescentAlertTimePeriod,
    R7GenericDeviceParameterGpsDynamicPlatformModel,
    R7GenericDeviceParameterAutoResumeStatus,
    R7GenericDeviceParameterAutoResumeDistance,
    R7GenericDeviceParameterHoverAlertStatus,
    R7GenericDeviceParameterDebugLogging,
    R7GenericDeviceParameterAirborneVRotate,
    R7GenericDeviceParameterAirborneVStall,
    R7GenericDeviceParameterContext,
    R7GenericDeviceParameterWatchState,
    /**
     * The semicolon ends the constant list, so fields or methods could be added in the empty body
     * without changing any constant's ordinal.
     */
    R7GenericDeviceParameterSelfTestResult;

}
