/*
 * Initializes the Winback library once, when the application process is created and before any
 * activity runs.
 */
package com.welrelor.apps.jokes.it;

import android.app.Application;

import com.appjolt.winback.Winback;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Winback.init(this);
    }
}
