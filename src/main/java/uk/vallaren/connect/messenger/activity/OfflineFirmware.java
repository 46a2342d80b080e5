/*
 * Lists the firmware files held in the local cache, grouped by type, and lets the user refresh or
 * clear that cache from the menu. refreshCache reads the stored files through a FirmwareUpdater
 * and rebuilds the cache field, a multimap from type to files, then notifies
 * OfflineFirmwareListAdapter. clearCache empties both the stored cache and the in-memory map. An
 * update shows a non-cancellable dialog and hands it to FirmwareUpdateCallback along with the
 * request.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import java.text.DateFormat;
import java.util.Locale;
import java.util.Set;

import uk.vallaren.connect.firmware.FirmwareFile;
import uk.vallaren.connect.firmware.FirmwareUpdater;
import uk.vallaren.connect.r7connect.R;

public class OfflineFirmware extends Activity {
	ExpandableListView cacheList;
	OfflineFirmwareListAdapter adapter;
	
	/**
	 * Built once when the class loads, using the default locale at that moment.
	 */
	final static DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM, Locale.getDefault());
	com.google.common.collect.ArrayListMultimap cache;
	
	/**
	 * An ArrayListMultimap keeps every file under its type as a list, so two files of the same
	 * type both appear under one key.
	 */
	private com.google.common.collect.ArrayListMultimap buildCache(Set<FirmwareFile> firmwareFiles) {
		com.google.common.collect.ArrayListMultimap cache = com.google.common.collect.ArrayListMultimap.create();
		
		for (FirmwareFile file : firmwareFiles) {
			cache.put(file.type, file);
		}
		
		return cache;
	}
	
	void updateFirmware() {
		 AlertDialog progressDialog = new AlertDialog.Builder(this).
    		setTitle("Updating Firmware Cache").
    		setMessage("Please wait...").
    		setCancelable(false).
    		create();
		 
		 progressDialog.show();
		 
		 FirmwareUpdater updater = new FirmwareUpdater(this);
		 updater.requestFirmware(new FirmwareUpdateCallback(this, progressDialog));

	}
	
	void refreshCache() {
		FirmwareUpdater updater = new FirmwareUpdater(this);
		
		Set<FirmwareFile> data = updater.readCache();
		// The map is rebuilt from scratch on each refresh, so files no longer in storage drop out
		// of the list.
		cache = buildCache(data);
		adapter.notifyDataSetChanged();
		
		Log.i("OfflineFirmware", "Cache Updated " + cache.size());
	}
	
	void clearCache() {
		FirmwareUpdater updater = new FirmwareUpdater(this);
		updater.clearCache();
		
		// cache is never null here because onCreate's refreshCache always assigns the map built by
		// buildCache.
		cache.clear();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline);
		
		cacheList = (ExpandableListView)findViewById(R.id.cache);
		adapter = new OfflineFirmwareListAdapter(this);
		cacheList.setAdapter(adapter);
		
		// Runs after the adapter is attached, because refreshCache notifies it.
		refreshCache();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.offline_firmware_menu, menu);

		return super.onCreateOptionsMenu(menu);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.update) {
			updateFirmware();
		}
		
		if (item.getItemId() == R.id.clear) {
			clearCache();
		}
		
		return true;
	}
}
