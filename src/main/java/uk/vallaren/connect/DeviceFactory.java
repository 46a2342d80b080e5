/*
 * Builds a ConnectedDevice by wrapping the name, version code and connection in a
 * DeviceParameters.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.device.ConnectedDevice;
import uk.vallaren.connect.device.DeviceParameters;

public class DeviceFactory {
    public static ConnectedDevice createDevice(String name, String versionCode, Rock7Connection connection) {

        return new DeviceParameters(connection, name, versionCode);
    }
}
