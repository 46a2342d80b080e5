/*
 * Runnable that asks the settings screen whether its parameters have loaded, but skips the check
 * entirely while loadingParams is set.
 */
package uk.vallaren.connect.messenger.activity;

class SettingsCheckRunnable implements Runnable {
    final Settings settings;

    SettingsCheckRunnable(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        if (!settings.loadingParams) {
            settings.checkParametersLoaded();
        }
    }
}
