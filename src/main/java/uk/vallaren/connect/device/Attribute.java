/*
 * Holds one device attribute: a fixed code, index, UUID, name and description, plus a changing
 * enabled flag, value, raw bytes and receive time. A new attribute starts with value 999, an empty
 * byte array and a timestamp at the epoch, and setRawValue replaces all three together. Text
 * options live in a Hashtable keyed by integer, and an ArrayList records every key in the order it
 * was put.
 */
package uk.vallaren.connect.device;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

public class Attribute {

    /**
     * Stays null until setFlagged is called, since no constructor sets it.
     */
    private Boolean flagged;

    private int code;

    private int index;

    private UUID uuid;

    private String name;

    private String description;

    private Boolean enabled;

    private int value;

    private byte[] rawValue;

    private Hashtable options;

    private ArrayList optionKeys;

    private Date timestamp;

    public Attribute(int code, int index, UUID uuid, CharSequence name, CharSequence description) {
        this.code = code;
        this.index = index;
        this.uuid = uuid;
        this.name = name.toString();
        this.description = description.toString();
        // Index 0, which the four-argument constructor always passes, gives a disabled attribute
        // until setEnabled(true) is called.
        enabled = index != 0;
        value = 999;
        timestamp = new Date(0);
        rawValue = new byte[] {};
        options = new Hashtable();
        optionKeys = new ArrayList();
    }

    public Attribute(int code, UUID uuid, CharSequence name, CharSequence description) {
        this(code, 0, uuid, name, description);
    }

    // 999 marks a value that has not been received yet
    public Boolean hasValue() {
        return value != 999;
    }

    public String getOption(int key) {
        return (String)options.get(key);
    }

    public void putOption(int key, CharSequence value) {
        // A repeated key is appended here again, while the table keeps only its latest text.
        optionKeys.add(key);
        options.put(key, value.toString());
    }

    public void setFlagged(Boolean flagged) {
        this.flagged = flagged;
    }

    public void setRawValue(byte[] data) {
        rawValue = data;
        // The first byte is sign-extended, so value falls in -128 to 127 and hasValue becomes
        // true; an empty array throws here.
        value = rawValue[0];
        timestamp = new Date();
    }

    public Hashtable getOptions() {
        return options;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList getOptionKeys() {
        return optionKeys;
    }

    public int getCode() {
        return code;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public int getValue() {
        return value;
    }

    public byte[] getRawValue() {
        return rawValue;
    }

    public int getIndex() {
        return index;
    }

}
