/*
 * Off and on choices for the external Mob watcher; Off is ordinal 0.
 */
package uk.vallaren.connect.device.setting;

public enum ExternalMobWatcher {
    R7GenericDeviceValueExternalMobWatcherOff,
    R7GenericDeviceValueExternalMobWatcherOn
}
