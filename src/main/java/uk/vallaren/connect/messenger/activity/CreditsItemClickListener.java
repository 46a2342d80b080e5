/*
 * Handles taps on the credits menu. Row 1 requests a balance, and rows 2 and 3 open credit
 * management when there is no credits account or no linked social account.
 */
package uk.vallaren.connect.messenger.activity;

import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.messenger.TigerMessenger;

class CreditsItemClickListener implements AdapterView.OnItemClickListener {
    final Credits credits;

    CreditsItemClickListener(Credits credits) {
        this.credits = credits;
    }

    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Row 0, the summary, matches no branch. Position 2 with an account, or position 3 once
        // linked, also does nothing.
        if (position == 1) {
            credits.requestBalance();
        } else if (position == 2 ? !TigerMessenger.getInstance().hasCreditsAccount()
                : (position == 3) && (!TigerMessenger.getInstance().isSocialLinked())) {
            credits.openCredits();
        }
    }
}
