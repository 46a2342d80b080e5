/*
 * Lists the distress reporting frequencies, twenty-five constants whose ordinals run 0 to 24 in
 * declaration order.
 */
package uk.vallaren.connect.device.setting;

public enum DistressFrequency {
    R7GenericDeviceValueDistressFrequencyContinuous,
    R7GenericDeviceValueDistressFrequency5min,
    R7GenericDeviceValueDistressFrequency10min,
    R7GenericDeviceValueDistressFrequency15min,
    R7GenericDeviceValueDistressFrequency20min,
    R7GenericDeviceValueDistressFrequency30min,
    R7GenericDeviceValueDistressFrequency60min,
    R7GenericDeviceValueDistressFrequency90min,
    R7GenericDeviceValueDistressFrequency120min,
    R7GenericDeviceValueDistressFrequency180min,
    R7GenericDeviceValueDistressFrequency240min,
    R7GenericDeviceValueDistressFrequency360min,
    R7GenericDeviceValueDistressFrequency480min,
    R7GenericDeviceValueDistressFrequency720min,
    /**
     * Declaration order stops being sorted here: Burst is ordinal 14, 1min is 15, 1440min is 19
     * and 6min is 20, so comparing ordinals does not compare periods.
     */
    R7GenericDeviceValueDistressFrequencyBurst,
    R7GenericDeviceValueDistressFrequency1min,
    R7GenericDeviceValueDistressFrequency2min,
    R7GenericDeviceValueDistressFrequency3min,
    R7GenericDeviceValueDistressFrequency4min,
    R7GenericDeviceValueDistressFrequency1440min,
    R7GenericDeviceValueDistressFrequency6min,
    R7GenericDeviceValueDistressFrequency8min,
    R7GenericDeviceValueDistressFrequency12min,
    /**
     * The two sub-minute entries come last, at ordinals 23 and 24, after every minute-based one.
     */
    R7GenericDeviceValueDistressFrequency15sec,
    R7GenericDeviceValueDistressFrequency30sec

}
