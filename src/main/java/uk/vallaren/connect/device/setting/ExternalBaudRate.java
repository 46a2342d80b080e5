/*
 * Lists six external serial baud rates ascending from 4800 to 115200, one constant per rate.
 */
package uk.vallaren.connect.device.setting;

public enum  ExternalBaudRate {
    R7GenericDeviceValueExternalBaudRate4800,
    R7GenericDeviceValueExternalBaudRate9600,
    R7GenericDeviceValueExternalBaudRate19200,
    R7GenericDeviceValueExternalBaudRate38400,
    R7GenericDeviceValueExternalBaudRate57600,
    R7GenericDeviceValueExternalBaudRate115200
}
