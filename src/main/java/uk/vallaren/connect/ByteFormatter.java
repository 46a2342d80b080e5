/*
 * Static helper that turns a byte array into uppercase hex pairs separated by single spaces.
 */
package uk.vallaren.connect;

/**
 * Hex text of raw bytes, for the log.
 */
public class ByteFormatter {

    private ByteFormatter() {
    }

    public static String format(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }

        StringBuilder text = new StringBuilder(bytes.length * 3);

        for (byte b : bytes) {
            if (text.length() > 0) {
                text.append(' ');
            }
            // The 0xFF mask stops sign extension, so {0x0A, -1} becomes "0A FF".
            text.append(String.format("%02X", b & 0xFF));
        }

        return text.toString();
    }
}
