/*
 * Folders the messenger keeps messages in, such as inbox, outbox and sent.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessengerFolder {

	MessengerFolderInbox, MessengerFolderOutbox, MessengerFolderSent, MessengerFolderRaceViewer, MessengerFolderWind;
	
}
