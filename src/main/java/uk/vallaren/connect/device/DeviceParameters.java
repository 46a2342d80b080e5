/*
 * Builds, once per connected device, the table of attributes the device exposes and the nested
 * settings menus that group them. Afterwards it serves value updates and numeric id lookups
 * against that table. The constructor adds status attributes first, then the tracking, alert,
 * power, external-data, GPS, logging and mailbox settings inline, then runs the notify, distress
 * and cellular, GPRS, airborne and auto-resume helpers. It then indexes high-numbered attributes,
 * builds the menus and drops the Context. At run time, incoming bytes are matched to attributes by
 * UUID, and lookupAttribute resolves numeric ids through a hand mapping plus parametersById.
 */
package uk.vallaren.connect.device;

import android.content.Context;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import uk.vallaren.connect.device.setting.AirborneVRotateValue;
import uk.vallaren.connect.device.setting.AirborneVStall;
import uk.vallaren.connect.device.setting.ActivitySenseLowThresholdValue;
import uk.vallaren.connect.device.setting.ActivitySenseStatusValue;
import uk.vallaren.connect.device.setting.ActivitySenseThresholdValue;
import uk.vallaren.connect.device.setting.AscentAlertThreshold;
import uk.vallaren.connect.device.setting.AscentAlertTimePeriod;
import uk.vallaren.connect.device.setting.AscentDescentAlertMode;
import uk.vallaren.connect.device.setting.DeviceParameter;
import uk.vallaren.connect.device.setting.AutoResumeDistance;
import uk.vallaren.connect.device.setting.AutoResumeStatus;
import uk.vallaren.connect.device.setting.BurstFixPeriodValue;
import uk.vallaren.connect.device.setting.BurstTransmitPeriodValue;
import uk.vallaren.connect.device.setting.CellularBurstFixPeriod;
import uk.vallaren.connect.device.setting.CellularBurstTransmitPeriod;
import uk.vallaren.connect.device.setting.CellularFrequency;
import uk.vallaren.connect.device.setting.ColdTemperatureAlert;
import uk.vallaren.connect.device.setting.CollisionDuration;
import uk.vallaren.connect.device.setting.CollisionStatus;
import uk.vallaren.connect.device.setting.CollisionThreshold;
import uk.vallaren.connect.device.setting.DeviceContext;
import uk.vallaren.connect.device.setting.DebugLogging;
import uk.vallaren.connect.device.setting.DescentAlertThreshold;
import uk.vallaren.connect.device.setting.DescentAlertTimePeriod;
import uk.vallaren.connect.device.setting.DistressBurstFixPeriod;
import uk.vallaren.connect.device.setting.DistressBurstTransmitPeriod;
import uk.vallaren.connect.device.setting.DistressFrequency;
import uk.vallaren.connect.device.setting.ExternalBaudRate;
import uk.vallaren.connect.device.setting.ExternalMobWatcher;
import uk.vallaren.connect.device.setting.ExternalPowerAvailability;
import uk.vallaren.connect.device.setting.ExternalSampleRate;
import uk.vallaren.connect.device.setting.ExternalStatus;
import uk.vallaren.connect.device.setting.GpsDynamicPlatformModel;
import uk.vallaren.connect.device.setting.GpsEarlyWakeup;
import uk.vallaren.connect.device.setting.GpsFixesBeforeAccept;
import uk.vallaren.connect.device.setting.GpsHotStatus;
import uk.vallaren.connect.device.setting.GpsMode;
import uk.vallaren.connect.device.setting.GpxLoggingPeriod;
import uk.vallaren.connect.device.setting.GpxLoggingStatus;
import uk.vallaren.connect.device.setting.GprsParameter;
import uk.vallaren.connect.device.setting.GprsStatus;
import uk.vallaren.connect.device.setting.GprsStrategy;
import uk.vallaren.connect.device.setting.GeofenceCheckFrequency;
import uk.vallaren.connect.device.setting.GeofenceDistance;
import uk.vallaren.connect.device.setting.GeofenceStatus;
import uk.vallaren.connect.device.setting.HoverAlertStatus;
import uk.vallaren.connect.device.setting.HotTemperatureAlert;
import uk.vallaren.connect.device.setting.InputSensitivity;
import uk.vallaren.connect.device.setting.MailboxCheckFrequency;
import uk.vallaren.connect.device.setting.MailboxCheckStatus;
import uk.vallaren.connect.device.setting.NotifyMode;
import uk.vallaren.connect.device.setting.PowerLossStatus;
import uk.vallaren.connect.device.setting.TemperatureCheckFrequency;
import uk.vallaren.connect.device.setting.TemperatureStatus;
import uk.vallaren.connect.device.setting.TrackingActivitySenseHighThreshold;
import uk.vallaren.connect.device.setting.TrackingFrequencyValue;
import uk.vallaren.connect.device.setting.TrackingStatusValue;
import uk.vallaren.connect.device.setting.TransmissionFormatValue;
import uk.vallaren.connect.device.setting.WatchMeStateValue;
import uk.vallaren.connect.DeviceCapabilities;
import uk.vallaren.connect.DeviceCapabilityType;
import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.r7connect.R;

/**
 * Builds the full list of configurable settings and read-only status attributes for one connected
 * device. Options are chosen by device capability and GPRS availability. The attributes are then
 * arranged into the nested SettingGroup menus held in settingGroups. All of this is decided
 * once, in the constructor, from the capabilities known at that time.
 */
public class DeviceParameters extends ConnectedDevice {
    /**
     * Held only while the constructor runs. It is set from the connection before the first label
     * lookup and set back to null as the constructor's last step. Every inline block and every
     * private add helper calls getText on it, so none of them may run after construction, or it
     * would dereference null. getDeviceName does not touch this field; it takes a Context from the
     * connection singleton instead, so it remains callable later.
     */
    private Context context;

    // GPRS configuration commands, when supported
    private CommandList gprsConfig = null;


    // Maps of attribute IDs to Attribute objects
    @SuppressWarnings({"unchecked", "rawtypes"})
    private HashMap<Integer, Attribute> parametersById = new HashMap(); // for quick finding of parameters via their ID


    // Sub-menus -- Each setting at the top level is considered to have a sub-menu of options.
    // NB: These are not the actual settings themselves.   The values inside these list contain the actual settings
    private ArrayList<Attribute> trackingParameters = Lists.newArrayList();
    /**
     * Filled only by addDistressAndCellularParameters, and only when the device has the contextual
     * reporting capability and the singleton connection reports GPRS as available. buildMenus
     * tests those same two conditions before adding the cellular entry to the Tracking sub-menu.
     * Each of these per-menu lists is read by nothing but buildMenus, and each attribute is added
     * to at most one of them.
     */
    private ArrayList<Attribute> cellularParameters = Lists.newArrayList();
    /**
     * Receives the satellite-context transmit rate and the two burst periods, all added without
     * any capability test. buildMenus always puts the group built from this list first under
     * Tracking, whatever else the device supports.
     */
    private ArrayList<Attribute> satelliteParameters = Lists.newArrayList();
    /**
     * Gets two entries for devices with the ActivitySense capability (mode and bump threshold) and
     * three for all others (on/off switch, low and high acceleration thresholds). Exactly one of
     * the two branches runs, so the two layouts never mix.
     */
    private ArrayList<Attribute> activitySenseParameters = Lists.newArrayList();
    /**
     * Filled with the distress transmit rate and the two distress burst periods, only for devices
     * with the contextual reporting capability. buildMenus adds the distress entry under that same
     * capability test.
     */
    private ArrayList<Attribute> distressParameters = Lists.newArrayList();
    /**
     * Only the auto-resume status and distance land here, and only for devices with the
     * hover-resume capability. buildMenus uses the same test to decide whether to show the
     * Advanced tracking entry, so the entry never appears without its two settings.
     */
    private ArrayList<Attribute> advancedTrackingParameters = Lists.newArrayList();

    /**
     * Top-level items of the Settings menu: external power mode, notification style and GPRS
     * strategy. Each is added only when its own test passes (two capabilities, and for GPRS
     * strategy a capability plus network availability), so on a plain device this list can be
     * empty while the Settings menu still exists.
     */
    private ArrayList<Attribute> settingsParameters = Lists.newArrayList();
    /**
     * Holds the four GPS settings that every device gets, plus the dynamic platform model that
     * addAirborneParameters appends for airborne-capable devices. The dynamic model therefore
     * shows under Settings > GPS and not under the Airborne alerts group, although it is built in
     * the airborne helper.
     */
    private ArrayList<Attribute> gpsParameters = Lists.newArrayList();
    /**
     * Collects items from three places: input sensitivity from inside the external-data block, so
     * it is skipped when the package-name check there fails; the data format setting built next to
     * the mailbox settings; and the debug log mode added by addAutoResumeParameters under the
     * hover-resume capability.
     */
    private ArrayList<Attribute> advancedSettingsParameters = Lists.newArrayList();

    /**
     * Always receives the mailbox on/off switch followed by its check rate; neither depends on a
     * capability.
     */
    private ArrayList<Attribute> mailboxParameters = Lists.newArrayList();
    private ArrayList<Attribute> loggingParameters = Lists.newArrayList();
    /**
     * Empty whenever the package-name check around the external block fails. buildMenus still
     * creates the External Data group from it in that case, so the group then has no settings.
     * When the check passes, sample rate and baud rate are always present here.
     */
    private ArrayList<Attribute> externalParameters = Lists.newArrayList();

    /**
     * Filled in a fixed order: on/off switch, check rate, minimum, then maximum temperature. The
     * order of the add calls is the order of the list handed to the Temperature group.
     */
    private ArrayList<Attribute> temperatureAlertParameters = Lists.newArrayList();
    private ArrayList<Attribute> powerLossAlertParameters = Lists.newArrayList();
    /**
     * Gets four entries in order: status, radius distance, check rate, and the Set Centre
     * attribute, which is built with no options at all.
     */
    private ArrayList<Attribute> geofenceAlertParameters = Lists.newArrayList();
    private ArrayList<Attribute> collisionAlertParameters = Lists.newArrayList();
    /**
     * Filled under two separate capability tests in addAirborneParameters, airborne and
     * V-Rotate/V-Stall. buildMenus decides whether to list the Airborne alerts group by a third
     * test, hover-resume, so the group's presence and its contents are decided independently.
     */
    private ArrayList<Attribute> airborneParameters = Lists.newArrayList();

