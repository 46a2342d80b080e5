/*
 * Marker record LogGrabber caches for a day whose log listing came back empty.
 */
package uk.vallaren.connect.messenger.logs;

import uk.vallaren.connect.LogIndexRecord;

public class LogListingEntry extends LogIndexRecord{
    public LogListingEntry(){
        super();
    }
}
