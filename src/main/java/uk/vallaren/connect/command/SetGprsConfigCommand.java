/*
 * Builds a GPRS config frame from an option byte and raw data, then splits the body into 20-byte
 * packets.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Sets GPRS config on Device
 */
public class SetGprsConfigCommand extends Command {
    public SetGprsConfigCommand(long address, short sequence, int option, byte[] data){
        super(CommandType.R7CommandTypeSetGprsConfig, address, sequence);

        this.body = buildPacket((byte)option, data);
        this.packets = splitIntoChunks();

    }

    private byte[] buildPacket(byte option, byte[] data){
        // The buffer is at least 20 bytes so short frames still fill one packet. For example, 5
        // data bytes give an 18-byte frame in a 20-byte buffer, while 10 give 23 bytes and two
        // packets.
        int payloadLength = Math.max(20, data.length + 2 + 9 + 2);
        int totalLength = data.length + 2 + 9 + 2;

        ByteBuffer buffer = ByteBuffer.allocate(payloadLength);
        // The length field counts the bytes before the checksum: 11 plus the data length.
        buffer.putShort((short)(totalLength - 2));
        buffer.put(typeByte());
        buffer.put(encodeAddress());
        buffer.put(sequenceByte());

        buffer.put(option);
        // The data length goes out in one byte, so only its low 8 bits are kept.
        buffer.put((byte)data.length);
        buffer.put(data);

        short checksum = Checksum.calculate(buffer.array(), (short)(totalLength-2));
        buffer.putShort(checksum);

        return buffer.array();
    }
}
