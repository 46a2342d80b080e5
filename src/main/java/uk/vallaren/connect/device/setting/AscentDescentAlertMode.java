/*
 * Four alert mode choices, Off, Desent, Asent and Both, with Off first at ordinal 0.
 */
package uk.vallaren.connect.device.setting;

public enum AscentDescentAlertMode {
    R7GenericDeviceValueAscentDescentAlertModeOff,
    R7GenericDeviceValueAscentDescentAlertModeDesent,
    R7GenericDeviceValueAscentDescentAlertModeAsent,
    R7GenericDeviceValueAscentDescentAlertModeBoth;
}
