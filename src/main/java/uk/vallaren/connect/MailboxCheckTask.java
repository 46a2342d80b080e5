package uk.vallaren.connect;

import android.util.Log;

/**
 * Requests a mailbox check through the task's connection.
 */
class MailboxCheckTask implements Runnable {
    final RawTransmittedTask task;

    MailboxCheckTask(RawTransmittedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.i("CONNECT", "C RSMC");
        task.connection.requestMailboxCheck();
    }
}
