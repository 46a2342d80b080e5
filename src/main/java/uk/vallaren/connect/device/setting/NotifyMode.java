/*
 * Four notify choices, None, Audible, Visual, or Both together; None has ordinal 0.
 */
package uk.vallaren.connect.device.setting;

public enum NotifyMode {
    R7GenericDeviceValueAlertsNotifyNone,
    R7GenericDeviceValueAlertsNotifyAudible,
    R7GenericDeviceValueAlertsNotifyVisual,
    R7GenericDeviceValueAlertsNotifyBoth;
}