    /**
     * Runs the whole build once, in an order that matters. Status attributes go first so they lead
     * the shared list. The inline blocks and helpers follow, each needing the Context.
     * indexParametersById must come after the last attribute is added. buildMenus must come after
     * every per-menu list is filled. The connectionManager argument is used only for its Context;
     * the helpers and getDeviceName fetch Rock7Connection.getInstance() themselves.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DeviceParameters(Rock7Connection connectionManager, String name, String versionCode) {
        super(connectionManager, name, versionCode);

        // Cached so the label lookups in the blocks and helpers below can call getText. Every
        // resource-backed label in this class is read through it during construction.
        context = connectionManager.getContext();

        // Status attributes are added before any setting, so they sit at the front of the list
        // from getAttributes. None of them goes into a menu list, and none reads the Context,
        // since all their labels are literal.
        addStatusParameters();

        {
            // ActivitySense
            if(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeActivitySense)){
                {
                    // Select method to detect activity that will trigger a switch to burst rate
                    Attribute setting = new Attribute(   DeviceParameter.R7GenericDeviceParameterTrackingActivitySenseStatus.ordinal(),
                            UUID.fromString("22d272a2-17e8-4d92-8ce4-fd8ba8265a33"),
                            "Activity Sense Mode",
                            "Select the method that RockAIR will use to detect activity");

                    // For capable devices the same status parameter id becomes a five- or six-way
                    // mode instead of a plain switch. Keys are ActivitySenseStatusValue ordinals,
                    // and the On ordinal gets the power label here instead of the on label used in
                    // the other branch. The SOG and combined labels are literal strings, not
                    // resources, so they are not localized.
                    setting.putOption(ActivitySenseStatusValue.R7GenericDeviceValueTrackingActivitySenseStatusOff.ordinal(), context.getText(R.string.off));
                    setting.putOption(ActivitySenseStatusValue.R7GenericDeviceValueTrackingActivitySenseStatusOn.ordinal(), context.getText(R.string.power));
                    setting.putOption(ActivitySenseStatusValue.R7GenericDeviceValueTrackingActivitySenseStatusBump.ordinal(), context.getText(R.string.bump));
                    setting.putOption(ActivitySenseStatusValue.R7GenericDeviceValueTrackingActivitySenseStatusSog.ordinal(), "SOG");
                    setting.putOption(ActivitySenseStatusValue.R7GenericDeviceValueTrackingActivitySenseStatusBumpAndSog.ordinal(), "Bump + SOG");
                    // The away-from-home mode is offered only when the device also has that
                    // capability, so this mode list has five or six labels.
                    if(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeAwayFromHome)){
                        setting.putOption(ActivitySenseStatusValue.R7GenericDeviceValueTrackingActivitySenseStatusAwayFromHome.ordinal(), "Away From Home");
                    }

                    // Each setting is added twice: to the shared attribute list, which
                    // indexParametersById walks, and to its per-menu list, which only buildMenus
                    // reads. Skipping the second add keeps the attribute out of every menu.
                    // Skipping the first leaves it out of the shared list, so indexParametersById
                    // never sees it.
                    getAttributes().add(setting);
                    activitySenseParameters.add(setting);
                }

                {
                    // Select activity sensitivity
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterTrackingActivitySenseThreshold.ordinal(),
                            UUID.fromString("8d1ef3d1-1d99-4145-bf63-06d1a2f9c8d4"),
                            "Bump Threshold",
                            "Select a sensitivity value for Activity Sense Bump Mode");

                    // Thirty-seven labels, one per step from 18 to 54 inclusive (54 minus 18 plus
                    // 1). Each label is the literal number, and its key is the ordinal of the
                    // ActivitySenseThresholdValue constant with that number. Reordering or
                    // inserting constants in that enum changes which key each number gets.
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold18.ordinal(), "18");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold19.ordinal(), "19");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold20.ordinal(), "20");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold21.ordinal(), "21");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold22.ordinal(), "22");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold23.ordinal(), "23");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold24.ordinal(), "24");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold25.ordinal(), "25");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold26.ordinal(), "26");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold27.ordinal(), "27");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold28.ordinal(), "28");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold29.ordinal(), "29");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold30.ordinal(), "30");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold31.ordinal(), "31");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold32.ordinal(), "32");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold33.ordinal(), "33");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold34.ordinal(), "34");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold35.ordinal(), "35");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold36.ordinal(), "36");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold37.ordinal(), "37");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold38.ordinal(), "38");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold39.ordinal(), "39");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold40.ordinal(), "40");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold41.ordinal(), "41");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold42.ordinal(), "42");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold43.ordinal(), "43");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold44.ordinal(), "44");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold45.ordinal(), "45");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold46.ordinal(), "46");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold47.ordinal(), "47");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold48.ordinal(), "48");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold49.ordinal(), "49");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold50.ordinal(), "50");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold51.ordinal(), "51");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold52.ordinal(), "52");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold53.ordinal(), "53");
                    setting.putOption(ActivitySenseThresholdValue.R7GenericDeviceValueTrackingActivitySenseThreshold54.ordinal(), "54");

                    getAttributes().add(setting);
                    activitySenseParameters.add(setting);
                }
            }else{
                {
                    // Enable ActivitySense
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterTrackingActivitySenseStatus.ordinal(),
                            UUID.fromString("22d272a2-17e8-4d92-8ce4-fd8ba8265a33"),
                            "Enabled",
                            "ActivitySense causes the routing transmission rate to switch to burst mode if activity is detected");

                    // Devices without the capability get the same status parameter id but only two
                    // labels, Off and On. The same ordinals therefore carry different text
                    // depending on the branch taken, and the setting is titled Enabled instead of
                    // Activity Sense Mode.
                    setting.putOption(ActivitySenseStatusValue.R7GenericDeviceValueTrackingActivitySenseStatusOff.ordinal(), context.getText(R.string.off));
                    setting.putOption(ActivitySenseStatusValue.R7GenericDeviceValueTrackingActivitySenseStatusOn.ordinal(), context.getText(R.string.on));

                    getAttributes().add(setting);
                    activitySenseParameters.add(setting);
                }

                {
                    // Select activity sensitivity
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterTrackingActivitySenseLowThreshold.ordinal(),
                            UUID.fromString("afe410ab-9478-4ef7-b4c9-119421894ec1"),
                            "Acceleration Threshold (Low)",
                            "The lower acceleration threshold that causes a switch to burst mode.");

                    // Thirty-three labels, 0 through 32 inclusive. The zero constant carries a Z
                    // suffix rather than a digit, so its key is that constant's ordinal. Labels
                    // are literal numbers and are not localized.
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThresholdZ.ordinal(), "0");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold1.ordinal(), "1");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold2.ordinal(), "2");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold3.ordinal(), "3");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold4.ordinal(), "4");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold5.ordinal(), "5");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold6.ordinal(), "6");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold7.ordinal(), "7");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold8.ordinal(), "8");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold9.ordinal(), "9");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold10.ordinal(), "10");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold11.ordinal(), "11");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold12.ordinal(), "12");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold13.ordinal(), "13");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold14.ordinal(), "14");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold15.ordinal(), "15");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold16.ordinal(), "16");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold17.ordinal(), "17");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold18.ordinal(), "18");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold19.ordinal(), "19");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold20.ordinal(), "20");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold21.ordinal(), "21");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold22.ordinal(), "22");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold23.ordinal(), "23");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold24.ordinal(), "24");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold25.ordinal(), "25");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold26.ordinal(), "26");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold27.ordinal(), "27");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold28.ordinal(), "28");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold29.ordinal(), "29");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold30.ordinal(), "30");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold31.ordinal(), "31");
                    setting.putOption(ActivitySenseLowThresholdValue.R7GenericDeviceValueTrackingActivitySenseLowThreshold32.ordinal(), "32");

                    getAttributes().add(setting);
                    activitySenseParameters.add(setting);
                }

                {
                    // Select activity sensitivity
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterTrackingActivitySenseHighThreshold.ordinal(),
                            UUID.fromString("8d1ef3d1-1d99-4145-bf63-06d1a2f9c8d4"),
                            "Acceleration Threshold (High)",
                            "The upper acceleration threshold that causes a switch to burst mode.");

                    // The high threshold uses its own enum, TrackingActivitySenseHighThreshold,
                    // over the same 0 to 32 range as the low threshold. Nothing in this class
                    // checks that the chosen high value is above the chosen low value.
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThresholdZ.ordinal(), "0");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold1.ordinal(), "1");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold2.ordinal(), "2");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold3.ordinal(), "3");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold4.ordinal(), "4");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold5.ordinal(), "5");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold6.ordinal(), "6");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold7.ordinal(), "7");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold8.ordinal(), "8");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold9.ordinal(), "9");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold10.ordinal(), "10");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold11.ordinal(), "11");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold12.ordinal(), "12");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold13.ordinal(), "13");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold14.ordinal(), "14");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold15.ordinal(), "15");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold16.ordinal(), "16");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold17.ordinal(), "17");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold18.ordinal(), "18");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold19.ordinal(), "19");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold20.ordinal(), "20");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold21.ordinal(), "21");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold22.ordinal(), "22");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold23.ordinal(), "23");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold24.ordinal(), "24");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold25.ordinal(), "25");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold26.ordinal(), "26");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold27.ordinal(), "27");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold28.ordinal(), "28");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold29.ordinal(), "29");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold30.ordinal(), "30");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold31.ordinal(), "31");
                    setting.putOption(TrackingActivitySenseHighThreshold.R7GenericDeviceValueTrackingActivitySenseHighThreshold32.ordinal(), "32");

                    getAttributes().add(setting);
                    activitySenseParameters.add(setting);

                }
            }

            // Tracking Status
            {
                // Enable/disable tracking
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterTrackingStatus.ordinal(),
                        UUID.fromString("639e1d0d-121d-43cb-94cf-aedba3907919"),
                        "Enabled",
                        "Routine tracking transmissions can be enabled or disabled");

                // Tracking status is the only item put straight into trackingParameters, so it is
                // the one setting on the Tracking menu itself. The context-specific rates and the
                // ActivitySense options live in the sub-groups built by buildMenus.
                setting.putOption(TrackingStatusValue.R7GenericDeviceValueTrackingStatusOff.ordinal(), context.getText(R.string.off));
                setting.putOption(TrackingStatusValue.R7GenericDeviceValueTrackingStatusOn.ordinal(), context.getText(R.string.on));

                getAttributes().add(setting);
                trackingParameters.add(setting);
            }


            // Frequency
            {
                // Routine position transmit period
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterTrackingFrequency.ordinal(),
                        UUID.fromString("42d1b719-d17e-41e4-9023-ef6e502f8be7"),
                        "Transmit Rate",
                        "The rate at which routine positions are transmitted, whilst in satellite context");

                // The rate list is assembled from capability-gated runs interleaved with fixed
                // ones, so labels stay in ascending order. With no optional capability it has 14
                // labels: 5 min through 12 hours plus Burst. With continuous, fast cellular,
                // revised frequency and contextual reporting all present it grows by 1, 2, 5 and 3
                // labels, for 25 in all.
                if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeContinuous)) {
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequencyContinuous.ordinal(), context.getText(R.string.continuous));
                }
                if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeFastCellular)) {
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency15sec.ordinal(), context.getText(R.string._15_sec));
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency30sec.ordinal(), context.getText(R.string._30_sec));
                }

                // Revised frequency adds the 1 to 4 minute labels here and the 24 hour label
                // further down, so it contributes five labels in total.
                if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeRevisedFrequency)) {
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency1min.ordinal(), context.getText(R.string._1_min));
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency2min.ordinal(), context.getText(R.string._2_min));
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency3min.ordinal(), context.getText(R.string._3_min));
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency4min.ordinal(), context.getText(R.string._4_min));
                }

                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency5min.ordinal(), context.getText(R.string._5_min));
                // Contextual reporting inserts 6 and 8 min between 5 and 10 min, and 12 min below,
                // under the same test, so the ascending order holds whichever capabilities apply.
                if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeContextualReporting)) {
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency6min.ordinal(), context.getText(R.string._6_min));
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency8min.ordinal(), context.getText(R.string._8_min));
                }

                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency10min.ordinal(), context.getText(R.string._10_min));
                if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeContextualReporting)) {
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency12min.ordinal(), context.getText(R.string._12_min));
                }

                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency15min.ordinal(), context.getText(R.string._15_min));
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency20min.ordinal(), context.getText(R.string._20_min));
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency30min.ordinal(), context.getText(R.string._30_min));
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency60min.ordinal(), context.getText(R.string._1_hour));
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency90min.ordinal(), context.getText(R.string._90_min));
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency120min.ordinal(), context.getText(R.string._2_hours));
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency180min.ordinal(), context.getText(R.string._180_min));
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency240min.ordinal(), context.getText(R.string._4_hours));
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency360min.ordinal(), context.getText(R.string._6_hours));
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency480min.ordinal(), context.getText(R.string._8_hours));
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency720min.ordinal(), context.getText(R.string._12_hours));

                if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeRevisedFrequency)) {
                    setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequency1440min.ordinal(), context.getText(R.string._24_hours));
                }

                // Burst is always the last label, whatever capabilities are present. It is keyed
                // by the TrackingFrequencyValue Burst ordinal like every other label here.
                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequencyBurst.ordinal(), context.getText(R.string.burst));

                getAttributes().add(setting);
                satelliteParameters.add(setting);
            }


            // Burst fix rate
            {
                // Fix period and transmit period are separate attributes with independent option
                // lists. Nothing here ties them together, so any fix period can be offered next to
                // any transmit period, for example 20 min fixes with a 1 min transmit rate.
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterTrackingBurstFixPeriod.ordinal(),
                        UUID.fromString("0220ca25-888e-42dc-9d31-59c1d648c95c"),
                        "Burst Position Fix Rate",
                        "Burst mode allows multiple positions within the same transmission. Select how often a position should be acquired. For example, selecting 5-minute position fixes with a 20-minute transmission rate will cause each transmission to contain 4 position fixes.");

                setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod5sec.ordinal(), context.getText(R.string._5_sec));
                setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod10sec.ordinal(), context.getText(R.string._10_sec));
                setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod15sec.ordinal(), context.getText(R.string._15_sec));
                setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod20sec.ordinal(), context.getText(R.string._20_sec));
                setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod30sec.ordinal(), context.getText(R.string._30_sec));
                setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod1min.ordinal(), context.getText(R.string._1_min));
                setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod2min.ordinal(), context.getText(R.string._2_min));
                setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod5min.ordinal(), context.getText(R.string._5_min));
                setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod10min.ordinal(), context.getText(R.string._10_min));
                setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod15min.ordinal(), context.getText(R.string._15_min));
                // The 20 min fix period is offered only with revised frequency, giving ten labels
                // (5 s to 15 min) or eleven.
                if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeRevisedFrequency)) {
                    setting.putOption(BurstFixPeriodValue.R7GenericDeviceValueTrackingBurstFixPeriod20min.ordinal(), context.getText(R.string._20_min));
                }

                getAttributes().add(setting);
                satelliteParameters.add(setting);
            }

            // Burst transmit period
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterTrackingBurstTransmitPeriod.ordinal(),
                        UUID.fromString("d4a405a8-8af4-44c1-997d-f04ab29b4faf"),
                        "Burst Transmit Rate",
                        "Burst mode allows multiple positions within the same transmission. Select the rate of transmission");

                // These transmit labels are literal English strings rather than resources, so they
                // are not localized, unlike the fix period labels just above. There are seven,
                // from 1 to 60 min, with no capability gating.
                setting.putOption(BurstTransmitPeriodValue.R7GenericDeviceValueTrackingBurstTransmitPeriod1min.ordinal(), "1 min");
                setting.putOption(BurstTransmitPeriodValue.R7GenericDeviceValueTrackingBurstTransmitPeriod2min.ordinal(), "2 min");
                setting.putOption(BurstTransmitPeriodValue.R7GenericDeviceValueTrackingBurstTransmitPeriod5min.ordinal(), "5 min");
                setting.putOption(BurstTransmitPeriodValue.R7GenericDeviceValueTrackingBurstTransmitPeriod10min.ordinal(), "10 min");
                setting.putOption(BurstTransmitPeriodValue.R7GenericDeviceValueTrackingBurstTransmitPeriod15min.ordinal(), "15 min");
                setting.putOption(BurstTransmitPeriodValue.R7GenericDeviceValueTrackingBurstTransmitPeriod30min.ordinal(), "30 min");
                setting.putOption(BurstTransmitPeriodValue.R7GenericDeviceValueTrackingBurstTransmitPeriod60min.ordinal(), "60 min");

                getAttributes().add(setting);
                satelliteParameters.add(setting);
            }

            // Collision status
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsCollisionStatus.ordinal(),
                        UUID.fromString("7be1ee43-9987-4dde-8963-e98d876febb8"),
                        "Enabled",
                        "Alerts generated due to collision");

                // Collision alerting has three settings, added for every device: this switch, the
                // duration and the threshold. All three go to the collision list and so to the
                // Alerts > Collision group.
                setting.putOption(CollisionStatus.R7GenericDeviceValueAlertsCollisionStatusOff.ordinal(), context.getText(R.string.off));
                setting.putOption(CollisionStatus.R7GenericDeviceValueAlertsCollisionStatusOn.ordinal(), context.getText(R.string.on));

                getAttributes().add(setting);
                collisionAlertParameters.add(setting);
            }

            // Collision duration
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsCollisionDuration.ordinal(),
                        UUID.fromString("c0afcd64-feae-4176-9b76-5e5d74b925be"),
                        "Collision Duration",
                        "A collision alert will be generated if a collision event exceeds the configured acceleration for this duration");

                // Five durations: 1, 2, 5, 10 and 20 ms, keyed by CollisionDuration ordinals and
                // labelled from resources.
                setting.putOption(CollisionDuration.R7GenericDeviceValueAlertsCollisionDuration1ms.ordinal(), context.getText(R.string._1_ms));
                setting.putOption(CollisionDuration.R7GenericDeviceValueAlertsCollisionDuration2ms.ordinal(), context.getText(R.string._2_ms));
                setting.putOption(CollisionDuration.R7GenericDeviceValueAlertsCollisionDuration5ms.ordinal(), context.getText(R.string._5_ms));
                setting.putOption(CollisionDuration.R7GenericDeviceValueAlertsCollisionDuration10ms.ordinal(), context.getText(R.string._10_ms));
                setting.putOption(CollisionDuration.R7GenericDeviceValueAlertsCollisionDuration20ms.ordinal(), context.getText(R.string._20_ms));

                getAttributes().add(setting);
                collisionAlertParameters.add(setting);
            }

            // Collision threshold
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsCollisionThreshold.ordinal(),
                        UUID.fromString("61a0023b-ae58-423c-9d23-baf193cd3a7a"),
                        "Collision Threshold",
                        "A collision alert will be generated if a collision event exceeds this acceleration for the configured collision duration. Measured in 1/16s of 1G");

                // Six threshold labels, 1g to 16g, with uneven steps between them (1, 2, 4, 8, 12,
                // 16). Keys are CollisionThreshold ordinals.
                setting.putOption(CollisionThreshold.R7GenericDeviceValueAlertsCollisionThreshold1g.ordinal(), context.getText(R.string._1g));
                setting.putOption(CollisionThreshold.R7GenericDeviceValueAlertsCollisionThreshold2g.ordinal(), context.getText(R.string._2g));
                setting.putOption(CollisionThreshold.R7GenericDeviceValueAlertsCollisionThreshold4g.ordinal(), context.getText(R.string._4g));
                setting.putOption(CollisionThreshold.R7GenericDeviceValueAlertsCollisionThreshold8g.ordinal(), context.getText(R.string._8g));
                setting.putOption(CollisionThreshold.R7GenericDeviceValueAlertsCollisionThreshold12g.ordinal(), context.getText(R.string._12g));
                setting.putOption(CollisionThreshold.R7GenericDeviceValueAlertsCollisionThreshold16g.ordinal(), context.getText(R.string._16g));

                getAttributes().add(setting);
                collisionAlertParameters.add(setting);
            }

            // Geofence status
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsGeofenceStatus.ordinal(),
                        UUID.fromString("73f2a956-e57c-4353-b3ae-41cb65f8bdbe"),
                        "Enabled",
                        "Alerts generated due to travel exceeding a specified distance of a fixed centre point.");

                // The On ordinal is labelled Simple here. A third mode, polyfence, is added only
                // for devices with the polyfence capability, so this switch has two or three
                // labels.
                setting.putOption(GeofenceStatus.R7GenericDeviceValueAlertsGeofenceStatusOff.ordinal(), context.getText(R.string.off));
                setting.putOption(GeofenceStatus.R7GenericDeviceValueAlertsGeofenceStatusOn.ordinal(), context.getText(R.string.simple));
                if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypePolyfence)) {
                    setting.putOption(GeofenceStatus.R7GenericDeviceValueAlertsGeofenceStatusOnPolyfence.ordinal(), context.getText(R.string.polyfence));
                }

                getAttributes().add(setting);
                geofenceAlertParameters.add(setting);
            }

            // Distance
            {
                // Set distance of geofence radius from centre point
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsGeofenceDistance.ordinal(),
                        UUID.fromString("8df1fbd9-0fd6-4835-a7e9-5efc4f1db1ff"),
                        "Distance",
                        "A geofence alert will be generated if travel exceeds this distance from the centre point");

                // Seven radius choices from 25 m to 3 km. The step grows from 25 m to 1 km, so
                // fine choices exist only at short range.
                setting.putOption(GeofenceDistance.R7GenericDeviceValueAlertsGeofenceDistance25m.ordinal(), context.getText(R.string._25_m));
                setting.putOption(GeofenceDistance.R7GenericDeviceValueAlertsGeofenceDistance50m.ordinal(), context.getText(R.string._50_m));
                setting.putOption(GeofenceDistance.R7GenericDeviceValueAlertsGeofenceDistance100m.ordinal(), context.getText(R.string._100_m));
                setting.putOption(GeofenceDistance.R7GenericDeviceValueAlertsGeofenceDistance250m.ordinal(), context.getText(R.string._250_m));
                setting.putOption(GeofenceDistance.R7GenericDeviceValueAlertsGeofenceDistance1km.ordinal(), context.getText(R.string._1_km));
                setting.putOption(GeofenceDistance.R7GenericDeviceValueAlertsGeofenceDistance2km.ordinal(), context.getText(R.string._2_km));
                setting.putOption(GeofenceDistance.R7GenericDeviceValueAlertsGeofenceDistance3km.ordinal(), context.getText(R.string._3_km));

                getAttributes().add(setting);
                geofenceAlertParameters.add(setting);
            }

            // GPS Fix period for polling geofence
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsGeofenceCheckFrequency.ordinal(),
                        UUID.fromString("fd2a51ee-1589-41c3-8694-c35c314b3fc1"),
                        "Check Rate",
                        "A GPS position will be acquired and considered for a geofence alert at this rate.");

                // Seven check rates from 1 to 30 min. The same seven values are offered for the
                // temperature check rate further down, each with its own enum.
                setting.putOption(GeofenceCheckFrequency.R7GenericDeviceValueAlertsGeofenceCheckFrequency1min.ordinal(), context.getText(R.string._1_min));
                setting.putOption(GeofenceCheckFrequency.R7GenericDeviceValueAlertsGeofenceCheckFrequency2min.ordinal(), context.getText(R.string._2_min));
                setting.putOption(GeofenceCheckFrequency.R7GenericDeviceValueAlertsGeofenceCheckFrequency3min.ordinal(), context.getText(R.string._3_min));
                setting.putOption(GeofenceCheckFrequency.R7GenericDeviceValueAlertsGeofenceCheckFrequency5min.ordinal(), context.getText(R.string._5_min));
                setting.putOption(GeofenceCheckFrequency.R7GenericDeviceValueAlertsGeofenceCheckFrequency10min.ordinal(), context.getText(R.string._10_min));
                setting.putOption(GeofenceCheckFrequency.R7GenericDeviceValueAlertsGeofenceCheckFrequency15min.ordinal(), context.getText(R.string._15_min));
                setting.putOption(GeofenceCheckFrequency.R7GenericDeviceValueAlertsGeofenceCheckFrequency30min.ordinal(), context.getText(R.string._30_min));

                getAttributes().add(setting);
                geofenceAlertParameters.add(setting);
            }

            // Set geofence centre
            {
                // Set Centre is built without any putOption call, so it carries no choice list. It
                // still goes to both the shared list and the geofence list, and so appears in the
                // Geofence group as an entry with no options.
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsGeofenceCentre.ordinal(),
                        UUID.fromString("73f2a956-e57c-4353-0000-000000000000"),
                        "Set Centre",
                        "Set the centre point of the geofence");

                getAttributes().add(setting);
                geofenceAlertParameters.add(setting);
            }

        }


        {
            // Power loss alert status
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsPowerLossStatus.ordinal(),
                        UUID.fromString("0bc89e74-5feb-4ab6-acbf-4e2e1b506893"),
                        "Enabled",
                        "Alerts generated if external power is removed.");

                // The only power-loss setting, added for every device; the Power Loss group
                // therefore has just this switch.
                setting.putOption(PowerLossStatus.R7GenericDeviceValueAlertsPowerLossStatusOff.ordinal(), context.getText(R.string.off));
                setting.putOption(PowerLossStatus.R7GenericDeviceValueAlertsPowerLossStatusOn.ordinal(), context.getText(R.string.on));

                getAttributes().add(setting);
                powerLossAlertParameters.add(setting);
            }
        }
        {
            // Temperature alert status
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsTemperatureStatus.ordinal(),
                        UUID.fromString("629fc918-d6fe-4193-b5c3-cff4a8121dd2"),
                        "Enabled",
                        "Alerts generated if temperature is outside of defined limits");

                // Temperature alerting gets four settings for every device: this switch, the check
                // rate, and the minimum and maximum limits.
                setting.putOption(TemperatureStatus.R7GenericDeviceValueAlertsTemperatureStatusOff.ordinal(), context.getText(R.string.off));
                setting.putOption(TemperatureStatus.R7GenericDeviceValueAlertsTemperatureStatusOn.ordinal(), context.getText(R.string.on));

                getAttributes().add(setting);
                temperatureAlertParameters.add(setting);
            }

            // Temperature check rate
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsTemperatureCheckFrequency.ordinal(),
                        UUID.fromString("02206f9d-f501-41dd-b76f-7e85d3b5633c"),
                        "Check Rate",
                        "A temperature measurement will be taken and evaluated at this rate");

                // Seven check rates from 1 to 30 min, keyed by TemperatureCheckFrequency ordinals.
                setting.putOption(TemperatureCheckFrequency.R7GenericDeviceValueAlertsTemperatureCheckFrequency1min.ordinal(), context.getText(R.string._1_min));
                setting.putOption(TemperatureCheckFrequency.R7GenericDeviceValueAlertsTemperatureCheckFrequency2min.ordinal(), context.getText(R.string._2_min));
                setting.putOption(TemperatureCheckFrequency.R7GenericDeviceValueAlertsTemperatureCheckFrequency3min.ordinal(), context.getText(R.string._3_min));
                setting.putOption(TemperatureCheckFrequency.R7GenericDeviceValueAlertsTemperatureCheckFrequency5min.ordinal(), context.getText(R.string._5_min));
                setting.putOption(TemperatureCheckFrequency.R7GenericDeviceValueAlertsTemperatureCheckFrequency10min.ordinal(), context.getText(R.string._10_min));
                setting.putOption(TemperatureCheckFrequency.R7GenericDeviceValueAlertsTemperatureCheckFrequency15min.ordinal(), context.getText(R.string._15_min));
                setting.putOption(TemperatureCheckFrequency.R7GenericDeviceValueAlertsTemperatureCheckFrequency30min.ordinal(), context.getText(R.string._30_min));

                getAttributes().add(setting);
                temperatureAlertParameters.add(setting);
            }

            // Low/cold temperature Alert threshold
            {
                // Select low temperature threshold for low temperature alert
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsColdTemperature.ordinal(),
                        UUID.fromString("ff86be94-0f05-429c-9e95-26c4369637b0"),
                        "Min Temperature",
                        "A temperature alert will be generated if the measured temperature falls below this limit");

                // Nineteen labels in 5-degree steps from -40 to +50. Positive values carry an
                // explicit plus sign, and zero uses the Zero constant. Labels are literal strings.
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperatureMinus40.ordinal(), "-40");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperatureMinus35.ordinal(), "-35");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperatureMinus30.ordinal(), "-30");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperatureMinus25.ordinal(), "-25");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperatureMinus20.ordinal(), "-20");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperatureMinus15.ordinal(), "-15");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperatureMinus10.ordinal(), "-10");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperatureMinus5.ordinal(), "-5");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperatureZero.ordinal(), "0");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperaturePlus5.ordinal(), "+5");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperaturePlus10.ordinal(), "+10");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperaturePlus15.ordinal(), "+15");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperaturePlus20.ordinal(), "+20");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperaturePlus25.ordinal(), "+25");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperaturePlus30.ordinal(), "+30");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperaturePlus35.ordinal(), "+35");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperaturePlus40.ordinal(), "+40");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperaturePlus45.ordinal(), "+45");
                setting.putOption(ColdTemperatureAlert.R7GenericDeviceValueAlertsColdTemperaturePlus50.ordinal(), "+50");

                getAttributes().add(setting);
                temperatureAlertParameters.add(setting);
            }

            // Hot/high temperature Alert threshold
            {
                // Select high temperature level for a temperature alert to be generated
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAlertsHotTemperature.ordinal(),
                        UUID.fromString("04d9e48b-80a4-45d4-bfc4-9d2b8f80a257"),
                        "Max Temperature",
                        "A temperature alert will be generated if the measured temperature exceeds this limit");

                // The maximum uses the same 19-value scale as the minimum but a separate enum,
                // HotTemperatureAlert. Nothing here prevents a maximum below the minimum.
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperatureMinus40.ordinal(), "-40");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperatureMinus35.ordinal(), "-35");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperatureMinus30.ordinal(), "-30");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperatureMinus25.ordinal(), "-25");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperatureMinus20.ordinal(), "-20");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperatureMinus15.ordinal(), "-15");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperatureMinus10.ordinal(), "-10");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperatureMinus5.ordinal(), "-5");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperatureZero.ordinal(), "0");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperaturePlus5.ordinal(), "+5");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperaturePlus10.ordinal(), "+10");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperaturePlus15.ordinal(), "+15");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperaturePlus20.ordinal(), "+20");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperaturePlus25.ordinal(), "+25");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperaturePlus30.ordinal(), "+30");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperaturePlus35.ordinal(), "+35");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperaturePlus40.ordinal(), "+40");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperaturePlus45.ordinal(), "+45");
                setting.putOption(HotTemperatureAlert.R7GenericDeviceValueAlertsHotTemperaturePlus50.ordinal(), "+50");

                getAttributes().add(setting);
                temperatureAlertParameters.add(setting);
            }
        }

        // External Power Mode
        {
            // Only devices with the external power availability capability get this setting. It
            // goes straight into the top-level Settings list rather than a sub-group.
            if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeExternalPowerAvailability)) {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterExternalPowerAvailability.ordinal(),
                        UUID.fromString("77a0c07d-0e16-4f61-8b38-42d19e7aed7d"),
                        "External Power Mode",
                        "Controls how power is managed when operating from external power");

                setting.putOption(ExternalPowerAvailability.R7GenericDeviceValueExternalPowerAvailiabilityUnlimited.ordinal(), context.getText(R.string.unlimited));
                setting.putOption(ExternalPowerAvailability.R7GenericDeviceValueExternalPowerAvailiabilityLimited.ordinal(), context.getText(R.string.limited));
                // The third mode is added only with the activation mode capability, giving two or
                // three labels.
                if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeActivationMode)) {
                    setting.putOption(ExternalPowerAvailability.R7GenericDeviceValueExternalPowerAvailiabilityUnlimitedActivate.ordinal(), context.getText(R.string.unlimitedactivate));
                }

                getAttributes().add(setting);
                settingsParameters.add(setting);
            }
        }

        // External data settings are not offered in iridium360 builds
        if (!context.getPackageName().contains("iridium360")) {
            // MOB Watcher
            if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeMobWatcher)) {
                // MOB Watcher has its own capability test inside the package-name check, so both
                // must pass. When present it is the first item in the External Data list.
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterExternalMobWatcher.ordinal(),
                        UUID.fromString("2c000f67-6710-4ede-be23-3389b9ea3a8e"),
                        "MOB Watcher",
                        "MOB Watcher can continuously monitor a NMEA source and generate an alert if a MOB message is seen");

                setting.putOption(ExternalMobWatcher.R7GenericDeviceValueExternalMobWatcherOff.ordinal(), context.getText(R.string.off));
                setting.putOption(ExternalMobWatcher.R7GenericDeviceValueExternalMobWatcherOn.ordinal(), context.getText(R.string.on));

                getAttributes().add(setting);
                externalParameters.add(setting);
            }

            // Serial Mode
            if (DeviceCapabilities.isTs(this) || DeviceCapabilities.isGf(this)) {
                {
                    // Select protocol for external serial data.
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterExternalStatus.ordinal(),
                            UUID.fromString("694edc49-8e35-48b0-84ad-ef2a20814589"),
                            "Serial Mode",
                            "Additional data can be transmitted from external sources");

                    // Serial mode is built only when isTs or isGf holds, which tests the device
                    // type rather than a capability. It always has four labels, and up to five
                    // more are appended, one per further capability test. The list therefore has
                    // between four and nine labels, in the order the tests appear.
                    setting.putOption(ExternalStatus.R7GenericDeviceValueExternalStatusOff.ordinal(),       context.getText(R.string.off));
                    setting.putOption(ExternalStatus.R7GenericDeviceValueExternalStatusNMEA.ordinal(),      context.getText(R.string.nmea));
                    setting.putOption(ExternalStatus.R7GenericDeviceValueExternalStatusHydrosphere.ordinal(),"Hydrosphere");   // do not translate
                    setting.putOption(ExternalStatus.R7GenericDeviceValueExternalStatusSerialApi.ordinal(), context.getText(R.string.serial_api));
                    if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeMaximet)) {
                        setting.putOption(ExternalStatus.R7GenericDeviceValueExternalStatusMaximet.ordinal(), "Maximet");
                    }
                    if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeMaximetGmx200)) {
                        setting.putOption(ExternalStatus.R7GenericDeviceValueExternalStatusMaximetGmx200.ordinal(), "MMGMX200");
                    }

                    if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeWave)) {
                        setting.putOption(ExternalStatus.R7GenericDeviceValueExternalStatusWave.ordinal(), context.getText(R.string.wave));
                    }
                    
                    if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeVWTP3)) {
                        setting.putOption(ExternalStatus.R7GenericDeviceValueExternalStatusVWTP3.ordinal(), "V-WTP3");
                    }

                    if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeDaliaFPSO)) {
                        setting.putOption(ExternalStatus.DeviceCapabilityTypeDaliaFPSO.ordinal(), "Dalia FPSO");
                    }

                    getAttributes().add(setting);
                    externalParameters.add(setting);
                }
            }

            // Sample Rate
            {
                // Select sample rate for external serial data.
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterExternalSampleRate.ordinal(),
                        UUID.fromString("671ea868-389f-406f-bae9-5a5f6fd8d858"),
                        "Sample Rate",
                        "External data sample rate. This typically affects averaging in certain applications");

                // Sample rate and baud rate are added for every device once the package-name check
                // passes. Unlike serial mode, they do not depend on the device type. Five sample
                // rates run from 5 to 60 seconds.
                setting.putOption(ExternalSampleRate.R7GenericDeviceValueExternalSampleRate5sec.ordinal(), context.getText(R.string._5_sec));
                setting.putOption(ExternalSampleRate.R7GenericDeviceValueExternalSampleRate10sec.ordinal(), context.getText(R.string._10_sec));
                setting.putOption(ExternalSampleRate.R7GenericDeviceValueExternalSampleRate20sec.ordinal(), context.getText(R.string._20_sec));
                setting.putOption(ExternalSampleRate.R7GenericDeviceValueExternalSampleRate40sec.ordinal(), context.getText(R.string._40_sec));
                setting.putOption(ExternalSampleRate.R7GenericDeviceValueExternalSampleRate60sec.ordinal(), context.getText(R.string._60_sec));

                getAttributes().add(setting);
                externalParameters.add(setting);
            }

            // Baud Rate
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterExternalBaudRate.ordinal(),
                        UUID.fromString("c231c3a2-dddf-4cc0-af13-f57d1e7deda4"),
                        "Baud Rate",
                        "External serial baud rate");

                // Six baud rates from 4800 to 115200, each labelled with its literal number and
                // keyed by an ExternalBaudRate ordinal.
                setting.putOption(ExternalBaudRate.R7GenericDeviceValueExternalBaudRate4800.ordinal(), "4800");
                setting.putOption(ExternalBaudRate.R7GenericDeviceValueExternalBaudRate9600.ordinal(), "9600");
                setting.putOption(ExternalBaudRate.R7GenericDeviceValueExternalBaudRate19200.ordinal(), "19200");
                setting.putOption(ExternalBaudRate.R7GenericDeviceValueExternalBaudRate38400.ordinal(), "38400");
                setting.putOption(ExternalBaudRate.R7GenericDeviceValueExternalBaudRate57600.ordinal(), "57600");
                setting.putOption(ExternalBaudRate.R7GenericDeviceValueExternalBaudRate115200.ordinal(), "115200");

                getAttributes().add(setting);
                externalParameters.add(setting);
            }

            // Input Sensitivity
            {
                // Input sensitivity sits inside the external block, so it is dropped with that
                // block when the package-name check fails. Yet it is added to the advanced
                // settings list, not to External Data.
                if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeInputSensitivity)) {
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterInputSensitivity.ordinal(),
                            UUID.fromString("7a927293-6070-4c2c-a731-f34b57fdb7be"),
                            "Input Sensitivity",
                            "Controls how sensitive the external switch inputs are to rapid changes in state.");

                    // Five labels, running from every input fast, through shrinking sets of fast
                    // inputs, down to all slow. Keys are InputSensitivity ordinals.
                    setting.putOption(InputSensitivity.R7GenericDeviceValueInputSensitivityFast0123.ordinal(), context.getText(R.string.all_fast));
                    setting.putOption(InputSensitivity.R7GenericDeviceValueInputSensitivityFast012.ordinal(), context.getText(R.string._012_fast));
                    setting.putOption(InputSensitivity.R7GenericDeviceValueInputSensitivityFast01.ordinal(), context.getText(R.string._01_fast));
                    setting.putOption(InputSensitivity.R7GenericDeviceValueInputSensitivityFast0.ordinal(), context.getText(R.string._0_fast));
                    setting.putOption(InputSensitivity.R7GenericDeviceValueInputSensitivityAllSlow.ordinal(), context.getText(R.string.all_slow));

                    getAttributes().add(setting);
                    advancedSettingsParameters.add(setting);
                }
            }
        }


        {
            // Early wakeup time in seconds
            {
                // The four GPS settings in this block are added for every device and all go to the
                // GPS list, shown as Settings > GPS.
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterGPSEarlyWakeup.ordinal(),
                        UUID.fromString("58d4761a-ebcf-417d-85c9-b2ba5b4fb1d4"),
                        "Early Wakeup",
                        "Specifies the number of seconds before a scheduled transmission time that the GPS is switched on for acquisition. Extending this time may help with position accurary, at the expense of power usage.");

                // Six wakeup lead times from 20 to 240 seconds, each a resource label keyed by a
                // GpsEarlyWakeup ordinal.
                setting.putOption(GpsEarlyWakeup.R7GenericDeviceValueGPSEarlyWakeup20sec.ordinal(), context.getText(R.string._20_sec));
                setting.putOption(GpsEarlyWakeup.R7GenericDeviceValueGPSEarlyWakeup40sec.ordinal(), context.getText(R.string._40_sec));
                setting.putOption(GpsEarlyWakeup.R7GenericDeviceValueGPSEarlyWakeup60sec.ordinal(), context.getText(R.string._60_sec));
                setting.putOption(GpsEarlyWakeup.R7GenericDeviceValueGPSEarlyWakeup120sec.ordinal(), context.getText(R.string._120_sec));
                setting.putOption(GpsEarlyWakeup.R7GenericDeviceValueGPSEarlyWakeup180sec.ordinal(), context.getText(R.string._180_sec));
                setting.putOption(GpsEarlyWakeup.R7GenericDeviceValueGPSEarlyWakeup240sec.ordinal(), context.getText(R.string._240_sec));

                getAttributes().add(setting);
                gpsParameters.add(setting);
            }

            // GPS Mode
            {
                // Set GPS Mode (2D/3D fixes only)
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterGPSMode.ordinal(),
                        UUID.fromString("9cd89e19-3108-4cba-8b80-d7cfe100fe47"),
                        "Navigation Mode",
                        "Choose whether 2D fixes are acceptable, or if 3D fixes are required");

                // Only two modes: 2D and 3D.
                setting.putOption(GpsMode.R7GenericDeviceValueGPSMode2D.ordinal(), context.getText(R.string._2d));
                setting.putOption(GpsMode.R7GenericDeviceValueGPSMode3D.ordinal(), context.getText(R.string._3d));

                getAttributes().add(setting);
                gpsParameters.add(setting);
            }

            // GPS Fixes Before Accept
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterGPSFixesBeforeAccept.ordinal(),
                        UUID.fromString("2ba1ee0c-1637-46cd-adee-5724eeb39fc2"),
                        "Fixes Before Accept",
                        "The GPS must acquire and maintain a good position fix for a number of seconds before the position is accepted.  Increasing this can improve accuracy of SOG/COG in low-power applications.");

                // Four choices: 1, 5, 10 or 20 fixes.
                setting.putOption(GpsFixesBeforeAccept.R7GenericDeviceValueGPSFixesbeforeaccept1Fix.ordinal(), context.getText(R.string._1_fix));
                setting.putOption(GpsFixesBeforeAccept.R7GenericDeviceValueGPSFixesbeforeaccept5Fix.ordinal(), context.getText(R.string._5_fix));
                setting.putOption(GpsFixesBeforeAccept.R7GenericDeviceValueGPSFixesbeforeaccept10Fix.ordinal(), context.getText(R.string._10_fix));
                setting.putOption(GpsFixesBeforeAccept.R7GenericDeviceValueGPSFixesbeforeaccept20Fix.ordinal(), context.getText(R.string._20_fix));

                getAttributes().add(setting);
                gpsParameters.add(setting);
            }

            // GPS Hot Status
            {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterGPSHotStatus.ordinal(),
                        UUID.fromString("bd7e15c7-4389-4834-9568-bf9997c6ccaa"),
                        "GPS Hot Enabled",
                        "The GPS can be permanently switched on, which will improve position accuracy and time-to-fix, but will consume much more power.");

                // A plain on/off switch keyed by GpsHotStatus ordinals.
                setting.putOption(GpsHotStatus.R7GenericDeviceValueGPSHotStatusOff.ordinal(), context.getText(R.string.off));
                setting.putOption(GpsHotStatus.R7GenericDeviceValueGPSHotStatusOn.ordinal(), context.getText(R.string.on));

                getAttributes().add(setting);
                gpsParameters.add(setting);
            }

        }


        {
            // Enable logging
            {
                // Position logging has two settings, this switch and the rate, both added for
                // every device. Together they make up the whole Logging menu.
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterGpxLoggingStatus.ordinal(),
                        UUID.fromString("9524c783-5fed-415f-ba7a-bf29cba1aea1"),
                        "Position Log Enabled",
                        "Position can be logged to internal memory");

                setting.putOption(GpxLoggingStatus.R7GenericDeviceValueGpxLoggingStatusOff.ordinal(), context.getText(R.string.off));
                setting.putOption(GpxLoggingStatus.R7GenericDeviceValueGpxLoggingStatusOn.ordinal(), context.getText(R.string.on));

                getAttributes().add(setting);
                loggingParameters.add(setting);
            }

            // Logging rate
            {
                // Set how often positions are logged to file
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterGpxLoggingPeriod.ordinal(),
                        UUID.fromString("9d1ef19c-4e96-4e1a-8e74-691eae8be429"),
                        "Position Log Rate",
                        "Positions will be logged at this rate");

                // Eleven rates from 1 second to 60 minutes, keyed by GpxLoggingPeriod ordinals.
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod1Sec.ordinal(), context.getText(R.string._1_sec));
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod5Sec.ordinal(), context.getText(R.string._5_sec));
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod10Sec.ordinal(), context.getText(R.string._10_sec));
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod30Sec.ordinal(), context.getText(R.string._30_sec));
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod1Min.ordinal(), context.getText(R.string._1_min));
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod5Min.ordinal(), context.getText(R.string._5_min));
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod10Min.ordinal(), context.getText(R.string._10_min));
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod15Min.ordinal(), context.getText(R.string._15_min));
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod20Min.ordinal(), context.getText(R.string._20_min));
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod30Min.ordinal(), context.getText(R.string._30_min));
                setting.putOption(GpxLoggingPeriod.R7GenericDeviceValueGpxLoggingPeriod60Min.ordinal(), context.getText(R.string._60_min));

                getAttributes().add(setting);
                loggingParameters.add(setting);
            }
        }

        {

            // Mailbox Check Status
            {
                // Select the mailbox check status.
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterMailboxCheckStatus.ordinal(),
                        UUID.fromString("40a40e43-8ac5-42a4-ae1c-7f822194a671"),
                        "Enabled",
                        "A mailbox check causes the device to communicate with the satellite network to see if there are any MT messages waiting to download.");

                // Mailbox checking has two settings, switch and rate, both added for every device;
                // they make up the whole Mailbox menu.
                setting.putOption(MailboxCheckStatus.R7GenericDeviceValueMailboxCheckStatusOff.ordinal(), context.getText(R.string.off));
                setting.putOption(MailboxCheckStatus.R7GenericDeviceValueMailboxCheckStatusOn.ordinal(), context.getText(R.string.on));

                getAttributes().add(setting);
                mailboxParameters.add(setting);
            }

            // Mailbox check frequency
            {
                // Select mailbox check frequency.
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterMailboxCheckFrequency.ordinal(),
                        UUID.fromString("679b8ff1-7c36-49b4-9d16-8b7703eed2bf"),
                        "Check Rate",
                        "A mailbox check will occur at this rate");

                // Thirteen check rates from 5 to 720 minutes. The longer ones are labelled in
                // minutes here, whereas the tracking rates label the same spans in hours.
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency5min.ordinal(), context.getText(R.string._5_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency10min.ordinal(), context.getText(R.string._10_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency15min.ordinal(), context.getText(R.string._15_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency20min.ordinal(), context.getText(R.string._20_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency30min.ordinal(), context.getText(R.string._30_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency60min.ordinal(), context.getText(R.string._60_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency90min.ordinal(), context.getText(R.string._90_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency120min.ordinal(), context.getText(R.string._120_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency180min.ordinal(), context.getText(R.string._180_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency240min.ordinal(), context.getText(R.string._240_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency360min.ordinal(), context.getText(R.string._360_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency480min.ordinal(), context.getText(R.string._480_min));
                setting.putOption(MailboxCheckFrequency.R7GenericDeviceValueMailboxCheckFrequency720min.ordinal(), context.getText(R.string._720_min));

                getAttributes().add(setting);
                mailboxParameters.add(setting);
            }



            // Transmission format
            if(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeTransmissionFormat)){
                // Data format is gated on its own capability. It goes to the advanced settings
                // list, not to the Mailbox list it is built next to.
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterTransmissionFormat.ordinal(),
                        UUID.fromString("03639c2c-291c-452b-a54a-07277a0fa95d"),
                        "Data Format",
                        "Configures the data exchange format");

                setting.putOption(TransmissionFormatValue.R7GenericDeviceValueTransmissionFormatStandard.ordinal(), context.getText(R.string.standard));
                setting.putOption(TransmissionFormatValue.R7GenericDeviceValueTransmissionFormatCompact.ordinal(), context.getText(R.string.compact));

                getAttributes().add(setting);
                advancedSettingsParameters.add(setting);
            }
        }


        // The helpers run in this order, each appending to the shared list and to their own menu
        // lists. All of them read the Context, so they must stay before it is cleared.
        // indexParametersById must follow the last helper, because any attribute added after it is
        // not indexed and lookupAttribute would miss it.
        addNotifyParameters();
        addDistressAndCellularParameters();
        addGprsParameters();
        addAirborneParameters();
        addAutoResumeParameters();
        indexParametersById();
        // buildMenus reads the per-menu lists filled by everything above. It also calls
        // getDeviceName, which makes capability checks. It must stay last, after every list has
        // received its attributes.
        buildMenus();

        // no longer needed
        context = null;
    }

    /**
     * Adds the notification style to the top-level Settings list, only for devices with the notify
     * capability. None and Audible are always offered; Visual and Both only when isYb3 holds, so
     * two or four labels.
     */
    private void addNotifyParameters() {
        // Notification style
        {
            if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeNotify)) {
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterNotify.ordinal(),
                        UUID.fromString("e4ea5871-3ed2-4988-9bbb-6934238bdbe5"),
                        "Notification Style",
                        "Notifications of alerts, messages etc can be audible or visual");

