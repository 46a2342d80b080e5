/*
 * Lists nine external status choices with Off at ordinal 0; the last constant, at ordinal 8, uses
 * a DeviceCapabilityType prefix unlike the others.
 */
package uk.vallaren.connect.device.setting;

public enum  ExternalStatus {
    R7GenericDeviceValueExternalStatusOff,
    R7GenericDeviceValueExternalStatusNMEA,
    R7GenericDeviceValueExternalStatusHydrosphere,
    R7GenericDeviceValueExternalStatusSerialApi,
    R7GenericDeviceValueExternalStatusMaximet,
    R7GenericDeviceValueExternalStatusMaximetGmx200,
    R7GenericDeviceValueExternalStatusWave,
    R7GenericDeviceValueExternalStatusVWTP3,
    DeviceCapabilityTypeDaliaFPSO
}
