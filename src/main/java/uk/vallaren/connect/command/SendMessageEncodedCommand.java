/*
 * Wraps an already-encoded payload in a send-message frame and splits it into 20-byte packets.
 * Unlike the plain-text message, the header puts the sequence byte before the 2-byte index and has
 * no 0x00 byte. The optional padding step runs before buildPacket, because buildPacket reads
 * this.payload.
 */
package uk.vallaren.connect.command;

import android.util.Log;

import java.nio.ByteBuffer;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Sends a message where payload is already encoded.
 */
public class SendMessageEncodedCommand extends Command{
    /**
     * Set to true only when applyAntivenom added its pad byte, so callers can tell that the
     * payload grew by one.
     */
    public boolean antivenomed = false;

    public SendMessageEncodedCommand(long address, short sequence, short msgIndex, byte[] payload, boolean addAntivenom){
        super(CommandType.R7CommandTypeSendMessage, address, sequence);

        this.messageIndex = msgIndex;
        if (addAntivenom){
            this.payload = applyAntivenom(payload);
        } else {
            this.payload = payload;
        }

        this.body = buildPacket();
        this.packets = splitIntoChunks();
    }

    public byte[] applyAntivenom(byte[] data){
        // msgLen is the whole frame: the payload, the 11 bytes before it and the 2-byte checksum.
        // A 7-byte payload gives 20, so it is padded to 8 and the frame becomes 21 bytes, split
        // into two packets.
        int msgLen = data.length + 2 + 9 + 2;

        // pad by one byte when the whole packet is a multiple of the chunk size
        if (msgLen % 20 == 0){
            Log.w("SendMessage", "ANTIVENOMED");
            antivenomed = true;
            byte[] outMsg = new byte[data.length + 1];
            System.arraycopy(data, 0, outMsg, 0, data.length);
            data = outMsg;
        }

        return data;
    }

    public byte[] buildPacket(){
        int payloadLength = 2 + 9 + payload.length;
        int totalLength = payloadLength + 2;

        ByteBuffer buffer = ByteBuffer.allocate(totalLength);
        short checksumRegion = (short)(totalLength - 2);
        buffer.putShort(checksumRegion);

        buffer.put(typeByte());
        buffer.put(encodeAddress());

        buffer.put(sequenceByte());

        buffer.putShort(messageIndex);

        buffer.put(payload);

        short checksum = Checksum.calculate(buffer.array(), checksumRegion);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
