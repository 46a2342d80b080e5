/*
 * Two-state temperature alert switch; Off is declared first at ordinal 0.
 */
package uk.vallaren.connect.device.setting;

public enum TemperatureStatus {
    R7GenericDeviceValueAlertsTemperatureStatusOff,
    R7GenericDeviceValueAlertsTemperatureStatusOn;
}
