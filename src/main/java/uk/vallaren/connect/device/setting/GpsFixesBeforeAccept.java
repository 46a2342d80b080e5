/*
 * GPS fixes-before-accept choices of 1, 5, 10 and 20 fixes, then Unknown at ordinal 4.
 */
package uk.vallaren.connect.device.setting;

public enum GpsFixesBeforeAccept {
    R7GenericDeviceValueGPSFixesbeforeaccept1Fix,
    R7GenericDeviceValueGPSFixesbeforeaccept5Fix,
    R7GenericDeviceValueGPSFixesbeforeaccept10Fix,
    R7GenericDeviceValueGPSFixesbeforeaccept20Fix,
    R7GenericDeviceValueGPSFixesbeforeacceptUnknown,
}
