/*
 * Four watch-me states with ordinals 0 to 3: Off, OnRequestSent, On, OffRequestSent.
 */
package uk.vallaren.connect.device.setting;

public enum WatchMeStateValue {
    R7GenericDeviceValueWatchMeStateOff,
    R7GenericDeviceValueWatchMeStateOnRequestSent,
    R7GenericDeviceValueWatchMeStateOn,
    R7GenericDeviceValueWatchMeStateOffRequestSent
}
