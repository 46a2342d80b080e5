/*
 * Dialog button handler that closes the Compose screen by forwarding any button press, whatever
 * its index, to its back-press handling.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class BackPressListener implements DialogInterface.OnClickListener {
    final Compose compose;

    BackPressListener(Compose compose) {
        this.compose = compose;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        compose.onBackPressed();
    }
}
