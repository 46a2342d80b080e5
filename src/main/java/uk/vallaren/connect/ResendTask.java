package uk.vallaren.connect;

import android.util.Log;

/**
 * Resends no message; it only uses the task's connection to request a mailbox check.
 */
class ResendTask implements Runnable {
    final TransmittedResetTask task;

    ResendTask(TransmittedResetTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.i("CONNECT", "C RSMC");
        task.connection.requestMailboxCheck();
    }
}
