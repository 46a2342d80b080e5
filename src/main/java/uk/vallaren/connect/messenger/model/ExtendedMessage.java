/*
 * A Message that also carries a public sequence number and count, both defaulting to zero.
 */
package uk.vallaren.connect.messenger.model;

import uk.vallaren.connect.messenger.enums.Encoding;

public class ExtendedMessage extends Message {

	public long sequence;
	public int count;

	public ExtendedMessage(Encoding encoding) {
		super(encoding);
	}
}
