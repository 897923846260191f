package com.welrelor.apps.jokes.it;

import android.util.Log;

import io.presage.utils.IADHandler;

/**
 * Handles Presage ad results for Selection. A found ad calls showAd, while a missing ad marks the
 * first provider as failed and still reports availability.
 */
class SelectionPresageHandler implements IADHandler {

    final Selection selection;

    SelectionPresageHandler(Selection selection) {
        this.selection = selection;
    }

    @Override
    public void onAdNotFound() {

        Log.i("PRESAGE", "ad NOT found!!!");

        //presage failed

        Selection.firstAdLoadFailed = true;

        // The flag is set before this call, so onAdAvailable already sees the first provider as
        // failed.
        Selection.onAdAvailable(selection);

    }

    @Override
    public void onAdFound() {
        // this method will be called if there's an Ad found
        Selection.showAd(selection);
        Log.i("PRESAGE", "ad found");
    }

    @Override
    public void onAdClosed() {
        // this method will be called when you press the back button
        // and close the interstitial
        Log.i("PRESAGE", "ad closed");
    }

}
