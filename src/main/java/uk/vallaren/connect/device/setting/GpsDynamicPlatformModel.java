/*
 * Four GPS dynamic platform models, from portable at ordinal 0 through airborne at ordinal 3.
 */
package uk.vallaren.connect.device.setting;

public enum GpsDynamicPlatformModel {
    R7GenericDeviceValueGpsDynamicPlatformModelPortable,
    R7GenericDeviceValueGpsDynamicPlatformModelAutomotive,
    R7GenericDeviceValueGpsDynamicPlatformModelMarine,
    R7GenericDeviceValueGpsDynamicPlatformModelAirborne
}
