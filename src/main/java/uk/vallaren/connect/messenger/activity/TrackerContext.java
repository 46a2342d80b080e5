/*
 * Activity that shows the device's watch state and context parameters in an expandable list
 * through TrackingContextAdapter. On create it asks the device for both parameters. The overridden
 * onParameterUpdated redraws the list when a parameter changes, and onDisconnected closes the
 * screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import uk.vallaren.connect.device.DeviceParameters;
import uk.vallaren.connect.device.setting.DeviceParameter;
import uk.vallaren.connect.messenger.activity.base.BroadcastActivity;
import uk.vallaren.connect.r7connect.R;

public class TrackerContext extends BroadcastActivity {

    ExpandableListView contextList;
    TrackingContextAdapter adapter;


    int watchStateGroup = 0;
    int contextGroup = 1;

    @Override
    protected void onDisconnected() {
        onBackPressed();
    }

    @Override
    protected void onParameterUpdated() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.context);

        contextList = (ExpandableListView) findViewById(R.id.context);
        contextList.setAdapter(adapter = new TrackingContextAdapter(this));
        contextList.setOnChildClickListener(adapter);
        contextList.setGroupIndicator(null);

        // session comes from BroadcastActivity. With no device, the screen closes right after its
        // list is built and no parameter is requested.
        DeviceParameters capabilities = (DeviceParameters) session.getDevice();
        if (capabilities != null) {
            capabilities.requestParameter(DeviceParameter.R7GenericDeviceParameterWatchState);
            capabilities.requestParameter(DeviceParameter.R7GenericDeviceParameterContext);
        }
        else
            onBackPressed();
    }
}
