/*
 * Builds one 20-byte alert frame at construction: the shared header, an alert code byte, a
 * safe-mode flag byte, and the checksum at offset 11.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;
import uk.vallaren.connect.activation.GenericAlertType;

/**
 * Sends a generic alert of the given {@link GenericAlertType}
 *
 */
public class GenericAlertCommand extends Command{
    public GenericAlertCommand(long address, short sequence, GenericAlertType type, boolean inSafeMode){
        super(CommandType.R7CommandTypeGenericAlert, address, sequence);

        this.packets = new ArrayList();
        this.packets.add(buildAlert(type, inSafeMode));
    }

    private byte[] buildAlert(GenericAlertType type, boolean inSafeMode){
        short payloadLength = 2 + 9;

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);
        buffer.put(typeByte());
        buffer.put(encodeAddress());
        buffer.put(sequenceByte());

        // The code is the GenericAlertType ordinal plus 100, so ordinal 2 goes out as 102. The
        // enum order fixes these values, and ordinals above 155 wrap when cast to byte.
        buffer.put((byte) (type.ordinal() + 100));
        // Safe mode is a single byte, 1 for true and 0 for false.
        buffer.put((byte)(inSafeMode ? 1 : 0));

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
