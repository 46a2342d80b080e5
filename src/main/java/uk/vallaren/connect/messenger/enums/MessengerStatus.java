/*
 * Stages and conditions the messenger reports, from started to no credit.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessengerStatus {

	MessengerStatusStarted, MessengerStatusProgress, MessengerStatusFinished, MessengerStatusOffline, MessengerStatusNoCredit, MessengerStatusUpdate;
}
