/*
 * Dialog button handler for the login wizard: whichever button it is attached to sends the wizard
 * to its home screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener {
    final Wizard wizard;

    LoginCancelListener(Wizard wizard) {
        this.wizard = wizard;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens home without changing the user mode.
        wizard.openHome();
    }
}
