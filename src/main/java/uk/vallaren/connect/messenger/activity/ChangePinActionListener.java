/*
 * Click handler that starts the PIN change on the ChangePin screen it was built with.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class ChangePinActionListener implements View.OnClickListener {

    final ChangePin screen;

    ChangePinActionListener(ChangePin changePin) {
        screen = changePin;
    }

    @Override
    public void onClick(View view) {
        screen.changePin();
    }
}
