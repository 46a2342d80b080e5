package uk.vallaren.connect;

import com.google.common.primitives.Bytes;

import java.util.Date;

/**
 * Gathers incoming fragments into one frame. The first two bytes of a frame hold its body length,
 * high byte first.
 */
public class MessageBuffer {

    private Date expiry;
    private byte[] buffer;

    public MessageBuffer(){
        this.clear(false);
    }

    public void refreshExpiry(){
        synchronized (this){
            // A partial frame stays valid for 10000 ms after the last fragment or clear.
            expiry = new Date(new Date().getTime() + 10000);
        }
    }

    public void clear(boolean isMessagePart){
        synchronized (this){
            refreshExpiry();
            buffer = null;
        }
    }

    public void append(byte[] data){
        synchronized(this) {
            // A fragment arriving after the expiry drops the stale partial data before being
            // added, so it starts a new frame.
            if(new Date().after(expiry)) {
                this.clear(false);
            }

            refreshExpiry();

            if(buffer != null){
                buffer = Bytes.concat(buffer, data);
            }else{
                // The first fragment is kept by reference, so the caller must not reuse that array
                // afterwards.
                buffer = data;
            }
        }
    }

    /**
     * Returns a copy of the whole buffer once it holds the header plus the announced body. For
     * example, header 0x00 0x05 needs at least 7 bytes. Bytes beyond that stay in the returned
     * copy. Returns null until then.
     */
    public byte[] extractMessage(){
        synchronized (this){
            //Check if message is big enough; nothing is held after an extract or before an append
            if(buffer != null && buffer.length > 2) {

                //Calculate the expected length
                //Bitwise AND eliminates sign extension...
                int expectedLength = ((buffer[0] & 0xFF) << 8) + ((buffer[1] & 0xFF) << 0);

                //Check if value is correct
                if (buffer.length >= expectedLength + 2) {
                    //Fork array
                    byte[] t = buffer.clone();

                    //Reset the buffer
                    this.clear(true);

                    //Return
                    return t;
                }
            }

            return null;
        }

    }
}
