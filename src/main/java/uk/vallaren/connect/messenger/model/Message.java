package uk.vallaren.connect.messenger.model;

import java.util.ArrayList;
import java.util.Date;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.messenger.enums.Encoding;
import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.ReadStatus;

public class Message {
	protected Encoding conversation;

	protected long messageId = 0;
	protected short flags = 0;

	protected MessageDirection direction = MessageDirection.MessageDirectionInbound;
	protected MessageStatus status = MessageStatus.R7MessageStatusPending;
	protected ReadStatus readStatus = ReadStatus.MessageReadStatusUnRead;
	protected MessageCompleteness completeness = MessageCompleteness.MessageCompletenessUnknown;

	protected ArrayList parts = new ArrayList();
	protected Date date = new Date();
	protected int partCount = 0;
	protected String text = null;

	public Message(Encoding encoding) {
		conversation = encoding;

		// Default values
		this.text = null;
	}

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
	public MessagePart getPart(short index) {
		for(MessagePart part : (ArrayList<MessagePart>) parts) {
			if(part.getIndex() == index) {
				return part;
			}
		}
		return null;
	}

	public String getText() {
		return text;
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

	public Encoding getConversation() {
		return conversation;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setMessageId(long msgId) {
		this.messageId = msgId;
	}
	public short getFlags() {
		return flags;
	}
	public void setFlags(short flags) {
		this.flags = flags;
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

	public void setConversation(Encoding conversation) {
		this.conversation = conversation;
	}

	public void setReadStatus(ReadStatus readStatus) {
		this.readStatus = readStatus;
	}
}
