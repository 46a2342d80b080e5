/*
 * Twenty-five tracking-frequency choices as bare enum constants, whose declaration order does not
 * sort by interval.
 */
package uk.vallaren.connect.device.setting;

/**
 * Ordinals do not rank by interval length: Continuous is 0, 5min through 720min are 1 to 13, Burst
 * is 14, 1min is 15 and 30sec is 24, so compareTo puts 1min after 720min, and code that needs
 * interval order cannot rely on ordinal() or values().
 */
public enum TrackingFrequencyValue {

    R7GenericDeviceValueTrackingFrequencyContinuous,
    R7GenericDeviceValueTrackingFrequency5min,
    R7GenericDeviceValueTrackingFrequency10min,
    R7GenericDeviceValueTrackingFrequency15min,
    R7GenericDeviceValueTrackingFrequency20min,
    R7GenericDeviceValueTrackingFrequency30min,
    R7GenericDeviceValueTrackingFrequency60min,
    R7GenericDeviceValueTrackingFrequency90min,
    R7GenericDeviceValueTrackingFrequency120min,
    R7GenericDeviceValueTrackingFrequency180min,
    R7GenericDeviceValueTrackingFrequency240min,
    R7GenericDeviceValueTrackingFrequency360min,
    R7GenericDeviceValueTrackingFrequency480min,
    R7GenericDeviceValueTrackingFrequency720min,
    R7GenericDeviceValueTrackingFrequencyBurst,
    R7GenericDeviceValueTrackingFrequency1min,
    R7GenericDeviceValueTrackingFrequency2min,
    R7GenericDeviceValueTrackingFrequency3min,
    R7GenericDeviceValueTrackingFrequency4min,
    R7GenericDeviceValueTrackingFrequency1440min,
    R7GenericDeviceValueTrackingFrequency6min,
    R7GenericDeviceValueTrackingFrequency8min,
    R7GenericDeviceValueTrackingFrequency12min,
    R7GenericDeviceValueTrackingFrequency15sec,
    R7GenericDeviceValueTrackingFrequency30sec

}
