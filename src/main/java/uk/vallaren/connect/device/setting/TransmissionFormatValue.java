/*
 * Three transmission formats as bare constants: Standard 0, Compact 1, Aes 2.
 */
package uk.vallaren.connect.device.setting;

public enum TransmissionFormatValue {
    R7GenericDeviceValueTransmissionFormatStandard,
    R7GenericDeviceValueTransmissionFormatCompact,
    R7GenericDeviceValueTransmissionFormatAes
}
