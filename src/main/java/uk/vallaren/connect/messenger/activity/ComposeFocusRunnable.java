/*
 * Runnable that moves focus to the Compose message field and asks the input method manager to show
 * the soft keyboard for it. Focus is requested first so that the keyboard targets that field.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ComposeFocusRunnable implements Runnable {
    final Compose compose;

    ComposeFocusRunnable(Compose composeScreen) {
        compose = composeScreen;
    }

    @Override
    public void run() {
        compose.messageText.requestFocus();

        InputMethodManager imm = (InputMethodManager) compose.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(compose.messageText, 0);
    }
}
