package io.presage.utils;

/**
 * Stand-in for Presage's ad result handler, which no registry serves: the members that the app
 * implements.
 */
public interface IADHandler {

    void onAdNotFound();

    void onAdFound();

    void onAdClosed();
}
