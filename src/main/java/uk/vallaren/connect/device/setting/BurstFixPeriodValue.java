/*
 * Eleven burst fix periods as bare enum constants, declared from 5sec (ordinal 0) to 20min
 * (ordinal 10).
 */
package uk.vallaren.connect.device.setting;

public enum BurstFixPeriodValue {

    R7GenericDeviceValueTrackingBurstFixPeriod5sec,
    R7GenericDeviceValueTrackingBurstFixPeriod10sec,
    R7GenericDeviceValueTrackingBurstFixPeriod15sec,
    R7GenericDeviceValueTrackingBurstFixPeriod20sec,
    R7GenericDeviceValueTrackingBurstFixPeriod30sec,
    /**
     * Ordinal 5; the constant order follows the named periods, so compareTo ranks a shorter period
     * first.
     */
    R7GenericDeviceValueTrackingBurstFixPeriod1min,
    R7GenericDeviceValueTrackingBurstFixPeriod2min,
    R7GenericDeviceValueTrackingBurstFixPeriod5min,
    R7GenericDeviceValueTrackingBurstFixPeriod10min,
    R7GenericDeviceValueTrackingBurstFixPeriod15min,
    R7GenericDeviceValueTrackingBurstFixPeriod20min
}
