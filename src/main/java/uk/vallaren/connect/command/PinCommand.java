package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Sends a PIN command carrying two values
 */
public class PinCommand extends Command {
    public PinCommand(long address, short sequence, short currentPin, short newPin){
        super(CommandType.R7CommandTypePin, address, sequence);

        this.packets = new ArrayList();
        this.packets.add(buildPin(currentPin, newPin));
    }

    private byte[] buildPin(short currentPin, short newPin){
        // The length field of 13 is 9 header bytes plus currentPin and newPin, each a 2-byte
        // big-endian value. The checksum lands at bytes 13–14 of 20.
        short payloadLength = 4 + 9;

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);
        buffer.put(typeByte());
        buffer.put(encodeAddress());
        buffer.put(sequenceByte());

        buffer.putShort(currentPin);
        buffer.putShort(newPin);

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
