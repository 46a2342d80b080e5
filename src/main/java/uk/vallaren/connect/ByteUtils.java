package uk.vallaren.connect;

/**
 * Byte order of the values in a message part header.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Part headers are written big-endian, which is also how ByteBuffer reads them, so the value
     * read is the value the sender wrote.
     */
    public static short convertShort(short value) {
        return value;
    }
}
