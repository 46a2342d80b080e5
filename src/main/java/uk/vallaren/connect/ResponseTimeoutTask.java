package uk.vallaren.connect;

/**
 * Runs when the tracker has been quiet since the connection or the last keep-alive: asks again for
 * waiting messages.
 */
class ResponseTimeoutTask implements Runnable {
    final Rock7Connection connection;

    ResponseTimeoutTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        if (connection.isConnected()) {
            connection.requestNextMessages();
        }
    }
}
