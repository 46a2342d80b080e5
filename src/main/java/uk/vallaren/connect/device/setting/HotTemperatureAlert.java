/*
 * Nineteen hot temperature alert choices in steps of 5 from Minus40 to Plus50, declared in rising
 * order, so ordinal n matches the value -40 + 5n; for example Plus25 is ordinal 13. The steps are
 * the same as in ColdTemperatureAlert.
 */
package uk.vallaren.connect.device.setting;

public enum HotTemperatureAlert {
    R7GenericDeviceValueAlertsHotTemperatureMinus40,
    R7GenericDeviceValueAlertsHotTemperatureMinus35,
    R7GenericDeviceValueAlertsHotTemperatureMinus30,
    R7GenericDeviceValueAlertsHotTemperatureMinus25,
    R7GenericDeviceValueAlertsHotTemperatureMinus20,
    R7GenericDeviceValueAlertsHotTemperatureMinus15,
    R7GenericDeviceValueAlertsHotTemperatureMinus10,
    R7GenericDeviceValueAlertsHotTemperatureMinus5,
    /**
     * Zero is ordinal 8, with eight negative choices below it and ten positive choices above.
     */
    R7GenericDeviceValueAlertsHotTemperatureZero,
    R7GenericDeviceValueAlertsHotTemperaturePlus5,
    R7GenericDeviceValueAlertsHotTemperaturePlus10,
    R7GenericDeviceValueAlertsHotTemperaturePlus15,
    R7GenericDeviceValueAlertsHotTemperaturePlus20,
    R7GenericDeviceValueAlertsHotTemperaturePlus25,
    R7GenericDeviceValueAlertsHotTemperaturePlus30,
    R7GenericDeviceValueAlertsHotTemperaturePlus35,
    R7GenericDeviceValueAlertsHotTemperaturePlus40,
    R7GenericDeviceValueAlertsHotTemperaturePlus45,
    R7GenericDeviceValueAlertsHotTemperaturePlus50;
}
