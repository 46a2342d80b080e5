package uk.vallaren.connect.messenger;

import com.google.common.base.Charsets;

import java.nio.charset.Charset;

import uk.vallaren.connect.messenger.enums.Encoding;
import uk.vallaren.connect.messenger.enums.MessageType;

/**
 * Charsets of the message encodings, and the first byte of a text part: the encoding in the high
 * four bits and the message type in the low four.
 */
public class MessageEncodings {

	private MessageEncodings() {
	}

	public static Charset getCharset(Encoding encoding) {
		return (encoding == Encoding.EncodingUtf8) ? Charsets.UTF_8 : Charsets.ISO_8859_1;
	}

	public static short getEncodingId(Encoding encoding) {
		return (short) ((encoding.ordinal() << 4) | MessageType.MessageTypeText.ordinal());
	}
}
