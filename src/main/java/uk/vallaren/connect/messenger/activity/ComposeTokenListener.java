/*
 * Keeps Compose in step with the recipient field. An added token is cast to Contact and added as a
 * recipient, while a removed token only triggers a UI refresh.
 */
package uk.vallaren.connect.messenger.activity;

import uk.vallaren.connect.messenger.model.Contact;

class ComposeTokenListener implements com.tokenautocomplete.TokenCompleteTextView.TokenListener {
    final Compose compose;

    ComposeTokenListener(Compose compose) {
        this.compose = compose;
    }

    public void onTokenAdded(Object token) {
        compose.addRecipient((Contact)token);
    }

    public void onTokenRemoved(Object firstToken) {
        compose.refreshUi();
    }
}
