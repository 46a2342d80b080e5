/*
 * Builds one 20-byte set-parameter frame from the id and value given to the constructor. The size
 * of the value decides where the checksum lands.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Sets the parameter with the given id to a new value
 */
public class SetParameterCommand extends Command{

    short parameterId;
    byte[] value;

    public SetParameterCommand(long address, short sequence, short parameterId, byte[] value){
        super(CommandType.R7CommandTypeSetParameter, address, sequence);

        this.parameterId = parameterId;
        this.value = value;
        this.packets = new ArrayList();
        this.packets.add(buildPacket());
    }

    private byte[] buildPacket(){
        // The length field grows with the value: a 4-byte value gives 2 + 9 + 4 = 15, so the
        // checksum sits at bytes 15–16.
        short payloadLength = (short)(2 + 9 + value.length);

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);
        buffer.put(typeByte());
        buffer.put(encodeAddress());

        buffer.put(sequenceByte());

        // The id is a 2-byte big-endian value, and the value bytes follow it with no length
        // prefix.
        buffer.putShort(parameterId);


        buffer.put(value);

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
