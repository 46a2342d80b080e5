/*
 * Shows one device attribute, chosen by the UUID in the "CHARACTERISTIC" extra. Its name becomes
 * the title, its description sits above a list of options backed by ParameterOptionAdapter, and
 * clicks on that list go to ParameterItemClickListener. Both helpers receive this activity, so
 * they share the characteristic and adapter fields. A receiver for the disconnect broadcast is
 * registered in onStart and removed in onStop, so it listens only while the screen is visible.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.UUID;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.r7connect.R;

public class EditParameter extends Activity {
	private ListView optionsList;
	private TextView explanation;
	Attribute characteristic = null;
	ParameterOptionAdapter optionsAdapter;
	private BroadcastReceiver disconnectReceiver;
	Rock7Connection connectionManager;

	private void registerDisconnectReceiver() {
		this.disconnectReceiver = new ParameterDisconnectReceiver(this);
		registerReceiver(this.disconnectReceiver,
				new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
	}

	final boolean isOptionValid(Attribute attr, int i) {
		return true;
	}

	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_slide_in_right,
				R.anim.anim_slide_out_right);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_parameter);
		this.connectionManager = Rock7Connection.getInstance();
		// With no attribute UUID or no connected device there is nothing to show, so the screen
		// backs out before any view is bound.
		if ((getIntent().getExtras().get("CHARACTERISTIC") == null) || (this.connectionManager.getDevice() == null)) {
			onBackPressed();
			return;
		} else {
		    final UUID paramId = (UUID)getIntent().getExtras().getSerializable("CHARACTERISTIC");
		    this.characteristic = this.connectionManager.getDevice().findAttributeByUuid(paramId);
		    this.getActionBar().setTitle(this.characteristic.getName());
		}
		this.explanation = (TextView) findViewById(R.id.explanation);
		this.explanation.setText(this.characteristic.getDescription());
		this.optionsList = (ListView) findViewById(R.id.options);
		this.optionsAdapter = new ParameterOptionAdapter(this);
		this.optionsList.setAdapter(this.optionsAdapter);
		this.optionsList.setOnItemClickListener(new ParameterItemClickListener(this));
	}

	public void onStart() {
		super.onStart();
		registerDisconnectReceiver();
	}

	public void onStop() {
		super.onStop();
		try {
			// Any failure from unregistering is swallowed, so stopping this screen never throws
			// here.
			unregisterReceiver(this.disconnectReceiver);
		} catch (Exception e) {
		}
	}
}
