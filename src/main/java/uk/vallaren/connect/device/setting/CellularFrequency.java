/*
 * Twenty-five cellular reporting frequency choices: Continuous, intervals in minutes and seconds,
 * and Burst. Declaration order does not follow interval length, so neither ordinal() nor the order
 * of values() can be used to sort or compare intervals.
 */
package uk.vallaren.connect.device.setting;

public enum CellularFrequency {
    R7GenericDeviceValueCellularFrequencyContinuous,
    R7GenericDeviceValueCellularFrequency5min,
    R7GenericDeviceValueCellularFrequency10min,
    R7GenericDeviceValueCellularFrequency15min,
    R7GenericDeviceValueCellularFrequency20min,
    R7GenericDeviceValueCellularFrequency30min,
    R7GenericDeviceValueCellularFrequency60min,
    R7GenericDeviceValueCellularFrequency90min,
    R7GenericDeviceValueCellularFrequency120min,
    R7GenericDeviceValueCellularFrequency180min,
    R7GenericDeviceValueCellularFrequency240min,
    R7GenericDeviceValueCellularFrequency360min,
    R7GenericDeviceValueCellularFrequency480min,
    R7GenericDeviceValueCellularFrequency720min,
    /**
     * Burst sits between the 720min and 1min entries at ordinal 14, so the minute intervals after
     * it restart from short values.
     */
    R7GenericDeviceValueCellularFrequencyBurst,
    R7GenericDeviceValueCellularFrequency1min,
    R7GenericDeviceValueCellularFrequency2min,
    R7GenericDeviceValueCellularFrequency3min,
    R7GenericDeviceValueCellularFrequency4min,
    R7GenericDeviceValueCellularFrequency1440min,
    R7GenericDeviceValueCellularFrequency6min,
    R7GenericDeviceValueCellularFrequency8min,
    R7GenericDeviceValueCellularFrequency12min,
    /**
     * The two shortest intervals come last, at ordinals 23 and 24, after 1440min at ordinal 19.
     */
    R7GenericDeviceValueCellularFrequency15sec,
    R7GenericDeviceValueCellularFrequency30sec;
}
