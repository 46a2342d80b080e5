package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the analytics agent: the analytics service is not part of this project and is not
 * rebuilt. It keeps the session calls that Home makes and sends nothing anywhere.
 */
public final class FlurryAgent {
    private static int openSessions;

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        openSessions++;
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
    }
}
