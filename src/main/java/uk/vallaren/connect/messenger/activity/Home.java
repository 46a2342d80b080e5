/*
 * Hosts the main three-tab screen (device, inbox, outbox) on a FragmentTabHost and keeps the inbox
 * and outbox tab indicators in step with TigerMessenger's message lists. onCreate adds the tabs in
 * a fixed order, so index 0 is the device tab, 1 the inbox and 2 the outbox, and updateTabBadges,
 * showInbox, showOutbox and onBackPressed all depend on those indices. A single
 * HomeNotificationReceiver is registered on the first start and kept until onDestroy, and it
 * receives this activity when it is built. Badges are redrawn on create and on every resume.
 */
package uk.vallaren.connect.messenger.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.ReadStatus;
import uk.vallaren.connect.messenger.model.Message;
import uk.vallaren.connect.r7connect.R;

public class Home extends FragmentActivity {
	private LayoutInflater inflater;
	/**
	 * Tags only name the tab specs; the rest of the class selects tabs by index, not by these
	 * tags.
	 */
	private final String deviceTag = "DEVICE";
	private final String inboxTag = "INBOX";
	private final String outboxTag = "OUTBOX";
	
	private FragmentTabHost tabHost;
	private BroadcastReceiver receiver;
	
	/**
	 * These dialog references and the mute flag are package-visible and are not set or read within
	 * this class itself.
	 */
	AlertDialog usageTimeoutDialog;
	AlertDialog outboxDialog;
	Boolean usageTimeoutMuted = false;
	
	@SuppressLint("InflateParams")
	private View createTabView(int icon, CharSequence text) {
		View view = inflater.inflate(R.layout.tab, null);
		TextView label = (TextView) view.findViewById(R.id.label);
		ImageView image = (ImageView) view.findViewById(R.id.icon);
		label.setText(text);
		image.setImageResource(icon);
		return view;
	}
	
	private void registerReceivers() {
		// onStart runs on every return to the activity, but the receiver is only removed in
		// onDestroy, so this guard keeps it from being registered a second time.
		if (receiver != null) {
			return;
		}
		
	    // One receiver instance handles all ten broadcast actions below.
	    receiver = new HomeNotificationReceiver(this);
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMInboxUpdatedNotification"));
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMOutboxUpdatedNotification"));
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMDeviceUsageTimeout"));
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMActivationErrorCommunication"));
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMActivationErrorAuthentication"));
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMActivationSuccess"));
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMActivationDesist"));
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMUnsentMessages"));
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMUnsentMessagesFree"));
	    registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMConnectedNotification"));
	}
	
