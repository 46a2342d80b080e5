/*
 * Lists thirteen mailbox check frequencies in ascending order, from 5 minutes at ordinal 0 to 720
 * minutes at ordinal 12; unlike DistressFrequency, it has no continuous, burst or sub-minute
 * entries.
 */
package uk.vallaren.connect.device.setting;

public enum MailboxCheckFrequency {
    R7GenericDeviceValueMailboxCheckFrequency5min,
    R7GenericDeviceValueMailboxCheckFrequency10min,
    R7GenericDeviceValueMailboxCheckFrequency15min,
    R7GenericDeviceValueMailboxCheckFrequency20min,
    R7GenericDeviceValueMailboxCheckFrequency30min,
    R7GenericDeviceValueMailboxCheckFrequency60min,
    R7GenericDeviceValueMailboxCheckFrequency90min,
    R7GenericDeviceValueMailboxCheckFrequency120min,
    R7GenericDeviceValueMailboxCheckFrequency180min,
    R7GenericDeviceValueMailboxCheckFrequency240min,
    R7GenericDeviceValueMailboxCheckFrequency360min,
    R7GenericDeviceValueMailboxCheckFrequency480min,
    R7GenericDeviceValueMailboxCheckFrequency720min
}
