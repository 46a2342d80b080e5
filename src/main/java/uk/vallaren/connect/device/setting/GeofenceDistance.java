/*
 * Seven geofence distance choices in rising order, from 25 metres to 3 kilometres; units change
 * from metres to kilometres at 1km, ordinal 4.
 */
package uk.vallaren.connect.device.setting;

public enum GeofenceDistance {
    R7GenericDeviceValueAlertsGeofenceDistance25m,
    R7GenericDeviceValueAlertsGeofenceDistance50m,
    R7GenericDeviceValueAlertsGeofenceDistance100m,
    R7GenericDeviceValueAlertsGeofenceDistance250m,
    R7GenericDeviceValueAlertsGeofenceDistance1km,
    R7GenericDeviceValueAlertsGeofenceDistance2km,
    R7GenericDeviceValueAlertsGeofenceDistance3km;
}
