package uk.vallaren.connect;

import com.google.common.collect.ComparisonChain;

public class VersionRecord implements Comparable {
    private String name = "";
    private String title;
    private Integer version = 0;
    private Integer revision;
    private StringBuilder buffer = new StringBuilder();
    private Boolean complete = false;
    private Integer threshold = 0;
    /**
     * Only name and version are compared; title, revision, buffer and completion do not affect the
     * ordering.
     */
    public int compareByNameAndVersion(VersionRecord other) {
        return ComparisonChain.start().compare(name, other.name).compare(version, other.version).result();
    }

    public Boolean isBufferFull() {
        // threshold starts at 0, so a fresh empty buffer already counts as full. A null threshold
        // would throw on unboxing.
        return buffer != null && buffer.length() >= threshold;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    @Override
    public int compareTo(Object other) {
        // This casts without a type check, so comparing against any other type throws
        // ClassCastException.
        return compareByNameAndVersion((VersionRecord) other);
    }

    public Integer getVersion() {
        return version;
    }

    public Integer getRevision() {
        return revision;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public Boolean getComplete() {
        return complete;
    }

    public StringBuilder getBuffer() {
        return buffer;
    }
}
