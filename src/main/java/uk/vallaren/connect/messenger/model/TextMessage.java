/*
 * Models a text message as a list of Contact recipients plus a body split into ContentMessagePart
 * byte parts. The sending constructor joins the contacts' string forms with commas, adds ':' and
 * the body encoded in the message's charset, then cuts that payload into parts, each with a
 * five-byte header. It also computes partCount as a separate charge estimate. On receipt, addPart
 * inserts parts by part number and fills gaps with empty placeholders. getBody then joins the
 * payloads of the ContentMessagePart parts in list order to recover the text.
 */
package uk.vallaren.connect.messenger.model;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.messenger.MessageEncodings;
import uk.vallaren.connect.messenger.enums.Encoding;
import uk.vallaren.connect.messenger.enums.TextMessageContactLookup;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.r7connect.R;

public class TextMessage extends Message {

	// Contacts

	private ArrayList contacts;

	public ArrayList getContacts() {
		return contacts;
	}


	// The first contact is used to represent the conversation name.
	public Contact getFirstContact() {
		// Returns null when the list is empty.
		if (contacts.size() > 0)
			return (Contact) contacts.get(0);

		return null;
	}

	/**
	 * contacts must be non-null and hold Contact objects, because the parts and partCount are
	 * computed from them straight away.
	 */
	public TextMessage(String text, ArrayList contacts, short code, Encoding encoding) {
		super(encoding);

		this.code = code;
		this.contacts = contacts;

		// Each contact contributes its toString (the address, or else the name), encoded as
		// ISO-8859-1 to match how ContentMessagePart decodes the list.
		byte[] addressBytes = (Joiner.on(",").join(contacts)).getBytes(Charsets.ISO_8859_1);
		byte[] textBytes = text.getBytes(MessageEncodings.getCharset(encoding));
		byte[] payload = com.google.common.primitives.Bytes.concat(addressBytes, new byte[] { (byte) ':' }, textBytes);

		parts = splitIntoParts(payload);
		// partCount comes from the text bytes and the contacts, not from the number of parts just
		// built.
		partCount = countParts(textBytes);
	}

	/**
	 * Cuts the payload into slices of at most 327 bytes, each prefixed with encoding id, code,
	 * part count and part index. For example, a 700-byte payload gives ceil(700/327) = 3 parts
	 * carrying 327, 327 and 46 bytes. The address list and ':' therefore sit at the start of part
	 * 0, where ContentMessagePart looks for them.
	 */
	private ArrayList splitIntoParts(byte[] payload) {
		ArrayList parts = new ArrayList<ContentMessagePart>();

		// Encoding
		short encodingId = MessageEncodings.getEncodingId(encoding);

		// Part count
		double partTotal = Math.ceil((double) payload.length / (double) 327.0);
		byte partCount = (byte) partTotal;

		// Parts
		for(int partIndex=0; partIndex<partCount; partIndex++) {

			// Calculate size of this part
			double totalLength = (double) payload.length;
			double partSize = (double) 327;
			int partLength = (int)Math.min(partSize, totalLength - (partSize*(double)partIndex));

			ByteBuffer partBuffer = ByteBuffer.allocate(partLength + 5);
			partBuffer.put((byte) encodingId);
			partBuffer.putShort(this.code);
			partBuffer.put(partCount);
			partBuffer.put((byte) partIndex);
			partBuffer.put(Arrays.copyOfRange(payload, (int)(partSize*(double)partIndex), (int)((partSize*(double)partIndex) + partLength)));

			// Message part
			ContentMessagePart part = new ContentMessagePart(partBuffer.array());

			parts.add(part);
		}

		return parts;
	}

	/**
	 * Creates a message with no contacts and no parts, to be filled by addPart as parts arrive.
	 */
	public TextMessage(Encoding encoding) {
		super(encoding);
		contacts = new ArrayList();
	}

	/**
	 * Sums the body bytes, address lengths and one per comma, then divides by 50, rounding up,
	 * with a minimum of 1. It then adds the SMS count, ceil(body/160) with a minimum of 1, once
	 * for each telephone contact. For example, a 100-byte body to two telephone contacts with
	 * 12-character addresses gives ceil(125/50) = 3, plus 1, plus 1 = 5.
	 */
	private int countParts(byte[] bodyText) {
		// Calculate character count for single text messages
		int chars = bodyText.length;

		for (Contact contact : (ArrayList<Contact>) contacts) {
			chars += contact.getAddress().length();
		}
		// Account for comma separators between contacts
		if(contacts.size() > 0) chars = chars + (contacts.size() - 1);

		// Calculate smallest part count
		int modPartCount = (int) Math.ceil(chars / 50.0);
		if (modPartCount < 1) modPartCount = 1;

		// Count SMS as separate parts
		int smsPartCount = (int) Math.ceil(bodyText.length / 160.0);
		if (smsPartCount < 1) smsPartCount = 1;

		// Add the SMS parts for each telephone contact in the conversation
		for (Contact contact : (ArrayList<Contact>) contacts) {
			if (contact.getType() == TextMessageContactType.TextMessageContactTypeTelephone) {
				modPartCount = modPartCount + smsPartCount;
			}
		}

		// Check for all social
		boolean isAllSocial = true;
		for (Contact member : (ArrayList<Contact>) contacts) {

			if (member.isSocial() == false) {
				isAllSocial = false;
			}
		}
		// An empty contact list also passes this check, so it yields 0.
		if (isAllSocial) {
			modPartCount = 0;
		}

		return modPartCount;
	}

