/*
 * SQLite store for messenger messages, opened as CONNECT-DB.DB at the version the caller passes.
 * saveMessage writes a message row, then its parts, its text-message contacts and a per-type extra
 * row, each child keyed by the generated MESSAGE_ID. loadMessages reads them back newest first,
 * rebuilds the models through MessageFactory and appends each one to the TigerMessenger folder
 * list that matches its FOLDER column. Enum fields are stored as ordinals, so reordering any of
 * those enums changes what existing rows mean.
 */
package uk.vallaren.connect.messenger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.messenger.enums.Encoding;
import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.MessageType;
import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.enums.ReadStatus;
import uk.vallaren.connect.messenger.enums.TextMessageContactLookup;
import uk.vallaren.connect.messenger.enums.TextMessageContactType;
import uk.vallaren.connect.messenger.model.Contact;
import uk.vallaren.connect.messenger.model.ContentMessagePart;
import uk.vallaren.connect.messenger.model.ExtendedMessage;
import uk.vallaren.connect.messenger.model.Message;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.SingleContactMessage;
import uk.vallaren.connect.messenger.model.TextMessage;

public class MessageDatabase extends SQLiteOpenHelper {

	public MessageDatabase(Context context, int version) {
		super(context, "CONNECT-DB.DB", null, version);
	}

