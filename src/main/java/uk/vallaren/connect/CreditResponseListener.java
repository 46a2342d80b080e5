/*
 * Handles the JSON reply to a credit request. A creditBalance field is clamped so that a negative
 * value becomes 0, then passed to the connection's setCredits. A desist field, whatever its value,
 * makes the connection handle a framework desist with the no-activation status.
 */
package uk.vallaren.connect;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import uk.vallaren.connect.activation.ActivationDesistStatus;

class CreditResponseListener implements Response.Listener {
    final Rock7Connection connection;

    CreditResponseListener(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void onResponse(Object response) {
        this.handleCreditResponse((JSONObject)response);
    }

    public void handleCreditResponse(JSONObject jsonObject) {

        if(jsonObject.has("creditBalance")) {
            try {
                int newBalance = jsonObject.getInt("creditBalance");
                if (newBalance < 0) {
                    newBalance = 0;
                }

                connection.setCredits(newBalance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(jsonObject.has("desist")){
            connection.handleFrameworkDesist(ActivationDesistStatus.R7ActivationDesistStatusNoActivation);
        }
    }
}
