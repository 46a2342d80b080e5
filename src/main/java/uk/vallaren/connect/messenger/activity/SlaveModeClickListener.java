/*
 * Dialog button handler that switches the shared messenger to slave user mode and then opens the
 * home screen through the wizard, whichever button was pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.messenger.TigerMessenger;

class SlaveModeClickListener implements DialogInterface.OnClickListener {
    final Wizard wizard;

    SlaveModeClickListener(Wizard wizard) {
        this.wizard = wizard;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        TigerMessenger.getInstance().setUserMode(MessengerUserMode.MessengerUserModeSlave);
        wizard.openHome();
    }
}
