/*
 * Six device context choices: Off, Distress, Cellular, Satellite, and Cellular and Satellite each
 * combined with Distress.
 */
package uk.vallaren.connect.device.setting;

public enum DeviceContext {
    R7GenericDeviceValueContextOff,
    R7GenericDeviceValueContextDistress,
    R7GenericDeviceValueContextCellular,
    R7GenericDeviceValueContextSatellite,
    R7GenericDeviceValueContextCellularDistress,
    R7GenericDeviceValueContextSatelliteDistress
}
