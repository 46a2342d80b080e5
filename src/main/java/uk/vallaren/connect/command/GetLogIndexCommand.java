/*
 * Asks for a log's index by name. The constructor builds a 24-byte frame into body and splits it
 * into two 20-byte packets, the second carrying 4 real bytes and 16 zeros.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Requests the index of a specific log
 */
public class GetLogIndexCommand extends Command{
    public GetLogIndexCommand(long address, short sequence, String logName){
        super(CommandType.R7CommandTypeGetLogIndex, address, sequence);
        this.body = buildPacket(logName);
        this.packets = splitIntoChunks();
    }

    private byte[] buildPacket(String logName){
        // 22 bytes precede the checksum: 9 header bytes, the 12-byte padded name and its 0x00
        // terminator.
        short payloadLength = 2 + 20;

        ByteBuffer buffer = ByteBuffer.allocate(24);
        buffer.putShort(payloadLength);
        buffer.put(typeByte());
        buffer.put(encodeAddress());
        buffer.put(sequenceByte());

        //Terminated by 0x00
        buffer.put(encodeText(logName));
        buffer.put((byte) 0x00);

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
