/*
 * Two states for the log grabber: default or downloading.
 */
package uk.vallaren.connect.messenger.logs;

public enum LogGrabberStatus{
    LogGrabberStatusDefault,
    LogGrabberStatusDownloading
}
