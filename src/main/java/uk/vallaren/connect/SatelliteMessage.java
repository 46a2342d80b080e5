/*
 * Holds one packet of an outgoing satellite message: its payload bytes, message id, packet number,
 * packet count, command type and a sent flag. Only the sent flag can change after construction.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.CommandType;

public class SatelliteMessage {
    /**
     * The array is stored and returned by reference, so changes a caller makes to it show through
     * getPayload.
     */
    private byte[] payload;
    private short messageId;
    private int packetCount;
    private int packetNumber;
    private CommandType type;
    /**
     * A boxed Boolean, so setSent(null) is accepted, after which getSent returns null.
     */
    private Boolean sent;

    /**
     * packetCount is stored as given and is not checked against payload.length. sent always
     * starts false.
     */
    public SatelliteMessage(byte[] payload, short messageId, int packetCount, int packetNumber, CommandType type){
        this.payload = payload;
        this.messageId = messageId;
        this.packetCount = packetCount;
        this.packetNumber = packetNumber;
        this.type = type;
        sent = false;
    }

    public void setSent(Boolean sent) {
        this.sent = sent;
    }


    public byte[] getPayload() {
        return payload;
    }

    public short getMessageId() {
        return messageId;
    }

    public int getPacketCount() {
        return packetCount;
    }

    public int getPacketNumber() {
        return packetNumber;
    }

    public Boolean getSent() {
        return sent;
    }

    public CommandType getType() {
        return type;
    }
}
