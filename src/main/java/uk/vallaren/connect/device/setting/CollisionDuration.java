/*
 * Five collision duration choices from 1 to 20 milliseconds, declared in rising order.
 */
package uk.vallaren.connect.device.setting;

public enum CollisionDuration {
    R7GenericDeviceValueAlertsCollisionDuration1ms,
    R7GenericDeviceValueAlertsCollisionDuration2ms,
    R7GenericDeviceValueAlertsCollisionDuration5ms,
    R7GenericDeviceValueAlertsCollisionDuration10ms,
    R7GenericDeviceValueAlertsCollisionDuration20ms;
}
