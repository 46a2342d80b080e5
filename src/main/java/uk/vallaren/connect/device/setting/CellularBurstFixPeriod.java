/*
 * Eleven burst fix period choices from 5 seconds to 20 minutes, declared in rising order of
 * duration, so comparing ordinals compares periods.
 */
package uk.vallaren.connect.device.setting;

public enum CellularBurstFixPeriod {
    R7GenericDeviceValueCellularBurstFixPeriod5sec,
    R7GenericDeviceValueCellularBurstFixPeriod10sec,
    R7GenericDeviceValueCellularBurstFixPeriod15sec,
    R7GenericDeviceValueCellularBurstFixPeriod20sec,
    R7GenericDeviceValueCellularBurstFixPeriod30sec,
    /**
     * Units switch from seconds to minutes here; 1min is ordinal 5 and still follows 30sec because
     * 60 seconds is longer.
     */
    R7GenericDeviceValueCellularBurstFixPeriod1min,
    R7GenericDeviceValueCellularBurstFixPeriod2min,
    R7GenericDeviceValueCellularBurstFixPeriod5min,
    R7GenericDeviceValueCellularBurstFixPeriod10min,
    R7GenericDeviceValueCellularBurstFixPeriod15min,
    R7GenericDeviceValueCellularBurstFixPeriod20min;
}
