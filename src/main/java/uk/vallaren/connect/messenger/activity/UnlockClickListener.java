/*
 * Click handler that submits the unlock screen's PIN field text, converted to a String, on any
 * click of its view.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;

class UnlockClickListener implements View.OnClickListener {
    final Unlock unlock;

    UnlockClickListener(Unlock unlock) {
        this.unlock = unlock;
    }

    @Override
    public void onClick(View view) {
        unlock.submitPin(unlock.pinField.getText()
                             .toString());
    }
}
