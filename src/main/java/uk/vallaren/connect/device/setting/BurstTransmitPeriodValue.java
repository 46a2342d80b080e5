/*
 * Seven burst transmit periods as bare enum constants, with ordinals from 0 (1min) to 6 (60min),
 * declared in the order the named periods grow.
 */
package uk.vallaren.connect.device.setting;

public enum BurstTransmitPeriodValue {

    R7GenericDeviceValueTrackingBurstTransmitPeriod1min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod2min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod5min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod10min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod15min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod30min,
    R7GenericDeviceValueTrackingBurstTransmitPeriod60min
}
