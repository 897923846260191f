package com.appodeal.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Appodeal's ad SDK, which no registry serves. No ad network can be reached here:
 * initialize reports each requested type as failed to load and nothing is loaded, unless a test
 * has put that type in availableForTest.
 */
public final class Appodeal {

    public static final int INTERSTITIAL = 1;
    public static final int VIDEO = 2;

    /** Set by tests only: the ad types that the next initialize finds loaded. */
    public static int availableForTest = 0;
    /** The ad types shown, in order. */
    public static final List<Integer> shown = new ArrayList<Integer>();

    private static InterstitialCallbacks interstitialCallbacks;
    private static VideoCallbacks videoCallbacks;
    private static int loaded = 0;

    private Appodeal() {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setVideoCallbacks(VideoCallbacks callbacks) {
        videoCallbacks = callbacks;
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        loaded = adTypes & availableForTest;
        if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
            if (isLoaded(INTERSTITIAL)) {
                interstitialCallbacks.onInterstitialLoaded(false);
            } else {
                interstitialCallbacks.onInterstitialFailedToLoad();
            }
        }
        if ((adTypes & VIDEO) != 0 && videoCallbacks != null) {
            if (isLoaded(VIDEO)) {
                videoCallbacks.onVideoLoaded();
            } else {
                videoCallbacks.onVideoFailedToLoad();
            }
        }
    }

    public static boolean isLoaded(int adType) {
        return (loaded & adType) != 0;
    }

    /** Shows a loaded ad once; returns false when none is loaded. */
    public static boolean show(Activity activity, int adType) {
        if (!isLoaded(adType)) {
            return false;
        }
        loaded &= ~adType;
        shown.add(adType);
        return true;
    }
}
