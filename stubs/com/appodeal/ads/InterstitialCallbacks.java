package com.appodeal.ads;

/**
 * Stand-in for Appodeal's interstitial listener, which no registry serves: the members that the
 * app implements.
 */
public interface InterstitialCallbacks {

    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialFailedToLoad();

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialClosed();
}
