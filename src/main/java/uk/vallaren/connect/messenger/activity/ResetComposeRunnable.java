package uk.vallaren.connect.messenger.activity;

class ResetComposeRunnable implements Runnable {
    final Compose compose;

    ResetComposeRunnable(Compose compose) {
        this.compose = compose;
    }

    public void run() {
        try {
            compose.progressBar.setVisibility(8);
            compose.getActionBar().setSubtitle(null);
            compose.onBackPressed();
        } catch (Exception e) {
        }
    }
}
