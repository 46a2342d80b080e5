/*
 * Click handler tied to the AppActivation screen it was built with; every tap on its view is
 * passed to that screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class CreateAccountClickListener implements View.OnClickListener {

    final AppActivation activation;

    CreateAccountClickListener(AppActivation activation) {
        this.activation = activation;
    }

    @Override
    public void onClick(View v) {
        // Opens Registration, whereas the editor listeners call attemptActivation.
        activation.openRegistration();
    }

}
