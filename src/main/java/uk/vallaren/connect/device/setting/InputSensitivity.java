/*
 * Five input sensitivity choices, from Fast0123 at ordinal 0 to AllSlow at ordinal 4.
 */
package uk.vallaren.connect.device.setting;

public enum InputSensitivity {
    R7GenericDeviceValueInputSensitivityFast0123,
    R7GenericDeviceValueInputSensitivityFast012,
    R7GenericDeviceValueInputSensitivityFast01,
    R7GenericDeviceValueInputSensitivityFast0,
    R7GenericDeviceValueInputSensitivityAllSlow
}
