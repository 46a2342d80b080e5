/*
 * Live check of the registration username field. On every text change it lowercases the input and
 * tests it against the screen's validator. A match shows a preview address and black text; a
 * failure clears the preview and turns the text red.
 */
package uk.vallaren.connect.messenger.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class EmailTextWatcher implements TextWatcher {
    final Registration registration;

    EmailTextWatcher(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field directly instead of the s argument, and lowercases with Locale.ENGLISH
        // so the result does not depend on the device locale.
        final String email = registration.usernameField.getText()
                                          .toString()
                                          .toLowerCase(Locale.ENGLISH);

        // Empty input fails before the validator is called, so a blank field gets no preview and
        // red text.
        if (email.length() > 0 && registration.usernameValidator.matchesAllOf(email)) {
            registration.usernamePreview.setText(email + "@inbox.example");
            registration.usernameField.setTextColor(0xff000000);
        } else {
            registration.usernamePreview.setText("");
            registration.usernameField.setTextColor(0xffff0000);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
