/*
 * Represents a connected device as a list of Attribute objects and a list of SettingGroup objects,
 * with reads and writes going through the Rock7Connection passed in. Attributes are found by code
 * or UUID with a linear scan that returns the first match. Reads are requested by code or for
 * every attribute, and a write updates the attribute's stored value before sending the same single
 * byte. The version string gives both a product name, chosen by its prefix, and a comparable
 * integer built from three dotted parts of up to three digits each.
 */
package uk.vallaren.connect.device;

import android.util.Log;

import com.google.common.base.Strings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.vallaren.connect.Rock7Connection;

public class ConnectedDevice {

    protected ArrayList<Attribute> attributes = new ArrayList<Attribute>();

    protected ArrayList<SettingGroup> settingGroups = new ArrayList<SettingGroup>();

    private String name;

    private String versionCode;

    private Rock7Connection connection;

    public ConnectedDevice(Rock7Connection connection, String name, String versionCode) {
        this.connection = connection;
        this.name = name;
        this.versionCode = versionCode;
    }

    /**
     * Turns a version string into one comparable number. It stays 0 when Strings.isNullOrEmpty accepts the string,
     * or when the text left after stripping does not match the pattern.
     */
    private static Integer parseVersion(String versionCode) {
        int parsedVersion = 0;

        if (!Strings.isNullOrEmpty(versionCode)) {
            // let's get rid of letters
            versionCode = versionCode.replace("YB3","");
            versionCode = versionCode.replace("TS","");
            versionCode = versionCode.replace("GF","");
            versionCode = versionCode.replace(" ","");

            // The second separator is an unescaped dot, so it accepts any single character; each
            // part allows one to three digits.
            Pattern p = Pattern.compile("(\\d{1,3})\\.(\\d{1,3}).(\\d{1,3})");
            Matcher m = p.matcher(versionCode);
            DecimalFormat df = new DecimalFormat("000");

            // matches needs the whole stripped string to fit, so any extra trailing character, as
            // in 1.2.3b, leaves 0.
            if (m.matches()) {
                // Each part is zero-padded to three digits and the three are joined: TS 1.2.34
                // strips to 1.2.34, becomes 001002034 and parses to 1002034.
                parsedVersion = Integer.parseInt(String.format("%s%s%s",
                    df.format(Integer.parseInt(m.group(1))),
                    df.format(Integer.parseInt(m.group(2))),
                    df.format(Integer.parseInt(m.group(3)))));
            }
        }

        return parsedVersion;
    }

    public ArrayList<Attribute> getAttributes() {
        return attributes;
    }

    /**
     * Returns the first attribute with this code, or null when none matches.
     */
    public Attribute findAttribute(int code) {
        for (Attribute attribute : attributes) {
            if (attribute.getCode() == code)
                return attribute;
        }

        return null;
    }

    public Attribute findAttributeByUuid(UUID uuid) {
        for (Attribute attribute : attributes) {
            // Every attribute in the list needs a non-null UUID, or this comparison throws.
            if (attribute.getUuid().equals(uuid))
                return attribute;
        }

        return null;
    }

    public Attribute lookupAttribute(int code) {
        return null;
    }

    protected void setAttributeValue(int code, int value) {
        // An unknown code is ignored without logging, unlike requestAttribute.
        Attribute attribute = findAttribute(code);
        if (attribute != null) {
            byte[] rawValue = new byte[1];
            // Only the low eight bits are kept: 300 is sent as 44, and 200 is stored as value -56.
            rawValue[0] = (byte)value;
            // The local value and timestamp are updated before the write is handed to the
            // connection.
            attribute.setRawValue(rawValue);
            connection.writeCharacteristic(attribute.getUuid(), rawValue);
        }
    }

    public void onValueReceived(UUID uuid, byte[] data) {
    }

    public ArrayList<SettingGroup> getSettingGroups() {
        return settingGroups;
    }

    public void acknowledgeAttribute(UUID uuid) {
        Attribute attribute = findAttributeByUuid(uuid);
        if (attribute != null) {
            // This only enables; an unknown UUID is ignored.
            attribute.setEnabled(true);
        }
    }

    public void onReady() {
    }

    protected void requestAttribute(int code) {
        Attribute attribute = findAttribute(code);

        if (attribute != null) {
            connection.requestCharacteristicRead(attribute.getUuid());
        } else {
            Log.i("CONNECTDEVICE", "UNKNOWN IN REQUEST");
        }
    }

    /**
     * Issues one read per entry of attributes, in list order; settingGroups is not read.
     */
    public void requestAllAttributes() {
        for (Attribute attribute : attributes) {
            connection.requestCharacteristicRead(attribute.getUuid());
        }
    }

    public String getName() {
        return name;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public Integer getVersion() {
        return parseVersion(versionCode);
    }

    public String getProductName() {
        String name;

        // versionCode must be non-null here, although parseVersion accepts null; a prefix that
        // matches none of the three gives UNKNOWN.
        if (versionCode.startsWith("TS"))
            name = "TIGERSHARK";
        else if (versionCode.startsWith("YB3"))
            name = "LEOPARD3";
        else if (versionCode.startsWith("GF"))
            name = "GRIFFIN";
        else
            name = "UNKNOWN";

        return name;
    }
}
