/*
 * Editor action handler that starts an activation attempt on the held AppActivation whatever the
 * action id, and returns true so the action counts as handled.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ActivationSubmitListener implements TextView.OnEditorActionListener {

    final AppActivation activation;

    ActivationSubmitListener(AppActivation activation) {
        this.activation = activation;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        activation.attemptActivation();
        return true;
    }

}
