package uk.vallaren.connect.messenger.activity;

import android.view.View;

/**
 * The enable-messaging button: starts the activation with the entered login.
 */
class EnableMessagingClickListener implements View.OnClickListener {
    final AppActivation activation;

    EnableMessagingClickListener(AppActivation activation) {
        this.activation = activation;
    }

    @Override
    public void onClick(View view) {
        activation.attemptActivation();
    }
}
