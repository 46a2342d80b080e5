/*
 * Handles a pick from a recipient choice dialog. The chosen index selects a contact, whose address
 * is normalised for the current configuration locale. On success the contact is added as a token,
 * and on failure an invalid-contact error is shown.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

import uk.vallaren.connect.messenger.model.Contact;

class RecipientClickListener implements DialogInterface.OnClickListener {
    final Compose compose;
    final ArrayList recipients;

    RecipientClickListener(Compose compose, ArrayList recipients)
    {
        this.compose = compose;
        this.recipients = recipients;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        Contact contact = (Contact)recipients.get(which);
        boolean normalised = contact.normalizeAddress(compose.getResources().getConfiguration().locale);
        if (normalised) {
            compose.contactsView.addObject(contact);
        } else {
            compose.showInvalidContactError(contact);
        }
    }
}
