/*
 * Fetches a device's log files for a chosen day and uploads them to a web API. requestFiles puts a
 * placeholder in a day-keyed cache and asks the connection for that day's log; the listing, index,
 * segment and error callbacks then fill the cache with index records, which callers queue for
 * download. Downloads and uploads each work on the head of their own queue: a record whose buffer
 * fills from segments moves to the upload queue, and each successful upload starts the next.
 * Progress, errors and completion reach the activity as broadcasts.
 */
package uk.vallaren.connect.messenger.logs;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.TreeMultimap;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.joda.time.Period;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.MultipartUploadRequest;
import uk.vallaren.connect.RequestSender;
import uk.vallaren.connect.LogIndexRecord;
import uk.vallaren.connect.activation.LogFileError;
import uk.vallaren.connect.listeners.LogListener;

public class LogGrabber implements LogListener {
    /**
     * Maps a day key to its records: a LogFileEntry while waiting, a LogListingEntry after an
     * empty listing, or index records.
     */
    TreeMultimap cache;
    /**
     * Records waiting to download; the head is the one being fetched.
     */
    ArrayList downloadQueue;
    /**
     * Records waiting to upload; the head is the one being sent and is removed only after a
     * successful response.
     */
    ArrayList uploadQueue;
    LogIndexRecord currentUpload;
    LogIndexRecord currentDownload;
    /**
     * Day key of the latest requestFiles call, used when an empty listing arrives.
     */
    String logDate;
    Activity activity;

    //Statistics
    int downloadedBytes;
    /**
     * Set when a record is added to an empty download queue; the base for the rate estimate.
     */
    long downloadStartTime;
    /**
     * Zero fields are printed too, e.g. a 5-second period prints "0 minutes, 5 seconds".
     */
    private static final PeriodFormatter durationFormatter = new PeriodFormatterBuilder().printZeroAlways().appendMinutes().appendSuffix(" minute", " minutes").appendSeparator(", ").appendSeconds().appendSuffix(" second", " seconds").toFormatter();

    public LogGrabber(Activity activity){
        super();
        this.activity = activity;
        cache = TreeMultimap.create();
        downloadQueue = Lists.newArrayList();
        uploadQueue = Lists.newArrayList();

        //Statistics setup
        downloadedBytes = 0;
        downloadStartTime = 0;
    }

    /**
     * The rate is the bytes already buffered in queued records divided by milliseconds since the
     * run started, and remaining bytes divided by that rate gives the time left. Example: 1000
     * bytes in 2000 ms is 0.5 bytes per ms, so 3000 bytes left gives 6000 ms, printed "0 minutes,
     * 6 seconds". With nothing buffered the rate is zero and "---" is returned.
     */
    public String estimateRemainingTime(){
        int remainingBytes = 0;
        int processedBytes = 0;
        for(Object entry : downloadQueue.toArray()){
             LogIndexRecord record = (LogIndexRecord)entry;
            remainingBytes += (record.getSize()-record.getBuffer().length());
            processedBytes += record.getBuffer().length();
        }
        long timeDelta = (new Date().getTime() - downloadStartTime);

        //Real bytes per ms
        double averageTransferSpeed = ((double)processedBytes / (double)timeDelta);

        if(averageTransferSpeed > 0){
            //Remaining time
            long now = (new Date()).getTime();
            long remainingTime = (new Date()).getTime() + (int)(remainingBytes / averageTransferSpeed);
            Period interval = new Period(now, remainingTime);

            return durationFormatter.print(interval);
        }
        return "---";
    }

    /**
     * Sends the record's buffered text, UTF-8 encoded, as a file named from the IMEI, record name
     * and hour, with success and error handlers bound to this grabber and this record, and returns
     * what sendFileRequest gives back.
     */
    public MultipartUploadRequest buildUploadRequest(LogIndexRecord cacheEntry){
        String imei = Rock7Connection.getInstance().getImei();
        String index = String.format("%02d", cacheEntry.getHour());
        String name = cacheEntry.getName();
        // The hour is padded to two digits, so hour 7 gives "<imei>_<name>_07".
        String logId = imei + "_" + name + "_" + index;

        UploadErrorHandler errorHandler = new UploadErrorHandler(this);
        UploadSuccessHandler successHandler = new UploadSuccessHandler(this, cacheEntry);

        RequestSender client = RequestSender.getInstance(activity);
        String endpoint = "https://api.example/APIX/Device/CreateLogEntry";
        byte[] bufferData = cacheEntry.getBuffer().toString().getBytes(Charsets.UTF_8);

        return client.sendFileRequest(endpoint, logId, bufferData, successHandler, errorHandler);
    }

    /**
     * Fetches the queue head: its buffer is cleared, then every 256-byte block is requested at
     * once without waiting for replies, and onLogSegment fills the buffer as segments come back.
     * An empty queue does nothing.
     */
    private void startDownload(){
        Log.d("LOG", "PND:");
        if(downloadQueue.size() > 0){
            currentDownload = (LogIndexRecord)downloadQueue.get(0);
            currentDownload.getBuffer().setLength(0);
            // One request per 256-byte block the hour covers. Example: size 600 gives parts 3
            // and offsets start, +256, +512.
            int parts = (int)Math.ceil((float)currentDownload.getSize() / 256f);
            Rock7Connection session = Rock7Connection.getInstance();
            for(int i=0; i < parts; i++){
                int offset = (currentDownload.getOffset() + i * 256);
                session.requestLogFile(currentDownload.getTitle(), offset);
            }
        }
    }

