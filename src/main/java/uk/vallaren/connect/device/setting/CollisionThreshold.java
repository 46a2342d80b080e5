/*
 * Six collision threshold choices from 1g to 16g, declared in rising order; steps double up to 8g,
 * then grow by 4g.
 */
package uk.vallaren.connect.device.setting;

public enum CollisionThreshold {
    R7GenericDeviceValueAlertsCollisionThreshold1g,
    R7GenericDeviceValueAlertsCollisionThreshold2g,
    R7GenericDeviceValueAlertsCollisionThreshold4g,
    R7GenericDeviceValueAlertsCollisionThreshold8g,
    R7GenericDeviceValueAlertsCollisionThreshold12g,
    R7GenericDeviceValueAlertsCollisionThreshold16g;
}
