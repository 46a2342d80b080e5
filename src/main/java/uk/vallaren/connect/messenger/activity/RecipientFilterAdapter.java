/*
 * Autocomplete adapter for the recipient field that keeps a contact when its name starts with the
 * typed text, compared without case under UK locale rules.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;

import com.tokenautocomplete.FilteredArrayAdapter;

import java.util.List;
import java.util.Locale;

import uk.vallaren.connect.messenger.model.Contact;

class RecipientFilterAdapter extends FilteredArrayAdapter {
    final Compose compose;

    RecipientFilterAdapter(Compose compose, Context context, int resource, List objects) {
        super(context,resource,objects);
        this.compose = compose;
    }

    protected boolean keepObject(Object item, String qs) {
        return this.keepObject(((Contact)item),qs);
    }

    protected boolean keepObject(Contact c, String qs) {
        String name = c.getName().toLowerCase(Locale.UK);
        // Only prefixes match, so typing "al" keeps "Alpha Base" but not "Base Alpha".
        return name.startsWith(qs.toLowerCase(Locale.UK));
    }
}
