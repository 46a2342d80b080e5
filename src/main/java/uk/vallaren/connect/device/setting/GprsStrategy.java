/*
 * Three GPRS strategy choices: never, always and preferred, in that ordinal order.
 */
package uk.vallaren.connect.device.setting;

public enum GprsStrategy {
    R7GenericDeviceValueGprsStrategyNever,
    R7GenericDeviceValueGprsStrategyAlways,
    R7GenericDeviceValueGprsStrategyPreferred
}
