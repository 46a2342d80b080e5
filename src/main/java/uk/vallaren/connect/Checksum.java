package uk.vallaren.connect;

/**
 * The 16-bit check value every frame carries after its first L bytes (L = the frame's length
 * field). The protocol fixes only its place; the value is CRC-16/CCITT-FALSE (polynomial 0x1021,
 * start 0xFFFF, no reflection, no final xor), and the tracker stand-in computes the same.
 */
public class Checksum {

    private Checksum() {
    }

    public static short calculate(byte[] buffer, int length) {
        int crc = 0xFFFF;

        for (int i = 0; i < length; i++) {
            crc ^= (buffer[i] & 0xFF) << 8;

            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc & 0x8000) != 0) ? ((crc << 1) ^ 0x1021) : (crc << 1);
            }
        }

        return (short) crc;
    }
}
