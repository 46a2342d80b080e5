/*
 * Marker record LogGrabber caches for a requested day until its index arrives.
 */
package uk.vallaren.connect.messenger.logs;

import uk.vallaren.connect.LogIndexRecord;

public class LogFileEntry extends LogIndexRecord{
    public LogFileEntry(){
        super();
    }
}
