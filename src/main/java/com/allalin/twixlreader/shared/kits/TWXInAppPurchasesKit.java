/*
 * Simulates in-app purchases. When simulation applies, purchased product identifiers are stored
 * lower-cased in an in-memory list, so they last only while the process runs and match
 * case-insensitively. In debug builds, the purchases stored in preferences are cleared at startup.
 */
package com.allalin.twixlreader.shared.kits;

import android.content.Context;

import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;

import java.util.ArrayList;

public final class TWXInAppPurchasesKit {

    private static final ArrayList<String> purchasedProducts = new ArrayList<>();
    public static final String kDebugInAppPurchases = "android-debug";
    private static String kTestInAppPurchases = "android-test";

    public static void performStartupTasks(final Context context) {
        if (TWXDebugKit.isDebugMode()) {
            TWXLogger.warn("Debug build, removing all previous purchases");
            TWXPreferences.removeAllPurchases(context);
        }
    }

    /**
     * Simulation applies to the reviewer app type, to builds whose build type equals
     * "android-debug" in any letter case, and to a fixed set of three application identifiers.
     */
    public static boolean shouldSimulateInAppPurchases(final Context context) {
        if (TWXReaderSettings.appType(context) == TWXReaderSettings.TWXAppType.TWXAppTypeReviewer) {
            return true;
        }

        if (TWXReaderSettings.appBuildType(context).equalsIgnoreCase(kDebugInAppPurchases)) {
            return true;
        }

        final String applicationIdentifier = TWXReaderSettings.appIdentifier(context);
        return (applicationIdentifier.equalsIgnoreCase("eu.man.marine.dieselfacts")
                || applicationIdentifier.equalsIgnoreCase("eu.man.marine.publications")
                || applicationIdentifier.equalsIgnoreCase("com.mandieselturbo.engineprogramme"));
    }

    public static void purchaseProductWithIdentifier(final String ident, final Context context) {
        if (shouldSimulateInAppPurchases(context)) {
            // Outside simulation nothing is recorded. Buying the same product again adds a
            // duplicate entry, which contains ignores.
            purchasedProducts.add(ident.toLowerCase());
        }
    }

    public static boolean productIdentiferIsPurchased(final String ident) {
        return (purchasedProducts.contains(ident.toLowerCase()));
    }

    private TWXInAppPurchasesKit() {
    }
}
