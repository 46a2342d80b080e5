package uk.vallaren.connect.messenger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import java.util.List;

import uk.vallaren.connect.messenger.model.Contact;

/**
 * The "To" field: each recipient is a token. Typed text becomes a recipient as typed; with free
 * typing prevented, the first suggestion is not taken in its place.
 */
public class TigerContactView extends TokenCompleteTextView<Contact> {
	public TigerContactView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Contact> getContacts() {
		return getObjects();
	}

	/** Without spaces in names, a space ends a recipient as a comma does. */
	public void setSupportsSpaces(boolean supportsSpaces) {
		setSplitChar(supportsSpaces ? new char[]{',', ';'} : new char[]{',', ';', ' '});
	}

	public void setPreventFreeTyping(boolean preventFreeTyping) {
		performBestGuess(!preventFreeTyping);
	}

	@Override
	protected View getViewForObject(Contact contact) {
		TextView token = new TextView(getContext());
		token.setText(contact.getName() != null && !contact.getName().isEmpty() ? contact.getName() : contact.getAddress());
		token.setTextColor(0xFFFFFFFF);
		token.setBackgroundColor(0xFF1565C0);
		token.setPadding(8, 4, 8, 4);
		return token;
	}

	@Override
	protected Contact defaultObject(String text) {
		if (text.trim().isEmpty()) {
			return null;
		}
		return new Contact(text.trim(), text.trim(), ContactResolver.getContactType(text.trim()));
	}
}
