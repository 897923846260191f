/*
 * Drives the joke screen through the taps a user makes: opening a category, stepping through its
 * jokes both ways, sending a joke, saving and removing favorites, and going back. Favorites are
 * checked by reading the stored list back through a new JokesData, not the activity's array. The
 * ad tests install the shadows from AdShadows, push Jokes.jokesViewsCount near a threshold and
 * advance the main looper by hand, so the pause dialog's delay and the interstitial's show can be
 * timed to the millisecond.
 */
package com.welrelor.apps.jokes.it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.welrelor.apps.jokes.it.dataprovider.JokesData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class JokesTest extends AppTestSupport {

    private static void click(Jokes jokes, int id) {
        jokes.findViewById(id).performClick();
    }

    /**
     * Reads what was saved, so a duplicate add or a removal shows in the stored list itself.
     */
    private static String[] favorites(Jokes jokes) {
        return new JokesData(jokes).getFavJokes(jokes).toArray(new String[0]);
    }

    @Test
    public void showsTheCategoryAndStepsThroughItsJokesBothWays() {
        // Row 3 holds three jokes, and the screen opens on index 1, not 0.
        Jokes jokes = openRow(3);
        assertEquals("Vita Quotidiana", ((TextView) jokes.findViewById(R.id.TextViewName)).getText().toString());
        assertEquals(3, jokes.jokes.length);
        assertEquals("Dottore, vedo doppio! Si sieda. Su quale delle due sedie?", jokes.jokes[0]);

        assertEquals(jokes.jokes[1], shown(jokes));
        click(jokes, R.id.ButtonNext);
        assertEquals(jokes.jokes[2], shown(jokes));
        click(jokes, R.id.ButtonNext);
        // Next wraps from the last joke to the first, and Prev wraps from 0 back to 2.
        assertEquals(jokes.jokes[0], shown(jokes));
        for (int back : new int[] {2, 1, 0, 2}) {
            click(jokes, R.id.ButtonPrev);
            assertEquals(jokes.jokes[back], shown(jokes));
        }
    }

    @Test
    public void anUnknownCategoryGivesNoJokesAndStays() {
        // A category name that has no data must give an empty array, without a crash or a finish
        // on Next.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jokes.class).putExtra("selection", "Sconosciuta");
        Jokes jokes = Robolectric.buildActivity(Jokes.class, intent).setup().get();
        click(jokes, R.id.ButtonNext);
        assertEquals(0, jokes.jokes.length);
        assertEquals("", shown(jokes));
        assertFalse(jokes.isFinishing());
    }

    @Test
    public void sendOffersTheShownJoke() {
        Jokes jokes = openRow(0);
        click(jokes, R.id.ButtonSend);

        Intent chooser = shadowOf(jokes).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(jokes.getString(R.string.SendJoke), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(jokes.getString(R.string.SendJokeSubject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(shown(jokes), send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void backFinishes() {
        Jokes jokes = openRow(0);
        click(jokes, R.id.bnBackToSelection);
        assertTrue(jokes.isFinishing());
    }

    @Test
    public void plusSavesTheShownJokeOnce() {
        Jokes jokes = openRow(1);
        click(jokes, R.id.bnAddToFav);
        assertArrayEquals(new String[] {shown(jokes)}, favorites(jokes));
        // A second add of the same joke leaves one stored copy.
        assertEquals("Aggiunto ai \"Preferiti\"", ShadowToast.getTextOfLatestToast());

        click(jokes, R.id.bnAddToFav);
        assertEquals(1, favorites(jokes).length);
    }

    @Test
    public void minusRemovesFavoritesUntilTheScreenCloses() {
        Jokes animals = openRow(0);
        click(animals, R.id.bnAddToFav);
        click(animals, R.id.ButtonNext);
        // The second add saves a different joke, so the favorites row has two entries.
        click(animals, R.id.bnAddToFav);

        // Row 4 exists only because favorites were saved, since this launch builds its list
        // afresh.
        Jokes favorites = openRow(4);
        assertEquals("Preferiti", ((TextView) favorites.findViewById(R.id.TextViewName)).getText().toString());
        assertEquals(2, favorites.jokes.length);
        String removed = shown(favorites);
        // On the favorites screen this button removes the shown joke and moves to one that
        // remains.
        click(favorites, R.id.bnAddToFav);
        String[] left = favorites(favorites);
        assertEquals(1, left.length);
        assertFalse(left[0].equals(removed));
        assertEquals(left[0], shown(favorites));
        assertFalse(favorites.isFinishing());

        click(favorites, R.id.bnAddToFav);
        assertEquals(0, favorites(favorites).length);
        // Removing the last favorite closes the screen.
        assertTrue(favorites.isFinishing());
        // Resuming Selection rebuilds its list, so the favorites row is gone and only the four
        // categories stay.
        selectionController.pause().resume();
        assertEquals(4, list(selectionController.get()).getCount());
    }

    @Test
    @Config(shadows = AdShadows.Banner.class)
    public void bannerLoadsARequest() {
        AdView banner = openRow(0).findViewById(R.id.adView);
        AdShadows.Banner shadow = Shadow.extract(banner);
        assertNotNull(shadow.request);
        assertEquals(banner.getContext().getString(R.string.adMob_banner_id), banner.getAdUnitId());
    }

    @Test
    @Config(shadows = AdShadows.Interstitial.class)
    public void aLoadedInterstitialFollowsThePauseAtTheTwentiethView() {
        Jokes jokes = openRow(0);
        // Creating the screen requests one interstitial.
        AdShadows.Interstitial ad = Shadow.extract(jokes.mInterstitialAd);
        assertEquals(1, ad.requests);
        ad.loaded = true;
        // The next Next makes this view 20, the first that can show the ad.
        Jokes.jokesViewsCount = 19;

        click(jokes, R.id.ButtonNext);
        ProgressDialog pause = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        assertEquals("Una breve pausa", shadowOf(pause).getTitle());
        // The pause lasts exactly 3000 ms: at 2999 the dialog is still up and nothing is shown,
        // and one more ms dismisses it and shows the ad.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertTrue(pause.isShowing());
        assertEquals(0, ad.shows);

        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(pause.isShowing());
        assertEquals(1, ad.shows);

        // Closing the ad requests the next one.
        jokes.mInterstitialAd.getAdListener().onAdClosed();
        assertEquals(2, ad.requests);
    }

    @Test
    @Config(shadows = AdShadows.Interstitial.class)
    public void onlyForwardViewsTwentyFiftyAndEachFiftyQualify() {
        Jokes jokes = openRow(0);
        AdShadows.Interstitial ad = Shadow.extract(jokes.mInterstitialAd);
        int shows = 0;
        // Opening the screen counted as view 1, so each Next here is views 2 to 150. loaded is set
        // every time because show() clears it, and 3 s covers the pause delay.
        for (int view = 2; view <= 150; view++) {
            ad.loaded = true;
            click(jokes, R.id.ButtonNext);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            if (view == 20 || view == 50 || view == 100 || view == 150) {
                shows++;
            }
            assertEquals("view " + view, shows, ad.shows);
        }
        // Going back does not count as a view.
        click(jokes, R.id.ButtonPrev);
        assertEquals(150, Jokes.jokesViewsCount);
    }

    @Test
    public void offlineNoInterstitialLoadsSoNoPauseShows() {
        Jokes jokes = openRow(0);
        Jokes.jokesViewsCount = 19;
        click(jokes, R.id.ButtonNext);
        assertEquals(20, Jokes.jokesViewsCount);
        assertFalse(jokes.mInterstitialAd.isLoaded());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
