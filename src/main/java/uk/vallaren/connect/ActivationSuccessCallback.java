package uk.vallaren.connect;

import com.android.volley.Response;

import org.json.JSONObject;

import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.activation.ActivationState;
import uk.vallaren.connect.listeners.ActivationListener;

/**
 * Reads the activation reply: status 2000 carries the activation key and action, the credit
 * balance, the title to show and any device that lost its activation; any other status is a
 * refused login.
 */
class ActivationSuccessCallback implements Response.Listener {
    final Rock7Connection connection;

    ActivationSuccessCallback(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        ActivationListener listener = (connection.activationListener != null) ? (ActivationListener) connection.activationListener.get() : null;

        if (reply.optInt("status") != 2000 || reply.optString("activationKey").isEmpty()) {
            connection.resetActivation();

            if (listener != null) {
                listener.onActivationFailed(ActivationError.R7ActivationErrorAuthentication);
            }
            return;
        }

        connection.saveActivationState(ActivationState.R7ActivationStateActivated, reply.optString("activationKey"), reply.optString("activationAction"), 0);
        connection.setCredits(Math.max(0, reply.optInt("creditBalance")));

        if (listener != null) {
            listener.onActivated(connection.getDeviceId(), reply.optString("deactivatedDeviceId"), reply.optString("title"));
        }
    }
}
