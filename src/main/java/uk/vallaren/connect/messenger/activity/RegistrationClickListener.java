/*
 * Click handler that hands any click on its view to the registration screen's submit step,
 * whichever view was clicked.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class RegistrationClickListener implements View.OnClickListener {
    final Registration registration;

    RegistrationClickListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View view) {
        registration.submitRegistration();
    }
}
