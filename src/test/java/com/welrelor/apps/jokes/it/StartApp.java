package com.welrelor.apps.jokes.it;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches it as a phone's launcher does, through the package's launch intent,
 * and prints the header and the category list. Run it with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Selection selection = (Selection) Robolectric.buildActivity(launcher.asSubclass(Selection.class), launch)
                .setup().get();

        System.out.println(((TextView) selection.findViewById(R.id.AppTextHeader)).getText());
        ListView list = selection.findViewById(R.id.ltSelection);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }
}