                setting.putOption(NotifyMode.R7GenericDeviceValueAlertsNotifyNone.ordinal(), context.getText(R.string.none));
                setting.putOption(NotifyMode.R7GenericDeviceValueAlertsNotifyAudible.ordinal(), context.getText(R.string.audible));
                // This inner branch tests the device type, not a capability, unlike the test
                // around the whole setting.
                if (DeviceCapabilities.isYb3(this)) {
                    setting.putOption(NotifyMode.R7GenericDeviceValueAlertsNotifyVisual.ordinal(), context.getText(R.string.visual));
                    setting.putOption(NotifyMode.R7GenericDeviceValueAlertsNotifyBoth.ordinal(), context.getText(R.string.both));
                }

                getAttributes().add(setting);
                settingsParameters.add(setting);
            }
        }
    }

    /**
     * Adds the distress-context settings and, when GPRS is available, the matching
     * cellular-context settings. Everything here sits under the contextual reporting capability,
     * so a device without it gets neither group and distressParameters and cellularParameters stay
     * empty.
     */
    private void addDistressAndCellularParameters() {
        // The connection is fetched from the singleton rather than passed in from the constructor.
        // Its isGprsAvailable answer decides the cellular block below.
        @SuppressWarnings("static-access")
        Rock7Connection connectionManager = Rock7Connection.getInstance();

        // context distress
        {
            if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeContextualReporting)) {

                // Distress frequency
                {
                    // Distress transmit period
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterDistressFrequency.ordinal(),
                            UUID.fromString("f36ecb94-0926-4add-ae8d-bdefa87cadab"),
                            "Transmit Rate",
                            "The rate at which routine positions are transmitted, whilst in distress context");

                    // The continuous option takes its key from TrackingFrequencyValue, while the
                    // timed labels below take theirs from DistressFrequency. The ordering of both
                    // enums therefore affects this one setting.
                    if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeContinuous)) {
                        setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequencyContinuous.ordinal(), context.getText(R.string.continuous));
                    }
                    // Fast cellular adds 15 and 30 second rates ahead of the one-minute label.
                    if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeFastCellular)) {
                        setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency15sec.ordinal(), context.getText(R.string._15_sec));
                        setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency30sec.ordinal(), context.getText(R.string._30_sec));
                    }
                    // Unlike the satellite rate, nothing below is gated. All 21 timed labels from
                    // 1 min to 24 hours plus Burst are always present, so the list has 22 labels,
                    // or up to 25 with the continuous and fast cellular capabilities.
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency1min.ordinal(), context.getText(R.string._1_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency2min.ordinal(), context.getText(R.string._2_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency3min.ordinal(), context.getText(R.string._3_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency4min.ordinal(), context.getText(R.string._4_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency5min.ordinal(), context.getText(R.string._5_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency6min.ordinal(), context.getText(R.string._6_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency8min.ordinal(), context.getText(R.string._8_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency10min.ordinal(), context.getText(R.string._10_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency12min.ordinal(), context.getText(R.string._12_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency15min.ordinal(), context.getText(R.string._15_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency20min.ordinal(), context.getText(R.string._20_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency30min.ordinal(), context.getText(R.string._30_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency60min.ordinal(), context.getText(R.string._1_hour));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency90min.ordinal(), context.getText(R.string._90_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency120min.ordinal(), context.getText(R.string._2_hours));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency180min.ordinal(), context.getText(R.string._180_min));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency240min.ordinal(), context.getText(R.string._4_hours));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency360min.ordinal(), context.getText(R.string._6_hours));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency480min.ordinal(), context.getText(R.string._8_hours));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency720min.ordinal(), context.getText(R.string._12_hours));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequency1440min.ordinal(), context.getText(R.string._24_hours));
                    setting.putOption(DistressFrequency.R7GenericDeviceValueDistressFrequencyBurst.ordinal(), context.getText(R.string.burst));

                    getAttributes().add(setting);
                    distressParameters.add(setting);
                }

                // Burst Fix Period in distress context
                {
                    // Unlike the satellite burst fix period, the 20 min choice here is not gated
                    // on revised frequency, so this list always has eleven labels.
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterDistressBurstFixPeriod.ordinal(),
                            UUID.fromString("250926a5-d2de-45ea-802d-51c330255e60"),
                            "Burst Position Fix Rate",
                            "Burst mode allows multiple positions within the same transmission. Select how often a position should be acquired. For example, selecting 5-minute position fixes with a 20-minute transmission rate will cause each transmission to contain 4 position fixes.");

                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod5sec.ordinal(), context.getText(R.string._5_sec));
                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod10sec.ordinal(), context.getText(R.string._10_sec));
                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod15sec.ordinal(), context.getText(R.string._15_sec));
                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod20sec.ordinal(), context.getText(R.string._20_sec));
                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod30sec.ordinal(), context.getText(R.string._30_sec));
                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod1min.ordinal(), context.getText(R.string._1_min));
                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod2min.ordinal(), context.getText(R.string._2_min));
                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod5min.ordinal(), context.getText(R.string._5_min));
                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod10min.ordinal(), context.getText(R.string._10_min));
                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod15min.ordinal(), context.getText(R.string._15_min));
                    setting.putOption(DistressBurstFixPeriod.R7GenericDeviceValueDistressBurstFixPeriod20min.ordinal(), context.getText(R.string._20_min));

                    getAttributes().add(setting);
                    distressParameters.add(setting);
                }

                // Burst transmit period in distress context
                {
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterDistressBurstTransmitPeriod.ordinal(),
                            UUID.fromString("22d5dca5-344d-4297-a373-1c7065a38bc8"),
                            "Burst Transmit Rate",
                            "Burst mode allows multiple positions within the same transmission. Select the rate of transmission");

                    // Seven literal, unlocalized labels from 1 to 60 min, the same set as the
                    // satellite burst transmit period but keyed by DistressBurstTransmitPeriod
                    // ordinals.
                    setting.putOption(DistressBurstTransmitPeriod.R7GenericDeviceValueDistressBurstTransmitPeriod1min.ordinal(), "1 min");
                    setting.putOption(DistressBurstTransmitPeriod.R7GenericDeviceValueDistressBurstTransmitPeriod2min.ordinal(), "2 min");
                    setting.putOption(DistressBurstTransmitPeriod.R7GenericDeviceValueDistressBurstTransmitPeriod5min.ordinal(), "5 min");
                    setting.putOption(DistressBurstTransmitPeriod.R7GenericDeviceValueDistressBurstTransmitPeriod10min.ordinal(), "10 min");
                    setting.putOption(DistressBurstTransmitPeriod.R7GenericDeviceValueDistressBurstTransmitPeriod15min.ordinal(), "15 min");
                    setting.putOption(DistressBurstTransmitPeriod.R7GenericDeviceValueDistressBurstTransmitPeriod30min.ordinal(), "30 min");
                    setting.putOption(DistressBurstTransmitPeriod.R7GenericDeviceValueDistressBurstTransmitPeriod60min.ordinal(), "60 min");

                    getAttributes().add(setting);
                    distressParameters.add(setting);
                }

                // Cellular context
                {
                    // Cellular-context settings exist only if the connection reports GPRS
                    // available while this constructor runs. addGprsParameters and buildMenus each
                    // ask the connection again.
                    if (connectionManager.isGprsAvailable()) {
                        // Cellular frequency
                        {
                            Attribute setting = new Attribute(
                                    DeviceParameter.R7GenericDeviceParameterCellularFrequency.ordinal(),
                                    UUID.fromString("6c0d60e3-0be7-4363-9f29-f33f4f40603d"),
                                    "Transmit Rate",
                                    "The rate at which routine positions are transmitted, whilst in cellular context");

                            // The cellular rate follows the distress rate: the same optional
                            // continuous and 15/30 second labels, the same 21 timed labels plus
                            // Burst, but keyed by CellularFrequency ordinals. Its continuous
                            // option again borrows the TrackingFrequencyValue key.
                            if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeContinuous)) {
                                setting.putOption(TrackingFrequencyValue.R7GenericDeviceValueTrackingFrequencyContinuous.ordinal(), context.getText(R.string.continuous));
                            }
                            if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeFastCellular)) {
                                setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency15sec.ordinal(), context.getText(R.string._15_sec));
                                setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency30sec.ordinal(), context.getText(R.string._30_sec));
                            }
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency1min.ordinal(), context.getText(R.string._1_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency2min.ordinal(), context.getText(R.string._2_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency3min.ordinal(), context.getText(R.string._3_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency4min.ordinal(), context.getText(R.string._4_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency5min.ordinal(), context.getText(R.string._5_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency6min.ordinal(), context.getText(R.string._6_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency8min.ordinal(), context.getText(R.string._8_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency10min.ordinal(), context.getText(R.string._10_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency12min.ordinal(), context.getText(R.string._12_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency15min.ordinal(), context.getText(R.string._15_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency20min.ordinal(), context.getText(R.string._20_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency30min.ordinal(), context.getText(R.string._30_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency60min.ordinal(), context.getText(R.string._1_hour));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency90min.ordinal(), context.getText(R.string._90_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency120min.ordinal(), context.getText(R.string._2_hours));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency180min.ordinal(), context.getText(R.string._180_min));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency240min.ordinal(), context.getText(R.string._4_hours));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency360min.ordinal(), context.getText(R.string._6_hours));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency480min.ordinal(), context.getText(R.string._8_hours));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency720min.ordinal(), context.getText(R.string._12_hours));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequency1440min.ordinal(), context.getText(R.string._24_hours));
                            setting.putOption(CellularFrequency.R7GenericDeviceValueCellularFrequencyBurst.ordinal(), context.getText(R.string.burst));

                            getAttributes().add(setting);
                            cellularParameters.add(setting);
                        }


                        // Burst Fix Period in cellular context
                        {
                            Attribute setting = new Attribute(
                                    DeviceParameter.R7GenericDeviceParameterCellularBurstFixPeriod.ordinal(),
                                    UUID.fromString("be021d8d-45ab-4b41-9dc0-4a6610d0884a"),
                                    "Burst Position Fix Rate",
                                    "Burst mode allows multiple positions within the same transmission. Select how often a position should be acquired. For example, selecting 5-minute position fixes with a 20-minute transmission rate will cause each transmission to contain 4 position fixes.");

                            // Eleven labels including an ungated 20 min, matching the distress
                            // burst fix period.
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod5sec.ordinal(), context.getText(R.string._5_sec));
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod10sec.ordinal(), context.getText(R.string._10_sec));
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod15sec.ordinal(), context.getText(R.string._15_sec));
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod20sec.ordinal(), context.getText(R.string._20_sec));
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod30sec.ordinal(), context.getText(R.string._30_sec));
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod1min.ordinal(), context.getText(R.string._1_min));
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod2min.ordinal(), context.getText(R.string._2_min));
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod5min.ordinal(), context.getText(R.string._5_min));
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod10min.ordinal(), context.getText(R.string._10_min));
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod15min.ordinal(), context.getText(R.string._15_min));
                            setting.putOption(CellularBurstFixPeriod.R7GenericDeviceValueCellularBurstFixPeriod20min.ordinal(), context.getText(R.string._20_min));

                            getAttributes().add(setting);
                            cellularParameters.add(setting);
                        }

                        // Burst transmit period in cellular context
                        {
                            Attribute setting = new Attribute(
                                    DeviceParameter.R7GenericDeviceParameterCellularBurstTransmitPeriod.ordinal(),
                                    UUID.fromString("68b17606-00e2-4e58-affe-d6f4970d59ea"),
                                    "Burst Transmit Rate",
                                    "Burst mode allows multiple positions within the same transmission. Select the rate of transmission");

                            // Seven literal labels from 1 to 60 min, keyed by
                            // CellularBurstTransmitPeriod ordinals.
                            setting.putOption(CellularBurstTransmitPeriod.R7GenericDeviceValueCellularBurstTransmitPeriod1min.ordinal(), "1 min");
                            setting.putOption(CellularBurstTransmitPeriod.R7GenericDeviceValueCellularBurstTransmitPeriod2min.ordinal(), "2 min");
                            setting.putOption(CellularBurstTransmitPeriod.R7GenericDeviceValueCellularBurstTransmitPeriod5min.ordinal(), "5 min");
                            setting.putOption(CellularBurstTransmitPeriod.R7GenericDeviceValueCellularBurstTransmitPeriod10min.ordinal(), "10 min");
                            setting.putOption(CellularBurstTransmitPeriod.R7GenericDeviceValueCellularBurstTransmitPeriod15min.ordinal(), "15 min");
                            setting.putOption(CellularBurstTransmitPeriod.R7GenericDeviceValueCellularBurstTransmitPeriod30min.ordinal(), "30 min");
                            setting.putOption(CellularBurstTransmitPeriod.R7GenericDeviceValueCellularBurstTransmitPeriod60min.ordinal(), "60 min");

                            getAttributes().add(setting);
                            cellularParameters.add(setting);
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds two independent things. The first is the GPRS strategy setting plus five GPRS status
     * attributes, when the device has GPRS and GPRS is available. The second is the CommandList
     * returned by getGprsConfig, when GPRS is available and the device accepts GPRS configuration.
     * Either, both or neither may be built for a given device.
     */
    private void addGprsParameters() {
        @SuppressWarnings("static-access")
        Rock7Connection connectionManager = Rock7Connection.getInstance();

        // GPRS Status Parameters
        {
            // The capability is tested first, and && short-circuits, so isGprsAvailable is not
            // called for devices without GPRS.
            if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeGprs) && connectionManager.isGprsAvailable()) {

                // GPRS Strategy
                {
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterGprsStrategy.ordinal(),
                            UUID.fromString("afe410ab-9478-4ef7-b4c9-119421894ec1"),
                            "GPRS Strategy",
                            "The device can choose to transmit via Iridium Satellite or Cellular (GPRS) network");

                    // Three strategies: never, always or preferred. The setting goes to the
                    // top-level Settings list, the only item from this block placed in a menu.
                    setting.putOption(GprsStrategy.R7GenericDeviceValueGprsStrategyNever.ordinal(), context.getText(R.string.never));
                    setting.putOption(GprsStrategy.R7GenericDeviceValueGprsStrategyAlways.ordinal(), context.getText(R.string.always));
                    setting.putOption(GprsStrategy.R7GenericDeviceValueGprsStrategyPreferred.ordinal(), context.getText(R.string.preferred));

                    getAttributes().add(setting);
                    settingsParameters.add(setting);
                }

                // 0x00E1: MSISDN
                {
                    // The label is a resource and the description is empty. Like the other four
                    // status attributes in this block, it is flagged and added to the shared list
                    // but to no menu list. lookupAttribute reaches it through its hand-mapped 0xE1
                    // id.
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterGprsMsisdn.ordinal(),
                            UUID.fromString("edb28027-b017-41b9-b5e1-67ce7fa94c0c"),
                            context.getText(R.string.msisdn),
                            "");

                    // In this class setFlagged(true) is applied only to status attributes built
                    // with an empty description, and none of them is added to a per-menu list.
                    setting.setFlagged(true);

                    getAttributes().add(setting);
                }

                // 0x00E4: SIM
                {
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterGprsSim.ordinal(),
                            UUID.fromString("05ee3364-3c87-4890-97eb-bb2ab1b90a93"),
                            context.getText(R.string.sim),
                            "");

                    setting.setFlagged(true);

                    getAttributes().add(setting);
                }

                // 0x00D9: Signal strength
                {
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterGprsSignal.ordinal(),
                            UUID.fromString("1db4e95c-e99e-4d73-9336-01d86def270a"),
                            context.getText(R.string.signal_strength),
                            "");

                    setting.setFlagged(true);

                    getAttributes().add(setting);
                }

                // 0x00DD: GPRS Status
                {
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterGprsStatus.ordinal(),
                            UUID.fromString("64f40917-ae1d-42e8-95da-86688aab5d42"),
                            context.getText(R.string.status),
                            "");

                    setting.setFlagged(true);

                    // Eight network type labels; of the five GPRS status attributes, this is the
                    // only one given any options.
                    setting.putOption(GprsStatus.R7GenericDeviceValueGprsStatusGsm.ordinal(), "GSM");  // do not translate
                    setting.putOption(GprsStatus.R7GenericDeviceValueGprsStatusGsmCompact.ordinal(), "GSM COMPACT");  // do not translate
                    setting.putOption(GprsStatus.R7GenericDeviceValueGprsStatusUmts.ordinal(), "UMTS");  // do not translate
                    setting.putOption(GprsStatus.R7GenericDeviceValueGprsStatusGsmEdge.ordinal(), "GSM/EDGE");  // do not translate
                    setting.putOption(GprsStatus.R7GenericDeviceValueGprsStatusUmtsHsdpa.ordinal(), "UMTS/HSDPA");  // do not translate
                    setting.putOption(GprsStatus.R7GenericDeviceValueGprsStatusUmtsHsupa.ordinal(), "UMTS/HSUPA");  // do not translate
                    setting.putOption(GprsStatus.R7GenericDeviceValueGprsStatusUmtsHsdpaHsupa.ordinal(), "UMTS/HSDPA/HSUPA");  // do not translate
                    setting.putOption(GprsStatus.R7GenericDeviceValueGprsStatusLte.ordinal(), "LTE");  // do not translate

                    getAttributes().add(setting);
                }

                // 0x00E7: GPRS Network
                {
                    Attribute setting = new Attribute(
                            DeviceParameter.R7GenericDeviceParameterGprsLocation.ordinal(),
                            UUID.fromString("56450e84-01aa-4958-adfb-50a159c07588"),
                            context.getText(R.string.network),
                            "");

                    setting.setFlagged(true);

                    getAttributes().add(setting);
                }
            }
        }

        // GPRS Parameters
        {
            // Availability is tested first here, the reverse order of the status block above. When
            // either test fails, gprsConfig keeps its initial null.
            if (connectionManager.isGprsAvailable() && DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeGprsConfig)) {

                // Nine commands in a fixed order: APN name, username and password, then primary,
                // secondary and tertiary address and port pairs. Each takes its id from a
                // GprsParameter ordinal.
                ArrayList<Command> gprsConfigCommands = Lists.newArrayList();

                gprsConfigCommands.add( new Command(
                        GprsParameter.R7GenericDeviceGprsParameterApnName.ordinal(),
                        context.getText(R.string.access_point_name),
                        context.getText(R.string.for_gprs_gateway)));

                gprsConfigCommands.add( new Command(
                        GprsParameter.R7GenericDeviceGprsParameterApnUsername.ordinal(),
                        "Username",  // do not translate
                        context.getText(R.string.for_access_point)));

                gprsConfigCommands.add( new Command(
                        GprsParameter.R7GenericDeviceGprsParameterApnPassword.ordinal(),
                        context.getText(R.string.password),
                        context.getText(R.string.for_access_point)));

                gprsConfigCommands.add( new Command(
                        GprsParameter.R7GenericDeviceGprsParameterEndpointAddress1.ordinal(),
                        context.getText(R.string.primary_address),
                        context.getText(R.string.ip_addresshostname)));

                // Port commands get an empty hint, while each address command shares the IP
                // address/hostname hint.
                gprsConfigCommands.add( new Command(
                        GprsParameter.R7GenericDeviceGprsParameterEndpointPort1.ordinal(),
                        context.getText(R.string.primary_port),
                        "" ));

                gprsConfigCommands.add( new Command(
                        GprsParameter.R7GenericDeviceGprsParameterEndpointAddress2.ordinal(),
                        context.getText(R.string.secondary_address),
                        context.getText(R.string.ip_addresshostname)));

                gprsConfigCommands.add( new Command(
                        GprsParameter.R7GenericDeviceGprsParameterEndpointPort2.ordinal(),
                        context.getText(R.string.secondary_port),
                        ""));

                gprsConfigCommands.add( new Command(
                        GprsParameter.R7GenericDeviceGprsParameterEndpointAddress3.ordinal(),
                        context.getText(R.string.tertiary_address),
                        context.getText(R.string.ip_addresshostname)));

                gprsConfigCommands.add( new Command(
                        GprsParameter.R7GenericDeviceGprsParameterEndpointPort3.ordinal(),
                        context.getText(R.string.tertiary_port),
                        ""));

                // The list goes to CommandList only after all nine commands are in it; this is the
                // only place gprsConfig is assigned a value.
                gprsConfig = new CommandList(gprsConfigCommands);
            }
        }
    }

    /**
     * Runs two independent capability tests. The airborne capability adds seven settings: six to
     * the Airborne list and the dynamic model to the GPS list. The V-Rotate/V-Stall capability
     * adds two speed thresholds to the Airborne list. These attributes use the constructor form
     * with an extra int argument from 0x0100 up, the same range (above 255) that
     * indexParametersById keeps.
     */
    private void addAirborneParameters() {
        if(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeAirborne)) {
            {
                //R7GenericDeviceParameterAscentDescentAlertMode
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAscentDescentAlertMode.ordinal(),
                        0x0100,
                        UUID.fromString("00008888-8888-8888-8888-888888880100"),
                        "Altitude Rate Enabled",
                        "Alerts generated by excessive rate of ascent or descent");

                // Four modes keyed by AscentDescentAlertMode ordinals: off, descent only, ascent
                // only, or both.
                setting.putOption(AscentDescentAlertMode.R7GenericDeviceValueAscentDescentAlertModeOff.ordinal(), "Off");
                setting.putOption(AscentDescentAlertMode.R7GenericDeviceValueAscentDescentAlertModeDesent.ordinal(), "Desent");
                setting.putOption(AscentDescentAlertMode.R7GenericDeviceValueAscentDescentAlertModeAsent.ordinal(), "Asent");
                setting.putOption(AscentDescentAlertMode.R7GenericDeviceValueAscentDescentAlertModeBoth.ordinal(), "Both");

                getAttributes().add(setting);
                airborneParameters.add(setting);
            }
            {
                //R7GenericDeviceParameterAscentAlertThreshold
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAscentAlertThreshold.ordinal(),
                        0x0101,
                        UUID.fromString("00008888-8888-8888-8888-888888880101"),
                        "Ascent Rate",
                        "Maximum acceptable ascent rate. An alert will be generated if this rate is exceeded continuously for the ascent time period");

                // Five thresholds from 1000 to 3000 feet per minute in steps of 500. Descent uses
                // the same scale with its own enum.
                setting.putOption(AscentAlertThreshold.R7GenericDeviceValueAscentAlertThreshold1000.ordinal(), "1000 fpm");
                setting.putOption(AscentAlertThreshold.R7GenericDeviceValueAscentAlertThreshold1500.ordinal(), "1500 fpm");
                setting.putOption(AscentAlertThreshold.R7GenericDeviceValueAscentAlertThreshold2000.ordinal(), "2000 fpm");
                setting.putOption(AscentAlertThreshold.R7GenericDeviceValueAscentAlertThreshold2500.ordinal(), "2500 fpm");
                setting.putOption(AscentAlertThreshold.R7GenericDeviceValueAscentAlertThreshold3000.ordinal(), "3000 fpm");

                getAttributes().add(setting);
                airborneParameters.add(setting);
            }
            {
                //R7GenericDeviceParameterAscentAlertTimePeriod
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAscentAlertTimePeriod.ordinal(),
                        0x0103,
                        UUID.fromString("00008888-8888-8888-8888-888888880103"),
                        "Ascent Time",
                        "An altitude rate alert will be generated if the maximum ascent rate is continuously exceeded for the entire duration of this time period");

                // Six periods, 5 to 30 seconds in 5-second steps.
                setting.putOption(AscentAlertTimePeriod.R7GenericDeviceValueAscentAlertTimePeriod5sec.ordinal(), "5 sec");
                setting.putOption(AscentAlertTimePeriod.R7GenericDeviceValueAscentAlertTimePeriod10sec.ordinal(), "10 sec");
                setting.putOption(AscentAlertTimePeriod.R7GenericDeviceValueAscentAlertTimePeriod15sec.ordinal(), "15 sec");
                setting.putOption(AscentAlertTimePeriod.R7GenericDeviceValueAscentAlertTimePeriod20sec.ordinal(), "20 sec");
                setting.putOption(AscentAlertTimePeriod.R7GenericDeviceValueAscentAlertTimePeriod25sec.ordinal(), "25 sec");
                setting.putOption(AscentAlertTimePeriod.R7GenericDeviceValueAscentAlertTimePeriod30sec.ordinal(), "30 sec");

                getAttributes().add(setting);
                airborneParameters.add(setting);
            }
            {
                //R7GenericDeviceParameterDescentAlertThreshold
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterDescentAlertThreshold.ordinal(),
                        0x0102,
                        UUID.fromString("00008888-8888-8888-8888-888888880102"),
                        "Descent Rate",
                        "Maximum acceptable descent rate.  An alert will be generated if this rate is exceeded continuously for the descent time period");

                // Descent threshold is built after ascent time, so the extra int arguments, 0x0102
                // here and 0x0103 above, are out of numeric order. indexParametersById keys the
                // map by getIndex, so build order does not affect lookup.
                setting.putOption(DescentAlertThreshold.R7GenericDeviceValueDescentAlertThreshold1000.ordinal(), "1000 fpm");
                setting.putOption(DescentAlertThreshold.R7GenericDeviceValueDescentAlertThreshold1500.ordinal(), "1500 fpm");
                setting.putOption(DescentAlertThreshold.R7GenericDeviceValueDescentAlertThreshold2000.ordinal(), "2000 fpm");
                setting.putOption(DescentAlertThreshold.R7GenericDeviceValueDescentAlertThreshold2500.ordinal(), "2500 fpm");
                setting.putOption(DescentAlertThreshold.R7GenericDeviceValueDescentAlertThreshold3000.ordinal(), "3000 fpm");

                getAttributes().add(setting);
                airborneParameters.add(setting);
            }
            {
                //R7GenericDeviceParameterDescentAlertTimePeriod
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterDescentAlertTimePeriod.ordinal(),
                        0x0104,
                        UUID.fromString("00008888-8888-8888-8888-888888880104"),
                        "Descent Time",
                        "An altitude rate alert will be generated if the maximum descent rate is continuously exceeded for the entire duration of this time period");

                setting.putOption(DescentAlertTimePeriod.R7GenericDeviceValueDescentAlertTimePeriod5sec.ordinal(), "5 sec");
                setting.putOption(DescentAlertTimePeriod.R7GenericDeviceValueDescentAlertTimePeriod10sec.ordinal(), "10 sec");
                setting.putOption(DescentAlertTimePeriod.R7GenericDeviceValueDescentAlertTimePeriod15sec.ordinal(), "15 sec");
                setting.putOption(DescentAlertTimePeriod.R7GenericDeviceValueDescentAlertTimePeriod20sec.ordinal(), "20 sec");
                setting.putOption(DescentAlertTimePeriod.R7GenericDeviceValueDescentAlertTimePeriod25sec.ordinal(), "25 sec");
                setting.putOption(DescentAlertTimePeriod.R7GenericDeviceValueDescentAlertTimePeriod30sec.ordinal(), "30 sec");

                getAttributes().add(setting);
                airborneParameters.add(setting);
            }
            {
                //R7GenericDeviceParameterHoverAlertStatus
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterHoverAlertStatus.ordinal(),
                        0x0109,
                        UUID.fromString("00008888-8888-8888-8888-888888880109"),
                        "Flight Status Mode",
                        "Alerts can be generated for hover events, or takeoff/landing events ");

                // Three modes: off, hover events, or fixed-wing takeoff/landing events.
                setting.putOption(HoverAlertStatus.R7GenericDeviceValueHoverAlertStatusOff.ordinal(), "Off");
                setting.putOption(HoverAlertStatus.R7GenericDeviceValueHoverAlertStatusHover.ordinal(), "Hover");
                setting.putOption(HoverAlertStatus.R7GenericDeviceValueHoverAlertStatusFixedWing.ordinal(), "Fixed-Wing"); // do not translate

                attributes.add(setting);
                airborneParameters.add(setting);
            }
            {
                //R7GenericDeviceParameterGpsDynamicPlatformModel
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterGpsDynamicPlatformModel.ordinal(),
                        0x0105,
                        UUID.fromString("00008888-8888-8888-8888-888888880105"),
                        "Dynamic Model",
                        "Configure the Dynamic Platform Model used by the GPS to assist acquisition");

                // Although built under the airborne capability, the dynamic model goes to the GPS
                // list, so it shows under Settings > GPS rather than in the Airborne alerts group.
                setting.putOption(GpsDynamicPlatformModel.R7GenericDeviceValueGpsDynamicPlatformModelPortable.ordinal(), "Portable");
                setting.putOption(GpsDynamicPlatformModel.R7GenericDeviceValueGpsDynamicPlatformModelAutomotive.ordinal(), "Automotive");
                setting.putOption(GpsDynamicPlatformModel.R7GenericDeviceValueGpsDynamicPlatformModelMarine.ordinal(), "Marine");
                setting.putOption(GpsDynamicPlatformModel.R7GenericDeviceValueGpsDynamicPlatformModelAirborne.ordinal(), "Airborne");

                getAttributes().add(setting);
                gpsParameters.add(setting);
            }
        }
        // V-Rotate and V-Stall have their own capability test, independent of the airborne one
        // above, yet both still go to the Airborne list.
        if(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeVRotateVStall)) {
            {
                //R7GenericDeviceParameterAirborneVRotate
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAirborneVRotate.ordinal(),
                        0x010A,
                        UUID.fromString("00008888-8888-8888-8888-88888888010A"),
                        "V-Rotate",
                        "Speed threshold (knots) that causes a takeoff event");

                // 127 labels from 0 to 252 knots in steps of 2 (252 / 2 + 1). Each label is the
                // number itself, and each key is the ordinal of the AirborneVRotateValue constant
                // with that number.
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate0.ordinal(), "0");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate2.ordinal(), "2");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate4.ordinal(), "4");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate6.ordinal(), "6");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate8.ordinal(), "8");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate10.ordinal(), "10");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate12.ordinal(), "12");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate14.ordinal(), "14");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate16.ordinal(), "16");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate18.ordinal(), "18");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate20.ordinal(), "20");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate22.ordinal(), "22");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate24.ordinal(), "24");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate26.ordinal(), "26");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate28.ordinal(), "28");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate30.ordinal(), "30");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate32.ordinal(), "32");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate34.ordinal(), "34");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate36.ordinal(), "36");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate38.ordinal(), "38");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate40.ordinal(), "40");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate42.ordinal(), "42");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate44.ordinal(), "44");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate46.ordinal(), "46");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate48.ordinal(), "48");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate50.ordinal(), "50");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate52.ordinal(), "52");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate54.ordinal(), "54");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate56.ordinal(), "56");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate58.ordinal(), "58");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate60.ordinal(), "60");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate62.ordinal(), "62");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate64.ordinal(), "64");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate66.ordinal(), "66");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate68.ordinal(), "68");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate70.ordinal(), "70");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate72.ordinal(), "72");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate74.ordinal(), "74");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate76.ordinal(), "76");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate78.ordinal(), "78");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate80.ordinal(), "80");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate82.ordinal(), "82");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate84.ordinal(), "84");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate86.ordinal(), "86");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate88.ordinal(), "88");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate90.ordinal(), "90");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate92.ordinal(), "92");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate94.ordinal(), "94");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate96.ordinal(), "96");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate98.ordinal(), "98");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate100.ordinal(), "100");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate102.ordinal(), "102");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate104.ordinal(), "104");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate106.ordinal(), "106");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate108.ordinal(), "108");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate110.ordinal(), "110");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate112.ordinal(), "112");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate114.ordinal(), "114");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate116.ordinal(), "116");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate118.ordinal(), "118");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate120.ordinal(), "120");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate122.ordinal(), "122");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate124.ordinal(), "124");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate126.ordinal(), "126");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate128.ordinal(), "128");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate130.ordinal(), "130");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate132.ordinal(), "132");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate134.ordinal(), "134");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate136.ordinal(), "136");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate138.ordinal(), "138");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate140.ordinal(), "140");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate142.ordinal(), "142");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate144.ordinal(), "144");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate146.ordinal(), "146");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate148.ordinal(), "148");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate150.ordinal(), "150");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate152.ordinal(), "152");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate154.ordinal(), "154");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate156.ordinal(), "156");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate158.ordinal(), "158");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate160.ordinal(), "160");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate162.ordinal(), "162");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate164.ordinal(), "164");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate166.ordinal(), "166");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate168.ordinal(), "168");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate170.ordinal(), "170");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate172.ordinal(), "172");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate174.ordinal(), "174");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate176.ordinal(), "176");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate178.ordinal(), "178");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate180.ordinal(), "180");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate182.ordinal(), "182");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate184.ordinal(), "184");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate186.ordinal(), "186");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate188.ordinal(), "188");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate190.ordinal(), "190");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate192.ordinal(), "192");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate194.ordinal(), "194");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate196.ordinal(), "196");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate198.ordinal(), "198");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate200.ordinal(), "200");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate202.ordinal(), "202");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate204.ordinal(), "204");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate206.ordinal(), "206");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate208.ordinal(), "208");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate210.ordinal(), "210");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate212.ordinal(), "212");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate214.ordinal(), "214");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate216.ordinal(), "216");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate218.ordinal(), "218");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate220.ordinal(), "220");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate222.ordinal(), "222");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate224.ordinal(), "224");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate226.ordinal(), "226");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate228.ordinal(), "228");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate230.ordinal(), "230");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate232.ordinal(), "232");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate234.ordinal(), "234");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate236.ordinal(), "236");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate238.ordinal(), "238");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate240.ordinal(), "240");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate242.ordinal(), "242");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate244.ordinal(), "244");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate246.ordinal(), "246");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate248.ordinal(), "248");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate250.ordinal(), "250");
                setting.putOption(AirborneVRotateValue.R7GenericDeviceValueAirborneVRotate252.ordinal(), "252");

                getAttributes().add(setting);
                airborneParameters.add(setting);
            }

            {
                //R7GenericDeviceParameterAirborneVStall
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAirborneVStall.ordinal(),
                        0x010B,
                        UUID.fromString("00008888-8888-8888-8888-88888888010B"),
                        "V-Stall",
                        "Speed threshold (knots) that causes a landing event");

                // 63 labels from 0 to 124 knots in steps of 2 (124 / 2 + 1), half the range
                // offered for V-Rotate. Keys are AirborneVStall ordinals.
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall0.ordinal(), "0");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall2.ordinal(), "2");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall4.ordinal(), "4");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall6.ordinal(), "6");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall8.ordinal(), "8");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall10.ordinal(), "10");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall12.ordinal(), "12");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall14.ordinal(), "14");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall16.ordinal(), "16");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall18.ordinal(), "18");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall20.ordinal(), "20");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall22.ordinal(), "22");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall24.ordinal(), "24");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall26.ordinal(), "26");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall28.ordinal(), "28");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall30.ordinal(), "30");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall32.ordinal(), "32");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall34.ordinal(), "34");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall36.ordinal(), "36");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall38.ordinal(), "38");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall40.ordinal(), "40");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall42.ordinal(), "42");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall44.ordinal(), "44");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall46.ordinal(), "46");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall48.ordinal(), "48");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall50.ordinal(), "50");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall52.ordinal(), "52");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall54.ordinal(), "54");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall56.ordinal(), "56");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall58.ordinal(), "58");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall60.ordinal(), "60");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall62.ordinal(), "62");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall64.ordinal(), "64");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall66.ordinal(), "66");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall68.ordinal(), "68");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall70.ordinal(), "70");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall72.ordinal(), "72");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall74.ordinal(), "74");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall76.ordinal(), "76");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall78.ordinal(), "78");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall80.ordinal(), "80");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall82.ordinal(), "82");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall84.ordinal(), "84");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall86.ordinal(), "86");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall88.ordinal(), "88");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall90.ordinal(), "90");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall92.ordinal(), "92");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall94.ordinal(), "94");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall96.ordinal(), "96");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall98.ordinal(), "98");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall100.ordinal(), "100");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall102.ordinal(), "102");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall104.ordinal(), "104");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall106.ordinal(), "106");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall108.ordinal(), "108");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall110.ordinal(), "110");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall112.ordinal(), "112");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall114.ordinal(), "114");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall116.ordinal(), "116");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall118.ordinal(), "118");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall120.ordinal(), "120");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall122.ordinal(), "122");
                setting.putOption(AirborneVStall.R7GenericDeviceValueAirborneVStall124.ordinal(), "124");

                getAttributes().add(setting);
                airborneParameters.add(setting);
            }
        }
    }

    /**
     * Adds three settings for devices with the hover-resume capability. Auto-resume status and
     * distance go to the Advanced tracking list; debug log mode goes to the advanced settings
     * list. buildMenus shows the Advanced tracking entry under this same capability, and also uses
     * it to decide whether the Airborne alerts group is listed.
     */
    private void addAutoResumeParameters() {
        if(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeHoverResume)) {
            {
                //R7GenericDeviceParameterAutoResumeStatus
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAutoResumeStatus.ordinal(),
                        0x0107,
                        UUID.fromString("00008888-8888-8888-8888-888888880107"),
                        "Auto Resume Enabled",
                        "If suspended, tracking will automatically resume if the device travels a certain distance");

                // A plain off/on switch with literal labels.
                setting.putOption(AutoResumeStatus.R7GenericDeviceValueAutoResumeStatusOff.ordinal(), "Off");
                setting.putOption(AutoResumeStatus.R7GenericDeviceValueAutoResumeStatusOn.ordinal(), "On");

                attributes.add(setting);
                advancedTrackingParameters.add(setting);
            }

            {
                //R7GenericDeviceParameterAutoResumeDistance
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterAutoResumeDistance.ordinal(),
                        0x0108,
                        UUID.fromString("00008888-8888-8888-8888-888888880108"),
                        "Auto Resume Distance",
                        "The distance at which auto-resume will be triggered");

                // Four distances in whole kilometres: 2, 3, 5 and 10.
                setting.putOption(AutoResumeDistance.R7GenericDeviceValueAutoResumeDistance2km.ordinal(), "2km"); // do not translate
                setting.putOption(AutoResumeDistance.R7GenericDeviceValueAutoResumeDistance3km.ordinal(), "3km"); // do not translate
                setting.putOption(AutoResumeDistance.R7GenericDeviceValueAutoResumeDistance5km.ordinal(), "5km"); // do not translate
                setting.putOption(AutoResumeDistance.R7GenericDeviceValueAutoResumeDistance10km.ordinal(), "10km"); // do not translate

                attributes.add(setting);
                advancedTrackingParameters.add(setting);
            }

            {
                //R7GenericDeviceParameterDebugLogging
                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterDebugLogging.ordinal(),
                        0x0106,
                        UUID.fromString("00008888-8888-8888-8888-888888880106"),
                        "Debug Log Mode",
                        "Logz data can be output or stored for debug purposes");

                // Three debug modes: none, internal and external. The setting is placed under
                // Settings > Advanced, not under Tracking.
                setting.putOption(DebugLogging.R7GenericDeviceValueDebugLoggingNone.ordinal(), "None");
                setting.putOption(DebugLogging.R7GenericDeviceValueDebugLoggingInternal.ordinal(), "Internal");
                setting.putOption(DebugLogging.R7GenericDeviceValueDebugLoggingExternal.ordinal(), "External");

                attributes.add(setting);
                advancedSettingsParameters.add(setting);
            }
        }
    }

    /**
     * Adds the status attributes every device has (GPS, satellite, power) and three more gated by
     * capability (context, watch-me state, self-test result). All are flagged, all have empty
     * descriptions and literal labels, and none goes into a menu list. They are reached only
     * through the shared attribute list, lookupAttribute or UUID matching.
     */
    private void addStatusParameters() {
        // GPS Status
        {
            // GPS status and the satellite status built next are the two attributes onReady
            // requests.
            Attribute setting = new Attribute(
                    DeviceParameter.R7GenericDeviceParameterGpsStatus.ordinal(),
                    UUID.fromString("9c6edb37-11e7-4055-9fc7-ee27d10d6848"),
                    "GPS",
                    "");

            setting.setFlagged(true);

            getAttributes().add(setting);
        }

        // Satellite Status
        {
            Attribute setting = new Attribute(
                    DeviceParameter.R7GenericDeviceParameterIridiumStatus.ordinal(),
                    UUID.fromString("0063046d-51f7-4c5b-be3a-37fce82a5500"),
                    "Iridium",
                    "");

            setting.setFlagged(true);

            getAttributes().add(setting);
        }

        // Power Status
        {
            Attribute setting = new Attribute(
                    DeviceParameter.R7GenericDeviceParameterPowerStatus.ordinal(),
                    UUID.fromString("811ce202-883e-4aea-af13-420353c05f7e"),
                    "Power",
                    "");

            setting.setFlagged(true);

            getAttributes().add(setting);
        }

        // Context
        {
            // Context is offered with four labels, or six when the distress context capability is
            // also present. The two extra labels say whether a distress transmission goes over
            // cellular or satellite.
            if(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeContextReporting)) {

                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterContext.ordinal(),
                        0x010D,
                        UUID.fromString("00008888-8888-8888-8888-88888888010D"),
                        "Context",
                        "");

                setting.setFlagged(true);

                setting.putOption(DeviceContext.R7GenericDeviceValueContextOff.ordinal(), "Off");
                setting.putOption(DeviceContext.R7GenericDeviceValueContextDistress.ordinal(), "Distress");
                setting.putOption(DeviceContext.R7GenericDeviceValueContextCellular.ordinal(), "Cellular");
                setting.putOption(DeviceContext.R7GenericDeviceValueContextSatellite.ordinal(), "Satellite");
                if(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeDistressContext)) {
                    setting.putOption(DeviceContext.R7GenericDeviceValueContextCellularDistress.ordinal(), "Distress (Cellular TX)");
                    setting.putOption(DeviceContext.R7GenericDeviceValueContextSatelliteDistress.ordinal(), "Distress (Satellite TX)");
                }

                getAttributes().add(setting);
            }
        }

        // WatchMe
        {
            // Watch-me state has four labels: off, on, and the two pending states named by the
            // RequestSent constants.
            if(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeWatchMe)) {

                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterWatchState.ordinal(),
                        0x010E,
                        UUID.fromString("00008888-8888-8888-8888-88888888010E"),
                        "Watch Me State",
                        "");

                setting.setFlagged(true);

                setting.putOption(WatchMeStateValue.R7GenericDeviceValueWatchMeStateOff.ordinal(), "Off");
                setting.putOption(WatchMeStateValue.R7GenericDeviceValueWatchMeStateOn.ordinal(), "On");
                setting.putOption(WatchMeStateValue.R7GenericDeviceValueWatchMeStateOnRequestSent.ordinal(), "On (Pending)");
                setting.putOption(WatchMeStateValue.R7GenericDeviceValueWatchMeStateOffRequestSent.ordinal(), "Off (Pending)");

                getAttributes().add(setting);
            }
        }

        // Self test
        {
            // The self-test result carries no options. Like the other status attributes here, it
            // uses the form with an extra int argument above 0xff.
            if(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeSelfTest)) {

                Attribute setting = new Attribute(
                        DeviceParameter.R7GenericDeviceParameterSelfTestResult.ordinal(),
                        0x010F,
                        UUID.fromString("00008888-8888-8888-8888-88888888010F"),
                        "Self Test Result",
                        "");

                setting.setFlagged(true);

                getAttributes().add(setting);
            }
        }
    }

    /**
     * Walks the shared list once and keeps only attributes whose getIndex is above 255. Lower
     * indices are left out of the map; lookupAttribute handles ids up to 0xff with its
     * hand-written GPRS mapping instead. If two attributes report the same index, the later one
     * replaces the earlier in the HashMap.
     */
    @SuppressWarnings("unchecked")
    private void indexParametersById() {
        for (Attribute parameter : (ArrayList<Attribute>) getAttributes()) {
            if(parameter.getIndex() > 255) {
                parametersById.put(parameter.getIndex(), parameter);
            }
        }
    }

    /**
     * Assembles the nested menus from the per-menu lists and stores the top-level list in
     * settingGroups. Entry descriptions embed the name from getDeviceName.
     */
    private void buildMenus() {

        // The name is read once and spliced into the descriptions of the four tracking context
        // entries and of the geofence entry. getDeviceName reads the package name through the
        // connection singleton, not the context field.
        String deviceName = getDeviceName();

        // Build nested menus for 'settings'
        ArrayList<SettingGroup> NO_SUBMENUS = Lists.newArrayList();
        // Stays empty: the Alerts menu has no direct settings, only its four or five sub-groups.
        ArrayList<Attribute> alertParameters = Lists.newArrayList();

        // Tracking
        SettingGroup trackingEntryCellular, trackingEntrySat, trackingEntrySense, trackingEntryDistress, trackingAdvanced, trackingMenu;
        // Every entry is created even if its list is empty or the entry is later left out of the
        // menu. The one NO_SUBMENUS list instance is passed to every leaf group built in this
        // method.
        trackingEntryCellular = new SettingGroup("Tracking > Cellular Context", deviceName + " will use these settings for routine position reporting when in Cellular context", cellularParameters, NO_SUBMENUS);
        trackingEntrySat = new SettingGroup("Tracking > Satellite Context", deviceName + " will use these settings for routine position reporting when in satellite context", satelliteParameters, NO_SUBMENUS);
        trackingEntrySense = new SettingGroup("Tracking > ActivitySense", deviceName + " can automatically switch from normal routine tracking rate, to burst mode rate when activity is detected", activitySenseParameters, NO_SUBMENUS);
        trackingEntryDistress = new SettingGroup("Tracking > Distress Context", deviceName + " will use these settings for routine position reporting when in Distress context", distressParameters, NO_SUBMENUS);
        trackingAdvanced = new SettingGroup("Tracking > Advanced", "", advancedTrackingParameters, NO_SUBMENUS);

        {
            // Build sub-sub-menu
            ArrayList<SettingGroup> subsubmenu = Lists.newArrayList();
            // Satellite context always comes first. Then come cellular (contextual reporting and
            // GPRS availability), distress (contextual reporting), ActivitySense (always) and
            // Advanced (hover-resume). A device with all of these gets five sub-groups; one with
            // none gets two, satellite and ActivitySense.
            subsubmenu.add(trackingEntrySat);

            if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeContextualReporting)) {

                // GPRS availability is asked again here rather than remembered from
                // addDistressAndCellularParameters; this test matches the one that filled
                // cellularParameters.
                if(Rock7Connection.getInstance().isGprsAvailable())
                {
                    subsubmenu.add(trackingEntryCellular);
                }
                subsubmenu.add(trackingEntryDistress);
            }

            subsubmenu.add(trackingEntrySense);

            if (DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeHoverResume)) {
                subsubmenu.add(trackingAdvanced);
            }

            // Build actual menu
            trackingMenu = new SettingGroup("Tracking", "", trackingParameters, subsubmenu);
            // Tracking is the only group this method marks as selected.
            trackingMenu.setSelected(true);
        }

        // Settings
        SettingGroup settingsEntryGps, settingsEntryAdvanced, settingsMenu; {
            // The GPS and Advanced sub-groups are always attached to Settings, even when the
            // advanced settings list is empty.
            settingsEntryGps = new SettingGroup("Settings > GPS", "Advanced GPS settings", gpsParameters, NO_SUBMENUS);
            settingsEntryAdvanced = new SettingGroup("Settings > Advanced", "", advancedSettingsParameters, NO_SUBMENUS);

            settingsMenu = new SettingGroup("Settings", "", settingsParameters, Lists.newArrayList(new SettingGroup[]{
                    settingsEntryGps,
                    settingsEntryAdvanced
            }));
        }

        // Misc
        SettingGroup mailboxMenu, loggingMenu, externalMenu;
        {
            // Mailbox, Logging and External Data are flat groups with no sub-groups. External Data
            // is built even when the package-name check left its list empty.
            mailboxMenu = new SettingGroup("Mailbox", "", mailboxParameters, NO_SUBMENUS);
            loggingMenu = new SettingGroup("Logging", "", loggingParameters, NO_SUBMENUS);
            externalMenu = new SettingGroup("External Data", "", externalParameters, NO_SUBMENUS);
        }

        // Alerts
        SettingGroup alertsEntryTemperature, alertsEntryPowerLoss, alertsEntryGeofence, alertsEntryCollision, alertsEntryAirborne, alertsMenu;
        {
            // All five alert entries are built unconditionally; only the Airborne one is later
            // left out, depending on the hover-resume capability.
            alertsEntryTemperature = new SettingGroup("Alerts > Temperature", "An alert can be transmitted if the temperature is above or below defined thresholds", temperatureAlertParameters, NO_SUBMENUS);
            alertsEntryPowerLoss = new SettingGroup("Alerts > Power Loss", "An alert can be transmitted if the external power supply is removed", powerLossAlertParameters, NO_SUBMENUS);
            alertsEntryGeofence = new SettingGroup("Alerts > Geofence", "An alert can be transmitted if " + deviceName + " travels further than a specified distance from a fixed point, or transitions a pre-programmed polyfence", geofenceAlertParameters, NO_SUBMENUS);
            alertsEntryCollision = new SettingGroup("Alerts > Collision", "An alert can be transmitted if a collision is detected", collisionAlertParameters, NO_SUBMENUS);
            alertsEntryAirborne = new SettingGroup("Alerts > Airbourne", "Alerts for airborne-specific features", airborneParameters, NO_SUBMENUS);

            Lists.newArrayList();

            // The airborne entry is only listed for devices with hover/auto-resume support
            ArrayList<SettingGroup> alertChildren = Lists.newArrayList(DeviceCapabilities.supportsCapability(this, DeviceCapabilityType.DeviceCapabilityTypeHoverResume)
                    ? new SettingGroup[]{alertsEntryCollision, alertsEntryAirborne, alertsEntryGeofence, alertsEntryPowerLoss, alertsEntryTemperature}
                    : new SettingGroup[]{alertsEntryCollision, alertsEntryGeofence, alertsEntryPowerLoss, alertsEntryTemperature});

            // With hover-resume the Alerts menu lists collision, airborne, geofence, power loss
            // and temperature; without it, the same minus airborne. The Airborne list's own
            // contents come from different capability tests, so the group may be listed while
            // empty.
            alertsMenu = new SettingGroup("Alerts", "", alertParameters, alertChildren);
        }

        {
            // The top-level order is fixed: Tracking, Alerts, Mailbox, External Data, Settings,
            // Logging. This assignment to the inherited settingGroups is the last step of the
            // build.
            settingGroups = Lists.newArrayList(new SettingGroup[]{
                    trackingMenu,
                    alertsMenu,
                    mailboxMenu,
                    externalMenu,
                    settingsMenu,
                    loggingMenu
            });
        }
    }

    /**
     * Matches the characteristic UUID to an attribute and stores the raw bytes on it. A value
     * whose UUID matches no attribute is ignored without error, for example one for a GPRS status
     * attribute that was never built because GPRS was unavailable.
     */
    @Override
    public void onValueReceived(UUID characteristic, byte[] rawValue) {
        Attribute parameter = findAttributeByUuid(characteristic);

        if(null != parameter) {
            parameter.setRawValue(rawValue);
        }
    }



    /**
     * The enum ordinal is the id passed to requestAttribute. Inserting or reordering
     * DeviceParameter constants changes which parameter a given constant requests.
     */
    public void requestParameter(DeviceParameter parameter) {
        requestAttribute(parameter.ordinal());
    }

    /**
     * Like requestParameter, the enum ordinal is the id. newValue is passed on as given; the
     * option keys built in the constructor are value-enum ordinals, for example the
     * TrackingStatusValue On ordinal for the tracking switch.
     */
    public void setParameterValue(DeviceParameter parameter, int newValue) {
        setAttributeValue(parameter.ordinal(), newValue);
    }

    /**
     * Resolves a numeric id in three bands. Five hand-mapped GPRS ids are answered by
     * findAttribute on their DeviceParameter ordinals. Ids above 0xff come from parametersById.
     * Every other id returns null. For example, 0xDD yields the GPRS status attribute, 0x0100
     * yields whatever attribute reported index 256, and 0x10 yields null.
     */
    @Override
    public Attribute lookupAttribute(int id) {

        // The five GPRS ids all lie below 0x100: 0xD9 = 217, 0xDD = 221, 0xE1 = 225, 0xE4 = 228,
        // 0xE7 = 231. They never reach parametersById, so they are mapped here by hand to their
        // DeviceParameter entries. Each hex value matches the note above the matching status block
        // in addGprsParameters, and the two places must be kept in step.
        if (id == 0xE1) {
            return findAttribute(DeviceParameter.R7GenericDeviceParameterGprsMsisdn.ordinal());
        } else if (id == 0xE4) {
            return findAttribute(DeviceParameter.R7GenericDeviceParameterGprsSim.ordinal());
        } else if (id == 0xD9) {
            return findAttribute(DeviceParameter.R7GenericDeviceParameterGprsSignal.ordinal());
        } else if (id == 0xDD) {
            return findAttribute(DeviceParameter.R7GenericDeviceParameterGprsStatus.ordinal());
        } else if (id == 0xE7) {
            return findAttribute(DeviceParameter.R7GenericDeviceParameterGprsLocation.ordinal());
        }

        // An id above 0xff that no attribute reported also returns null, for example when the
        // capability that would build it is absent.
        if (id > 0xff) {
            return parametersById.get(id);
        }

        return null;
    }

    /**
     * Asks only for GPS and satellite status when the device becomes ready. Every other attribute
     * stays without a value until it is requested through requestParameter or requestAttribute, or
     * until a value arrives at onValueReceived.
     */
    @Override
    public void onReady() {
        requestAttribute(DeviceParameter.R7GenericDeviceParameterGpsStatus.ordinal());
        requestAttribute(DeviceParameter.R7GenericDeviceParameterIridiumStatus.ordinal());
    }

    /**
     * Returns null unless GPRS was available and the device had the GPRS config capability during
     * construction, so callers must check for null.
     */
    public CommandList getGprsConfig() {
        return gprsConfig;
    }



    /**
     * Picks a display name from the device-type checks in a fixed order: isGf, then isTs, then
     * isYb3, so the first matching test wins. For the isTs and isYb3 cases the name also depends
     * on whether the app's package name contains the ybconnect substring. A device matching none
     * of the three gets the generic Device name.
     */
    public String getDeviceName( ) {
        // Uses the singleton connection's Context rather than the context field, which is null
        // after construction. The package name is read again on every call.
        boolean ybconnect = Rock7Connection.getInstance().getContext().getPackageName().contains("ybconnect");

        if(DeviceCapabilities.isGf( this )){
            return "RockAIR";
        }else if(DeviceCapabilities.isTs( this )){
            if(ybconnect){
                return "YB3i";
            }else{
                return "RockFLEET";
            }
        }else if(DeviceCapabilities.isYb3( this )){
            if(ybconnect){
                return "YB3";
            }
            else{
                return "RockSTAR";
            }
        }else {
            return "Device";
        }
    }
}
