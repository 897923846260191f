package com.appodeal.ads;

/**
 * Stand-in for Appodeal's video listener, which no registry serves: the members that the app
 * implements.
 */
public interface VideoCallbacks {

    void onVideoLoaded();

    void onVideoFailedToLoad();

    void onVideoShown();

    void onVideoFinished();

    void onVideoClosed();
}
