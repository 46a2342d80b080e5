/*
 * Requests one parameter. The constructor stores the id, then builds a single 20-byte frame
 * holding the shared header, the id and a checksum.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Requests the value of the parameter with the given id
 */
public class GetParameterCommand extends Command{

    /**
     * Written as a 2-byte big-endian value right after the sequence byte.
     */
    short parameterId;

    public GetParameterCommand(long address, short sequence, short parameterId){
        super(CommandType.R7CommandTypeGetParameter, address, sequence);

        this.parameterId = parameterId;

        packets = new ArrayList();
        packets.add(buildGetParameter());
    }

    private byte[] buildGetParameter(){
        // 11 is where the checksum starts: the 9 header bytes plus the 2-byte id.
        short payloadLength = 2 + 9;

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);
        buffer.put(typeByte());
        buffer.put(encodeAddress());

        buffer.put(sequenceByte());

        buffer.putShort(parameterId);

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
