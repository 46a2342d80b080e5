/*
 * Base type for handlers that process one coded payload and report success.
 */
package uk.vallaren.connect.messenger.handlers;

public abstract class MessageHandler {
    public int packetCount = 0;
    public abstract Boolean handle(short code, byte payload[]);
}