	/**
	 * Builds a title from the first contact. Facebook, Twitter, MyGroup and YBlog get fixed
	 * labels. Other types show the name after a successful lookup (with the address in brackets
	 * when asked) and the address otherwise. With no contacts the title is 'Unknown'. Extra
	 * contacts add a count, so three contacts turn X into 'X (+2 )'.
	 */
	public String getDisplayName(boolean includeAddress) {

		// Requires the Rock7Connection singleton to hold a context, which supplies the localized
		// Facebook and Twitter labels.
		Context context = Rock7Connection.getInstance().getContext();

		// - First contact
		// - Number of contacts

		String contactName = "Unknown";

		if (getFirstContact() != null) {
			if (getFirstContact().getType() == TextMessageContactType.TextMessageContactTypeFacebook) {
				contactName = context.getString(R.string.facebook);
			} else if (getFirstContact().getType() == TextMessageContactType.TextMessageContactTypeTwitter) {
				contactName = context.getString(R.string.twitter);
			} else if (getFirstContact().getType() == TextMessageContactType.TextMessageContactTypeMyGroup) {
				contactName = "MyGroup";
			} else if (getFirstContact().getType() == TextMessageContactType.TextMessageContactTypeYblog) {
				contactName = "YBlog";
			} else {
				if (getFirstContact().getLookupStatus() == TextMessageContactLookup.TextMessageContactLookupSuccess) {
					contactName = getFirstContact().getName();

					if (includeAddress) {
						contactName = getFirstContact().getName() + "  (" + getFirstContact().getAddress() + ")";
					}
				} else {
					contactName = getFirstContact().getAddress();
				}
			}
		}

		if (contacts.size() > 1) {
			contactName = contactName + " (+" + (contacts.size() - 1) + " )";
		}

		return contactName;
	}

	/**
	 * Rebuilds the part list keyed by each part's own getPartNumber. The new part replaces any
	 * part with the same number and inherits its part id. Every number from 0 to the highest seen
	 * gets an entry, with a placeholder where none exists. For example, parts 0 and 1 present plus
	 * an arriving part 3 give 0, 1, placeholder 2, 3.
	 */
	public void addPart(ContentMessagePart part, short partNumber) {
		part.message = this;

		Short maxIndex = 0;

		HashMap<Integer, MessagePart> map = new HashMap<Integer, MessagePart>();

		for (MessagePart p : (ArrayList<MessagePart>) parts) {
			map.put(Integer.valueOf(p.getPartNumber()), p);
			maxIndex = (short) Math.max(maxIndex, p.getPartNumber());
		}

		MessagePart existingPart = map.put(Integer.valueOf(part.getPartNumber()), part);

		if (existingPart != null) {
			// Do not overwrite the part ID!
			part.setPartId(existingPart.getPartId());
		}

		maxIndex = (short) Math.max(maxIndex, part.getPartNumber());

		ArrayList<MessagePart> sortedParts = Lists.newArrayList();
		for (int i = 0; i <= maxIndex; i++) {
			MessagePart p = map.get(i);

			if (p == null) {
				// A one-byte array is shorter than the header, so the placeholder has a null
				// payload and getBody skips it.
				p = new ContentMessagePart(new byte[1]);
				p.setPartNumber((short) i);
				p.setMessage(this);
			}

			sortedParts.add(p);
		}

		parts = sortedParts;
	}


	/**
	 * Removes newline, carriage return and tab characters, then keeps the first 120 characters
	 * plus '...' when the text is longer.
	 */
	public String getPreview() {
		String content = getBody();
		// Strip control characters
		content = content.replace("\n", "").replace("\r", "").replace("\t", "");
		// Truncate content
		if(content.length() > 120) {
			content = content.substring(0, 120) + "...";
		}
		return content;
	}

	/**
	 * Decodes each part's payload with the message charset and appends it. Only exact
	 * ContentMessagePart instances with a payload count, so placeholders add nothing. Part 0's
	 * address list is already split off, so only the text is returned.
	 */
	public String getBody() {

		Charset charset = MessageEncodings.getCharset(encoding);

		StringBuilder body = new StringBuilder();

		for (MessagePart part : (ArrayList<MessagePart>) parts) {
			if (ContentMessagePart.class.equals(part.getClass())) {
				if (((ContentMessagePart) part).getPayload() != null) {
					body.append(new String(((ContentMessagePart) part).getPayload(), charset));
				}
			}
		}

		return body.toString();
	}
}
