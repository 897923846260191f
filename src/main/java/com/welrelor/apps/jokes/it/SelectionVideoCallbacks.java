/*
 * Passes Appodeal video events on to Selection: a load lets onAdAvailable check every choice
 * again, and a failure sets thirdAdLoadFailed.
 */
package com.welrelor.apps.jokes.it;

import com.appodeal.ads.VideoCallbacks;

class SelectionVideoCallbacks implements VideoCallbacks {

    private final Selection selection;

    SelectionVideoCallbacks(Selection selection) {
        this.selection = selection;
    }

    @Override
    public void onVideoLoaded() {

        // Every check covers all choices, so a video load can still end with the interstitial
        // being shown if it is loaded by then.
        Selection.onAdAvailable(selection);

    }

    @Override
    public void onVideoFailedToLoad() {

        Selection.thirdAdLoadFailed = true;
    }

    @Override
    public void onVideoShown() {
    }

    @Override
    public void onVideoFinished() {

    }

    @Override
    public void onVideoClosed() {

    }
}
