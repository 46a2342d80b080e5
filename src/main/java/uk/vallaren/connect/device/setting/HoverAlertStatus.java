/*
 * Hover alert choices: off, hover and fixed wing, in that order.
 */
package uk.vallaren.connect.device.setting;

public enum HoverAlertStatus {
    R7GenericDeviceValueHoverAlertStatusOff,
    R7GenericDeviceValueHoverAlertStatusHover,
    R7GenericDeviceValueHoverAlertStatusFixedWing

}
