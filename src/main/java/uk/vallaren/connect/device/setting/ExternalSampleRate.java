/*
 * Five external sample rates ascending from 5 to 60 seconds, with the 5-second entry at ordinal 0.
 */
package uk.vallaren.connect.device.setting;

public enum ExternalSampleRate {
    R7GenericDeviceValueExternalSampleRate5sec,
    R7GenericDeviceValueExternalSampleRate10sec,
    R7GenericDeviceValueExternalSampleRate20sec,
    R7GenericDeviceValueExternalSampleRate40sec,
    R7GenericDeviceValueExternalSampleRate60sec
}
