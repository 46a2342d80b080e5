/*
 * Answers whether a connected device supports a given capability by reading the device family from
 * the prefix of its version code and comparing its numeric firmware version against thresholds for
 * that family. supportsCapability picks the family through the isTs, isYb3 and isGf prefix checks
 * and hands off to the matching private table. Each table turns the version code into an integer
 * with parseVersion and walks an if-else chain over the capability values. A device whose code is
 * null, empty or carries none of the three prefixes supports nothing. No state is kept between
 * calls.
 */
package uk.vallaren.connect;

import com.google.common.base.Strings;
import com.google.common.base.CharMatcher;
import com.google.common.primitives.Ints;
import uk.vallaren.connect.device.ConnectedDevice;

/**
 * Easy check for capabilities matrix
 */

public class DeviceCapabilities {

    // Strips the device prefix and the dots from "x.y.z" and reads the digits as one number; 0 otherwise
    private static Integer parseVersion(String fullVersionString) {
        // The family tokens are removed wherever they occur, not only at the start, so "TS
        // 1.05.22" becomes " 1.05.22" here and loses its space two lines below.
        fullVersionString = fullVersionString.replace("YB3", "");
        fullVersionString = fullVersionString.replace("TS", "");
        fullVersionString = fullVersionString.replace("GF", "");
        // Removing every space lets a code written with a separator after the prefix, such as "YB3
        // 3.09.11", reduce to "3.09.11".
        fullVersionString = fullVersionString.replace(" ", "");
        // Stays 0 for any string not made of three dot-separated parts, so a missing or malformed
        // version makes every >= threshold in the tables false and every < threshold true.
        Integer result = 0;

        if (CharMatcher.is('.').countIn(fullVersionString) == 2) {
            // The segments are joined as written, so their width matters: "1.05.22" gives 10522
            // and "3.09.11" gives 30911, while "1.5.22" would give 1522. Ints.tryParse returns
            // null instead of throwing for letters or for a number too large for an int.
            result = Ints.tryParse(CharMatcher.is('.').removeFrom(fullVersionString));
            // Maps a failed parse to 0 so the method never returns null and callers can unbox the
            // result in comparisons without a null check.
            if (result == null) result = 0;
        }

        return result;
    }

    // YB3

    public static Boolean isYb3(ConnectedDevice device) {
        // A null device or a null or empty version code counts as not YB3; supportsCapability
        // relies on this check passing before parseVersion reads the code, because calling replace
        // on a null string would throw.
        if (device == null || Strings.isNullOrEmpty(device.getVersionCode())) return false;

        // Matching is case-sensitive and looks at the prefix only.
        if (device.getVersionCode().startsWith("YB3")) return true;

        return false;
    }

