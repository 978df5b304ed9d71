/*
 * Styles an AppCompat activity's action bar, status bar and options menu from a stored project's
 * colours, title font and orientation setting, and falls back to reader settings when there is no
 * project id or no project matches it. Every project lookup opens the default Realm, reads the
 * project and closes the Realm inside the same call, so no Realm state is kept between calls. The
 * install methods add menu items under fixed ids, and onOptionsItemSelected matches those ids to
 * navigate or to call methods on the activity by reflection. Small wrappers for transitions, bar
 * visibility and the keyboard tolerate a missing action bar or a failing input service.
 */
package com.allalin.twixlreader.shared.kits;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.views.base.TWXCustomTypefaceSpan;

import io.realm.Realm;

// This class groups various activity helper methods.
public final class TWXActivityKit {

    /**
     * Request codes (7 to 11) and menu ids (0 to 6, 12, 13) use different values, so no two
     * constants in this class share a value.
     */
    public static final int kSettingsRequestCode = 9;
    public static final int kPaywallRequestCode = 7;
    public static final int kEntitlementsRequestCode = 8;
    public static int kMenuRequestCode = 11;
    public static final int kNavigationStackCode = 10;

    /**
     * Item ids passed to Menu.add by the install methods below and compared against
     * MenuItem.getItemId in onOptionsItemSelected.
     */
    public static final int kSettingsMenuId = 0;
    public static final int kShareMenuId = 1;
    public static final int kTocMenuId = 2;
    public static final int kReloadMenuId = 3;
    public static final int kDebugMenuId = 4;
    public static final int kOfflineMenuId = 5;
    public static final int kHamburgerMenuId = 6;
    public static final int kDownloadingMenuId = 12;
    public static final int kLoadingMenuId = 13;


    private TWXActivityKit() {
    }

