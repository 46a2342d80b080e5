/*
 * Builds the four fixed rows of the credits menu. Row 0 shows the balance and its update time,
 * both read from the Credits screen's connection. Rows 1 to 3 are action rows, in the same order
 * as the positions handled by CreditsItemClickListener.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uk.vallaren.connect.r7connect.R;

public class CreditsMenuAdapter extends BaseAdapter {
    final Credits credits;
    final LayoutInflater inflater;

    public CreditsMenuAdapter(Credits credits) {
        this.credits = credits;
        this.inflater = ((LayoutInflater)credits.getSystemService("layout_inflater"));
    }

    public int getCount() {
        // Fixed at four: one summary row and three action rows.
        return 4;
    }

    /**
     * Items and ids are not used, because taps are handled by position alone.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // convertView is ignored, so every call inflates a fresh row from one of the two different
        // layouts.
        if (position == 0) {
            row = this.inflater.inflate(R.layout.credits_summary,parent,false);
            TextView summaryText = ((TextView)row.findViewById(R.id.summary));
            TextView creditsText = ((TextView)row.findViewById(R.id.credits));
            summaryText.setText(("Your credit balance at " + credits.connection.getCreditUpdateTime().toString()));
            // Built by concatenation, so a balance of 12 reads as "12 credits".
            creditsText.setText((credits.connection.getCredits() + " credits"));
        } else {
            row = this.inflater.inflate(R.layout.quick_row,parent,false);
            TextView actionText = ((TextView)row.findViewById(R.id.action));
            TextView optionText = ((TextView)row.findViewById(R.id.option));
            ImageView icon = ((ImageView)row.findViewById(R.id.icon));
            if (position == 1) {
                actionText.setText("Request Balance");
                optionText.setText("");
                icon.setImageResource(R.drawable.ic_reset);
            } else if (position == 2) {
                actionText.setText("Manage Credits");
                optionText.setText("");
                icon.setImageResource(R.drawable.ic_credit);
            } else if (position == 3) {
                actionText.setText("Link Facebook/Twitter");
                optionText.setText("");
                icon.setImageResource(R.drawable.ic_twitter);
            }
        }
        return row;
    }
}
