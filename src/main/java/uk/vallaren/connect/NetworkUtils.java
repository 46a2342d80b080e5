/*
 * Answers whether the device has a connected active network by asking the system
 * ConnectivityManager; hasNetwork runs the same check.
 */
package uk.vallaren.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the phone can reach the web services.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline, so
        // neither case throws.
        NetworkInfo activeNetwork = (manager != null) ? manager.getActiveNetworkInfo() : null;
        return (activeNetwork != null) && activeNetwork.isConnected();
    }

    public static boolean hasNetwork(Context context) {
        return isOnline(context);
    }
}
