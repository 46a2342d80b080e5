package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

/**
 * Reconnects from whichever dialog button this listener is attached to.
 */
class HomeReconnectListener implements DialogInterface.OnClickListener {

    final Home home;

    HomeReconnectListener(Home _home) {
        this.home = _home;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.home.superBackPressed();
    }
}
