package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.model.Contact;

/**
 * The message field holds the Contact removed from the recipients when the user confirms.
 */
class ComposeConfirmDeleteListener implements DialogInterface.OnClickListener {
    final Compose compose;
    final Contact message;

    ComposeConfirmDeleteListener(Compose compose, Contact message) {
        this.compose = compose;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        compose.contactsView.removeObject(message);
    }
}
