/*
 * Passes Appodeal interstitial results on to Selection: a load asks onAdAvailable to check again,
 * and a failure only sets the flag that allows the video fallback.
 */
package com.welrelor.apps.jokes.it;

import com.appodeal.ads.InterstitialCallbacks;

class SelectionInterstitialCallbacks implements InterstitialCallbacks {

    private final Selection selection;

    SelectionInterstitialCallbacks(Selection selection) {
        this.selection = selection;
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        // Called when interstitial is loaded to memory
        Selection.onAdAvailable(selection);
    }

    @Override
    public void onInterstitialFailedToLoad() {

        // onAdAvailable is not called here, so the video fallback waits for a video load or a
        // Presage callback.
        Selection.secondAdLoadFailed = true;
    }

    @Override
    public void onInterstitialShown() {

    }

    @Override
    public void onInterstitialClicked() {
        // Called when interstitial is clicked
    }

    @Override
    public void onInterstitialClosed() {

    }
}
