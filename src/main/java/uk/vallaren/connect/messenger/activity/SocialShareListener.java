package uk.vallaren.connect.messenger.activity;

import android.os.Handler;
import android.widget.CompoundButton;

class SocialShareListener implements CompoundButton.OnCheckedChangeListener {
    final Compose compose;

    SocialShareListener(Compose compose) {
        this.compose = compose;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String thought = compose.messageField.getText().toString();
        if (thought.length() > compose.getMaxLength()) {
            compose.showLengthWarning();
            buttonView.setChecked(false);
            return;
        }
        compose.messageField.setFilters(compose.createFilters());
        if (isChecked) {
            if (buttonView.equals(compose.twitterCheck)) {
                compose.getActionBar().setSubtitle("Send this message to Twitter");
            }
            if (buttonView.equals(compose.facebookCheck)) {
                compose.getActionBar().setSubtitle("Send this message to Facebook");
            }
            if (buttonView.equals(compose.yblogCheck)) {
                compose.getActionBar().setSubtitle("Send this message to YBlog");
            }
            if (buttonView.equals(compose.myGroupCheck)) {
                compose.getActionBar().setSubtitle("Send this message to MyGroup");
            }
            new Handler().postDelayed(new DelayedRefreshRunnable(this),500);
        } else {
            compose.resetSubtitle();
        }
    }
}
