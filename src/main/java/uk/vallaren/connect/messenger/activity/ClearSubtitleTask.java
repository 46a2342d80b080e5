/*
 * Runnable that clears the action bar subtitle of the activity held in the receiver's advanced
 * field by setting it to null.
 */
package uk.vallaren.connect.messenger.activity;

class ClearSubtitleTask implements Runnable {

    final AdvancedStatusReceiver owner;

    ClearSubtitleTask(AdvancedStatusReceiver advancedStatusReceiver) {
        this.owner = advancedStatusReceiver;
    }

    @Override
    public void run() {
        owner.advanced.getActionBar().setSubtitle(null);
    }
}
