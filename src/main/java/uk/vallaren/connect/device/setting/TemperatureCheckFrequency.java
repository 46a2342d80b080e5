/*
 * Seven temperature check intervals from 1 to 30 minutes in rising order, followed by one Unknown
 * choice, matching GeofenceCheckFrequency.
 */
package uk.vallaren.connect.device.setting;

public enum TemperatureCheckFrequency {
    R7GenericDeviceValueAlertsTemperatureCheckFrequency1min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency2min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency3min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency5min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency10min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency15min,
    R7GenericDeviceValueAlertsTemperatureCheckFrequency30min,
    /**
     * Unknown, at ordinal 7, carries no interval, so it has to be excluded wherever ordinals are
     * read as rising intervals.
     */
    R7GenericDeviceValueAlertsTemperatureCheckFrequencyUnknown;
}
