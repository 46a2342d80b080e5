/*
 * Ten message statuses: six delivery stages from pending to received, then four error statuses.
 */
package uk.vallaren.connect.activation;

public enum MessageStatus {
	R7MessageStatusPending,
	R7MessageStatusReceivedByDevice, 
	R7MessageStatusQueuedForTransmission, 
	R7MessageStatusTransmitting, 
	R7MessageStatusTransmitted, 
	R7MessageStatusReceived, 
	R7MessageStatusErrorToolong, 
	R7MessageStatusErrorNoCredit, 
	R7MessageStatusErrorCapability, 
	R7MessageStatusError;

}
