/*
 * Eight GPRS status values named by radio technology, from Gsm at ordinal 0 to Lte at ordinal 7.
 */
package uk.vallaren.connect.device.setting;

public enum GprsStatus {
    R7GenericDeviceValueGprsStatusGsm,
    R7GenericDeviceValueGprsStatusGsmCompact,
    R7GenericDeviceValueGprsStatusUmts,
    R7GenericDeviceValueGprsStatusGsmEdge,
    R7GenericDeviceValueGprsStatusUmtsHsdpa,
    R7GenericDeviceValueGprsStatusUmtsHsupa,
    R7GenericDeviceValueGprsStatusUmtsHsdpaHsupa,
    R7GenericDeviceValueGprsStatusLte
}
