/*
 * Keyboard editor-action handler that submits the PIN field's text for any action id or key event.
 * It then returns true so the action counts as handled.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class UnlockEditorActionListener implements TextView.OnEditorActionListener {
    final Unlock unlock;

    UnlockEditorActionListener(Unlock unlock) {
        this.unlock = unlock;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        unlock.submitPin(unlock.pinField.getText()
                             .toString());
        return true;
    }
}
