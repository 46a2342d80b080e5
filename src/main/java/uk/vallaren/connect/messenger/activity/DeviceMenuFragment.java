/*
 * Shows the device action menu and sends taps on to the other screens. onCreateView takes the
 * Rock7Connection and TigerMessenger singletons, creates one ActionItem per action and attaches a
 * MyDeviceAdapter. onStart then registers a MyDeviceBatteryReceiver for seven connection
 * broadcasts, sets the click listener, rebuilds the item list and acts on pending requests, and
 * onStop unregisters the receiver. The pendingConnect and pendingUnlock flags hold a request to
 * open a screen once a connection attempt settles: handlePendingActions, which refreshMenu also
 * runs, acts on them and clears them, while the cancel button and showConnectFailure only clear
 * them.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.activation.ActivationState;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.model.ActionItem;
import uk.vallaren.connect.r7connect.R;

public class DeviceMenuFragment extends Fragment {

    /**
     * Set in onCreateView; rebuildMenuItems fetches its own local copy from the singleton instead.
     */
    Rock7Connection deviceManager;
    TigerMessenger messenger;
    /**
     * Holds the connecting dialog while it is shown and is null otherwise; showConnectFailure
     * treats a non-null value as a sign that a connect attempt was on screen.
     */
    AlertDialog connectingDialog;
    ActionItem aboutItem;
    ActionItem advancedItem;
    ActionItem creditItem;
    ActionItem inboxItem;
    ActionItem outboxItem;
    ActionItem configureItem;
    ActionItem connectItem;
    ActionItem composeItem;
    ActionItem enableMessagingItem;
    BroadcastReceiver connectionReceiver;
    ListView actionList = null;
    MyDeviceAdapter menuAdapter = null;
    /**
     * Every rebuildMenuItems call replaces this with a new list rather than clearing it.
     */
    ArrayList menuItems = new ArrayList();
    /**
     * Reset to 0 by startConnect before each connection attempt.
     */
    int batteryLevel = 0;
    /**
     * These are requests to open a screen once a connection attempt settles; handlePendingActions
     * acts on them, and clearPendingFlags clears both together.
     */
    boolean pendingConnect = false;
    boolean pendingUnlock = false;

    /**
     * Ends a connection attempt from the user's point of view: the dialog goes away and any
     * pending request runs once.
     */
    void refreshMenu() {
        dismissDialog();
        handlePendingActions();
    }

    /**
     * pendingConnect takes priority over pendingUnlock. It opens Settings when the device is
     * connected and unlocked, and Unlock in every other case; pendingUnlock opens activation only
     * when the device is connected and otherwise does nothing. For example, a device that is
     * connected but locked, with pendingConnect set, opens Unlock.
     */
    void handlePendingActions() {
        if (pendingConnect) {
            if (deviceManager.isConnected() && !deviceManager.isLocked())
                openSettings();
            else
                openUnlock();
        }
        else if (pendingUnlock)
            if (deviceManager.isConnected())
                openActivation();

        // Both flags are cleared on every path, so each request runs at most once even when
        // nothing was opened.
        clearPendingFlags();
    }

    void clearPendingFlags() {
        pendingConnect = false;
        pendingUnlock = false;
    }

    /**
     * Any earlier dialog is closed first, so connectingDialog always refers to the only one on
     * screen. With setCancelable(false) the back key cannot close it, which leaves the Cancel
     * button, and its listener also clears the pending flags.
     */
    void showConnectingDialog() {
        dismissDialog();
            connectingDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getText(R.string.connecting_to) + " " + messenger.getDeviceName())
                    .setMessage(getText(R.string.attempting_to_connectunlock_device_please_wait))
                    .setCancelable(false)
                    .setNegativeButton(getText(R.string.cancel), new DeviceMenuCancelListener(this))
                    .create();

            connectingDialog.show();
    }




    /**
     * Creates the action items and the adapter that rebuildMenuItems uses, so that method must not
     * run before this one; in the fragment lifecycle onStart follows onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        deviceManager = Rock7Connection.getInstance();
        messenger = TigerMessenger.getInstance();

        composeItem = new ActionItem(getString(R.string.send_message).toString(), R.drawable.ic_compose, true);
        configureItem = new ActionItem(getString(R.string.configure).toString(), R.drawable.ic_settings, true);
        connectItem = new ActionItem(getString(R.string.connect).toString(), R.drawable.ic_connect, true);
        enableMessagingItem = new ActionItem(getString(R.string.enable_messaging).toString(), R.drawable.ic_mailbox, true);
        aboutItem = new ActionItem(getString(R.string.about).toString(), R.drawable.ic_help, true);
        advancedItem = new ActionItem(getString(R.string.advanced).toString(), R.drawable.ic_advanced, true);
        creditItem = new ActionItem(getString(R.string.my_account).toString(), R.drawable.ic_credit, true);
        inboxItem = new ActionItem(getString(R.string.inbox).toString(), R.drawable.ic_inbox, true);
        outboxItem = new ActionItem(getString(R.string.outbox).toString(), R.drawable.ic_outbox, true);

        View rootView = inflater.inflate(R.layout.mydevice, container, false);
        actionList = (ListView) rootView.findViewById(R.id.actions);
        actionList.setAdapter(menuAdapter = new MyDeviceAdapter(this));



        return rootView;
    }

    /**
     * Setting the field to null makes repeated calls do nothing.
     */
    void dismissDialog() {

        if (connectingDialog != null) {
            connectingDialog.dismiss();
            connectingDialog = null;
        }
    }

    /**
     * A new listener is attached on each onStart.
     */
    void setItemClickListener() {
        actionList.setOnItemClickListener(new DeviceMenuItemClickListener(this));
    }

    void startConnect() {

        batteryLevel = 0;
        messenger.connect();
    }

    /**
     * The failure alert appears only when a connecting dialog was open. Otherwise the only visible
     * effect is that the menu is rebuilt for the new connection state.
     */
    void showConnectFailure() {
        clearPendingFlags();
        if (connectingDialog != null) {


            dismissDialog();
                new AlertDialog.Builder(getActivity())
                        .setTitle(getText(R.string.unable_to_connect))
                        .setMessage(getText(R.string.ensure_bluetooth_is_on_and_your_device_is_ready_to_connect_to))
                        .setNegativeButton(getText(R.string.ok), null)
                        .create().show();
        } else
            dismissDialog();

        rebuildMenuItems();
    }

    /**
     * This method and the other open methods start their screen with the same slide-left
     * transition.
     */
    void openCredits() {
        startActivity(new Intent(getActivity(), Credits.class));
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left);
    }

    void openAdvanced() {
        startActivity(new Intent(getActivity(), Advanced.class));
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left);
    }

    void openUnlock() {

        startActivity(new Intent(getActivity(), Unlock.class));
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left);
    }

    void openSettings() {

        TigerMessenger.getInstance().settingsGroup = null;
        startActivity(new Intent(getActivity(), Settings.class));
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left);
    }

    void openCompose() {

        startActivity(new Intent(getActivity(), Compose.class));
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left);
    }

    /**
     * Does nothing while the activation state is R7ActivationStateActivating, so no second
     * activation screen is started during an activation.
     */
    void openActivation() {
        if (deviceManager.getActivationState() != ActivationState.R7ActivationStateActivating) {
            startActivity(new Intent(getActivity(), AppActivation.class));
            getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                    R.anim.anim_slide_out_left);
        }
    }

    void openHelp() {

        startActivity(new Intent(getActivity(), Help.class));
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_left);
    }

    /**
     * The host activity must be Home or the cast throws ClassCastException; this method calls
     * showInbox.
     */
    void showHomeStatus() {

        ((Home) getActivity()).showInbox();
    }

    /**
     * Has the same cast requirement; this method calls showOutbox.
     */
    void showHomeDevices() {

        ((Home) getActivity()).showOutbox();
    }

    /**
     * One receiver object is registered under seven filters, one per action, so the single
     * unregisterReceiver call in onStop removes all of them.
     */
    void registerReceivers() {

        connectionReceiver = new MyDeviceBatteryReceiver(this);

        getActivity().registerReceiver(connectionReceiver,
                new IntentFilter("uk.vallaren.connect.TMConnectedNotification"));
        getActivity().registerReceiver(connectionReceiver,
                new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
        getActivity().registerReceiver(connectionReceiver,
                new IntentFilter("uk.vallaren.connect.TMUnlockUpdateNotification"));
        getActivity().registerReceiver(connectionReceiver,
                new IntentFilter("uk.vallaren.connect.TMCommandSentNotification"));
        getActivity().registerReceiver(connectionReceiver,
                new IntentFilter("uk.vallaren.connect.TMParameterUpdateNotification"));
        getActivity().registerReceiver(connectionReceiver,
                new IntentFilter("uk.vallaren.connect.TMBatteryUpdateNotification"));
        getActivity().registerReceiver(connectionReceiver,
                new IntentFilter("uk.vallaren.connect.TMMessageStatusUpdatedNotification"));

    }

    /**
     * Builds the menu from the brand, the user mode, the activation state and the connection
     * state. On the standard brand, master or unknown mode adds configure, which other modes leave
     * out. An unactivated device shows enable messaging only when it is connected, and connect
     * moves to the top whenever the device is disconnected. For example, standard brand, master
     * mode, activated and connected gives compose, credit, configure, connect, advanced and about:
     * six items, or eight on an extra-large screen.
     */
    public void rebuildMenuItems() {

        Rock7Connection deviceManager = Rock7Connection.getInstance();
        menuItems = new ArrayList();

        if (!Brand.isAlternateBrand()) {
            if (messenger.getUserMode() == MessengerUserMode.MessengerUserModeMaster
                    || messenger.getUserMode() == MessengerUserMode.MessengerUserModeUnknown) {
                if (deviceManager.isActivated()) {

                    if (deviceManager.isConnected()) {
                        menuItems.add(composeItem);
                        menuItems.add(creditItem);
                        menuItems.add(configureItem);
                        menuItems.add(connectItem);
                    } else {
                        menuItems.add(connectItem);
                        menuItems.add(composeItem);
                        menuItems.add(creditItem);
                        menuItems.add(configureItem);
                    }
                } else {
                    if (deviceManager.isConnected()) {
                        menuItems.add(enableMessagingItem);
                        menuItems.add(configureItem);
                        menuItems.add(connectItem);
                    } else {
                        menuItems.add(connectItem);
                        menuItems.add(configureItem);
                    }
                }

            } else {
                if (deviceManager.isActivated()) {
                    if (deviceManager.isConnected()) {
                        menuItems.add(composeItem);
                        menuItems.add(creditItem);
                        menuItems.add(connectItem);
                    } else {
                        menuItems.add(connectItem);
                        menuItems.add(composeItem);
                        menuItems.add(creditItem);
                    }
                } else {
                    if (deviceManager.isConnected()) {
                        menuItems.add(enableMessagingItem);
                    }
                    menuItems.add(connectItem);
                }

            }

        } else {

            // The alternate brand ignores user mode and activation, and always lists configure.
            if (deviceManager.isConnected()) {
                menuItems.add(composeItem);
                menuItems.add(connectItem);
            } else {
                menuItems.add(connectItem);
                menuItems.add(composeItem);
            }
            menuItems.add(configureItem);

        }

        menuItems.add(advancedItem);
        menuItems.add(aboutItem);
        // The value 4 is Configuration.SCREENLAYOUT_SIZE_XLARGE, so only extra-large screens add
        // the inbox and outbox rows.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4) {
            menuItems.add(inboxItem);
            menuItems.add(outboxItem);

        }
        menuAdapter.notifyDataSetChanged();

    }

    /**
     * Receivers are registered before the menu is rebuilt, and pending requests run last, once the
     * menu shows the current state.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerReceivers();
        setItemClickListener();
        rebuildMenuItems();
        getActivity().getActionBar().setTitle(Brand.getBrandName() + " - " + messenger.getDeviceName());

        handlePendingActions();
    }

    /**
     * Any exception from unregistering is ignored, including the one thrown for a receiver that is
     * not registered.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            getActivity().unregisterReceiver(connectionReceiver);
        } catch (Exception e) {

        }
    }

}
