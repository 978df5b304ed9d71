/*
 * Device queries: a persistent install identifier, screen sizes in raw and scaled pixels, system
 * bar heights, size buckets for the device class, a GPU texture limit and SIM state. Density and
 * the status and navigation bar heights are cached in static fields on first success and are never
 * refreshed, so a later rotation does not change them. The action bar height is recomputed on
 * every call but is still written to its field, and getTotalSystemBarHeight relies on that when it
 * sums the fields. The available-size methods combine screen sizes converted through TWXPixelKit
 * with these bar heights, all in scaled pixels.
 */
package com.allalin.twixlreader.shared.kits;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.core.TWXLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class TWXDeviceKit {

    /**
     * 0 means density has not been read yet.
     */
    private static float density = 0;
    /**
     * -1 means not computed yet. It stays -1 when the platform resource is missing, so later calls
     * retry the lookup.
     */
    private static int statusBarHeight = -1;
    private static int navigationBarHeight = -1;
    private static int actionBarHeight = -1;

    /**
     * The id is stored under "uuid" in default preferences. On the first call it is derived as the
     * MD5 of ANDROID_ID concatenated with the package name, and an install time in seconds is
     * stored alongside it. apply() writes asynchronously, but the in-memory preferences already
     * hold the value.
     */
    public static String getUUID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = prefs.getString("uuid", "");
        if (uuid.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();

            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            uuid = md5(androidId + context.getPackageName());
            editor.putString("uuid", uuid);
            editor.putLong("install_date", System.currentTimeMillis() / 1000);

            editor.apply();
        }
        return uuid;
    }

    /**
     * Each of the 16 digest bytes is formatted as two hex digits, so the result is 32 lowercase
     * characters. The input is encoded with the platform default charset. Returns null if MD5 is
     * unavailable.
     */
    private static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                hexString.append(String.format("%02X", aMessageDigest));
            }
            return hexString.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            TWXLogger.error(e);
        }
        return null;
    }

    /**
     * The context is used only on the first call; after that the cached value is returned.
     */
    public static float getDensity(Context context) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * Returns the width of the device in portrait orientation, as scaled pixels,
     * regardless of how the device is currently held.
     */
    public static int getScreenWidthPortraitAsScaledPixels(Context context) {
        // For example, a 1080x1920 screen at density 3 gives min 1080 / 3 = 360.
        return (int) (Math.min(getScreenWidth(context), getScreenHeight(context)) / getDensity(context));
    }

    /**
     * Returns the height of the device in portrait orientation, as scaled pixels,
     * regardless of how the device is currently held.
     */
    public static int getScreenHeightPortraitAsScaledPixels(Context context) {
        return (int) (Math.max(getScreenWidth(context), getScreenHeight(context)) / getDensity(context));
    }

    /**
     * When the device is held in portrait 240x320 it will return 240
     * When the device is held landscape it will also return 240 (since it uses the width of the device)
     */
    public static int getScreenWidthPortrait(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * When the device is held in portrait 240x320 it will return 320
     * When the device is held landscape it will also return 320 (since it uses the height of the device)
     */
    public static int getScreenHeightPortrait(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * The three logging calls are what fill the static fields, so they must run before the sum. A
     * missing status bar resource leaves -1 in the total.
     */
    public static int getTotalSystemBarHeight(Activity activity) {
        TWXLogger.info("Action Bar Height: " + getActionBarHeight(activity) + " sp");
        TWXLogger.info("Status Bar Height: " + getStatusBarHeight(activity) + " sp");
        TWXLogger.info("Navigation Bar Height: " + getNavigationBarHeight(activity) + " sp");
        return actionBarHeight + statusBarHeight + navigationBarHeight;
    }

    /**
     * If the height left after the status and action bars is not greater than the width, the
     * device is treated as landscape. In that case phones lose the side navigation bar from the
     * width. For example, scaled 640x360 with status 24, action 56 and navigation 48 gives 280 <=
     * 640, so 640 - 48 = 592.
     */
    public static int getAvailableScreenWidth(Context context) {
        int width = TWXPixelKit.deviceToScaledPixel(getScreenWidth(context), context);
        int height = TWXPixelKit.deviceToScaledPixel(getScreenHeight(context), context);
        int statusBarHeight = getStatusBarHeight(context);
        int actionBarHeight = getActionBarHeight(context);
        int navigationBarHeight = getNavigationBarHeight(context);

        if (height - statusBarHeight - actionBarHeight <= width) {
            // On phones held in landscape the navigation bar is on the right side
            if (isTablet(context)) {
                return width;
            } else {
                return width - navigationBarHeight;
            }
        }
        return width;
    }

    /**
     * Tablets always subtract the navigation bar, and phones do so only when portrait-like. For
     * example, scaled 360x640 with bars 24, 56 and 48 gives 560 > 360, so the result is 512.
     */
    public static int getAvailableScreenHeight(Context context) {
        int width = TWXPixelKit.deviceToScaledPixel(getScreenWidth(context), context);
        int height = TWXPixelKit.deviceToScaledPixel(getScreenHeight(context), context);
        int statusBarHeight = getStatusBarHeight(context);
        int actionBarHeight = getActionBarHeight(context);
        int navigationBarHeight = getNavigationBarHeight(context);

        int availableHeight = height - statusBarHeight - actionBarHeight;
        if (isTablet(context) || availableHeight > width) {
            // Navigation bar is on the bottom when held in portrait mode.
            return availableHeight - navigationBarHeight;
        }
        return availableHeight;
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == -1) {
            // Looks up the platform's own dimension by name. A resource id of 0 means it was not
            // found.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                statusBarHeight = TWXPixelKit.deviceToScaledPixel(statusBarHeight, context);
            }
        }
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        if (navigationBarHeight == -1) {
            // Setting 0 first caches "no navigation bar" as well, so the lookup runs only once.
            // The orientation at that first call fixes the value for later calls.
            navigationBarHeight = 0;
            int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");

            Resources resources = context.getResources();
            if (id > 0 && resources.getBoolean(id)) {
                int orientation = resources.getConfiguration().orientation;
                int resourceId;
                if (isTablet(context)) {
                    resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
                } else {
                    // Phones in landscape read navigation_bar_width because the bar sits at the
                    // side and its width is the space it takes.
                    resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
                }
                if (resourceId > 0) {
                    // Divides by density directly rather than going through TWXPixelKit.
                    navigationBarHeight = (int) (resources.getDimensionPixelSize(resourceId) / resources.getDisplayMetrics().density);
                }
            }
        }
        return navigationBarHeight;
    }

    public static int getActionBarHeight(Context context) {
        // 64 is the fallback when the resource lookup throws; it is used as is, without
        // conversion.
        actionBarHeight = 64;
        try {
            actionBarHeight = (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
            actionBarHeight = TWXPixelKit.deviceToScaledPixel(actionBarHeight, context);
        } catch (Exception e) {
            TWXLogger.error(e);
        }
        return actionBarHeight;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    /**
     * Buckets use portrait raw pixels, and both thresholds must hold. A 1080x2340 phone gives
     * phone_l, 720x1280 gives phone_m, an 800x1280 tablet gives android10, and a 768x1024 tablet
     * gives android7.
     */
    public static String twxDeviceType(Context context) {
        int width = getScreenWidthPortrait(context);
        int height = getScreenHeightPortrait(context);

        if (isTablet(context)) {
            if (width >= 800 &&
                    height >= 1280) {
                return "android10";
            } else {
                return "android7";
            }
        } else {
            if (width >= 1080 &&
                    height >= 1920) {
                return "phone_l";
            } else if (width >= 720 &&
                    height >= 1280) {
                return "phone_m";
            } else {
                return "phone_s";
            }
        }
    }

    public static int getScreenHeight(Context context) {
        Display display = getDisplay(context);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display including system bars, in the current
        // orientation, so width and height swap on rotation.
        display.getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenHeightAsScaledPixels(Context context) {
        return TWXPixelKit.deviceToScaledPixel(getScreenHeight(context), context);
    }

    public static int getScreenWidth(Context context) {
        Display display = getDisplay(context);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenWidthAsScaledPixels(Context context) {
        return TWXPixelKit.deviceToScaledPixel(getScreenWidth(context), context);
    }

    private static Display getDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }

    /**
     * Uses the package manager's first install time in seconds, which is separate from the
     * install_date preference written by getUUID. Returns "" on failure.
     */
    public static String twxInstallDate(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(packageInfo.firstInstallTime / 1000);
        } catch (Exception e) {
            TWXLogger.error("Failed to get install date", e);
        }
        return "";
    }

    public static String twxDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer + " " + model;
    }

    public static int getMaxTextureSize() {
        // Retrieve max. texture size
        int[] maxTextureSize = new int[1];

        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        egl.eglInitialize(display, new int[2]);

        int[] numConfigs = new int[1];
        // This first call passes no array and only fills numConfigs with the count, which sizes
        // the array for the second call.
        egl.eglGetConfigs(display, null, 0, numConfigs);

        EGLConfig[] configs = new EGLConfig[numConfigs[0]];
        egl.eglGetConfigs(display, configs, numConfigs[0], numConfigs);

        int[] value = new int[1];
        for (int i = 0; i < numConfigs[0]; i++) {
            // Keeps the largest EGL_MAX_PBUFFER_WIDTH reported by any config.
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
            if (maxTextureSize[0] < value[0]) {
                maxTextureSize[0] = value[0];
            }
        }
        egl.eglTerminate(display);

        // default
        return Math.max(maxTextureSize[0], 2048);
    }

    public static boolean isTelephonyEnabled(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns true only for a SIM in the ready state; a missing telephony service returns
        // false.
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private TWXDeviceKit() {
    }
}
