/*
 * Refreshes the Compose UI, reached through the SocialShareListener that created it, when run as a
 * delayed post.
 */
package uk.vallaren.connect.messenger.activity;

class DelayedRefreshRunnable implements Runnable {
    final SocialShareListener parent;

    DelayedRefreshRunnable(SocialShareListener parent) {
        this.parent = parent;
    }

    public void run() {
        parent.compose.refreshUi();
    }
}
