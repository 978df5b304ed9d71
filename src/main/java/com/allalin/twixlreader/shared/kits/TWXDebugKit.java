package com.allalin.twixlreader.shared.kits;

public final class TWXDebugKit {

    /* Variables */
    // Stands where an Android build reads BuildConfig.DEBUG, which the Maven build does not
    // generate: a debug build is asked for with -Dtwx.debug=true, otherwise it is a release build.
    private static final String DEBUG_PROPERTY = "twx.debug";

    /* Methods */
    private TWXDebugKit() { }

    public static boolean isDebugMode() {
        return Boolean.getBoolean(DEBUG_PROPERTY);
    }
}
