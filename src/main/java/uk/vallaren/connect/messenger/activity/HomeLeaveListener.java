/*
 * Dialog button handler that leaves the home screen by calling Home's superBackPressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class HomeLeaveListener implements DialogInterface.OnClickListener {

    final Home home;

    HomeLeaveListener(Home home) {
        this.home = home;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.home.superBackPressed();
    }
}
