/*
 * Seven burst transmit period choices from 1 to 60 minutes, declared in rising order, so a larger
 * ordinal always means a longer period.
 */
package uk.vallaren.connect.device.setting;

public enum CellularBurstTransmitPeriod {
    R7GenericDeviceValueCellularBurstTransmitPeriod1min,
    R7GenericDeviceValueCellularBurstTransmitPeriod2min,
    R7GenericDeviceValueCellularBurstTransmitPeriod5min,
    R7GenericDeviceValueCellularBurstTransmitPeriod10min,
    R7GenericDeviceValueCellularBurstTransmitPeriod15min,
    R7GenericDeviceValueCellularBurstTransmitPeriod30min,
    R7GenericDeviceValueCellularBurstTransmitPeriod60min;
}
