/*
 * Two-state auto-resume switch; Off is declared first, so its ordinal is 0.
 */
package uk.vallaren.connect.device.setting;

public enum AutoResumeStatus {
    R7GenericDeviceValueAutoResumeStatusOff,
    R7GenericDeviceValueAutoResumeStatusOn;
}
