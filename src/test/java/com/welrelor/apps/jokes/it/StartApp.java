package com.welrelor.apps.jokes.it;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start: launches it as a phone's launcher does, through the package's launch intent,
 * and prints the header and the category list. Run it with {@code mvn -q test -Dtest=StartApp}.
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        Selection selection = launch();

        System.out.println(((TextView) selection.findViewById(R.id.AppTextHeader)).getText());
        ListView list = list(selection);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }
}
