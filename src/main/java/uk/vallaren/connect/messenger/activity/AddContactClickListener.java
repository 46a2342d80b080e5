/*
 * Button handler that asks the Compose screen for contact permission on every tap; the tapped view
 * is unused.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class AddContactClickListener implements View.OnClickListener {
    final Compose compose;

    AddContactClickListener(Compose compose) {
        this.compose = compose;
    }

    public void onClick(final View v) {
        compose.requestContactPermission();
    }
}
