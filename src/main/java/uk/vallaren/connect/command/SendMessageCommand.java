/*
 * Builds a text message frame for the device, laid out as shown below: header, then the recipient
 * and text, then a fixed device name and the phone's model string. Everything goes into one body
 * that splitIntoChunks cuts into zero-padded 20-byte packets. The message index is stored so
 * getMessageIndex returns it.
 */
package uk.vallaren.connect.command;

import android.os.Build;

import java.nio.ByteBuffer;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Message consisting of plain text data
 */
public class SendMessageCommand extends Command{
    private String recipient;
    private String text;

    public SendMessageCommand(long address, short sequence, String recipient, String text, short msgIndex){
        super(CommandType.R7CommandTypeSendMessage, address, sequence);

        this.recipient = recipient;
        this.text = text;
        this.messageIndex = msgIndex;

        body = buildSendMessage();

        packets = splitIntoChunks();
    }



     private byte[] buildSendMessage(){

         /*

          (UShort      ) length (excluding checksum)
          (UChar       ) type
          [-----------]   [--------------------------------------------]
          (UInt40BE    ) address
          (UChar       ) 0x00
          (UShort      ) message index
          (UChar       ) sequence
          (UChar       ) message type
          [-----------]   [--------------------------------------------]
          (String      ) recipient (Terminated with 0xFF)
          (String      ) message (Terminated with 0xFF)
          (String      ) device name (Terminated with 0xFF)
          (String      ) device model
          [-----------]   [--------------------------------------------]
          (UShort      ) checksum
          */

        String deviceName = "Android Device";
        // Build.MODEL is the phone's model name. Trimming keeps stray spaces out of both the frame
        // and the length count.
        String deviceModel = Build.MODEL;
        deviceModel = deviceModel.trim();
        deviceName = deviceName.trim();

        // Lengths are counted in encoded bytes so the buffer matches what is written. For example,
        // recipient "a", text "hi" and model "X1" give 2 + 11 + 2 + 3 + 15 + 2 + 2 = 37 bytes.
        int totalLength = 2 + 11 + (recipient.getBytes().length+1) + (this.text.getBytes().length + 1) + (deviceName.length() + 1) + (deviceModel.getBytes().length) + 2;


        ByteBuffer buffer = ByteBuffer.allocate(totalLength);
        // The length field counts everything except the trailing checksum, and it is also the
        // offset where the checksum is written.
        short checksumRegion = (short) (totalLength - 2);
        buffer.putShort(checksumRegion);

        buffer.put(typeByte());
        buffer.put(encodeAddress());

        buffer.put((byte) 0x00);

        buffer.putShort(messageIndex);
        buffer.put(sequenceByte());
        // Type 0x03 marks this plain-text form, while the reference command puts 0x02 in the same
        // slot.
        buffer.put((byte) 0x03); //message type
        buffer.put(recipient.getBytes());
        buffer.put((byte) 0xFF);
        buffer.put(this.text.getBytes());
        buffer.put((byte) 0xFF);

        buffer.put(deviceName.getBytes());
        buffer.put((byte) 0xFF);
        // The model comes last and has no 0xFF terminator, so the checksum follows it directly.
        buffer.put(deviceModel.getBytes());

        short checksum = Checksum.calculate(buffer.array(), checksumRegion);
        buffer.putShort(checksum);

        return buffer.array();
    }
}
