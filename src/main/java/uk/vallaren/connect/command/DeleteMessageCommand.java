/*
 * Builds one 20-byte delete frame in the constructor from the shared header, the message index and
 * a checksum. Unlike the acknowledge command it also stores the index, so getMessageIndex returns
 * it.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Deletes the specified message from the device
 */
public class DeleteMessageCommand extends Command{

    public DeleteMessageCommand(long address, short sequence, short msgIndex){
        super(CommandType.R7CommandTypeDeleteMessage, address, sequence);

        this.messageIndex = msgIndex;

        packets = new ArrayList();
        packets.add(buildDeleteMessage());

    }

    private byte[] buildDeleteMessage(){
        // 11 is the checksum's offset: 9 header bytes plus the 2-byte big-endian index, leaving
        // bytes 13–19 as zeros.
        short payloadLength = 2 + 9;

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);

        buffer.put(typeByte());
        buffer.put(encodeAddress());

        buffer.put(sequenceByte());
        buffer.putShort(messageIndex);

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
