package uk.vallaren.connect;

import uk.vallaren.connect.activation.CommandType;

/**
 * Plain holder for one outgoing message and its send state.
 */
public class SatelliteMessage {
    private byte[] payload;
    private short id;
    private int length;
    private int timestamp;
    private CommandType sendStatus;
    private Boolean sent;

    /**
     * theLength is stored as given and is not checked against thePayload.length. sent always
     * starts false.
     */
    public SatelliteMessage(byte[] thePayload, short theId, int theLength, int theTimestamp, CommandType theSendStatus){
        payload = thePayload;
        id = theId;
        length = theLength;
        timestamp = theTimestamp;
        sendStatus = theSendStatus;
        sent = false;
    }

    /**
     * sent is a Boolean object, so passing null makes getSent return null.
     */
    public void setSent(Boolean sent) {
        this.sent = sent;
    }


    public byte[] getPayload() {
        return payload;
    }

    public short getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public Boolean getSent() {
        return sent;
    }

    public CommandType getSendStatus() {
        return sendStatus;
    }
}
