/*
 * Decodes one part of a text message from its bytes. The layout is a one-byte encoding, a two-byte
 * code, a one-byte part count, a one-byte part index, then the content. Part 0 also carries a
 * comma-joined address list before a ':' separator, which is split off from the payload.
 * TextMessage builds parts in this layout and reads the payloads back to assemble the body.
 */
package uk.vallaren.connect.messenger.model;

import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.Arrays;

import uk.vallaren.connect.ByteUtils;

public class ContentMessagePart extends MessagePart {

	private short code;
	private Short partCount = 0;
	private String addresses;
	private byte[] payload;

	public ContentMessagePart(byte[] ba) {
		super(ba);

		// Stops creation of invalid part, e.g. single byte value 0
		if(ba != null && ba.length > 5) {
			// Arrays of five bytes or fewer keep code 0, part count 0 and a null payload, while
			// the raw bytes are still stored.
			ByteBuffer buffer = ByteBuffer.wrap(ba);

			// Skip the encoding byte
			buffer.get();
			short code = ByteUtils.convertShort(buffer.getShort());
			// Count and index are read as signed bytes, so values above 127 come out negative.
			short partCount = (short) buffer.get();
			short index = (short) buffer.get();

			this.code = code;
			this.partCount = partCount;
			this.partNumber = index;

			// If we have a text message part strip the CSV of contacts from each message part
			if (index == 0) {
				int contactBodySeperator = indexOf(ba, (byte) ':', 5, ba.length);
				// If part 0 has no ':' after the header, both addresses and payload stay null.
				if (contactBodySeperator > 0) {
					addresses = new String(Arrays.copyOfRange(ba, 5, contactBodySeperator), Charsets.ISO_8859_1);
					payload = Arrays.copyOfRange(ba, contactBodySeperator + 1, ba.length);
				}
			} else {
				payload = Arrays.copyOfRange(ba, 5, ba.length);
			}
		}

		data = ba;
	}

	private static int indexOf(byte[] array, byte target, int start, int length) {
		for (int i = start; i < length; i++) {
			if (array[i] == target) {
				return i;
			}
		}
		return -1;
	}

	public short getCode() {
		return code;
	}

	public String getAddresses() {
		return addresses;
	}

	public byte[] getPayload() {
		return payload;
	}

	public Short getPartCount() {
		return partCount;
	}
}
