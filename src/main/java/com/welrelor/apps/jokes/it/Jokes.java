/*
 * Shows the jokes of one category, or the saved favorites, one at a time, moving forward and
 * backward through an array that JokesData loads for the label passed in the starting intent. The
 * next and previous buttons move a position counter, and the joke shown is the one at that
 * position modulo the array length. The plus or minus button adds the shown joke to favorites, or
 * removes it and reloads; the send button shares the shown text. Each forward step also raises a
 * static view counter that decides when an AdMob interstitial is shown after a three-second
 * progress dialog; the interstitial is prepared at creation and reloaded after each close.
 */
package com.welrelor.apps.jokes.it;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welrelor.apps.jokes.it.dataprovider.JokesData;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Jokes extends Activity {

    /**
     * Holds the jokes of the current selection; each LoadData call replaces the whole array.
     */
    String[] jokes;
    /**
     * Only forward steps raise it, and it keeps growing; only its remainder modulo jokes.length
     * picks the joke. It starts at 0, yet the first joke shown is index 1 with 5 jokes, or index 0
     * with 1 joke.
     */
    int position = 0;

    ImageButton btAddToFav;
    TextView tvName;
    TextView tvJoke;
    JokesData dataBase;
    /**
     * Static, so forward views are counted across every Jokes screen opened in the process rather
     * than per screen; CheckForFullScreenAd reads it.
     */
    public static int jokesViewsCount = 0;
    InterstitialAd mInterstitialAd;
    ProgressDialog progress;
    /**
     * Posts the delayed ad display on the main thread; onDestroy empties its queue.
     */
    Handler handler = new Handler();

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created first because onDestroy dismisses it without checking.
        progress = new ProgressDialog(this);

        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        setContentView(R.layout.main);

        dataBase = new JokesData(this);

        tvName = (TextView)findViewById(R.id.TextViewName);
        tvJoke = (TextView) findViewById(R.id.TextViewJoke);
        btAddToFav = (ImageButton)findViewById(R.id.bnAddToFav);

        Typeface faceTitle = Typeface.createFromAsset(getAssets(), "fonts/BRLNSR.TTF");

        tvName.setTypeface(faceTitle);
        Typeface face = Typeface.createFromAsset(getAssets(),"fonts/Candara.ttf");
        tvJoke.setTypeface(face);

        findViewById(R.id.bnBackToSelection).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        findViewById(R.id.ButtonNext).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadNext();
            }
        });

        findViewById(R.id.ButtonPrev).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadPrev();
            }
        });

        // Shares whatever joke text is on screen, which is the one last set by LoadNext or
        // LoadPrev.
        findViewById(R.id.ButtonSend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.SendJokeSubject));
                i.putExtra(Intent.EXTRA_TEXT, tvJoke.getText());
                startActivity(Intent.createChooser(i, getString(R.string.SendJoke)));
            }
        });

        // LoadData must run before LoadNext, since LoadNext reads jokes; this first LoadNext moves
        // position from 0 to 1.
        LoadData();
        LoadNext();

        // Until the first interstitial request has loaded, CheckForFullScreenAd skips the pause.
        InitBannerAds();
    }

    protected void addToFavorites(){

        // addFavJoke returns false when the text was not added, and the else branch then reports
        // it as already a favorite.
        boolean isAdded = dataBase.addFavJoke(this, tvJoke.getText().toString()) ;

        if(isAdded){

            Context context = getApplicationContext();
            CharSequence cs = "Aggiunto ai \"Preferiti\"";
            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText(context, 	cs, duration);
            toast.show();

        }
        else{

            Context context = getApplicationContext();
            CharSequence cs = "Gi\u00e0 nei \"Preferiti\"";
            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText(context, 	cs, duration);
            toast.show();
        }
    }

    protected void removeFromFavorites(){

        dataBase.removeFavJoke(this, tvJoke.getText().toString());

        Context context = getApplicationContext();
        CharSequence cs = "Rimosso dai \"Preferiti\"";
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(context, 	cs, duration);
        toast.show();

        // Reloads the shorter favorites list, then LoadNext advances one step, so the joke shown
        // is whichever now sits at the next index. If the list is now empty, LoadData finishes the
        // screen and LoadNext does nothing.
        LoadData();
        LoadNext();
    }

    String[] concat(String[] first, String[] second) {
        List<String> both = new ArrayList<String>(first.length + second.length);
        Collections.addAll(both, first);
        Collections.addAll(both, second);
        return both.toArray(new String[]{});
    }

    protected void LoadData(){

        // Requires the "selection" extra that Selection puts in the intent; without it, toString
        // would be called on null and throw.
        CharSequence selectedCharSeq = getIntent().getCharSequenceExtra("selection");
        String selected = selectedCharSeq.toString();
        tvName.setText(selected.trim());

        // Favorites mode is chosen by exact equality with the MyFavorites string, the label that
        // Selection appends to its list.
        if(selected.equals(getString(R.string.MyFavorites))){

            ArrayList<String> al = dataBase.getFavJokes(this);

            String[] favArray = new String[al.size()];
            favArray = al.toArray(favArray);
            jokes = favArray;

            // finish only schedules the close: the lines below still run, and LoadNext then skips
            // its body because the array is empty.
            if(jokes.length == 0){
                finish();
            }
            // The listener is replaced on each LoadData, so the button removes in favorites mode
            // and adds in any other mode.
            btAddToFav.setImageResource(R.drawable.minus);
            btAddToFav.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    removeFromFavorites();
                }
            });
        }
        else{
            btAddToFav.setImageResource(R.drawable.plus);
            btAddToFav.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToFavorites();
                }
            });

            // The category key is the label with its spaces turned into underscores, e.g. "A B C"
            // becomes "A_B_C".
            List<String> jokesList = dataBase.getJokes( selected.replace(" ", "_"), this);

            String[] jokesArray = new String[jokesList.size()];
            jokesArray = jokesList.toArray(jokesArray);
            jokes = jokesArray;
        }
    }

    protected void LoadNext(){

        // This guard keeps an empty list away from the modulo below.
        if(jokes.length > 0){

            position++;
            // The counter rises before the check, so the first value checked is 1, and the check
            // matches at 20, 50, 100, 150 and so on.
            jokesViewsCount++;
            CheckForFullScreenAd();

            // Trace with 3 jokes: positions 1, 2, 3, 4 give indexes 1, 2, 0, 1.
            tvJoke.setText(jokes[position % jokes.length]);
        }
    }

    protected void LoadPrev(){

        // At 0 the position jumps to the length so the decrement lands on the last joke: with 3
        // jokes, 0 becomes 3 and then 2, showing index 2. Backward steps never touch
        // jokesViewsCount, so they never trigger an ad.
        if(position == 0)
            position = jokes.length;

        position--;

        tvJoke.setText(jokes[position % jokes.length]);


    }

    public static final int Menu1 = Menu.FIRST + 1;
    public static final int Menu2 = Menu.FIRST + 2;
    public static final int Menu3 = Menu.FIRST + 3;

    /**
     * Adds the single item Menu1 with keyboard shortcut 's'; applyMenuChoice handles that id.
     */
    public void populateMenu (Menu menu)
    {
        menu.setQwertyMode(true);
        MenuItem tellAFriendItem = menu.add(0, Menu1, 0, "Invia a un amico");
        tellAFriendItem.setAlphabeticShortcut('s');
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        populateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // Falls back to the framework only when applyMenuChoice did not handle the item.
        return applyMenuChoice(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pause still running ends with the screen: its dialog closes and its ad is not shown.
        handler.removeCallbacksAndMessages(null);
        progress.dismiss();

    }

    /**
     * Returns true only for Menu1, after opening a share chooser with the tell-a-friend subject
     * and text; any other id gives false.
     */
    public boolean applyMenuChoice (MenuItem item)
    {
        boolean  retValue    = false;

        switch (item.getItemId())
        {

            case Menu1:

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.TellAFriendTitle));
                i.putExtra(Intent.EXTRA_TEXT, getText(R.string.TellAFriendText));
                startActivity(Intent.createChooser(i, "Invia a un amico"));
                retValue = true;
                break;

        }

        return retValue;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Thresholds in forward views: the first pause comes at exactly MIN_LOAD_RATE, then one at
     * every multiple of FREQ_RATE.
     */
    private static int MIN_LOAD_RATE = 20;
    private static int FREQ_RATE = 50;

    private void CheckForFullScreenAd(){

        // With 20 and 50, views 20, 50, 100 and 150 qualify; 40 does not, because the first test
        // matches only 20 itself.
        if ((jokesViewsCount > 0 && jokesViewsCount == MIN_LOAD_RATE) || jokesViewsCount % FREQ_RATE == 0){

            // show the interstitial only once it has been created and loaded
            if(mInterstitialAd != null && mInterstitialAd.isLoaded()){


                //start fancy pause
                progress.setTitle("Una breve pausa");
                progress.setMessage("Grazie per averci sostenuto");
                progress.show();

                // After 3000 ms the dialog closes and the preloaded ad appears; the ad listener
                // requests a fresh ad once this one is closed.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progress.dismiss();
                        mInterstitialAd.show();
                    }
                }, 3000); //delay

            }
        }
    }

    /**
     * Must run after setContentView, since it looks up the banner view in the layout.
     */
    private void InitBannerAds(){

        // Look up the AdView as a resource and load a request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // init interstitial ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_id));
        // Reloading on close means the next threshold finds a freshly loaded ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // The first request starts here, and isLoaded stays false until it completes.
        requestNewInterstitial();

    }

    /**
     * Builds a default request and starts an asynchronous load into the shared interstitial.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
