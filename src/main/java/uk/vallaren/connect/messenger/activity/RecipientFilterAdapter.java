package uk.vallaren.connect.messenger.activity;

import android.content.Context;

import com.tokenautocomplete.a;

import java.util.List;
import java.util.Locale;

import uk.vallaren.connect.messenger.model.Contact;

class RecipientFilterAdapter extends a {
    final Compose compose;

    RecipientFilterAdapter(Compose compose, Context context, int resource, List objects) {
        super(context,resource,objects);
        this.compose = compose;
    }

    protected boolean a(Object item, String qs) {
        return this.a(((Contact)item),qs);
    }

    protected boolean a(Contact c, String qs) {
        String name = c.getName().toLowerCase(Locale.UK);
        return name.startsWith(qs.toLowerCase(Locale.UK));
    }
}
