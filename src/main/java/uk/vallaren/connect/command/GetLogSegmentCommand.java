/*
 * Asks for part of a named log, starting at a byte offset. The request fits in 28 bytes but is
 * built in a 40-byte zero-filled buffer, so splitIntoChunks yields two 20-byte packets.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Requests a segment of a log, starting at the given offset
 */
public class GetLogSegmentCommand extends Command{

    public GetLogSegmentCommand(long address, short sequence, String filename, int offset){
        super(CommandType.R7CommandTypeGetLogSegment, address, sequence);
        this.body = buildRequest(filename, offset);
        this.packets = splitIntoChunks();
    }

    public byte[] buildRequest(String filename, int offset){
        // 26 bytes precede the checksum: 9 header bytes, the 12-byte padded name, a 0x00
        // terminator and a 4-byte offset.
        short payloadLength = 2 + 24;

        ByteBuffer buffer = ByteBuffer.allocate(40);
        buffer.putShort(payloadLength);
        buffer.put(typeByte());
        buffer.put(encodeAddress());
        buffer.put(sequenceByte());

        buffer.put(encodeText(filename));
        buffer.put((byte)0);
        // The offset is big-endian, so 0x00010203 is sent as 00 01 02 03.
        buffer.put((byte)((offset >> 24) & 0xFF));
        buffer.put((byte)((offset >> 16) & 0xFF));
        buffer.put((byte)((offset >> 8) & 0xFF));
        buffer.put((byte)((offset >> 0) & 0xFF));



        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