    /**
     * overridePendingTransition only affects the transition when called right after startActivity
     * or finish on this activity.
     */
    public static void configureTransitions(AppCompatActivity activity) {
        // Make sure it's a fade-in/fade-out action
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    public static void hideNavigationTools(AppCompatActivity activity) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().hide();
        }
    }

    public static void showNavigationTools(AppCompatActivity activity) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().show();
        }
    }

    /**
     * toggleSoftInput flips the current keyboard state instead of forcing it open, so the result
     * depends on whether the keyboard is already shown.
     */
    public static void showKeyboard(AppCompatActivity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    /**
     * When no view has focus, getCurrentFocus returns null; the resulting exception is caught and
     * logged, and the keyboard stays as it is.
     */
    public static void hideKeyboard(AppCompatActivity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the empty view keeps its layout space; any count other
     * than zero, negatives included, hides it.
     */
    public static void showEmptyViewIfNeeded(int numberOfItems, View emptyView) {
        if (numberOfItems == 0) {
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView != null) emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the project's bar colours, title font and size, menu icon tint and orientation lock
     * when the project is found, and reader setting defaults otherwise. The title should already
     * be set, because foreground styling rewrites the existing title text.
     */
    public static void configureWithProjectId(AppCompatActivity activity, ActionBar navBar, Menu optionsMenu, String projectId,
                                              boolean showBackButton) {
        if (navBar != null) navBar.setDisplayHomeAsUpEnabled(showBackButton);

        if (projectId == null) {
            setDefaultBarColors(activity, navBar, showBackButton);
        } else {
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

            if (project != null) {
                int navBarBgColor = TWXColorKit.parseColor(project.getNavBarBackgroundColor());
                int navBarFgColor = TWXColorKit.parseColor(project.getNavBarForegroundColor());
                int appTintColor = TWXColorKit.parseColor(project.getAppTintColor());

                // The up arrow is tinted with the foreground colour so it matches the title text.
                if (navBar != null && showBackButton) {
                    Drawable upArrow = ContextCompat.getDrawable(activity, R.drawable.abc_ic_ab_back_material);
                    upArrow.setColorFilter(navBarFgColor, PorterDuff.Mode.SRC_ATOP);
                    navBar.setHomeAsUpIndicator(upArrow);
                }

                Typeface typeface = null;
                if (project.getTitleFont() != null)
                    typeface = project.getTitleFont().getTypeface(activity);

                // Used as a RelativeSizeSpan multiplier, not as a point size: 1 keeps the bar's
                // default size and 1.5 makes the title half as large again.
                float size = project.getTitleFontSize();

                // Update the nav bar
                setBarBackgroundColor(activity, navBar, navBarBgColor);
                // Replaces the title with a styled copy of itself; with an empty title nothing is
                // styled.
                setBarForegroundColor(activity, navBar, navBarFgColor, typeface, size);

                // Update menu item colors
                if (optionsMenu != null) {
                    // Retints every icon already in the menu with the app tint colour, replacing
                    // the nav bar tint the install methods applied, so calling this after
                    // installing buttons changes their colour. Items without an icon, such as the
                    // loading spinner, are skipped.
                    for (int i = 0; i < optionsMenu.size(); i++) {
                        MenuItem menuItem = optionsMenu.getItem(i);
                        if (menuItem != null && menuItem.getIcon() != null) {
                            TWXDrawableKit.setTintColor(menuItem.getIcon(), appTintColor);
                        }
                    }
                }

                //Lock screen orientation if necessary
                String supportedOrientations = project.getSupportedOrientations();
                // Only "portrait" and "landscape" (any letter case) lock the orientation, and the
                // sensor variants still allow the 180 degree flip. Any other value, or null,
                // leaves the current orientation as it is, and exceptions are swallowed so the
                // styling already applied stays.
                if (supportedOrientations != null) {
                    try {
                        if (supportedOrientations.equalsIgnoreCase("portrait")) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        } else if (supportedOrientations.equalsIgnoreCase("landscape")) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else {
                setDefaultBarColors(activity, navBar, showBackButton);
            }

            // Closed only after all project fields have been read, because the project object
            // comes from this Realm instance.
            TWXContentRepository.closeRealm(realm);
        }
    }

    public static void setBarTitle(AppCompatActivity activity, ActionBar navBar, CharSequence title) {
        if (navBar != null) navBar.setTitle(title);
    }

    public static void setBarTitle(AppCompatActivity activity, ActionBar navBar, @StringRes int title) {
        if (navBar != null) navBar.setTitle(title);
    }

    /**
     * Uses a relative title size of 1, so only the colour changes and the font keeps the bar's
     * default.
     */
    private static void setDefaultBarColors(AppCompatActivity activity, ActionBar navBar, boolean showBackButton) {
        setBarBackgroundColor(activity, navBar, TWXReaderSettings.navBarBackgroundColor(activity));
        setBarForegroundColor(activity, navBar, TWXReaderSettings.navBarForegroundColor(activity), null, 1);

        if (navBar != null && showBackButton) {
            @SuppressWarnings("deprecation")
            Drawable upArrow = activity.getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(TWXReaderSettings.navBarForegroundColor(activity), PorterDuff.Mode.SRC_ATOP);
            navBar.setHomeAsUpIndicator(upArrow);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setBarColors(AppCompatActivity activity, ActionBar navBar, int bgColor, int fgColor, float fontSize) {
        setBarBackgroundColor(activity, navBar, bgColor);
        setBarForegroundColor(activity, navBar, fgColor, null, fontSize);
    }

    @SuppressWarnings("deprecation")
    public static void setBarForegroundColor(AppCompatActivity activity, ActionBar navBar, int color, Typeface typeface, float fontSize) {
        if (navBar != null) {
            Spannable spannable;
            // toString drops any spans from an earlier call, so applying colours again replaces
            // the old styling instead of stacking spans.
            if (navBar.getTitle() != null) {
                spannable = new SpannableString(navBar.getTitle().toString());
            } else {
                spannable = new SpannableString("");
            }
            // An empty or missing title gets no spans and setTitle is not called.
            if (!TextUtils.isEmpty(spannable)) {
                spannable.setSpan(new ForegroundColorSpan(color),
                        0,
                        spannable.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (typeface != null)
                    spannable.setSpan(new TWXCustomTypefaceSpan("", typeface),
                            0,
                            spannable.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(fontSize),
                        0,
                        spannable.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                navBar.setTitle(spannable);
            }
        }
    }

    /**
     * Also tints the status bar on API 21 and later, even when navBar is null, so the window must
     * be available.
     */
    public static void setBarBackgroundColor(AppCompatActivity activity, ActionBar navBar, int color) {
        if (navBar != null) {
            navBar.setBackgroundDrawable(new ColorDrawable(color));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The status bar uses a darkened shade of the bar colour. If that shade is still
            // light, the light status bar flag (the value in the existing comment) gives dark
            // status icons, and this is only done on API 23 and later.
            int tintStatusBarColor = TWXColorKit.darkenColor(color);
            if (!TWXColorKit.colorIsLight(tintStatusBarColor)){
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(tintStatusBarColor);
            }else{
                //if status bar color is light, the status bar text color has to be dark. Only for API >= 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Window window = activity.getWindow();
                    // Below API 23 a light shade leaves the status bar colour and flags unchanged.
                    // The flag is OR'd into the existing visibility flags so other system UI flags
                    // are kept.
                    int flags = window.getDecorView().getSystemUiVisibility();
                    flags |= 8192; // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    window.getDecorView().setSystemUiVisibility(flags);
                    activity.getWindow().setStatusBarColor(tintStatusBarColor);
                }
            }
        }
    }
    /// ACTION ITEM HELPER METHODS

    public static void installSettingsButton(AppCompatActivity activity, Menu optionsMenu, String projectId) {
        // Each install method starts from the reader settings nav bar tint and uses the project's
        // nav bar tint only when projectId is non-null and the project is found. The item's icon
        // is tinted once, when it is added.
        int navBarTint = TWXReaderSettings.navBarTintColor(activity);

        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();

            TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

            if (project != null) {
                navBarTint = TWXColorKit.parseColor(project.getNavBarTintColor());
            }

            TWXContentRepository.closeRealm(realm);
        }

        // The third Menu.add argument is the sort order: settings, offline, download, reload and
        // loading use 0, share, debug and table of contents use 1, and the project-based hamburger
        // uses 2, so lower orders appear first.
        MenuItem item = optionsMenu.add(0, kSettingsMenuId, 0, "Settings");
        item.setIcon(R.mipmap.ic_settings);
        TWXDrawableKit.setTintColor(item.getIcon(), navBarTint);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public static void installOfflineButton(AppCompatActivity activity, Menu optionsMenu, String projectId, boolean offline) {
        int navBarTint = TWXReaderSettings.navBarTintColor(activity);

        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();

            TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

            if (project != null) {
                navBarTint = TWXColorKit.parseColor(project.getNavBarTintColor());
            }

            TWXContentRepository.closeRealm(realm);
        }

        MenuItem item = optionsMenu.add(0, kOfflineMenuId, 0, "Offline");

        // The icon shows the current offline state; the menu must be rebuilt for it to change.
        if(offline){
            item.setIcon(R.mipmap.ic_action_downloaded);
        }else {
            item.setIcon(R.mipmap.ic_action_download);
        }

        TWXDrawableKit.setTintColor(item.getIcon(), navBarTint);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void installDownloadButton(AppCompatActivity activity, Menu optionsMenu, String projectId) {
        int navBarTint = TWXReaderSettings.navBarTintColor(activity);

        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();

            TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

            if (project != null) {
                navBarTint = TWXColorKit.parseColor(project.getNavBarTintColor());
            }

            TWXContentRepository.closeRealm(realm);
        }

        // Shares kDownloadingMenuId, which onOptionsItemSelected does not handle, so selecting it
        // returns false.
        MenuItem item = optionsMenu.add(0, kDownloadingMenuId, 0, "Downloading");


        item.setIcon(R.mipmap.ic_action_downloading);


        TWXDrawableKit.setTintColor(item.getIcon(), navBarTint);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void installReloadButton(AppCompatActivity activity, Menu optionsMenu, String projectId) {
        int navBarTint = TWXReaderSettings.navBarTintColor(activity);

        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();

            TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

            if (project != null) {
                navBarTint = TWXColorKit.parseColor(project.getNavBarTintColor());
            }

            TWXContentRepository.closeRealm(realm);
        }

        MenuItem item = optionsMenu.add(0, kReloadMenuId, 0, "Reload");
        item.setIcon(R.mipmap.ic_refresh);
        TWXDrawableKit.setTintColor(item.getIcon(), navBarTint);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public static void installShareButton(AppCompatActivity activity, Menu optionsMenu, String projectId) {
        int navBarTint = TWXReaderSettings.navBarTintColor(activity);

        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();

            TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

            if (project != null) {
                navBarTint = TWXColorKit.parseColor(project.getNavBarTintColor());
            }

            TWXContentRepository.closeRealm(realm);
        }

        MenuItem item = optionsMenu.add(0, kShareMenuId, 1, "Share");
        item.setIcon(R.mipmap.ic_share);
        TWXDrawableKit.setTintColor(item.getIcon(), navBarTint);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void installDebugButton(AppCompatActivity activity, Menu optionsMenu, String projectId, boolean debugActive) {
        int navBarTint = TWXReaderSettings.navBarTintColor(activity);

        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();

            TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

            if (project != null) {
                navBarTint = TWXColorKit.parseColor(project.getNavBarTintColor());
            }

            TWXContentRepository.closeRealm(realm);
        }

        MenuItem item = optionsMenu.add(0, kDebugMenuId, 1, "Debug");

        // The icon reflects debugActive; this method only adds the item, and toggling it is
        // handled outside onOptionsItemSelected.
        if(debugActive){
            item.setIcon(R.mipmap.ic_action_debug);
        }else {
            item.setIcon(R.mipmap.ic_action_no_debug);
        }
        TWXDrawableKit.setTintColor(item.getIcon(), navBarTint);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public static void installMenuButton(AppCompatActivity activity, Menu optionsMenu, String projectId) {
        int navBarTint = TWXReaderSettings.navBarTintColor(activity);

        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();

            TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

            if (project != null) {
                navBarTint = TWXColorKit.parseColor(project.getNavBarTintColor());
            }

            TWXContentRepository.closeRealm(realm);
        }

        // This overload uses order 2 and SHOW_AS_ACTION_ALWAYS, while the tint-colour overload
        // below uses order 1 and SHOW_AS_ACTION_IF_ROOM, so the two place the button differently.
        MenuItem item = optionsMenu.add(0, kHamburgerMenuId, 2, "Hamburger Menu");
        item.setIcon(R.mipmap.ic_action_menu);
        TWXDrawableKit.setTintColor(item.getIcon(), navBarTint);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Takes the tint directly and skips the project lookup.
     */
    public static void installMenuButton(AppCompatActivity activity, Menu optionsMenu, int tintColor) {
        MenuItem item = optionsMenu.add(0, kHamburgerMenuId, 1, "Hamburger Menu");
        item.setIcon(R.mipmap.ic_action_menu);
        TWXDrawableKit.setTintColor(item.getIcon(), tintColor);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public static void installTocButton(AppCompatActivity activity, Menu optionsMenu, String projectId) {
        int navBarTint = TWXReaderSettings.navBarTintColor(activity);

        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();

            TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

            if (project != null) {
                navBarTint = TWXColorKit.parseColor(project.getNavBarTintColor());
            }

            TWXContentRepository.closeRealm(realm);
        }

        MenuItem item = optionsMenu.add(0, kTocMenuId, 1, "Table of Contents");
        item.setIcon(R.mipmap.ic_toc);
        TWXDrawableKit.setTintColor(item.getIcon(), navBarTint);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void installLoadingButton(AppCompatActivity activity, Menu optionsMenu, String projectId) {
        int navBarTint = TWXReaderSettings.navBarTintColor(activity);

        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();

            TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

            if (project != null) {
                navBarTint = TWXColorKit.parseColor(project.getNavBarTintColor());
            }

            TWXContentRepository.closeRealm(realm);
        }

        MenuItem item = optionsMenu.add(0, kLoadingMenuId, 0, "Loading");

        // The spinner is set as the item's action view and replaces the icon. It is sized 30 by 30
        // through TWXPixelKit.scaledPixel, with 10 of right padding.
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setPadding(0, 0, TWXPixelKit.scaledPixel(10, activity), 0);
        progressBar.setLayoutParams(
                new ViewGroup.LayoutParams(TWXPixelKit.scaledPixel(30, activity), TWXPixelKit.scaledPixel(30, activity))
        );
        // SRC_IN recolours the spinner's drawn pixels with the tint and keeps its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(navBarTint, PorterDuff.Mode.SRC_IN);

        item.setActionView(progressBar);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Returns true only for handled share, table of contents and reload selections; settings
     * returns the navigator's result. The share, table of contents and reload branches call
     * methods on the activity by name, so an activity without them gets no effect.
     */
    public static boolean onOptionsItemSelected(AppCompatActivity activity, MenuItem menuItem, String projectId, String contentItemId) {
        TWXLogger.info("Menu selected: " + menuItem.getItemId());
        if (menuItem.getItemId() == kSettingsMenuId) {
            // Check if our project ID is valid
            if (!TextUtils.isEmpty(projectId)) {
                Realm realm = Realm.getDefaultInstance();

                TWXProject project = TWXContentRepository.projectById(projectId, activity, realm);

                // Use the project's own id when the project is found
                if (project != null) {
                    // When the project is found, its stored id replaces the given one; otherwise
                    // the original id, possibly empty, is passed on.
                    projectId = project.getId();
                }

                TWXContentRepository.closeRealm(realm);
            }

            // Navigate to the settings controller, regardless of the state.
            return TWXNavigator.navigateToSettingsForProject(projectId, activity);
        } else if (menuItem.getItemId() == kShareMenuId) {
            Realm realm = Realm.getDefaultInstance();

            TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, activity, realm);

            // The table of contents is hidden before the share screen opens; a missing content
            // item skips both.
            if (contentItem != null) {
                // Notify the underlying activity to hide the TOC
                TWXClassKit.callMethod(activity, "onDetailPageHideTOC");

                TWXNavigator.navigateToShare(
                        contentItem.getId(),
                        activity,
                        contentItem.getCoverImageUrl());
            }

            TWXContentRepository.closeRealm(realm);
            // Returns true even when no content item was found, so the selection counts as
            // handled.
            return true;
        } else if (menuItem.getItemId() == kTocMenuId) {
            // Notify the underlying activity to toggle the TOC
            TWXClassKit.callMethod(activity, "onDetailPageToggleTOC");
            return true;
        } else if (menuItem.getItemId() == kReloadMenuId) {
            // Notify the underlying activity to reload itself with a HUD.
            TWXClassKit.callMethod(activity, "forceFullReloadWithHUD");
            return true;
        } else if (menuItem.getItemId() == android.R.id.home) {
            // Notify the underlying activity that the back button has been pressed.
            activity.onBackPressed();
            // Returns false after the back press, so the selection is not reported as consumed.
            return false;
        }

        // Offline, debug, hamburger, downloading, loading and any unknown ids end here.
        return false;
    }

}
