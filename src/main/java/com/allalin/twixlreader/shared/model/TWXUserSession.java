/*
 * Keeps the signed-in user's state in static fields shared across the process, decides from them
 * whether the user may reach customer apps, and stores or reads the user's password through
 * TWXKeychain. A session counts as present only while user is non-null, and reset clears the
 * in-memory fields without touching stored keychain entries.
 */
package com.allalin.twixlreader.shared.model;

import android.content.Context;

import com.allalin.twixlreader.shared.keychain.TWXKeychain;

public final class TWXUserSession {

    /////////////////////////////////////////////////////////////////

    // region User session configuration

    static String kTwixlUserSessionService = "kTwixlUserSessionService";

    public static int userType; // 1 = admin
    public static TWXUser user;
    public static String fullName;
    public static String adminApiKey;

    // endregion

    /////////////////////////////////////////////////////////////////

    // region User type

    public static boolean canAccessCustomerApps() {
        // Admins (userType 1) always pass; other users need a username that ends in the fixed
        // domain suffix and does not contain the review marker, both compared in lower case, and a
        // missing user means no access.
        if (userType == 1)
            return true;

        if (user != null && user.username.toLowerCase().endsWith("@vendor.example")) {
            if (user.username.toLowerCase().contains("apple_review")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    // endregion

    /////////////////////////////////////////////////////////////////

    // region Session

    public static boolean isLoggedIn() {
        return user != null;
    }

    public static String passwordForUsername(String username, final Context context) {
        return TWXKeychain.passwordForUsername(username, context);
    }

    public static void saveSession(final Context context) {
        // Requires user to be set; it stores the user's password under their username, which
        // passwordForUsername reads back.
        TWXKeychain.setPassword(TWXUserSession.user.getPassword(), TWXUserSession.user.getUsername(), context);
    }

    public static void reset(final Context context) {
        // Clears only the in-memory fields; the keychain entry written by saveSession stays in
        // place.
        TWXUserSession.user = null;
        TWXUserSession.fullName = null;
        TWXUserSession.adminApiKey = null;
        TWXUserSession.userType = 0;
    }

    // endregion

}
