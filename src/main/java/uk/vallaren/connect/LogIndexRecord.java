package uk.vallaren.connect;

import com.google.common.collect.ComparisonChain;

public class LogIndexRecord implements Comparable {
    private String name = "";
    private String title;
    private Integer hour = 0;
    private Integer offset;
    private StringBuilder buffer = new StringBuilder();
    private Boolean complete = false;
    private Integer size = 0;
    /**
     * Only name and hour are compared; title, offset, buffer and completion do not affect the
     * ordering.
     */
    public int compareByNameAndHour(LogIndexRecord other) {
        return ComparisonChain.start().compare(name, other.name).compare(hour, other.hour).result();
    }

    public Boolean isBufferFull() {
        // size starts at 0, so a fresh empty buffer already counts as full. A null size
        // would throw on unboxing.
        return buffer != null && buffer.length() >= size;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public int compareTo(Object other) {
        // This casts without a type check, so comparing against any other type throws
        // ClassCastException.
        return compareByNameAndHour((LogIndexRecord) other);
    }

    public Integer getHour() {
        return hour;
    }

    public Integer getOffset() {
        return offset;
    }

    public Integer getSize() {
        return size;
    }

    public Boolean getComplete() {
        return complete;
    }

    public StringBuilder getBuffer() {
        return buffer;
    }
}
