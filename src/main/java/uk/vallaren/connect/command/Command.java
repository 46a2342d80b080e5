/*
 * Base class for device commands, holding the command type, the 40-bit address and the sequence,
 * plus the header encoders that subclasses write in the same order: type byte, five address bytes,
 * sequence byte. A subclass builds its frame in its constructor. It either adds one 20-byte frame
 * to packets, or stores a longer frame in body and calls splitIntoChunks to cut it into 20-byte
 * pieces. Senders read the result through getPackets.
 */
package uk.vallaren.connect.command;

import java.util.ArrayList;
import java.util.Arrays;

import uk.vallaren.connect.activation.CommandType;

public class Command {
    protected uk.vallaren.connect.activation.CommandType type;
    protected long address;
    protected short sequence;

    protected short messageIndex;
    protected byte[] body;

    protected ArrayList packets;

    protected byte[] payload;

    public Command(CommandType type, long address, short sequence){
        this.type = type;
        this.address = address;
        this.sequence = sequence;
        this.messageIndex = 0;

        this.packets = new ArrayList();
        this.body = new byte[1];
    }

    /**
     * Writes the low 40 bits big-endian, so 0x0102030405 becomes 01 02 03 04 05 and any higher
     * bits are dropped.
     */
    protected byte[] encodeAddress(){
        byte[] addr = new byte[5];
        addr[0] = (byte) ( (address>>32) & 0xFF );
        addr[1] = (byte) ( (address>>24) & 0xFF );
        addr[2] = (byte) ( (address>>16) & 0xFF );
        addr[3] = (byte) ( (address>>8) & 0xFF );
        addr[4] = (byte) ( (address>>0) & 0xFF );

        return addr;
    }

    /**
     * Pads the default-charset bytes with zeros to at least 12 and returns longer strings
     * unchanged, so "LOG" becomes 3 letters plus 9 zeros.
     */
    protected byte[] encodeText(String str){
        byte[] data = str.getBytes();
        data = com.google.common.primitives.Bytes.ensureCapacity(data, 12, 0);
        return data;
    }

    protected byte typeByte(){
        return (byte) type.ordinal();
    }

    /**
     * Keeps only the low 8 bits, so sequence 0x0123 is sent as 0x23.
     */
    protected byte sequenceByte(){
        return (byte) sequence;
    }

    /**
     * A 45-byte body gives ceil(2.25) = 3 chunks: bytes 0–19, 20–39, and 40–44 padded with zeros
     * to 20. An empty body gives none.
     */
    protected ArrayList splitIntoChunks(){
        ArrayList chunks = new ArrayList();
        int packetCount = (int) Math.ceil(body.length/20f);

        for (int i = 0; i < packetCount; ++i){
            int src = (int) (i * 20f);
            int len = (int) (Math.min(20f, body.length - src));
            byte[] chunk = Arrays.copyOfRange(body, src, src+len);
            chunk = com.google.common.primitives.Bytes.ensureCapacity(chunk, 20, 0);
            chunks.add(chunk);
        }

        return chunks;
    }

    public ArrayList getPackets(){
        return packets;
    }

    public CommandType getType(){
        return type;
    }

    public short getMessageIndex() {
        return messageIndex;
    }
}
