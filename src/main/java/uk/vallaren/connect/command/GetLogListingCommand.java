/*
 * Builds a 20-byte listing request for one date and passes it through splitIntoChunks, which
 * yields one packet. The constructor always sends flags as 1.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Requests a listing of logs for the given date
 */
public class GetLogListingCommand extends Command{

    public GetLogListingCommand(long address, short sequence, int year, int month, int day){
        super(CommandType.R7CommandTypeGetLogListing, address, sequence);
        this.body = buildRequest(year, month, day, 1);
        this.packets = splitIntoChunks();
    }

    public byte[] buildRequest(int year, int month, int day, int flags){
        // 13 bytes precede the checksum: 9 header bytes plus the year, month, day and flags bytes.
        short payloadLength = 2 + 11;

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);
        buffer.put(typeByte());
        buffer.put(encodeAddress());
        buffer.put(sequenceByte());
        // The year goes out in one byte as an offset from 2000, so 2000 + n is sent as n, and
        // values outside 0–255 wrap.
        buffer.put((byte)(year - 2000));
        buffer.put((byte)month);
        buffer.put((byte)day);
        buffer.put((byte)flags);

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
