/*
 * Builds a send-message frame for an already-encoded payload, with the address fixed to
 * 0xFFFFFFFFFF and the sequence fixed to 0xFF. encodeAddress writes that address as five 0xFF
 * bytes. The layout matches the encoded command, sequence then index, but the payload is never
 * padded.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

public class SendMessageRawCommand extends Command{
    public SendMessageRawCommand(short msgIndex, byte[] payload){
        super(CommandType.R7CommandTypeSendMessage, 0xFFFFFFFFFFL, (short)0xFF);

        this.messageIndex = msgIndex;
        this.payload = payload;

        this.body = buildPacket();
        this.packets = splitIntoChunks();
    }

    public byte[] buildPacket(){
        // 11 header bytes come before the payload, and totalLength adds the 2-byte checksum.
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
