/*
 * Lists the device's log index for one UTC day chosen on a calendar and lets the user queue
 * completed logs for upload. A LogGrabber created in onCreate holds the index cache and the
 * download and upload queues, and is installed as the connection's log listener. A
 * LogzBroadcastReceiver is registered for the grabber's update, error, complete and upload-error
 * broadcasts and for disconnects. grabberStatus switches the view between date picking (calendar
 * and description shown) and downloading (both hidden), and every start resets the date to today.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Iterator;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.LogIndexRecord;
import uk.vallaren.connect.messenger.logs.LogGrabber;
import uk.vallaren.connect.messenger.logs.LogGrabberStatus;
import uk.vallaren.connect.r7connect.R;

public class Logz extends Activity {
	LogzAdapter logAdapter;
	ListView logList;

	LogGrabber logStore;
	BroadcastReceiver receiver;
	LogGrabberStatus grabberStatus;
	
	CalendarView calendarView;
	TextView descriptionView;
	
	// Date of the log index shown, updated when the calendar date changes
	String indexDate;
	
	private void registerReceivers() {
		// A new receiver is built on every call; onStop unregisters the previous one, so only one
		// is registered at a time.
		receiver = new LogzBroadcastReceiver(this);
		registerReceiver(receiver, new IntentFilter("LGUpdatedNotification"));
		registerReceiver(receiver, new IntentFilter("LGErrorNotification"));
		registerReceiver(receiver, new IntentFilter("LGCompleteNotification"));
        registerReceiver(receiver, new IntentFilter("LGUploadErrorNotification"));
        registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
	}
		
	/**
	 * Cancels outstanding log requests, then queues every cached index record marked complete and
	 * switches the view into downloading mode; if no record is complete, nothing is queued and
	 * grabberStatus keeps its previous value.
	 */
	private void uploadLogs() {
		Log.i("LOGZ", "UPLOAD");
		
		// Warn when there is no internet connection
		Rock7Connection deviceService = Rock7Connection.getInstance();

		if (!deviceService.isInternetConnected()) {
			showInternetRequired();
		}
		
		deviceService.cancelLogRequests();
			
		Iterator<LogIndexRecord> ii;
		ii = logStore.getCache().values().iterator();
		while (ii.hasNext()) {
			LogIndexRecord log = ii.next();
			
			// Only complete records are queued, and each queued record sets the downloading
			// status.
			if (log.getComplete()) {
				Log.i("LOGZ", "Queueing " + log.getName() + " " + log.getTitle());
				logStore.enqueueDownload(log);
				grabberStatus = LogGrabberStatus.LogGrabberStatusDownloading;
			}
		}

		updateView();
	}
	
	/**
	 * Finishes through the default back behaviour, then cancels outstanding log requests and plays
	 * the slide-out transition, which must follow the finish call to apply to it.
	 */
	void exitActivity() {
		super.onBackPressed();
		
		Rock7Connection.getInstance().cancelLogRequests();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}
	
	void setDate(int year, int month, int day) {
		// The month is one-based here, as setToday passes it; the formatted date is stored before
		// the request so updateView can label the index.
		indexDate = logStore.formatDate(year, month, day);
		logStore.requestFiles(year, month, day);
		
		updateView();
	}
	
	void setToday() {
		Date date = new Date();

		// Date.getYear() counts from 1900 and getMonth() is zero-based
		int year = date.getYear() + 1900;
		int month = date.getMonth() + 1;
		int day = date.getDate();
		
		setDate(year, month, day);
	}
	
	/**
	 * The status picks the visibility: default shows the calendar and the index label, downloading
	 * hides both, and any other status leaves them as they were; the list is refreshed in every
	 * case.
	 */
	void updateView() {
		// Update status
		if (grabberStatus == LogGrabberStatus.LogGrabberStatusDefault) {
			descriptionView.setText("Index for " + indexDate + " [UTC] ");
			descriptionView.setVisibility(View.VISIBLE);
			calendarView.setVisibility(View.VISIBLE);
		}
		
		if (grabberStatus == LogGrabberStatus.LogGrabberStatusDownloading) {
			descriptionView.setVisibility(View.GONE);
			calendarView.setVisibility(View.GONE);
		}
		
		// Update the list
		logAdapter.notifyDataSetChanged();
	}

	void showError() {
		Log.e("LOGZ", "ERROR");
	}
	
	void showDisconnected() {
		Log.e("LOGZ", "DISCONNECTED");

		AlertDialog alertDialog = new AlertDialog.Builder(this).
			    setTitle("Connection Lost").
			    setMessage("Please reconnect and try again").
			    setNegativeButton(getText(R.string.ok), new LogzBackListener(this)).
			    create();
			alertDialog.show();
		
	}
	
	void showUploadDone() {
		Log.e("LOGZ", "DONE!");
		
		AlertDialog alertDialog = new AlertDialog.Builder(this).
			    setTitle("Upload Complete").
			    setMessage("Logs have been uploaded").
			    setNegativeButton(getText(R.string.ok), new LogzBackDialogListener(this)).
			    create();
			alertDialog.show();
	}
	
	void showInternetRequired() {
		Log.e("LOGZ", "INTERNET REQUIRED");
		
		AlertDialog alertDialog = new AlertDialog.Builder(this).
			    setTitle("Upload Complete").
			    setMessage("An Internet connection is required to upload device logs").
			    setNegativeButton(getText(R.string.ok), null).
			    create();
			alertDialog.show();
	}
	
	@Override
	public void onBackPressed() {
		// Check pending queue
		if (logStore.getDownloadQueue().size() + logStore.getUploadQueue().size() > 0) {
			AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(Logz.this);
            builder.setTitle("Logging");
            builder.setMessage("Are you sure you want to cancel?");
            builder.setPositiveButton("Yes", new LogzDialogClickListener(this));
            builder.setNegativeButton("No", null);
            builder.setCancelable(true);
            builder.create().show();
            
		}else {
			exitActivity();
		}
	}
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logz);
		
		logList = (ListView)findViewById(R.id.logz);
		logAdapter =  new LogzAdapter(this);
		logList.setAdapter(logAdapter);

		descriptionView = (TextView)findViewById(R.id.description);
		descriptionView.setText("");
		
		calendarView = (CalendarView)findViewById(R.id.calendarView);
		calendarView.setShowWeekNumber(false);
		calendarView.setOnDateChangeListener(new LogzDateChangeListener(this));
		
		// The status must be set before onStart, which reaches updateView through setToday.
		grabberStatus = LogGrabberStatus.LogGrabberStatusDefault;
		logStore = new LogGrabber(this);
		
		Rock7Connection deviceService = Rock7Connection.getInstance();
		// Clears requests left from earlier use before this grabber becomes the listener.
		deviceService.cancelLogRequests();
		// The connection keeps only a weak reference, so the logStore field is what keeps the
		// grabber alive.
		deviceService.logListener = new WeakReference<>(logStore);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.logz_menu, menu);

		return super.onCreateOptionsMenu(menu);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item starts the upload; the item id is not checked.
		uploadLogs();
		return true;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		registerReceivers();

		// Every start reloads today's index, replacing any date picked before the activity
		// stopped.
		setToday();
	}
	
	@Override
	public void onStop() {
	    super.onStop();

	    try {
	    	// Unregistering a receiver that is not registered throws, and the empty catch absorbs
	    	// that.
	    	unregisterReceiver(receiver);
	    }catch (Exception x) {}
	}
}
