/*
 * Three external power availability choices, with Unlimited at ordinal 0 and UnlimitedActivate at
 * 2.
 */
package uk.vallaren.connect.device.setting;

public enum ExternalPowerAvailability {
    R7GenericDeviceValueExternalPowerAvailiabilityUnlimited,
    R7GenericDeviceValueExternalPowerAvailiabilityLimited,
    R7GenericDeviceValueExternalPowerAvailiabilityUnlimitedActivate,
}
