/*
 * Shows a raw serial snapshot from the device's NMEA interface on request. The menu item calls
 * requestSnapshot, which asks the shared Rock7Connection for a serial dump and shows a
 * placeholder. A SerialDumpReceiver is registered for the dump and disconnect broadcasts while the
 * activity is started. showSnapshot renders returned bytes as text through the connection's
 * bytesToString.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.r7connect.R;

public class NmeaSpy extends Activity {
	private TextView dataView;
	
	private BroadcastReceiver receiver;
	private Rock7Connection deviceService;
	
	private void registerReceivers() {
		receiver = new SerialDumpReceiver(this);
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMDeviceSerialDumpNotification"));
	}
	
	public void requestSnapshot() {
		// Request
		dataView.setText(getText(R.string.requesting));
		// The placeholder text stays until showSnapshot replaces it.
		Rock7Connection.getInstance().requestSerialDump();
	}
	
	public void showSnapshot(byte[] data) {
		// Show the serial dump, or a notice when no data came back
		if (data == null || data.length == 0) {
			dataView.setText(getText(R.string.no_data));
		} else
		{
			dataView.setText(deviceService.bytesToString(data));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nmea);
        
		dataView = (TextView) findViewById(R.id.debug);
		dataView.setText(getText(R.string.tap_request_data_to_get_a_snapshot_of_data_from_the_nmea_interface));

		// Kept for showSnapshot, which needs it to turn bytes into text.
		deviceService = Rock7Connection.getInstance();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registered on every start, as onStop unregisters it.
		registerReceivers();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.nmea_menu, menu);
	
		return super.onCreateOptionsMenu(menu);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the request item acts, but true is returned for every item.
		if (item.getItemId() == R.id.nmea_request) {
			requestSnapshot();
		}
		
		return true;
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
