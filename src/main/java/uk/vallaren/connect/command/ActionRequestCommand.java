/*
 * Builds one 20-byte action-request frame at construction: the common header, one byte for the
 * request, and a checksum placed right after them.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandActionRequest;
import uk.vallaren.connect.activation.CommandType;

/**
 * Sends an action request, with a given {@link uk.vallaren.connect.activation.CommandActionRequest}
 */
public class ActionRequestCommand extends Command{

    public ActionRequestCommand(long address, short sequence, CommandActionRequest request){
        super(CommandType.R7CommandTypeActionRequest, address, sequence);

        packets = new ArrayList();
        packets.add(buildActionRequest(request));

    }

    private byte[] buildActionRequest(CommandActionRequest request){
        // 10 is the offset of the checksum: 2 length bytes, the type, 5 address bytes, the
        // sequence and the request byte.
        short payloadLength = 2 + 8;

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);

        buffer.put(typeByte());
        buffer.put(encodeAddress());

        buffer.put(sequenceByte());

        // The request is sent as its enum ordinal, so reordering CommandActionRequest changes the
        // bytes on the wire.
        buffer.put((byte)request.ordinal());

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
