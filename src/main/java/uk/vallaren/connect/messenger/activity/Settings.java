/*
 * Activity that lists device settings in an expandable list, showing either every setting group
 * the connected device reports or only the group preselected in TigerMessenger.settingsGroup. On
 * start it registers a receiver for disconnect, parameter-update and command-sent broadcasts,
 * turns off the connection's usage timeout and asks the device for all attributes. On stop it
 * unregisters the receiver and turns the timeout back on. While any enabled attribute still has no
 * value, a loading dialog stays up and the check repeats every second; the dialog closes once
 * every enabled attribute has a value.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.SettingGroup;
import uk.vallaren.connect.device.DeviceParameters;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

public class Settings extends Activity {
    private BroadcastReceiver statusReceiver;

    Rock7Connection tracker;
    ExpandableListView settingsList;
    private SettingsAdapter adapter;

    /**
     * Replaced wholesale by loadGroups. It starts empty, so checkParametersLoaded finds nothing
     * pending when there is no device.
     */
    ArrayList<SettingGroup> groups = com.google.common.collect.Lists.newArrayList();
    private SettingGroup selectedGroup = null;

    boolean loadingParams = false;
    AlertDialog loadingDialog = null;

    /**
     * showRequestSentMessage shows its dialog only while this is true and clears it first, so each
     * time the flag is set gives at most one dialog.
     */
    boolean requestSent = false;

    final void onParameterUpdated(Attribute attr) {
        adapter.notifyDataSetChanged();
    }

    final void showRequestSentMessage()
    {
        if (requestSent) {
            requestSent = false;
            AlertDialog d = new AlertDialog.Builder(this)
                    .setTitle(getText(R.string.geofence_centre))
                    .setMessage(getText(R.string.request_has_been_sent_to_device_centre_will_update_shortly))
                    .setNegativeButton("Ok", null).create();

            d.show();
        }
    }

    private void registerReceivers() {
        statusReceiver = new SettingsReceiver(this);
        registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
        registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMParameterUpdateNotification"));
        registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMCommandSentNotification"));
    }

    private void showLoadingDialog()
    {
        // The null check keeps repeated polls from stacking dialogs. The Cancel button goes to
        // SettingsResetClickListener.
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(this)
                    .setTitle(TigerMessenger.getInstance().getDeviceName())
                    .setMessage(getText(R.string.loading_parameters_from_device))
                    .setNegativeButton(getText(R.string.cancel), new SettingsResetClickListener(this)).create();

            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // adapter is still null when loadGroups runs from onCreate, before the list is set up, so
        // the refresh is skipped then.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    final void checkParametersLoaded()
    {
        // Stops at the first enabled attribute without a value; disabled attributes never hold up
        // loading. For example, a single group with two enabled attributes that have values and
        // one disabled empty attribute gets its dialog dismissed at once.
        boolean allLoaded = true;

        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            SettingGroup settingGroup = ((SettingGroup) iterator.next());

            Iterator<Attribute> p = settingGroup.getParameters().iterator();
            while (p.hasNext()) {
                Attribute attr = p.next();
                // an enabled attribute still waiting for its value: show progress and check again shortly
                if (attr.isEnabled() &&
                        !attr.hasValue()) {
                    allLoaded = false;
                    showLoadingDialog();

                    // The Handler posts to the calling thread's looper after 1000 ms. A device
                    // that answers after about 3 seconds therefore sees about three rechecks
                    // before the dialog closes.
                    Handler h = new Handler();
                    h.postDelayed(new SettingsCheckRunnable(this), 1000);
                    break;
                }
            }

            if (!allLoaded)
                break;
        }

        if (allLoaded)
            dismissLoadingDialog();
    }

    public void loadGroups()
    {
        DeviceParameters capabilities = (DeviceParameters)tracker.getDevice();
        if (capabilities != null)
        {
            // With no preselected group, the screen shows all groups and turns off the usage
            // timeout. With one, it shows only that group, marked selected, and uses the group's
            // name as the title.
            selectedGroup = TigerMessenger.getInstance().settingsGroup;

            if (selectedGroup == null) {
                setTitle("Configure");

                groups = capabilities.getSettingGroups();
                tracker.disableUsageTimeout();
            }
            else
            {
                setTitle(selectedGroup.getName());
                selectedGroup.setSelected(true);
                groups = com.google.common.collect.Lists.newArrayList(new SettingGroup[]{selectedGroup});
            }

            refreshAdapter();
        }

        checkParametersLoaded();
    }

    public void refreshAdapter()
    {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        tracker = Rock7Connection.getInstance();

        loadGroups();

        settingsList = (ExpandableListView) findViewById(R.id.settings);
        settingsList.setAdapter(adapter = new SettingsAdapter(this));
        settingsList.setOnGroupExpandListener(adapter);
        settingsList.setOnChildClickListener(adapter);
        settingsList.setGroupIndicator(null);

        // A second check, now that the adapter exists, so a dismiss at this point also refreshes
        // the list.
        checkParametersLoaded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerReceivers();
        getActionBar().setTitle(getText(R.string.configure));

        tracker = Rock7Connection.getInstance();
        // When not connected, the screen closes without requesting attributes, and onStop still
        // re-enables the timeout.
        if (tracker.isConnected()) {
            tracker.disableUsageTimeout();
            tracker.getDevice().requestAllAttributes();
        }
        else
            onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws if the receiver is not registered, and that exception is
        // swallowed.
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e) {
        }
        tracker.enableUsageTimeout();
    }
}