    /**
     * A branch whose threshold is not met falls through to the final false. A capability with no
     * branch here, such as AwayFromHome, is false for every YB3 version.
     */
    private static Boolean supportsYb3Capability(ConnectedDevice device, DeviceCapabilityType capability) {

        // For "YB3 3.02.01" this is 30201, which passes the Geofence test below but not
        // ActivitySense at 30300.
        Integer version = parseVersion(device.getVersionCode());

        // Branches that return false outright deny the capability on every YB3 version, whatever
        // number was parsed.
        if (capability == DeviceCapabilityType.DeviceCapabilityTypeInstallUpdateRestart) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGeofence) { // 30201
            // Inclusive: 30201 itself qualifies, 30200 does not.
            if (version >=30201) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeFirmwareRestart) { // > 30034
            // Strictly greater, unlike the others: 30034 fails and 30035 passes.
            if (version > 30034) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeChangePin) { // >= 30200
            if (version >= 30200) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeExternalPower) { // >= 30200
            if (version >= 30200) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeRawCommands) { // >= 30200
            if (version >= 30200) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeSerialAPI) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeActivitySense) { // >= 30300
            if (version >= 30300) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeExternalPowerAvailability) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMobWatcher) { // >= 30100
            if (version >= 30100) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeNotify) { // >= 30301
            if (version >= 30301) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGenericAlerts) { // >= 30303
            if (version >= 30303) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGprs) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMaximet) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeSerialDump) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeUnlockedFirmwareUpdate) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMessageAlignment) { // < 30309
            // Inverted test: only versions below 30309 qualify, so a code that fails to parse,
            // read as 0, also reports this capability.
            if (version < 30309) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMaximetGmx200) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeInputSensitivity) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeWave) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypePolyfence) { // >= 30502
            if (version >= 30502) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeFriendlyName) { // >= 30504
            if (version >= 30504) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeRevisedFrequency) { // >= 30600
            if (version >= 30600) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeContextualReporting) {
            // From here the branches return the comparison itself, which gives the same answer as
            // the if-return-true form above, since a failed test there falls through to false
            // anyway.
            return version >= 30800;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeTransmissionFormat) { // N/A
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeFastCellular) { // >= 30801
            return version >= 30801;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeRevisedPositionFormat) { // >= 30701
            return version >= 30701;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeDaliaFPSO) { // N/A
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGetSetParameters) { // >= 30911
            return version >= 30911;
        }else if (capability == DeviceCapabilityType.DeviceCapabilityTypeCancelAlertMode) { // >= 30800
            // Shares the 30800 threshold with ContextualReporting.
            return version >= 30800;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeContextReporting) { // >= 30911
            return version >= 30911;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeLogTransfer) { // >= 30913
            return version >= 30913;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeSelfTest) { // N/A
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeBranding) { // >= 30609
            return version >= 30609;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeWatchMe) { // N/A
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeDistressContext) { // >= 31000
            return version >= 31000;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeContinuous) { // < 30800
            // Another inverted test: true below 30800, including version 0, and false from 30800,
            // the same version at which ContextualReporting and CancelAlertMode turn true.
            return version < 30800;
        }

        // Reached by a failed threshold above, by a capability with no branch, or by a null
        // capability, since every == comparison then fails.
        return false;
    }
    // TS

    public static Boolean isTs(ConnectedDevice device) {
        // Same null and empty handling as isYb3, so the TS table is only entered with a non-empty
        // code.
        if (device == null || Strings.isNullOrEmpty(device.getVersionCode())) return false;

        if (device.getVersionCode().startsWith("TS")) return true;

        return false;
    }

    /**
     * Same shape as the YB3 table but with TS thresholds, from 10016 up to 30302, and with
     * branches the YB3 table lacks, such as CommsBoard, ExternalPowerConfigReport, GprsConfig,
     * VWTP3, ActivationMode, HoverResume, VRotateVStall and AwayFromHome; Airborne has no branch
     * here and so is false for every TS version.
     */
    private static Boolean supportsTsCapability(ConnectedDevice device, DeviceCapabilityType capability) {

        // For "TS 1.05.22" this is 10522, enough for ExternalPowerConfigReport and SerialDump but
        // too high for MessageAlignment.
        Integer version = parseVersion(device.getVersionCode());

        if (capability == DeviceCapabilityType.DeviceCapabilityTypeInstallUpdateRestart) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGeofence) { // >= 10300
            if (version >= 10300) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeFirmwareRestart) { // >= 10200
            if (version >= 10200) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeChangePin) { // >= 10200
            if (version >= 10200) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeExternalPower) { // >= 10100
            if (version >= 10100) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeRawCommands) { // >= 10200
            if (version >= 10200) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeSerialAPI) { // >= 10302
            if (version >= 10302) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeActivitySense) { // >= 10400
            if (version >= 10400) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeExternalPowerAvailability) { // >= 10408
            if (version >= 10408) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMobWatcher) { // >= 10200
            if (version >= 10200) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeNotify) { // >= 10409
            if (version >= 10409) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGenericAlerts) { // >= 10410
            if (version >= 10410) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGprs) { // >= 10512
            if (version >= 10512) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMaximet) { // >= 10504
            if (version >= 10504) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeCommsBoard) { // >= 10511
            if (version >= 10511) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeExternalPowerConfigReport) { // >= 10522
            if (version >= 10522) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeSerialDump) {
            if (version >= 10522) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeUnlockedFirmwareUpdate) { // < 10016
            // True only below 10016, so it also holds for a code that fails to parse and is read
            // as 0.
            if (version < 10016) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMessageAlignment) { // < 10522
            // The 10522 cutoff is where ExternalPowerConfigReport and SerialDump start, so at any
            // version exactly one of MessageAlignment and SerialDump holds.
            if (version < 10522) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMaximetGmx200) { // >= 10600
            if (version >= 10600) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeInputSensitivity) { // >= 10600
            if (version >= 10600) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeWave) { // >= 10607
            if (version >= 10607) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypePolyfence) { // >= 10700
            if (version >= 10700) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGprsConfig) { // >= 10700
            if (version >= 10700) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeRevisedFrequency) { // >= 10800
            if (version >= 10800) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeVWTP3) { // >= 10900
            if (version >= 10900) { return true; }
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeContextualReporting) {
            return version >= 11000;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeActivationMode) {
            return version >= 10905;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeTransmissionFormat) {
            return version >= 11000;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeFastCellular) {
            return version >= 10905;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeRevisedPositionFormat) {
            return version >= 11000;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeDaliaFPSO) {
            return version >= 10904;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGetSetParameters) {
            // GetSetParameters and HoverResume share the 20700 threshold.
            return version >= 20700;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeHoverResume) {
            return version >= 20700;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeVRotateVStall) {
            return version >= 20800;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeCancelAlertMode) {
            return version >= 20000;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeContextReporting) {
            return version >= 20905;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeLogTransfer) {
            return version >= 30002;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeSelfTest) {
            return version >= 20812;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeBranding) {
            // Denied on every TS version.
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeWatchMe) {
            return version >= 20905;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeDistressContext) {
            return version >= 30110;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeContinuous) {
            // Inverted test: true below 20300, including version 0, false from 20300 on.
            return version < 20300;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeAwayFromHome) {
            return version >= 30302;
        }



        // Reached by a failed threshold, a capability with no branch, or a null capability.
        return false;
    }

    // GF

    public static Boolean isGf(ConnectedDevice device) {
        // Same null and empty handling as isYb3 and isTs.
        if (device == null || Strings.isNullOrEmpty(device.getVersionCode())) return false;

        if (device.getVersionCode().startsWith("GF")) return true;

        return false;
    }

    /**
     * Capabilities from InstallUpdateRestart through VWTP3 get a fixed answer for any GF version,
     * including one that fails to parse; from ContextualReporting on, the answer depends on the
     * parsed version. Airborne has a branch only in this table.
     */
    private static Boolean supportsGfCapability(ConnectedDevice device, DeviceCapabilityType capability) {

        // Only the later branches read this value; for "GF 2.05.14" it is 20514, the first version
        // with GetSetParameters and Airborne.
        Integer version = parseVersion(device.getVersionCode());

        if (capability == DeviceCapabilityType.DeviceCapabilityTypeInstallUpdateRestart) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGeofence) {
            // Fixed true: holds even when the version is read as 0.
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeFirmwareRestart) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeChangePin) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeExternalPower) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeRawCommands) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeSerialAPI) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeActivitySense) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeExternalPowerAvailability) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMobWatcher) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeNotify) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGenericAlerts) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGprs) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMaximet) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeCommsBoard) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeExternalPowerConfigReport) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeSerialDump) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeUnlockedFirmwareUpdate) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMessageAlignment) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeMaximetGmx200) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeInputSensitivity) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeWave) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypePolyfence) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGprsConfig) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeRevisedFrequency) {
            return true;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeVWTP3) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeContextualReporting) {
            // Version-gated answers start here; a GF code that fails to parse gets false for each
            // of them except Continuous, which uses a < test.
            return version >= 10100;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeActivationMode) {
            return version >= 10100;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeTransmissionFormat) {
            return version >= 10100;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeFastCellular) {
            return version >= 10200;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeRevisedPositionFormat) {
            return version >= 10300;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeDaliaFPSO) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeGetSetParameters) {
            return version >= 20514;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeAirborne) {
            // Shares the 20514 threshold with GetSetParameters.
            return version >= 20514;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeHoverResume) {
            return version >= 20700;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeVRotateVStall) {
            return version >= 20800;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeCancelAlertMode) {
            return version >= 20000;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeContextReporting) {
            return version >= 20805;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeLogTransfer) {
            return version >= 30000;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeSelfTest) {
            return version >= 20812;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeBranding) {
            return false;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeWatchMe) {
            return version >= 20805;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeDistressContext) {
            return version >= 30110;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeContinuous) {
            // True below 20300, including version 0.
            return version < 20300;
        } else if (capability == DeviceCapabilityType.DeviceCapabilityTypeAwayFromHome) {
            return version >= 30302;
        }


        // Reached by a capability with no branch here, such as ActivationMode's neighbours not
        // listed, or by a null capability.
        return false;
    }

    // Public access methods

    public static Boolean supportsCapability(ConnectedDevice device, DeviceCapabilityType capability) {
        // The three prefixes start with different letters, so at most one check passes and the
        // order of these branches does not change the answer. Each is-check also rejects a null
        // device or empty code before any table calls parseVersion.
        if (isTs(device)) {
            return supportsTsCapability(device, capability);
        } else if (isYb3(device)) {
            return supportsYb3Capability(device, capability);
        } else if (isGf(device)) {
            return supportsGfCapability(device, capability);
        } else {
            // A null device, an empty code or an unknown prefix supports no capability.
            return false;
        }
    }
}
