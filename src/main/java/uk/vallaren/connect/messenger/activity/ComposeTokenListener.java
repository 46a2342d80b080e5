package uk.vallaren.connect.messenger.activity;

import uk.vallaren.connect.messenger.model.Contact;

class ComposeTokenListener implements com.tokenautocomplete.o {
    final Compose compose;

    ComposeTokenListener(Compose compose) {
        this.compose = compose;
    }

    public void a(Object token) {
        Compose.addRecipient(compose, ((Contact)token));
    }

    public void b(Object firstToken) {
        compose.resetSubtitle();
    }
}
