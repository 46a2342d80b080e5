package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.Checksum;

import uk.vallaren.connect.activation.CommandType;

/**
 * Requests the GPRS configuration from the device
 */
public class GetGprsConfigCommand extends Command {

    public GetGprsConfigCommand(long address, short sequence) {
        super(CommandType.R7CommandTypeGetGprsConfig, address, sequence);

        packets = new ArrayList();
        packets.add(buildGetGprsConfig());
    }

    /**
     * A header-only command, like SerialDumpCommand: 9 bytes before the checksum, zero-filled to
     * one 20-byte packet.
     */
    private byte[] buildGetGprsConfig() {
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
