/*
 * Nine GPRS parameter identifiers: the APN name, three endpoint addresses, three ports, then the
 * APN username and password, at ordinals 0 through 8.
 */
package uk.vallaren.connect.device.setting;

public enum GprsParameter {
    R7GenericDeviceGprsParameterApnName,
    R7GenericDeviceGprsParameterEndpointAddress1,
    R7GenericDeviceGprsParameterEndpointAddress2,
    R7GenericDeviceGprsParameterEndpointAddress3,
    R7GenericDeviceGprsParameterEndpointPort1,
    R7GenericDeviceGprsParameterEndpointPort2,
    R7GenericDeviceGprsParameterEndpointPort3,
    R7GenericDeviceGprsParameterApnUsername,
    R7GenericDeviceGprsParameterApnPassword
}
