/*
 * Builds a header-only frame: the shared 9 header bytes and a checksum, padded with zeros to one
 * 20-byte packet.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Requests the next message from the device
 */
public class GetNextMessageCommand extends Command{
    public GetNextMessageCommand(long address, short sequence){
        super(CommandType.R7CommandTypeGetNextMessage, address, sequence);

        packets = new ArrayList();
        packets.add(buildNextMessage());
    }

    private byte[] buildNextMessage(){
        // 9 is the checksum offset: 2 length bytes, the type, 5 address bytes and the sequence,
        // with no body after them.
        short payloadLength = 2 + 7;

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);

        buffer.put(typeByte());
        buffer.put(encodeAddress());
        buffer.put(sequenceByte());

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }


}
