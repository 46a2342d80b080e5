package uk.vallaren.connect;

/**
 * Closes the link once the tracker goes into shipping mode.
 */
class ShippingModeTask implements Runnable {
    final Rock7Connection connection;

    ShippingModeTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.disconnect();
    }
}
