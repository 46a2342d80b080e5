package uk.vallaren.connect.messenger.activity;

import android.view.View;

/**
 * Opens an e-mail to the support address that the link shows, through ChangePin.sendEmail.
 */
class ChangePinSupportListener implements View.OnClickListener {

    final ChangePin screen;

    ChangePinSupportListener(ChangePin changePin) {
        screen = changePin;
    }

    @Override
    public void onClick(View view) {
        screen.sendEmail(screen.supportLinkView.getText().toString());
    }
}
