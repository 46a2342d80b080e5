/*
 * Three geofence states, Off, On and OnPolyfence, with Off at ordinal 0.
 */
package uk.vallaren.connect.device.setting;

public enum GeofenceStatus {
    R7GenericDeviceValueAlertsGeofenceStatusOff,
    R7GenericDeviceValueAlertsGeofenceStatusOn,
    R7GenericDeviceValueAlertsGeofenceStatusOnPolyfence;
}
