/*
 * Lists seven distress burst transmit periods ascending from 1 to 60 minutes, so ordinal 0 is 1min
 * and ordinal 6 is 60min.
 */
package uk.vallaren.connect.device.setting;

public enum DistressBurstTransmitPeriod {
    R7GenericDeviceValueDistressBurstTransmitPeriod1min,
    R7GenericDeviceValueDistressBurstTransmitPeriod2min,
    R7GenericDeviceValueDistressBurstTransmitPeriod5min,
    R7GenericDeviceValueDistressBurstTransmitPeriod10min,
    R7GenericDeviceValueDistressBurstTransmitPeriod15min,
    R7GenericDeviceValueDistressBurstTransmitPeriod30min,
    R7GenericDeviceValueDistressBurstTransmitPeriod60min
}
