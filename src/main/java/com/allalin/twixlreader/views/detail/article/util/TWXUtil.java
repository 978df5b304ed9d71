/*
 * Gathers article-view helpers: choosing portrait or landscape pages with fallback, turning a
 * color string and opacity into an ARGB int, locking or releasing a detail page's screen
 * orientation, checking for a connected wifi or mobile network, and hit-testing a touch against an
 * element rectangle. They keep no shared state; each works on its arguments or on the detail
 * page's activity.
 */
package com.allalin.twixlreader.views.detail.article.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Surface;
import android.view.WindowManager;

import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.views.detail.TWXDetailPageArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXArticle;
import com.allalin.twixlreader.views.detail.article.model.TWXPage;

import java.util.ArrayList;

/**
 * General utility methods for Twixl functionality.
 */
public class TWXUtil {

    /**
     * Retrieve the correct set of pages, based on the rotation.
     *
     * @param article     TWXArticle
     * @param inPortrait  boolean for portrait
     * @return set of pages
     */
    public static ArrayList<TWXPage> getCorrectPages(TWXArticle article, boolean inPortrait) {
        if (inPortrait) {
            // Falls back to the other orientation's pages when the wanted set is null; if both are
            // null the result is null.
            return (article.getPortraitPages() == null) ? article.getLandscapePages() : article.getPortraitPages();
        }
        else {
            return (article.getLandscapePages() == null) ? article.getPortraitPages() : article.getLandscapePages();
        }
    }

    /**
     * Generate a color based on a color string and adds an alpha component.
     * @param colorString color string (hex or int)
     * @param alpha alpha
     * @return integer colorModel
     */
    public static int getColorFromStringWithOpacity(String colorString, double alpha) {
        try {
            int colorInt = TWXColorKit.parseColor(colorString);
            // Alpha runs from 0 to 1 and is scaled and truncated, so 0.5 gives 127; the parsed
            // color's own alpha is replaced.
            return Color.argb((int) (alpha * 255), Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
        }
        catch (Exception e) {
            // Any parse failure yields fully transparent black, the int 0.
            return Color.argb(0, 0, 0, 0);
        }
    }

    public static void lockRotation(TWXDetailPageArticle detailPage) {
        int rotation = ((WindowManager) detailPage.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int orientation = ((WindowManager) detailPage.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        // In a natural orientation (ROTATION_0 or ROTATION_180) with a portrait page, raw 0
        // becomes 3 and anything else 1; in a sideways orientation with a landscape page, raw 1
        // becomes 0 and anything else 2; other combinations keep the raw Surface value.
        if ((orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) && detailPage.isPortrait) {
            rotation = rotation == 0 ? 3 : 1;
        }

        if ((orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) && !detailPage.isPortrait) {
            rotation = rotation == 1 ? 0 : 2;
        }

        // The adjusted value maps 0 to landscape, 3 to portrait, 1 to reverse portrait and 2 to
        // reverse landscape; for example a portrait page at ROTATION_180 gives 1, so reverse
        // portrait.
        if (0 == rotation) {
            detailPage.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (3 == rotation) {
            detailPage.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if (1 == rotation) {
            detailPage.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
        else if (2 == rotation) {
            detailPage.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    public static void resetSensorToOrientation(TWXDetailPageArticle detailPage) {
        // Restores sensor-driven rotation limited to the publication's orientation setting; any
        // value other than portrait or landscape allows all four orientations.
        switch (detailPage.publicationsettings.getBothOrientations()) {
            case "portrait":
                detailPage.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case "landscape":
                detailPage.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;

            default:
                detailPage.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                break;
        }
        // Runs after the new request so the page recomputes its orientation and size from the
        // activity.
        detailPage.setOrientationAndWidthHeight(detailPage.getActivity());
    }

    public static boolean hasNetworkConnection(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only network types named WIFI or MOBILE count, compared ignoring case; connected
        // networks of any other type are ignored.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected())
                    haveConnectedWifi = true;
            }

            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected())
                    haveConnectedMobile = true;
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    public static boolean tapAreaCheck(double lastTouchX, double lastTouchY, double elementLeft, double elementTop, double elementHeight, double elementWidth) {
        double differenceLeft = (lastTouchX - elementLeft);
        double differenceTop = (lastTouchY - elementTop);

        // Bounds are strict, so a touch exactly on the left or top edge, or at left plus width,
        // misses; an element at left 100 with width 50 accepts x only strictly between 100 and
        // 150. Note that height comes before width in the parameters.
        return (differenceLeft > 0 && differenceLeft < elementWidth) && (differenceTop > 0 && differenceTop < elementHeight);
    }
}
