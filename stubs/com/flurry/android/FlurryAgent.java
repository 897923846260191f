package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for Flurry's analytics agent, which the registry does not serve with init(Context,
 * String). It keeps the key and whether a session is open, and sends nothing.
 */
public final class FlurryAgent {

    private static boolean logEnabled;
    private static String apiKey;
    private static boolean sessionOpen;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void onStartSession(Context context) {
        sessionOpen = true;
    }

    public static void onEndSession(Context context) {
        sessionOpen = false;
    }
}