	/**
	 * Counts unread inbox messages and waiting outbox messages, then draws each tab red with its
	 * count or black with the count hidden; e.g. 3 unread and 0 waiting gives a red inbox showing
	 * '3' and a black outbox with no count.
	 */
	final void updateTabBadges() {
		TigerMessenger tm = TigerMessenger.getInstance();
		
		// Update inbox tab visuals
		Boolean unreadMessageFlag = false;
		int unreadMessageCount = 0;
        // The whole inbox is scanned; each message whose status is unread adds one.
        for (Message message : (ArrayList<Message>) tm.getInboxMessages()) {
            if (message.getReadStatus() == ReadStatus.MessageReadStatusUnRead) {
            	unreadMessageCount++;
            	unreadMessageFlag = true;
            }
        }
		
		// Update outbox tab visuals
		Boolean pendingFlag = false;
		
		int pendingMessageCount = 0;
		// The waiting list's size is the pending count directly; an empty list leaves the flag
		// false and the count at zero.
		if (tm.getWaitingMessages().size() > 0){
			pendingMessageCount = tm.getWaitingMessages().size();
			pendingFlag = true;
		}
		
		// Children 1 and 2 of the tab widget are the inbox and outbox indicators, following the
		// add order in onCreate.
		RelativeLayout inboxRL = (RelativeLayout)tabHost.getTabWidget().getChildAt(1);
		RelativeLayout outboxRL = (RelativeLayout)tabHost.getTabWidget().getChildAt(2);
		
		if(unreadMessageFlag){
			((ImageView)inboxRL.getChildAt(0)).setColorFilter(Color.RED);
			((TextView)inboxRL.getChildAt(1)).setTextColor(Color.RED);
			TextView countView = (TextView)inboxRL.getChildAt(2);
			countView.setVisibility(View.VISIBLE);
			countView.setText("" + unreadMessageCount);
		}else{
			((ImageView)inboxRL.getChildAt(0)).setColorFilter(Color.BLACK);
			((TextView)inboxRL.getChildAt(1)).setTextColor(Color.BLACK);
			((TextView)inboxRL.getChildAt(2)).setVisibility(View.GONE);
		}
		
		if(pendingFlag){		
			((ImageView)outboxRL.getChildAt(0)).setColorFilter(Color.RED);
			((TextView)outboxRL.getChildAt(1)).setTextColor(Color.RED);
			TextView countView = (TextView)outboxRL.getChildAt(2);
			countView.setVisibility(View.VISIBLE);
			countView.setText("" + pendingMessageCount);
		}else{		
			((ImageView)outboxRL.getChildAt(0)).setColorFilter(Color.BLACK);
			((TextView)outboxRL.getChildAt(1)).setTextColor(Color.BLACK);
			((TextView)outboxRL.getChildAt(2)).setVisibility(View.GONE);			
		}
	}
	
	/**
	 * Gives package code a way to run the default back behaviour without the confirmation in
	 * onBackPressed below.
	 */
	final void superBackPressed() {
		super.onBackPressed();
	}
	
	public void showInbox() {
		tabHost.setCurrentTab(1);
	}
	
	public void showOutbox() {
		tabHost.setCurrentTab(2);
	}
	
	@Override
	public void onBackPressed() {
		// Return to the device tab first; from the device tab, ask before leaving the app
		if (tabHost.getCurrentTab() != 0) {
			tabHost.setCurrentTab(0);
			return;
		}
		
		// The yes button hands off to HomeLeaveListener; the no button only closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(this).
			setTitle(Brand.getBrandName()).
			setMessage(getText(R.string.are_you_sure_you_want_to_leave_the_app)).
			setNegativeButton(getText(R.string.no), null).
			setPositiveButton(getText(R.string.yes), new HomeLeaveListener(this)).
			create();
		dialog.show();
		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
		inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup must run before any addTab call; fragments are placed in the
		// android.R.id.tabcontent container.
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		
		tabHost.getTabWidget().setDividerPadding(0);
		
		// The add order fixes the tab indices used elsewhere: device 0, inbox 1, outbox 2.
		tabHost.addTab(tabHost.newTabSpec(deviceTag).setIndicator(createTabView(R.drawable.ic_my_device, getText(R.string.my_device))), DeviceMenuFragment.class, null);		
		tabHost.addTab(tabHost.newTabSpec(inboxTag).setIndicator(createTabView(R.drawable.ic_inbox, getText(R.string.inbox))), InboxFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(outboxTag).setIndicator(createTabView(R.drawable.ic_outbox, getText(R.string.outbox))), OutboxFragment.class, null);
		tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));

		// The tab indicators exist only after the addTab calls, so badges are drawn last.
		updateTabBadges();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws badges on every resume so the counts reflect the current message lists.
		updateTabBadges();
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        // Starts an analytics session here that onStop ends, pairing each start with a stop.
        com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_ANALYTICS_API_KEY");
        registerReceivers();
    }
    
	@Override
	protected void onStop() {
	    super.onStop();
	    com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // The receiver stays registered while Home is stopped, so it goes only with Home itself.
	    if (receiver != null) {
	        unregisterReceiver(receiver);
	    }
	}
	
}
