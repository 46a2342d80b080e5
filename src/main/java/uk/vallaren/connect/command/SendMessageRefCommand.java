/*
 * Builds one 20-byte send-message frame that carries no text, only the message index. Its header
 * order matches the plain-text message: a 0x00 byte, the index, the sequence, then a type byte.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Sends a message reference (message type 0x02) for the given message index
 *
 */
public class SendMessageRefCommand extends Command{
    public SendMessageRefCommand(long address, short sequence, short msgIndex){
        super(CommandType.R7CommandTypeSendMessage, address, sequence);

        this.messageIndex = msgIndex;

        packets = new ArrayList();
        packets.add(buildMessageRef());

    }

    private byte[] buildMessageRef(){
        // 13 bytes precede the checksum: the 2-byte length, the type, 5 address bytes, 0x00, the
        // 2-byte index, the sequence and the type byte.
        short payloadLength = 2 + 11;

        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putShort(payloadLength);

        buffer.put(typeByte());
        buffer.put(encodeAddress());

        buffer.put((byte) 0x00);

        buffer.putShort(messageIndex);
        buffer.put(sequenceByte());
        buffer.put((byte) 0x02);

        short checksum = Checksum.calculate(buffer.array(), payloadLength);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
