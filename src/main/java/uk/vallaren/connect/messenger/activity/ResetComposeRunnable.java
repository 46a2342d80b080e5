/*
 * Runnable that hides the Compose progress bar, clears the action bar subtitle and leaves the
 * screen. Any exception is discarded, and a failure partway skips the remaining steps.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class ResetComposeRunnable implements Runnable {
    final Compose compose;

    ResetComposeRunnable(Compose compose) {
        this.compose = compose;
    }

    public void run() {
        try {
            compose.progressBar.setVisibility(View.GONE);
            compose.getActionBar().setSubtitle(null);
            compose.onBackPressed();
        } catch (Exception e) {
        }
    }
}
