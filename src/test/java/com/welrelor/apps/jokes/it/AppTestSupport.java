/*
 * Base for the app's Robolectric tests. Before each test it resets the static state that outlives
 * a test, such as the cached database, the Jokes view counter, Selection's ad flags and the ad
 * test switches. Its helpers follow the app's own path: launch Selection from the launcher intent,
 * tap a row to capture the intent Selection starts, then build Jokes from that intent.
 */
package com.welrelor.apps.jokes.it;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.welrelor.apps.jokes.it.dataprovider.JokesData;

import io.presage.Presage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Starts the screens as the app joins them and clears the state that a process keeps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Controller of the latest launch(), so tests can pause and resume that Selection; each launch
     * replaces it.
     */
    ActivityController<Selection> selectionController;

    /**
     * SelectionTest also calls this in the middle of a test to mimic a fresh process.
     */
    @Before
    public void clearProcessState() throws Exception {
        // Robolectric closes each test's database, while JokesData keeps one for the process.
        Field db = JokesData.class.getDeclaredField("db");
        db.setAccessible(true);
        // The null target works because the field is static, and nulling it keeps the next test
        // off the previous test's closed handle.
        db.set(null, null);
        Jokes.jokesViewsCount = 0;
        Selection.firstAdLoadFailed = false;
        Selection.secondAdLoadFailed = false;
        Selection.thirdAdLoadFailed = false;
        Selection.disableAd = false;
        // Zero means the next initialize finds no ad type loaded.
        Appodeal.availableForTest = 0;
        Appodeal.shown.clear();
        Presage.adFoundForTest = false;
    }

    Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    Selection launch() {
        // setup runs create, start and resume, so the list is filled before the test reads it.
        selectionController = Robolectric.buildActivity(Selection.class, launchIntent()).setup();
        return selectionController.get();
    }

    ListView list(Selection selection) {
        return selection.findViewById(R.id.ltSelection);
    }

    /** Taps a row of Selection's list and returns the intent it starts. */
    Intent tapRow(Selection selection, int row) {
        ListView list = list(selection);
        // Builds the row's view and passes the row as both position and id, which runs Selection's
        // item click listener.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(selection).getNextStartedActivity();
    }

    /**
     * Every call launches a new Selection first, so Selection's creation runs again.
     */
    Jokes openRow(int row) {
        return Robolectric.buildActivity(Jokes.class, tapRow(launch(), row)).setup().get();
    }

    static String shown(Jokes jokes) {
        return ((TextView) jokes.findViewById(R.id.TextViewJoke)).getText().toString();
    }
}
