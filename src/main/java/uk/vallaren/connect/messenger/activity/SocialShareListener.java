/*
 * Reacts to the social share toggles on Compose. It refuses a toggle while the message is over the
 * length limit, reapplies the input filters, names the chosen destination in the subtitle and
 * refreshes the UI.
 */
package uk.vallaren.connect.messenger.activity;

import android.os.Handler;
import android.widget.CompoundButton;

class SocialShareListener implements CompoundButton.OnCheckedChangeListener {
    final Compose compose;

    SocialShareListener(Compose compose) {
        this.compose = compose;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String thought = compose.messageText.getText().toString();
        if (thought.length() > compose.getMaxLength()) {
            compose.showMessageTooLong();
            // Unchecking a checked toggle fires this listener again with false. The text is still
            // too long, so that call shows the message again and returns early; the length test
            // runs whether the toggle is being checked or unchecked.
            buttonView.setChecked(false);
            return;
        }
        compose.messageText.setFilters(compose.getFilters());
        if (isChecked) {
            if (buttonView.equals(compose.twitterToggle)) {
                compose.getActionBar().setSubtitle("Send this message to Twitter");
            }
            if (buttonView.equals(compose.facebookToggle)) {
                compose.getActionBar().setSubtitle("Send this message to Facebook");
            }
            if (buttonView.equals(compose.yblogToggle)) {
                compose.getActionBar().setSubtitle("Send this message to YBlog");
            }
            if (buttonView.equals(compose.myGroupToggle)) {
                compose.getActionBar().setSubtitle("Send this message to MyGroup");
            }
            // Checking refreshes after 500 ms through a Handler, while unchecking refreshes at
            // once.
            new Handler().postDelayed(new DelayedRefreshRunnable(this),500);
        } else {
            compose.refreshUi();
        }
    }
}
