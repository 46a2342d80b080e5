package uk.vallaren.connect.messenger.activity;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final Compose compose;

    SendClickListener(Compose compose) {
        this.compose = compose;
    }

    public void onClick(final View v) {
        compose.requestContactPermission();
    }
}
