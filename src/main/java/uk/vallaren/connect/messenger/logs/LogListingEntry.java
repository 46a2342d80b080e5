package uk.vallaren.connect.messenger.logs;

import uk.vallaren.connect.VersionRecord;

/**
 * Cache marker for a date whose log listing came back empty.
 */
public class LogListingEntry extends VersionRecord{
    public LogListingEntry(){
        super();
    }
}
