/*
 * A Runnable that reports a successful activation to the activation listener, passing the
 * connection's device id, null for the deactivated device, and the stored plan description as the
 * title.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.listeners.ActivationListener;

/**
 * Reports an activation confirmed via satellite, titled with the plan description.
 */
class ActivationGoodTask implements Runnable {
    final Rock7Connection connection;
    final String planDescription;
    final String action;

    ActivationGoodTask(Rock7Connection connection, String planDescription, String action) {
        this.connection = connection;
        this.planDescription = planDescription;
        this.action = action;
    }

    /**
     * The device id is read from the connection when this runs, not when the task is built.
     */
    @Override
    public void run() {
        ((ActivationListener) connection.activationListener.get()).onActivated(connection.getDeviceId(), null, planDescription);
    }
}
