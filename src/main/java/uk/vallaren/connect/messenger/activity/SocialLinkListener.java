/*
 * Dialog button handler that calls isSocialLinked on the messenger it was given, whichever button
 * was pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.messenger.TigerMessenger;

class SocialLinkListener implements DialogInterface.OnClickListener {
    final Compose compose;
    final TigerMessenger target;

    SocialLinkListener(Compose compose, TigerMessenger target)
    {
        this.compose = compose;
        this.target = target;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // The call runs from the dialog click, so it happens only once the user answers the
        // dialog.
        target.isSocialLinked();
    }
}
