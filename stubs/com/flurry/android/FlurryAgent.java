/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent), which is not served
 * here. Analytics are not rebuilt: it only keeps whether the agent was initialised and how many
 * sessions are open, so isSessionActive tells the truth. Nothing is recorded or sent.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private static String apiKey;
    private static int openSessions;

    private FlurryAgent() {
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isSessionActive() {
        return apiKey != null && openSessions > 0;
    }

    public static synchronized void onStartSession(Context context) {
        openSessions++;
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
    }
}
