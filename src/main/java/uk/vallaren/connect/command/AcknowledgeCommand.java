/*
 * Builds a single 20-byte acknowledge frame in the constructor: the shared header from Command,
 * then the message index, then a checksum. The index is only written into the frame, so
 * messageIndex keeps its default of 0.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Acknowledges the status of a message on the device
 */
public class AcknowledgeCommand extends Command{
    public AcknowledgeCommand(long address, short sequence, short msgIndex){
        super(CommandType.R7CommandTypeAcknowledgeMessageStatus, address, sequence);

        packets = new ArrayList();
        packets.add(buildAcknowledge(msgIndex));

    }

    private byte[] buildAcknowledge(short msgIndex){
        // 11 counts the bytes before the checksum: 2 length bytes, 1 type, 5 address, 1 sequence
        // and the 2-byte index.
        short payloadLength = 2 + 9;

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);

        buffer.put(typeByte());
        buffer.put(encodeAddress());

        buffer.put(sequenceByte());
        buffer.putShort(msgIndex);

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
