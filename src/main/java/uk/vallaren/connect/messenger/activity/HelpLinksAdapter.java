/*
 * Lists the help screen's diagnostics map, one row per entry, with the key as the row title and
 * the value as its text.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import uk.vallaren.connect.r7connect.R;

class HelpLinksAdapter extends BaseAdapter {

	private final Help help;
	private final LayoutInflater inflater;

	public HelpLinksAdapter(Help help) {
		this.help = help;
		this.inflater = (LayoutInflater) this.help
				.getSystemService("layout_inflater");
	}

	@Override
	public int getCount() {
		return this.help.diagnostics.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.help_row, parent, false);
		}

		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView value = (TextView) convertView.findViewById(R.id.value);

		// Rows are found by position in array copies of keySet and values, so the map's iteration
		// order sets the row order and keeps both arrays aligned; each row copies the whole map
		// twice.
		String title = this.help.diagnostics.keySet().toArray()[position]
				.toString();

		Object link = this.help.diagnostics.values().toArray()[position];

		name.setText(title);
		// A null value shows as empty text.
		value.setText(link != null ? link.toString() : "");

		return convertView;
	}
}
