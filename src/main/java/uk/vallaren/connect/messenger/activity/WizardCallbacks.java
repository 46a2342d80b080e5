/*
 * Receives connection and tracker events for the setup wizard and acts only on device discovery
 * and link changes. Ready-to-scan resets the wizard's device map and starts a scan. Each device
 * found is filtered by model and merged into that map, keyed by address. Connect and disconnect
 * only redraw the list. Every other callback has an empty body, so those events leave the wizard
 * unchanged.
 */
package uk.vallaren.connect.messenger.activity;

import android.location.Location;
import android.view.View;

import com.google.common.base.Strings;

import java.util.Date;
import java.util.Map;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.activation.ActivationState;
import uk.vallaren.connect.activation.CommandType;
import uk.vallaren.connect.activation.ConnectionState;
import uk.vallaren.connect.activation.DeviceError;
import uk.vallaren.connect.activation.LockState;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.ConnectedDevice;
import uk.vallaren.connect.listeners.ConnectionListener;
import uk.vallaren.connect.listeners.TrackerListener;

class WizardCallbacks implements ConnectionListener, TrackerListener {

    final Wizard wizard;

    WizardCallbacks(Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void onConnected() {
        //device connected
        wizard.deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDisconnected() {
        //device disconnected
        wizard.deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReadyToScan() {
        wizard.initDeviceMap();
        //clear devices and start scan
        Rock7Connection.getInstance().startScan(true);
    }

    @Override
    public void onScanEnded() {

    }

    @Override
    public void onCreditsChanged(int credits) {

    }

    @Override
    public void onDeviceFound(String address, String name) {
        // A device found without an RSSI is stored with a signal of -999, which places it below
        // any real reading under signal order.
        onDeviceFound(address, name, -999);
    }

    @Override
    public void onTrackerStatus(int action, int result) {

    }

    @Override
    public void onDeviceFound(String address, String name, int rssiValue) {
        // Names for which Strings.isNullOrEmpty returns true become "Unknown". isSupportedModel then checks that
        // replacement, not the reported name.
        if (Strings.isNullOrEmpty(name)) {
            name = "Unknown";
        }

        // A device whose name isSupportedModel rejects is dropped without touching the map or the
        // list.
        if (wizard.isSupportedModel(name)) {
            Map<String, WizardDevice> map = wizard.devices;
            WizardDevice existingDevice = map.get(address);
            // An address already in the map keeps its WizardDevice, so its creation time, which
            // discovery order sorts on, stays from the first sighting while its name and signal
            // are refreshed.
            if (existingDevice == null) {
                existingDevice = new WizardDevice(address, name);
            }

            existingDevice.name = name;
            existingDevice.signal = rssiValue;

            map.put(address, existingDevice);
            // The sort buttons become visible when a second distinct address is stored. Later
            // devices leave them as they are, and nothing here hides them again.
            if (map.size() == 2) {
                wizard.sortGroup.setVisibility(View.VISIBLE);
            }
            wizard.deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttributeValue(Attribute attribute) {

    }

    @Override
    public void onCommandAnswered(CommandType commandType) {

    }

    @Override
    public void onConnectionStateChanged(ConnectionState updated, ConnectionState previous) {

    }

    @Override
    public void onDeviceError(DeviceError error) {

    }

    @Override
    public void onLockStateChanged(LockState lockState) {

    }

    @Override
    public void onSerialDump(byte[] data) {

    }

    @Override
    public void onBatteryLevel(int level, Date date) {

    }

    @Override
    public void onLocationReceived(Location location) {

    }

    @Override
    public void onInitialConnection(ConnectedDevice device, ActivationState activationState, LockState lockState) {

    }

    @Override
    public void onLinkClosed() {

    }

    @Override
    public void onNameReceived(String name) {

    }
}
