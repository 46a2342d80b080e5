package uk.vallaren.connect.decoders;

import android.location.Location;

import java.nio.ByteBuffer;

/**
 * Turns the location characteristic into a Location. Byte 0 is the length of the fix that
 * follows; all values are big-endian. The protocol leaves the layout of the fix open, so it is
 * fixed here:
 * <ul>
 * <li>standard: latitude, longitude (int32, millionths of a degree), altitude (int16, metres),
 * time (uint32, seconds since 1970);</li>
 * <li>compact (trackers with the revised position format): latitude, longitude (int24,
 * ten-thousandths of a degree), time (uint32, seconds since 1970).</li>
 * </ul>
 */
public class LocationDecoder {

    private LocationDecoder() {
    }

    public static Location decodeLocation(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.get();

        Location location = new Location("tracker");
        location.setLatitude(buffer.getInt() / 1000000.0);
        location.setLongitude(buffer.getInt() / 1000000.0);
        location.setAltitude(buffer.getShort());
        location.setTime((buffer.getInt() & 0xFFFFFFFFL) * 1000L);
        return location;
    }

    public static Location decodeCompactLocation(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.get();

        Location location = new Location("tracker");
        location.setLatitude(readInt24(buffer) / 10000.0);
        location.setLongitude(readInt24(buffer) / 10000.0);
        location.setTime((buffer.getInt() & 0xFFFFFFFFL) * 1000L);
        return location;
    }

    private static int readInt24(ByteBuffer buffer) {
        int value = ((buffer.get() & 0xFF) << 16) | ((buffer.get() & 0xFF) << 8) | (buffer.get() & 0xFF);
        return (value << 8) >> 8;
    }
}
