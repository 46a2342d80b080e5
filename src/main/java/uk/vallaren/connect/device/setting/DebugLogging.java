/*
 * Three debug logging choices, None, Internal and External, with None at ordinal 0.
 */
package uk.vallaren.connect.device.setting;

public enum DebugLogging {
    R7GenericDeviceValueDebugLoggingNone,
    R7GenericDeviceValueDebugLoggingInternal,
    R7GenericDeviceValueDebugLoggingExternal
}
