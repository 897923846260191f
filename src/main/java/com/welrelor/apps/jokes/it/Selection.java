/*
 * Lists the joke categories from resources, adding a favorites entry when JokesData holds any, and
 * opens the jokes screen with the tapped label passed as the "selection" extra. The list is
 * rebuilt on every resume, so the favorites entry appears or disappears after changes made on the
 * jokes screen. At creation it also asks Presage and Appodeal for ads. Static flags, set by the
 * callback classes, make Appodeal's interstitial the fallback when Presage finds nothing, its
 * video the next fallback when the interstitial fails, and block a second ad once one is chosen.
 */
package com.welrelor.apps.jokes.it;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrelor.apps.jokes.it.dataprovider.JokesData;
import com.appodeal.ads.Appodeal;
import com.flurry.android.FlurryAgent;

import io.presage.Presage;

import java.util.ArrayList;

public class Selection extends Activity {
    private JokesData dataBase;

    ProgressDialog spinner;
    /**
     * Static ad state, set from the callback classes and kept while the class stays loaded. No
     * shown code clears these flags, so onAdAvailable shows at most one ad per process.
     */
    static boolean firstAdLoadFailed = false;
    static boolean secondAdLoadFailed = false;
    static boolean thirdAdLoadFailed = false;
    static boolean disableAd = false;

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

        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        setContentView(R.layout.selection);

        TextView tvName = (TextView)findViewById(R.id.AppTextHeader);
        Typeface faceTitle = Typeface.createFromAsset(getAssets(), "fonts/BRLNSR.TTF");
        tvName.setTypeface(faceTitle);

        ListView lt =(ListView) findViewById(R.id.ltSelection);
        lt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                String selection = ((ListView)findViewById(R.id.ltSelection)).getItemAtPosition(position).toString();

                // strip a trailing "(...)" suffix from the category label
                try{
                    // Trace: "Label (12)" has its "(" at index 6, which gives "Label". A label
                    // with no "(" makes indexOf return -1, so substring throws and the catch
                    // leaves the label whole.
                    selection = selection.substring(0, selection.indexOf("(")).trim();
                }
                catch(Exception e){}

                Intent selectedJokes = new Intent(v.getContext(), Jokes.class);
                // Jokes reads this extra in LoadData to choose between a category and the
                // favorites.
                selectedJokes.putExtra("selection", selection);

                startActivity(selectedJokes);
            }
        });

        LoadData();

        // Callbacks are registered before initialize, so the load results it produces reach
        // onAdAvailable.
        Appodeal.setInterstitialCallbacks(new SelectionInterstitialCallbacks(this));
        Appodeal.setVideoCallbacks(new SelectionVideoCallbacks(this));
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.INTERSTITIAL | Appodeal.VIDEO);
        // Presage is asked first; only its not-found callback lets onAdAvailable consider the
        // Appodeal ads.
        Presage.getInstance().adToServe("interstitial", new SelectionPresageHandler(this));
    }

    // Called by the ad callbacks when an ad has loaded or a provider has failed.
    static void onAdAvailable(Selection selection) {
        // Presage goes first; Appodeal's interstitial second and its video third.
        if(disableAd || !firstAdLoadFailed)
            return;

        // disableAd is set before show, so any callback arriving while the ad opens returns at the
        // guard.
        if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)){
            disableAd = true;
            Appodeal.show(selection, Appodeal.INTERSTITIAL);
        }
        else if(secondAdLoadFailed && Appodeal.isLoaded(Appodeal.VIDEO)){
            disableAd = true;
            Appodeal.show(selection, Appodeal.VIDEO);
        }
    }

    // Called by the ad callbacks when an ad has been found.
    static void showAd(Selection selection) {
        // Presage shows the ad it found; no other ad follows.
        disableAd = true;
    }

    /**
     * Builds a new adapter on each call; onCreate and onResume both call it, so the list is built
     * twice on first start.
     */
    private void LoadData(){



        dataBase = new JokesData(this);

        String [] values = getResources().getStringArray(R.array.categories);

        int favJokes = GetFavCount();

        // The favorites entry goes last, and only when at least one favorite is saved.
        if(favJokes > 0){
            ArrayList<String> newArray = new ArrayList<String>();

            for(String value : values){
                newArray.add(value);
            }

            newArray.add(getString(R.string.MyFavorites));

            values = newArray.toArray(new String[]{});

        }

        ListView ltView =(ListView) findViewById(R.id.ltSelection);

        ArrayAdapter<String> adapter =    new ArrayAdapter<String>(this, R.layout.selectionitem, values);
        ltView.setAdapter(adapter);

    }

    /**
     * Counts favorites by loading the whole list.
     */
    private int GetFavCount(){

        ArrayList<String> al = dataBase.getFavJokes(this);
        return al.size();
    }

    public static final int Menu1 = Menu.FIRST + 1;
    public static final int Menu2 = Menu.FIRST + 2;
    public static final int Menu3 = Menu.FIRST + 3;

    public void populateMenu (Menu menu)
    {
        menu.setQwertyMode(true);
        MenuItem tellAFriendItem = menu.add(0, Menu1, 0, "Tell a Friend");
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
        return applyMenuChoice(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads so favorites added or removed in Jokes show up on return.
        LoadData();
    }

    /**
     * The same single-item menu as the jokes screen, but with an English chooser title.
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
                startActivity(Intent.createChooser(i, "Tell a Friend"));
                retValue = true;
                break;

        }

        return retValue;
    }


}
