package uk.vallaren.connect.messenger.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the compose screen's subtitle (characters and credits) and its send item in step with the
 * text.
 */
class MessageTextWatcher implements TextWatcher {
    final Compose compose;

    MessageTextWatcher(Compose compose) {
        this.compose = compose;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        compose.refreshUi();
    }
}
