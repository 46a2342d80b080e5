/*
 * Four auto-resume distance choices in kilometres, rising unevenly through 2, 3, 5 and 10.
 */
package uk.vallaren.connect.device.setting;

public enum AutoResumeDistance {
    R7GenericDeviceValueAutoResumeDistance2km,
    R7GenericDeviceValueAutoResumeDistance3km,
    R7GenericDeviceValueAutoResumeDistance5km,
    R7GenericDeviceValueAutoResumeDistance10km;
}
