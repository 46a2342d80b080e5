/*
 * Builds a status request as a 20-byte body and passes it through splitIntoChunks, which yields
 * exactly one packet.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Requests the status of the tracker
 */
public class TrackerStatusCommand extends Command{

    public TrackerStatusCommand(long address, short sequence){
        super(CommandType.R7CommandTypeTrackerStatus, address, sequence);

        this.body = buildStatus();

        this.packets = splitIntoChunks();
    }

    private byte[] buildStatus(){
        // 10 bytes precede the checksum: the 9-byte header plus the single 0x00 byte.
        short payloadLength = 2 + 8;

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);
        buffer.put(typeByte());
        buffer.put(encodeAddress());
        buffer.put(sequenceByte());

        // One zero byte after the header is the only request content.
        buffer.put((byte)0x00);

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
