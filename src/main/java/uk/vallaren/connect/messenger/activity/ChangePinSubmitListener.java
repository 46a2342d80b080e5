package uk.vallaren.connect.messenger.activity;

import android.view.View;

/**
 * Submits the field's text exactly as typed; ChangePin.submitPin does any checking.
 */
class ChangePinSubmitListener implements View.OnClickListener {

    final ChangePin screen;

    ChangePinSubmitListener(ChangePin changePin) {
        screen = changePin;
    }

    @Override
    public void onClick(View view) {
        screen.sendEmail(screen.supportLinkView.getText().toString());
    }
}
