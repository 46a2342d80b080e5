/*
 * Base class for messages. It holds the encoding, ids, direction, delivery, read and completeness
 * states, a date, an account id and an ordered list of parts. setPart places a part at a given
 * position and pads any gap with empty placeholder parts. getPart, however, searches by each
 * part's index field rather than by position. Subclasses such as TextMessage replace the part list
 * and set partCount themselves.
 */
package uk.vallaren.connect.messenger.model;

import java.util.ArrayList;
import java.util.Date;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.messenger.enums.Encoding;
import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.ReadStatus;

public class Message {
	protected Encoding encoding;

	protected long messageId = 0;
	protected short code = 0;

	protected MessageDirection direction = MessageDirection.MessageDirectionInbound;
	protected MessageStatus status = MessageStatus.R7MessageStatusPending;
	protected ReadStatus readStatus = ReadStatus.MessageReadStatusUnRead;
	protected MessageCompleteness completeness = MessageCompleteness.MessageCompletenessUnknown;

	/**
	 * Raw list that holds MessagePart objects, which getPart casts to.
	 */
	protected ArrayList parts = new ArrayList();
	/**
	 * Set to the moment of construction unless setDate replaces it.
	 */
	protected Date date = new Date();
	protected int partCount = 0;
	protected String accountId = null;

	public Message(Encoding encoding) {
		this.encoding = encoding;

		// Default values
		this.accountId = null;
	}

	/**
	 * Attaches the part to this message first. When index is past the end, it appends placeholders
	 * numbered from the current size up to index, so the set lands in range. For example, with two
	 * parts and index 4, placeholders 2, 3 and 4 are added and slot 4 is then replaced. An index
	 * inside the list just overwrites that slot.
	 */
	public void setPart(MessagePart part, int index) {
		part.setMessage(this);

		if(index >= parts.size()) {
			for (short i = (short) parts.size(); i <= index; i++) {
				MessagePart imsg = new MessagePart();
				imsg.setPartNumber(i);

				parts.add(i, imsg);
			}
		}

		parts.set(index, part);
	}

	public ArrayList getParts() {
		return parts;
	}
	/**
	 * Returns the first part whose index field equals the argument, or null if none does; this is
	 * neither the list position nor the partNumber.
	 */
	public MessagePart getPart(short index) {
		for(MessagePart part : (ArrayList<MessagePart>) parts) {
			if(part.getIndex() == index) {
				return part;
			}
		}
		return null;
	}

	public String getAccountId() {
		return accountId;
	}
	public long getMessageId() {
		return messageId;
	}
	public Date getDate() {
		return date;
	}
	public MessageStatus getStatus() {
		return status;
	}
	public ReadStatus getReadStatus() {
		return readStatus;
	}
	public MessageCompleteness getCompleteness() {
		return completeness;
	}

	public MessageDirection getDirection() {
		return direction;
	}

	public int getPartCount() {
		return partCount;
	}

	public Encoding getEncoding() {
		return encoding;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setMessageId(long msgId) {
		this.messageId = msgId;
	}
	public short getCode() {
		return code;
	}
	public void setCode(short code) {
		this.code = code;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setStatus(MessageStatus status) {
		this.status = status;
	}
	public void setCompleteness(MessageCompleteness completeness) {
		this.completeness = completeness;
	}

	public void setDirection(MessageDirection direction) {
		this.direction = direction;
	}

	public void setEncoding(Encoding encoding) {
		this.encoding = encoding;
	}

	public void setReadStatus(ReadStatus readStatus) {
		this.readStatus = readStatus;
	}
}