	/**
	 * Appends to the TigerMessenger folder lists without clearing them first, so a second call
	 * adds every stored message again.
	 */
	public void loadMessages() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db
				.query("MESSAGE",
						new String[] { "MESSAGE_ID", "TYPE", "DIRECTION",
								"STATUS", "READ_STATUS", "COMPLETENESS",
								"RECEIVED", "CONVERSATION", "FOLDER","ENCODING","ACT_ID" },
						null, null, null, null, "MESSAGE_ID DESC", null);
		while (cur.moveToNext()) {

			// Cursor indexes follow the projection order above, so index 9 is ENCODING. It is read
			// first because createModel takes it together with the type.
			Encoding enc = Encoding.values()[cur.getInt(9)];
			Message message = MessageFactory.createModel(
					MessageType.values()[cur.getInt(1)],enc);

			// base info
			message.setMessageId(cur.getLong(0));

			// An ordinal outside an enum's range throws ArrayIndexOutOfBoundsException here, which
			// ends the whole load.
			message.setDirection(MessageDirection.values()[cur.getInt(2)]);
			message.setStatus(MessageStatus.values()[cur.getInt(3)]);
			message.setReadStatus(ReadStatus.values()[cur.getInt(4)]);
			message.setCompleteness(MessageCompleteness.values()[cur
					.getInt(5)]);

			// RECEIVED holds epoch milliseconds, as written by saveMessage.
			message.setDate(new Date(cur.getLong(6)));

			// The CONVERSATION column holds the message code, narrowed to a short.
			message.setCode((short) cur.getShort(7));
			
			// The ENCODING value round-trips through setEncoding and getEncoding.
			message.setEncoding(enc);
			
			//act id
			message.setAccountId(cur.getString(10));
			
			// adds to folder
			ArrayList lst = null;
			// A message whose FOLDER matches none of the three ordinals is still built and given
			// its parts, but is added to no list.
			if (cur.getInt(8) == MessengerFolder.MessengerFolderInbox
					.ordinal()) {
				lst = TigerMessenger.getInstance().getInboxMessages();
				lst.add(message);
			} else if (cur.getInt(8) == MessengerFolder.MessengerFolderOutbox
					.ordinal()) {
				lst = TigerMessenger.getInstance().getWaitingMessages();
				lst.add(message);
			} else if (cur.getInt(8) == MessengerFolder.MessengerFolderSent
					.ordinal()) {
				lst = TigerMessenger.getInstance().getSentToDeviceMessages();
				lst.add(message);
			}

			// parts
			Cursor partsCur = db
					.query("MESSAGE_PART",
							new String[] { "MESSAGE_PART_ID", "PARENT",
									"CREATED", "MESSAGE_ID", "DATA",
									"SEQUENECE", "STATUS" },
							"PARENT=" + message.getMessageId(), null, null,
							null, "SEQUENECE", null);
			while (partsCur.moveToNext()) {
				MessagePart part = null;
				// Text messages wrap each DATA blob in a ContentMessagePart, and every other type
				// uses a plain MessagePart.
				if (message instanceof TextMessage) {
					part = new ContentMessagePart(partsCur.getBlob(4));
				} else {
					part = new MessagePart(partsCur.getBlob(4));
				}
				part.setPartId(partsCur.getLong(0));
				part.setMessage(message);
				part.setTimestamp(new Date(partsCur.getLong(2)));
				part.setIndex((short) partsCur.getShort(3));
				part.setPartNumber((short) partsCur.getShort(5));
				part.setStatus(MessageStatus.values()[partsCur.getInt(6)]);
				// The slot comes from the stored part number, so the SEQUENECE value decides where
				// each part lands.
				message.setPart(part, part.getPartNumber());
			}
			partsCur.close();

			// contacts
			if (message instanceof TextMessage) {
				// Ordering by the autoincrement id returns contacts in the order they were first
				// inserted.
				Cursor contactsCur = db
						.query("TEXT_MESSAGE_CONTACT",
								new String[] { "TEXT_MESSAGE_CONTACT_ID",
										"NAME", "ADDRESS", "TYPE", "LOOKUP" },
								"MESSAGE=" + message.getMessageId(), null,
								null, null, "TEXT_MESSAGE_CONTACT_ID", null);
				while (contactsCur.moveToNext()) {
					Contact contact = new Contact();
					contact.setId(contactsCur.getLong(0));
					contact.setName(contactsCur.getString(1));
					contact.setAddress(contactsCur.getString(2));
					contact.setType(TextMessageContactType.values()[contactsCur
							.getInt(3)]);
					contact.setLookupStatus(TextMessageContactLookup
							.values()[contactsCur.getInt(4)]);
					((TextMessage) message).getContacts().add(contact);
				}
				contactsCur.close();
			}

			
			// custom
			try {
				// MESSAGE_RACE_UPDATE is keyed by MESSAGE_ID, so this finds at most one row, and
				// for this type TAG holds the retry count.
				if (message instanceof SingleContactMessage) {
					Cursor raceCur = db.query("MESSAGE_RACE_UPDATE", new String[] {
							"MESSAGE_ID","TAG","TIME"
						}, "MESSAGE_ID=" +	message.getMessageId(), null, null, null, null, null);
					 while (raceCur.moveToNext()) {
					 	((SingleContactMessage) message).retries = raceCur.getInt(1);
					 }
					 raceCur.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// Same single row as above, but for this type TAG holds count and TIME holds
				// sequence.
				if (message instanceof ExtendedMessage) {
					Cursor raceCur = db.query("MESSAGE_RACE_UPDATE", new String[] {
							"MESSAGE_ID","TAG","TIME"
						}, "MESSAGE_ID=" +	message.getMessageId(), null, null, null, null, null);
					 while (raceCur.moveToNext()) {
						((ExtendedMessage) message).count = raceCur.getInt(1);
						((ExtendedMessage) message).sequence = raceCur.getLong(2);
					 }
					 raceCur.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		cur.close();
	}

	/**
	 * Deletes the message row, its parts and its contacts by message id. For an ExtendedMessage it
	 * also deletes RACE_POSITION rows. Null is ignored.
	 */
	public void deleteMessage(Message message) {
		if (message != null) {
			SQLiteDatabase db = this.getReadableDatabase();
			// message
			db.delete("MESSAGE", "MESSAGE_ID=" + message.getMessageId(), null);
			// parts
			db.delete("MESSAGE_PART", "PARENT=" + message.getMessageId(), null);
			// contacts
			db.delete("TEXT_MESSAGE_CONTACT",
					"MESSAGE=" + message.getMessageId(), null);
			
			if (message instanceof ExtendedMessage) {
				ExtendedMessage eMsg = (ExtendedMessage)message;
				// Matches on the message's count and sequence. For example, count 7 and sequence
				// 1200 deletes every RACE_POSITION row with TAG 7 and TIME 1200.
				db.delete("RACE_POSITION", "`TAG` = " + eMsg.count + " AND `TIME` = " + eMsg.sequence, null);
			}
		}
	}

	/**
	 * Insert or update, chosen by id: a message, part or contact whose id is 0 is inserted and
	 * given the new row id, and any other id updates that row. A null message is ignored.
	 */
	public void saveMessage(Message message, MessengerFolder folder) {
		if (message != null) {
			Log.i("TigerDatabase", "updateTextMessage " + message);

			SQLiteDatabase db = this.getReadableDatabase();

			// message
			ContentValues mv = new ContentValues();
			mv.put("TYPE", MessageFactory.typeOf(message).ordinal());
			mv.put("DIRECTION", message.getDirection().ordinal());
			mv.put("STATUS", message.getStatus().ordinal());
			mv.put("READ_STATUS", message.getReadStatus().ordinal());
			mv.put("COMPLETENESS", message.getCompleteness().ordinal());
			mv.put("RECEIVED", message.getDate().getTime());
			// CONVERSATION stores the message code, which loadMessages reads back with getShort.
			mv.put("CONVERSATION", message.getCode());
			mv.put("FOLDER", folder.ordinal());
			mv.put("ENCODING", message.getEncoding().ordinal());
			mv.put("ACT_ID",message.getAccountId());
			
			// The message row is written first because every child row below needs its id. insert
			// returns -1 when the insert fails, and that value would become the id.
			if (message.getMessageId() == 0) {
				message.setMessageId(db.insert("MESSAGE", null, mv));
			} else {
				db.update("MESSAGE", mv, "MESSAGE_ID=" + message.getMessageId(),
						null);
			}

			// parts
			for (MessagePart part : (ArrayList<MessagePart>) message.getParts()) {
				ContentValues cv = new ContentValues();
				cv.put("PARENT", message.getMessageId());
				cv.put("CREATED", part.getTimestamp().getTime());
				// The part index goes into the MESSAGE_PART column named MESSAGE_ID, which
				// loadMessages reads back into setIndex.
				cv.put("MESSAGE_ID", part.getIndex());
				cv.put("DATA", part.getData());
				cv.put("SEQUENECE", part.getPartNumber());
				cv.put("STATUS", part.getStatus().ordinal());
				if (part.getPartId() == 0) {
					part.setPartId(db.insert("MESSAGE_PART", null, cv));
				} else {
					db.update("MESSAGE_PART", cv, "MESSAGE_PART_ID="
							+ part.getPartId(), null);
				}
			}
			// contacts
			if (message instanceof TextMessage) {
				for (Contact contact : (ArrayList<Contact>) ((TextMessage) message)
						.getContacts()) {
					ContentValues cv = new ContentValues();
					cv.put("MESSAGE", message.getMessageId());
					cv.put("NAME", contact.getName());
					cv.put("ADDRESS", contact.getAddress());
					cv.put("TYPE", contact.getType().ordinal());
					cv.put("LOOKUP", contact.getLookupStatus().ordinal());
					// Same zero-id rule as the parts. Each contact row points back through MESSAGE
					// to the message id.
					if (contact.getId() == 0) {
						contact.setId(db
								.insert("TEXT_MESSAGE_CONTACT", null, cv));
					} else {
						db.update("TEXT_MESSAGE_CONTACT", cv,
								"TEXT_MESSAGE_CONTACT_ID=" + contact.getId(),
								null);
					}
				}
			}
			
			if (message instanceof SingleContactMessage) {
				SingleContactMessage scm = (SingleContactMessage)message;
				ContentValues cv = new ContentValues();
				cv.put("MESSAGE_ID", scm.getMessageId());
				cv.put("TAG", scm.retries);
				cv.put("TIME", 0);
				// CONFLICT_REPLACE on the MESSAGE_ID primary key keeps one extra row per message
				// and overwrites it on each save. For this type TIME is always written as 0.
				db.insertWithOnConflict("MESSAGE_RACE_UPDATE", null, cv, db.CONFLICT_REPLACE);
			}
			
			if (message instanceof ExtendedMessage) {
				ExtendedMessage emsg = (ExtendedMessage)message;
				ContentValues cv = new ContentValues();
				cv.put("MESSAGE_ID", emsg.getMessageId());
				cv.put("TAG", emsg.count);
				cv.put("TIME", emsg.sequence);
				// Same row and table as above, here storing count in TAG and sequence in TIME.
				db.insertWithOnConflict("MESSAGE_RACE_UPDATE", null, cv, db.CONFLICT_REPLACE);
			}
		}
	}

	/**
	 * Empties only the three message tables. GPS, RACE_POSITION and MESSAGE_RACE_UPDATE keep their
	 * rows, and the in-memory folder lists are untouched.
	 */
	public void clearMessages() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("MESSAGE", null, null);
		db.delete("MESSAGE_PART", null, null);
		db.delete("TEXT_MESSAGE_CONTACT", null, null);
	}
	
	/**
	 * Runs only when the database file is new and creates all six tables. An SQLException is
	 * logged, and any CREATE statements after the one that failed are not run.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("TigerDatabase", "DB OC");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS `TEXT_MESSAGE_CONTACT` ( "
					+ "`TEXT_MESSAGE_CONTACT_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
					+ "`MESSAGE`\tINTEGER, " + "`NAME`\tTEXT, "
					+ "`ADDRESS`\tTEXT, " + "`TYPE`\tINTEGER, "
					+ "`LOOKUP`\tINTEGER " + "); ");
			db.execSQL("CREATE TABLE IF NOT EXISTS `MESSAGE_PART` ( "
					+ "`MESSAGE_PART_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
					+ "`PARENT`\tINTEGER NOT NULL, " + "`CREATED`\tINTEGER, "
					+ "`MESSAGE_ID`\tINTEGER, " + "`DATA`\tBLOB, "
					+ "`SEQUENECE`\tINTEGER, " + "`STATUS`\tINTEGER " + ");");
			db.execSQL("CREATE TABLE IF NOT EXISTS `MESSAGE` ( "
					+ "`MESSAGE_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
					+ "`TYPE`\tINTEGER NOT NULL, " + "`DIRECTION`\tINTEGER, "
					+ "`STATUS`\tINTEGER, " + "`READ_STATUS`\tINTEGER, "
					+ "`COMPLETENESS`\tINTEGER, "
					+ "`CONVERSATION`\tINTEGER, " + "`DATA`\tBLOB, "
					+ "`RECEIVED`\tINTEGER, " + "`FOLDER`\tINTEGER NOT NULL, " 
					+ "`ENCODING`\tINTEGER DEFAULT 0, "
					+ "`ACT_ID`\tTEXT DEFAULT NULL "
					+ "); ");
			db.execSQL("CREATE TABLE IF NOT EXISTS `GPS` ( "
					+ "`GPS_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
					+ "`LAT`       REAL, " + "`LNG`       REAL, "
					+ "`ALT`       REAL, " + "`VAC`       REAL, "
					+ "`HAC`       REAL, " + "`TIME`      INTEGER, "
					+ "`SPEED`     REAL, " + 
					"`COURSE`    REAL " + "); ");		
			db.execSQL("CREATE TABLE IF NOT EXISTS `RACE_POSITION` (" + 
					"`RACE_POSITION_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
					"`TAG`               INTEGER, " + 
					"`TIME`              INTEGER, " + 
					"`AGE`               INTEGER, " + 
					"`MARKER`            INTEGER, " + 
					"`LAT`               REAL, " + 
					"`LNG`               REAL " +
					");");
			db.execSQL("CREATE TABLE IF NOT EXISTS `MESSAGE_RACE_UPDATE` (" + 
					"`MESSAGE_ID`        INTEGER NOT NULL PRIMARY KEY," +
					"`TAG`               INTEGER," + 
					"`TIME`              INTEGER)");
		} catch (SQLException ex) {
			Log.e("TigerDatabase", ex.toString());
		}
	}

	/**
	 * Runs when the stored version is below the requested one. It recreates the two race tables if
	 * they are absent, then adds ENCODING for a target of 4 or above and ACT_ID for 5 or above.
	 * Each ALTER has its own try. For example, going from 3 to 5 adds both columns, while going
	 * from 4 to 5 prints a duplicate-column error for ENCODING and still adds ACT_ID.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("TigerDatabase", "DB UP [" + oldVersion + " to " + newVersion +"]");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS `RACE_POSITION` (" + 
					"`RACE_POSITION_ID`\tINTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
					"`TAG`               INTEGER, " + 
					"`TIME`              INTEGER, " + 
					"`AGE`               INTEGER, " + 
					"`MARKER`            INTEGER, " + 
					"`LAT`               REAL, " + 
					"`LNG`               REAL " +
					");");
			db.execSQL("CREATE TABLE IF NOT EXISTS `MESSAGE_RACE_UPDATE` (" + 
					"`MESSAGE_ID`        INTEGER NOT NULL PRIMARY KEY," +
					"`TAG`               INTEGER," + 
					"`TIME`              INTEGER)");
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		
		if (newVersion >= 4) {
			try {
				db.execSQL("ALTER TABLE `MESSAGE` ADD COLUMN `ENCODING` INTEGER DEFAULT 0;");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		if (newVersion >= 5) {
			try {
				db.execSQL("ALTER TABLE `MESSAGE` ADD COLUMN `ACT_ID` TEXT DEFAULT NULL;");
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		}
	}

}
