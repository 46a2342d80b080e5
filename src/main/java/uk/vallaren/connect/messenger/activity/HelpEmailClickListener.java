/*
 * Opens an e-mail draft to the brand's support address when the first item of the help list is
 * tapped; taps at other positions are ignored.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.messenger.Brand;

class HelpEmailClickListener implements AdapterView.OnItemClickListener {
	private final Help help;

	HelpEmailClickListener(Help help) {
		this.help = help;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == 0) {
			// A mailto SENDTO intent is matched by e-mail apps, and the subject line is prefilled.
			Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
					Brand.getSupportEmail(), null));

			i.putExtra(Intent.EXTRA_SUBJECT, "Support with Connect");

			// With no e-mail app to take it, the tap does nothing.
			try {
				this.help.startActivity(i);
			} catch (ActivityNotFoundException e) {}
		}
	}
}
