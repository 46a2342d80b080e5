/*
 * Editor action handler that starts an activation attempt on the held AppActivation for any editor
 * action, then returns true so the action counts as handled.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ActivationEditorListener implements TextView.OnEditorActionListener {

    final AppActivation activation;

    ActivationEditorListener(AppActivation activation) {
        this.activation = activation;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
        activation.attemptActivation();
        return true;
    }
}
