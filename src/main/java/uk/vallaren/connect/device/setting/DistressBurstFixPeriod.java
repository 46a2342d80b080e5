/*
 * Lists eleven distress burst fix periods in ascending order, from 5 seconds through 20 minutes;
 * ordinal 0 is the 5-second entry and ordinal 10 the 20-minute one.
 */
package uk.vallaren.connect.device.setting;

public enum DistressBurstFixPeriod {
    R7GenericDeviceValueDistressBurstFixPeriod5sec,
    R7GenericDeviceValueDistressBurstFixPeriod10sec,
    R7GenericDeviceValueDistressBurstFixPeriod15sec,
    R7GenericDeviceValueDistressBurstFixPeriod20sec,
    R7GenericDeviceValueDistressBurstFixPeriod30sec,
    R7GenericDeviceValueDistressBurstFixPeriod1min,
    R7GenericDeviceValueDistressBurstFixPeriod2min,
    R7GenericDeviceValueDistressBurstFixPeriod5min,
    R7GenericDeviceValueDistressBurstFixPeriod10min,
    R7GenericDeviceValueDistressBurstFixPeriod15min,
    R7GenericDeviceValueDistressBurstFixPeriod20min
}
