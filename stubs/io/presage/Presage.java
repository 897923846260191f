package io.presage;

import io.presage.utils.IADHandler;

/**
 * Stand-in for Presage's ad SDK, which no registry serves. No ad server can be reached here, so a
 * request finds no ad and says so to its handler, unless a test has set adFoundForTest.
 */
public final class Presage {

    /** Set by tests only: the next request finds an ad, which the SDK shows itself. */
    public static boolean adFoundForTest = false;

    private static final Presage INSTANCE = new Presage();

    private Presage() {
    }

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void adToServe(String type, IADHandler handler) {
        if (adFoundForTest) {
            handler.onAdFound();
        } else {
            handler.onAdNotFound();
        }
    }
}
