/*
 * Covers the start screen: the application class and launcher target, the header, the category
 * list and its favorites row, the intent a tapped row starts, the tell-a-friend menu on both
 * screens, and how Appodeal and Presage share the single start-up ad. The ad tests set the static
 * test switches before launch and read Appodeal.shown afterwards.
 */
package com.welrelor.apps.jokes.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.welrelor.apps.jokes.it.dataprovider.JokesData;

import io.presage.Presage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class SelectionTest extends AppTestSupport {

    @Test
    public void launcherStartsTheApplicationThenSelection() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals(Selection.class.getName(), launchIntent().getComponent().getClassName());

        TextView header = launch().findViewById(R.id.AppTextHeader);
        assertEquals("Barzellette", header.getText().toString());
        // Checks that the header's typeface came from this font asset.
        assertEquals("fonts/BRLNSR.TTF", shadowOf(header.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void listsCategoriesAndAddsFavoritesLastOnResume() {
        Selection selection = launch();
        String[] categories = selection.getResources().getStringArray(R.array.categories);
        assertEquals(categories.length, list(selection).getCount());
        // Each label ends with its category's joke count in brackets.
        assertEquals("Animali (3)", list(selection).getItemAtPosition(0));

        // Writes a favorite straight to storage, and the pause and resume make Selection read it
        // back as a last row.
        new JokesData(selection).addFavJoke(selection, "Una barzelletta");
        selectionController.pause().resume();

        assertEquals(categories.length + 1, list(selection).getCount());
        assertEquals(selection.getString(R.string.MyFavorites),
                list(selection).getItemAtPosition(categories.length));
    }

    @Test
    public void tappingARowOpensJokesWithTheLabelCutBeforeItsCount() {
        Selection selection = launch();
        // The row label carries a bracketed count, and the extra keeps only the name before it.
        Intent twoWords = tapRow(selection, 3);
        assertEquals(Jokes.class.getName(), twoWords.getComponent().getClassName());
        assertEquals("Vita Quotidiana", twoWords.getStringExtra("selection"));

        // The favorites label has no "(": it passes unchanged.
        new JokesData(selection).addFavJoke(selection, "Una barzelletta");
        selectionController.pause().resume();
        assertEquals("Preferiti", tapRow(selection, 4).getStringExtra("selection"));
    }

    @Test
    public void bothMenusOfferTellAFriend() {
        for (Activity screen : new Activity[] {launch(), openRow(0)}) {
            Menu menu = shadowOf(screen).getOptionsMenu();
            assertEquals(1, menu.size());
            // Selecting the item returns true and starts a chooser around an ACTION_SEND with the
            // tell-a-friend subject and text.
            assertTrue(screen.onOptionsItemSelected(menu.getItem(0)));

            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(screen.getText(R.string.TellAFriendTitle), send.getCharSequenceExtra(Intent.EXTRA_SUBJECT));
            assertEquals(screen.getText(R.string.TellAFriendText), send.getCharSequenceExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void onlyTheFirstProviderWithAnAdShowsOneAProcess() throws Exception {
        Appodeal.availableForTest = Appodeal.INTERSTITIAL | Appodeal.VIDEO;
        Presage.adFoundForTest = true;
        // Presage finds an ad and shows it itself, so Appodeal must show nothing, even with both
        // of its types loaded.
        launch();
        Presage.adFoundForTest = false;
        // A second launch in the same process shows no ad, because the Presage flag only changes
        // the first launch.
        launch();
        assertEquals(Collections.emptyList(), Appodeal.shown);

        // Reset as if the process had restarted: now Presage finds nothing, so the first launch
        // shows Appodeal's interstitial and the second shows nothing more.
        clearProcessState();
        Appodeal.availableForTest = Appodeal.INTERSTITIAL | Appodeal.VIDEO;
        launch();
        launch();
        assertEquals(Collections.singletonList(Appodeal.INTERSTITIAL), Appodeal.shown);
    }

    @Test
    public void theVideoFollowsAFailedInterstitial() {
        // With only VIDEO loaded, the interstitial's failed load is what leads to the video being
        // shown.
        Appodeal.availableForTest = Appodeal.VIDEO;
        launch();
        assertEquals(Collections.singletonList(Appodeal.VIDEO), Appodeal.shown);
    }
}
