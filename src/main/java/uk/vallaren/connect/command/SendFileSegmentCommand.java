/*
 * Turns a file's bytes into a list of 20-byte packets. buildSegments cuts the data into 256-byte
 * segments and passes each to buildSegment, which wraps it in a frame with the header, the padded
 * name, the offset and a checksum. splitData then cuts each frame into packets. A null entry
 * follows each data segment in the list, and a final zero-length frame, whose offset equals the
 * file size, closes it.
 */
package uk.vallaren.connect.command;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import uk.vallaren.connect.Checksum;
import uk.vallaren.connect.activation.CommandType;

/**
 * Sends a file to the device in segments of 256 bytes
 */
public class SendFileSegmentCommand extends Command{

    private String fileName;

    public SendFileSegmentCommand(long address, short sequence, byte[] data, String filename){
        super(CommandType.R7CommandTypeSendFileSegment, address, sequence);

        this.payload = data;
        this.fileName = filename;
        this.packets = buildSegments();

    }

    /**
     * Same chunking as splitIntoChunks, but on the given frame instead of body, so a 284-byte
     * frame gives 15 packets, the last padded with zeros.
     */
    private ArrayList splitData(byte[] data){
        ArrayList chunks = new ArrayList();
        int packetCount = (int) Math.ceil(data.length/20f);

        for (int i = 0; i < packetCount; ++i){
            int src = (int) (i * 20f);
            int len = (int) (Math.min(20f, data.length - src));
            byte[] chunk = Arrays.copyOfRange(data, src, src+len);
            chunk = com.google.common.primitives.Bytes.ensureCapacity(chunk, 20, 0);
            chunks.add(chunk);
        }

        return chunks;
    }

    private byte[] buildSegment(int offset, int length){
        // 26 + length bytes precede the checksum: 9 header bytes, the 12-byte name, a 0x00
        // terminator and a 4-byte big-endian offset. totalLength adds the 2-byte checksum.
        int payloadLength = 2 + 1 + 5 + 1 + 12 + 1 + 4 + length;
        int totalLength = payloadLength + 2;

        short checksumRegion = (short)(totalLength - 2);

        byte[] nameBytes = com.google.common.primitives.Bytes.ensureCapacity(this.fileName.getBytes(), 12, 0);

        ByteBuffer buffer = ByteBuffer.allocate(totalLength);
        buffer.putShort(checksumRegion);

        buffer.put(typeByte());
        buffer.put(encodeAddress());
        buffer.put(sequenceByte());
        buffer.put(nameBytes);
        buffer.put((byte) 0x00);
        buffer.putInt(offset);
        // Copies only this segment's slice of the file, starting at its file offset.
        buffer.put(this.payload, offset, length);


        short checksum = Checksum.calculate(buffer.array(), checksumRegion);
        buffer.putShort(checksum);

        return buffer.array();
    }

    private ArrayList buildSegments(){
        ArrayList chunks = new ArrayList();

        int segmentLen = 256;
        // A 600-byte file gives ceil(2.34) = 3 segments of 256, 256 and 88 bytes. An empty file
        // gives none and sends only the final frame.
        int packetCount = (int) Math.ceil(payload.length / (float)segmentLen);
        for (int i = 0; i < packetCount; ++i){
            int src = i * segmentLen;
            int len = Math.min(payload.length - src, segmentLen);

            byte[] packet = buildSegment(src, len);
            chunks.addAll(splitData(packet));

            // null marks the end of a segment
            chunks.add(null);
        }

        // This closing frame has no data and a length of 28, so it splits into two packets with no
        // null after them.
        byte[] packet = buildSegment(payload.length, 0);
        chunks.addAll(splitData(packet));

        return chunks;
    }

}
