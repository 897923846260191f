package com.appjolt.winback;

import android.content.Context;

/**
 * Stand-in for Appjolt's Winback re-engagement SDK, which no registry serves. It keeps the
 * application context it was set up with and contacts no server.
 */
public final class Winback {

    private static Context appContext;

    private Winback() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
