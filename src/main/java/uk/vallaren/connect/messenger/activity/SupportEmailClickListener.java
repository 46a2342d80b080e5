package uk.vallaren.connect.messenger.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens an e-mail to the support address shown on the activation screen.
 */
class SupportEmailClickListener implements View.OnClickListener {
    final AppActivation activation;

    SupportEmailClickListener(AppActivation activation) {
        this.activation = activation;
    }

    @Override
    public void onClick(View view) {
        String address = ((TextView) view).getText().toString();
        // With no e-mail app to take it, the tap does nothing.
        try {
            activation.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)));
        } catch (ActivityNotFoundException e) {}
    }
}
