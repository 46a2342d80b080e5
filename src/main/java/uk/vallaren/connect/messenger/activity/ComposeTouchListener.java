/*
 * Touch handler that, when the finger lifts and the contact list is empty, asks Compose to request
 * contact permission and consumes the event.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.MotionEvent;
import android.view.View;

import uk.vallaren.connect.messenger.ContactResolver;

class ComposeTouchListener implements View.OnTouchListener {
    final Compose compose;

    ComposeTouchListener(Compose compose) {
        this.compose = compose;
    }

    public boolean onTouch(final View v, final MotionEvent event) {
        // 1 is ACTION_UP
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (ContactResolver.getContacts().size() == 0) {
                compose.requestContactPermission();
                return true;
            }
        }
        // Returning false lets the view handle every other touch in its normal way.
        return false;
    }
}
