package com.welrelor.apps.jokes.it;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test shadows for the ads SDK, which loads nothing offline: they record the requests and shows
 * that the app makes, and let a test mark an interstitial as loaded.
 */
public class AdShadows {

    @Implements(className = "com.google.android.gms.ads.BaseAdView")
    public static class Banner extends ShadowViewGroup {
        AdRequest request;

        @Implementation
        public void loadAd(AdRequest adRequest) {
            request = adRequest;
        }
    }

    @Implements(InterstitialAd.class)
    public static class Interstitial {
        boolean loaded;
        int requests;
        int shows;

        @Implementation
        public boolean isLoaded() {
            return loaded;
        }

        @Implementation
        public void loadAd(AdRequest adRequest) {
            requests++;
        }

        @Implementation
        public void show() {
            shows++;
            loaded = false;
        }
    }
}
