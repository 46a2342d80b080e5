/*
 * Handles taps on the lock icon in the device header row. It opens the unlock screen only when the
 * messenger is in master user mode. In any other mode the tap is ignored.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

import uk.vallaren.connect.messenger.MessengerUserMode;

class LockIconClickListener
    implements android.view.View.OnClickListener
{
    final MyDeviceAdapter adapter;

    LockIconClickListener(MyDeviceAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        if(adapter.activity.messenger.getUserMode() == MessengerUserMode.MessengerUserModeMaster)
            adapter.activity.openUnlock();
    }
}
