/*
 * Seven geofence check intervals from 1 to 30 minutes in rising order, followed by one Unknown
 * choice.
 */
package uk.vallaren.connect.device.setting;

public enum GeofenceCheckFrequency {
    R7GenericDeviceValueAlertsGeofenceCheckFrequency1min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency2min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency3min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency5min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency10min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency15min,
    R7GenericDeviceValueAlertsGeofenceCheckFrequency30min,
    /**
     * Unknown, at ordinal 7, carries no interval, so it has to be excluded wherever ordinals are
     * treated as rising intervals.
     */
    R7GenericDeviceValueAlertsGeofenceCheckFrequencyUnknown;
}
