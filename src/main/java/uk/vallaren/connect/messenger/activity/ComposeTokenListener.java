package uk.vallaren.connect.messenger.activity;

import uk.vallaren.connect.messenger.model.Contact;

class ComposeTokenListener implements com.tokenautocomplete.TokenCompleteTextView.TokenListener {
    final Compose compose;

    ComposeTokenListener(Compose compose) {
        this.compose = compose;
    }

    public void onTokenAdded(Object token) {
        Compose.addRecipient(compose, ((Contact)token));
    }

    public void onTokenRemoved(Object firstToken) {
        compose.resetSubtitle();
    }
}
