package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.model.Contact;

/**
 * The contact field holds the Contact removed from the recipients when the user confirms.
 */
class ComposeConfirmDeleteListener implements DialogInterface.OnClickListener {
    final Compose compose;
    final Contact contact;

    ComposeConfirmDeleteListener(Compose compose, Contact contact) {
        this.compose = compose;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        compose.contactsView.removeObject(contact);
    }
}
