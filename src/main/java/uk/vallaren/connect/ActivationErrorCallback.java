/*
 * Volley error callback for the activation request. It clears the connection's activation, then,
 * if an activation listener is still held, maps the error's class to an ActivationError and
 * reports the failure.
 */
package uk.vallaren.connect;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.listeners.ActivationListener;

/**
 * An activation request that got no usable reply: a time-out, a refused login or no service.
 */
class ActivationErrorCallback implements Response.ErrorListener {
    final Rock7Connection connection;

    ActivationErrorCallback(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Reset comes first so that the activation is cleared even when no listener is left to
        // tell.
        connection.resetActivation();

        if ((connection.activationListener != null) && (connection.activationListener.get() != null)) {
            // Any VolleyError that is neither a TimeoutError nor an AuthFailureError stays
            // reported as a communication error.
            ActivationError reason = ActivationError.R7ActivationErrorCommunication;

            if (error instanceof TimeoutError) {
                reason = ActivationError.R7ActivationErrorTimeout;
            } else if (error instanceof AuthFailureError) {
                reason = ActivationError.R7ActivationErrorAuthentication;
            }

            ((ActivationListener) connection.activationListener.get()).onActivationFailed(reason);
        }
    }
}
