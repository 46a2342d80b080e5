/*
 * Runnable that triggers the Compose back press and discards any exception it throws, so a failure
 * there never reaches the caller of run.
 */
package uk.vallaren.connect.messenger.activity;

class BackPressRunnable implements Runnable {
    final Compose compose;

    BackPressRunnable(Compose compose) {
        this.compose = compose;
    }

    public void run() {
        try {
            compose.onBackPressed();
        } catch (Exception e) {
        }
    }
}
