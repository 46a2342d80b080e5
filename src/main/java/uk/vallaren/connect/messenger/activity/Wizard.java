/*
 * Activity that checks location permission, then either sets up the device connection or opens the
 * Home screen. onStart registers a receiver for connect and disconnect broadcasts and runs the
 * permission check, which either asks for permission or goes on to connectDevice or openHome.
 * connectDevice hands connectionCallback to Rock7Connection as both its listeners. The devices map
 * feeds the list through DeviceAdapter, sorted by sortMode. checkBranding either requests branding
 * or shows the ownership dialog, whose buttons go to MasterModeClickListener and
 * SlaveModeClickListener.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import uk.vallaren.connect.DeviceCapabilities;
import uk.vallaren.connect.DeviceCapabilityType;
import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

public class Wizard extends Activity {

    private ListView devicesList;
    DeviceAdapter deviceAdapter;
    RadioGroup sortGroup;
    /**
     * Keyed by string. getSortedDevices sorts a copy of the values, so the map itself keeps no
     * order.
     */
    HashMap<String, WizardDevice> devices;
    private BroadcastReceiver connectionReceiver;
    AlertDialog dialog = null;
    /**
     * A Boolean object set to false in onCreate. While it is true, onStop leaves scanning running.
     */
    Boolean skipDisconnect;
    WizardSort sortMode = WizardSort.WizardSortDiscovery;
    /**
     * Chooses where a passed permission check leads: true opens Home, and false starts
     * connectDevice.
     */
    boolean permissionGranted = false;

    /**
     * Rock7Connection keeps only weak references to this callback, so this field is what keeps it
     * alive for as long as the wizard exists.
     */
    private WizardCallbacks connectionCallback = new WizardCallbacks(this);

    /**
     * Any permission not granted sets denied. All are requested together with request code 0, and
     * the result callback runs this check again once they are granted.
     */
    private void checkPermissionsAndProceed() {
        int denied = 0;

        String[] permissions = {
                android.Manifest.permission.ACCESS_COARSE_LOCATION};

        for (int i=0; i<permissions.length; i++)
            denied |= (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) ? 1 : 0;

        if (denied != 0)
            android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 0);
        else {
            if (permissionGranted)
                openHome();
            else
                connectDevice();
        }
    }

    private void registerConnectionReceiver() {
        connectionReceiver = new ConnectionReceiver(this);
        registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMConnectedNotification"));
        registerReceiver(connectionReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
    }

    void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Compares in upper case with the UK locale, so "i360r-x" counts as I360R. When
     * Brand.isIridium360() is true, only I360R models are accepted; otherwise only the other
     * models are.
     */
    public boolean isSupportedModel(String model) {
        if (Brand.isIridium360()) {
            return model.toUpperCase(Locale.UK).startsWith("I360R");
        } else {
            return !model.toUpperCase(Locale.UK).startsWith("I360R");
        }
    }

    void checkBranding()
    {
        Rock7Connection connection = Rock7Connection.getInstance();
        // Branding is requested only for the YbConnect brand with a device that has the branding
        // capability. In every other case any open dialog is closed and the ownership question is
        // asked at once.
        if (!Brand.isYbConnect() || !DeviceCapabilities.supportsCapability(connection.getDevice(), DeviceCapabilityType.DeviceCapabilityTypeBranding)) {

            dismissDialog();
            showOwnershipDialog();
        }
        else
            TigerMessenger.getInstance().requestBranding(new BrandListener(this));
    }

    void showOwnershipDialog()
    {
        // Not cancelable, so the user must pick one of the two answers.
        new AlertDialog.Builder(this).setTitle(getString(R.string.connect)).setCancelable(false)
                .setMessage("Do you own this tracker, or is this someone else's?")
                .setPositiveButton("Yes - My Tracker", new MasterModeClickListener(this))
                .setNegativeButton("No - Someone Else's", new SlaveModeClickListener(this)).create().show();
    }

    void showLoginDialog()
    {
        // Slave mode is set as soon as the login dialog is built, before either button is pressed.
        TigerMessenger.getInstance().setUserMode(MessengerUserMode.MessengerUserModeSlave);

        new AlertDialog.Builder(this).setTitle(getString(R.string.connect)).setCancelable(false)
                .setMessage("To use the messaging functionality; you'll need a Connect account")
                .setNeutralButton("Register/Login", new RegisterLoginListener(this))
                .setPositiveButton("Cancel", new LoginCancelListener(this)).create().show();
    }

    void openActivation()
    {
        Intent main = new Intent(Wizard.this, AppActivation.class);

        this.startActivity(main);
        // Unlike openHome, this does not finish the wizard, so going back from AppActivation
        // returns here.
        this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    void openHome()
    {
        Intent main = new Intent(Wizard.this, Home.class);

        this.startActivity(main);
        this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        // finish removes the wizard from the back stack, so going back from Home does not return
        // to it.
        finish();
    }

    public void connectDevice() {
        Rock7Connection connection = Rock7Connection.getInstance();

        connection.stateListener = new WeakReference<>(connectionCallback);
        connection.connectionListener = new WeakReference<>(connectionCallback);

        // The listeners are assigned before the state from TigerMessenger is applied.
        connection.setConnectionState(TigerMessenger.getInstance().getConnectionState());
    }

    public void initDeviceMap() {
        devices = new HashMap();
    }

    public List<WizardDevice> getSortedDevices() {
        // Sorts a new list, so callers can keep it while the map changes.
        List devs = com.google.common.collect.Lists.newArrayList(devices.values());
        Collections.sort(devs, WizardDevice.comparatorFor(sortMode));

        return devs;
    }

    @Override
    public void onBackPressed() {
        // no back...
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wizard);

        devicesList = (ListView) findViewById(R.id.devices);
        sortGroup = (RadioGroup) findViewById(R.id.sortMode);

        initDeviceMap();

        devicesList.setAdapter(deviceAdapter = new DeviceAdapter(this));
        devicesList.setOnItemClickListener(new WizardItemClickListener(this));
        sortGroup.setOnCheckedChangeListener(new SortChangeListener(this));

        skipDisconnect = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant goes on; a refusal is not asked again until the wizard starts again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            checkPermissionsAndProceed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getActionBar().setTitle(Brand.getBrandName());
        registerConnectionReceiver();
        checkPermissionsAndProceed();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // An exception from unregistering a receiver that is not registered is swallowed.
        try { unregisterReceiver(connectionReceiver); } catch (Exception ex) {};

        // Unless skipDisconnect is true, leaving the wizard stops the device scan.
        if (!skipDisconnect)
            Rock7Connection.getInstance().stopScan();
    }
}
