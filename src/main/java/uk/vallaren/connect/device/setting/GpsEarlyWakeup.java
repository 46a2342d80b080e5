/*
 * Six GPS early wakeup periods ascending from 20 to 240 seconds, with 20 seconds at ordinal 0.
 */
package uk.vallaren.connect.device.setting;

public enum GpsEarlyWakeup {
    R7GenericDeviceValueGPSEarlyWakeup20sec,
    R7GenericDeviceValueGPSEarlyWakeup40sec,
    R7GenericDeviceValueGPSEarlyWakeup60sec,
    R7GenericDeviceValueGPSEarlyWakeup120sec,
    R7GenericDeviceValueGPSEarlyWakeup180sec,
    R7GenericDeviceValueGPSEarlyWakeup240sec
}
