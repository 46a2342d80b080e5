/*
 * Holds one part of a Message: its raw bytes, database id, part number, index, send status,
 * acknowledgement flag and delivery date. It also keeps a link back to its owning message, which
 * Message.setPart and TextMessage set. Both constructors start a part as pending, unacknowledged,
 * undelivered and numbered 0.
 */
package uk.vallaren.connect.messenger.model;

import java.util.Date;

import uk.vallaren.connect.activation.MessageStatus;

public class MessagePart {

	protected long partId = 0;

	protected Message message = null;
	/**
	 * Set to the creation time unless setTimestamp replaces it.
	 */
	protected Date timestamp = new Date();
	protected boolean acknowledged;
	protected Date deliveredDate;
	/**
	 * partNumber and index are separate fields: Message.getPart matches on index, while
	 * TextMessage.addPart orders parts by partNumber.
	 */
	protected short partNumber;

	protected MessageStatus status;
	protected short index;
	protected byte[] data;

	public MessagePart(byte[] data) {
		this.data = data;

		partNumber = 0;
		acknowledged = false;
		deliveredDate = null;
		status = MessageStatus.R7MessageStatusPending;
	}

	public MessagePart() {
		partNumber = 0;
		acknowledged = false;
		deliveredDate = null;
		status = MessageStatus.R7MessageStatusPending;
	}


	// PartId

	public long getPartId() {
		return partId;
	}

	public void setPartId(long partId) {
		this.partId = partId;
	}


	public Date getTimestamp() {
		return timestamp;
	}
	public boolean isAcknowledged() {
		return acknowledged;
	}
	public Date getDeliveredDate() {
		return deliveredDate;
	}
	public short getPartNumber() {
		return partNumber;
	}
	public short getIndex() {
		return index;
	}
	public MessageStatus getStatus() {
		return status;
	}
	public byte[] getData() {
		return data;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	public void setStatus(MessageStatus status) {
		this.status = status;
	}
	public void setMessage(Message message) {
		this.message = message;
	}
	public void setIndex(short index) {
		this.index = index;
	}
	public void setAcknowledged(boolean acknowledged) {
		this.acknowledged = acknowledged;
	}

	public void setDeliveredDate(Date deliveredDate) {
		this.deliveredDate = deliveredDate;
	}
	public void setPartNumber(short partNumber) {
		this.partNumber = partNumber;
	}
}
