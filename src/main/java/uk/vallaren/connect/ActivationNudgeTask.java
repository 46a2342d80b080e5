/*
 * When run, logs under the CONNECT tag and calls requestNonceIfInactive on the connection. Any
 * check of whether the connection is active is left to that method.
 */
package uk.vallaren.connect;

import android.util.Log;

class ActivationNudgeTask implements Runnable {
    final Rock7Connection connection;

    ActivationNudgeTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        Log.i("CONNECT", "ACT NUD");
        connection.requestNonceIfInactive();
    }
}
