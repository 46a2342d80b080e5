/*
 * Three log file error kinds: missing file, missing segment, unknown.
 */
package uk.vallaren.connect.activation;

public enum LogFileError {
	R7LogFileErrorFileNotFound, 
	R7LogFileErrorSegmentNotFound, 
	R7LogFileErrorUnknown
}
