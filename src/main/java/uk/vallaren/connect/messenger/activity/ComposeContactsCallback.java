/*
 * Runnable that carries a contact name and its Contact entries from a ComposeContactLoader to that
 * loader's Compose screen.
 */
package uk.vallaren.connect.messenger.activity;

import java.util.ArrayList;

import uk.vallaren.connect.messenger.model.Contact;

/**
 * Passes the loader's results to Compose.showContactChooser.
 */
class ComposeContactsCallback implements Runnable {
    final ComposeContactLoader loader;
    final String name;
    /**
     * Held as a raw ArrayList and assigned directly, so it is the loader's list itself.
     */
    final ArrayList contacts;

    ComposeContactsCallback(ComposeContactLoader contactLoader, String s, ArrayList<Contact> arraylist) {
        loader = contactLoader;
        name = s;
        contacts = arraylist;
    }

    @Override
    public void run() {
        loader.compose.showContactChooser(name, contacts);
    }
}
