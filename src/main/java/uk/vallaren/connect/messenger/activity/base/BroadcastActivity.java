/*
 * Base activity that, while started, listens for disconnect and parameter-update broadcasts and
 * turns each into a call to an abstract hook the subclass implements. onStart builds a fresh
 * forwarding receiver and registers it for both actions, and onStop unregisters it. Back
 * navigation plays a slide-right transition.
 */
package uk.vallaren.connect.messenger.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.r7connect.R;

public abstract class BroadcastActivity extends Activity {

    public Rock7Connection session = Rock7Connection.getInstance();
    protected BroadcastReceiver receiver;

    private void registerReceivers(){
        // A new receiver is made on every start; registerAction always registers whichever
        // receiver this field currently holds.
        receiver = new BroadcastForwarder(this);
        registerAction("uk.vallaren.connect.TMDisconnectNotification");
        registerAction("uk.vallaren.connect.TMParameterUpdateNotification");
    }

    protected abstract void onDisconnected();
    protected abstract void onParameterUpdated();

    public void onReceiveBroadcast(Context context, Intent intent){
        // The two checks are independent, and an action can match at most one of them.
        if(intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")){
            onDisconnected();
        }
        if(intent.getAction().equals("uk.vallaren.connect.TMParameterUpdateNotification")){
            onParameterUpdated();
        }
    }

    public void registerAction(String action){
        registerReceiver(receiver, new IntentFilter(action));
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onStart(){
        super.onStart();
        registerReceivers();
    }

    @Override
    public void onStop(){
        super.onStop();
        // Any exception from unregistering, such as when the receiver was never registered, is
        // swallowed so stopping does not fail.
        try{
            unregisterReceiver(receiver);
        }catch (Exception e){

        }
    }
}