    /**
     * Only a record added to an empty queue starts an upload; later ones wait until the success
     * path calls startNextUpload.
     */
    private void enqueueUpload(LogIndexRecord entry){
        Log.d("LOG", "upload "+entry);
        uploadQueue.add(entry);
        if(uploadQueue.size() == 1){
            startNextUpload();
        }
    }

    /**
     * The head is uploaded but stays in the queue until its success notifier removes it; when both
     * queues are empty, LGCompleteNotification is broadcast instead.
     */
    final void startNextUpload(){
        Log.d("LOG", "PNU");
        if(uploadQueue.size() > 0){
            currentUpload = (LogIndexRecord)uploadQueue.get(0);
            buildUploadRequest(currentUpload);
        }else if(uploadQueue.size() + downloadQueue.size() == 0) {
            Intent intent = new Intent();
            intent.setAction("LGCompleteNotification");
            activity.sendBroadcast(intent);
        }
    }

    public TreeMultimap getCache() {
        return cache;
    }

    /**
     * Whatever the cache held for that day is replaced by a single placeholder, which onLogIndex
     * drops when it is the day's only entry.
     */
    public void requestFiles(Integer year, Integer month, Integer day){
        Log.d("LOG", "requestFiles");

        logDate = formatDate(year, month, day);
        cache.get(logDate).clear();
        cache.put(logDate, new LogFileEntry());

        Rock7Connection.getInstance().requestLog(year, month, day);
    }
	@Override
	public void onLogSegment(String name, Integer version, byte data[]) {
        // Every segment is counted, even while no download is active.
        this.downloadedBytes += data.length;

        if(currentDownload != null){
            // Segments are read as ASCII and appended only up to the record's size; e.g. size 600
            // with 512 buffered keeps just the first 88 characters of a 256-byte segment.
            String bufString = new String(data, Charsets.US_ASCII);
            currentDownload.getBuffer().append(bufString, 0, Math.min(bufString.length(), currentDownload.getSize() - currentDownload.getBuffer().length()));

            if(currentDownload.isBufferFull()){
                // The filled record leaves the download queue before startDownload runs, so the
                // next queued record becomes the head.
                downloadQueue.remove(currentDownload);
                enqueueUpload(currentDownload);
                currentDownload = null;
                startDownload();
            }
        }


        Intent intent = new Intent();
        intent.setAction("LGUpdatedNotification");
        activity.sendBroadcast(intent);

    }

	@Override
	public void onLogListing(ArrayList list) {
        Log.d("LOG", "logListing "+list.size());
        if(list.size() > 0){
            for(String name : (ArrayList<String>)list){
                Log.i("LOG", "Requesting "+name);
                Rock7Connection.getInstance().requestLogIndex(name);
            }
        }else{
            cache.get(logDate).clear();
            cache.put(logDate, new LogListingEntry());
        }
        Intent intent = new Intent();
        intent.setAction("LGUpdatedNotification");
        activity.sendBroadcast(intent);
	}

	@Override
	public void onLogError(LogFileError error) {
        Intent intent = new Intent();
        intent.setAction("LGErrorNotification");
        activity.sendBroadcast(intent);
	}

	/**
	 * Adding to an empty queue resets the statistics and starts downloading; otherwise the record
	 * waits until the ones ahead of it fill.
	 */
	public void enqueueDownload(LogIndexRecord entry) {
        Log.d("LOG", "download "+entry);
        downloadQueue.add(entry);
        if(downloadQueue.size() == 1){
            downloadedBytes = 0;
            downloadStartTime = (new Date()).getTime();
            startDownload();
        }
	}

	/**
	 * Year minus 2000, month and day, each zero-padded to two digits with no separators.
	 */
	public String formatDate(Integer year, Integer month, Integer day) {
        return String.format("%02d%02d%02d", year - 2000, month, day);
	}

    /**
     * The live queue is returned, so changes made by callers affect the grabber.
     */
    public ArrayList getDownloadQueue() {
        return downloadQueue;
    }

    public ArrayList getUploadQueue() {
        return uploadQueue;
    }

    public LogIndexRecord getCurrentDownload() {
        return currentDownload;
    }

    public LogIndexRecord getCurrentUpload() {
        return currentUpload;
    }

	/**
	 * The date comes from the last record's name. Only records with a positive size are kept.
	 */
	@Override
	public void onLogIndex(ArrayList list) {
        //Broadcast a notification to the UI
        Log.d("LOG", "logIndicesReceived "+list.size());
        ArrayList toKeep = Lists.newArrayList();
        String date = null;
        for(LogIndexRecord record : (ArrayList<LogIndexRecord>)list){
            date = record.getName();
            if(record.getSize() > 0){
                toKeep.add(record);
            }
        }
        //If we can't determine the date for some reason this is a no op
        if(date != null){
            // The pending LogFileEntry is removed only when it is the day's single entry; any
            // other records already cached for that day stay.
            ArrayList current = Lists.newArrayList(cache.get(date));
            if(current.size() == 1){
                if(current.get(0) instanceof LogFileEntry){
                    cache.removeAll(date);
                }
            }
            // As the cache is a TreeMultimap, records comparing equal to ones already stored under
            // the day are not added again.
            cache.putAll(date, toKeep);
        }
        Intent intent = new Intent();
        intent.setAction("LGUpdatedNotification");
        activity.sendBroadcast(intent);
	}
}
