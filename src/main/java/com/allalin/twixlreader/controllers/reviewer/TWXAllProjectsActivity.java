/*
 * Shows the user's projects on a ViewPager whose pages are picked with a bottom button bar: my
 * apps, favourites and, when the session allows, customer apps. Projects are read from Realm on a
 * background task into the shared projects list. Each page's fragment asks for its slice through
 * OnReloadData, which filters that list by page id and search text. A remote reload through
 * TWXApplicationsAPITask runs on start or on request, throttled by nextFullReload to once every
 * five minutes, and afterwards re-reads the list and refreshes every fragment. The selected page
 * survives restarts through activity preferences, and the reload deadline survives recreation
 * through the saved instance state.
 */
package com.allalin.twixlreader.controllers.reviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.callbacks.TWXCallbackWithResult;
import com.allalin.twixlreader.controllers.base.TWXBaseActivity;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXApplicationsAPITask;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXDateKit;
import com.allalin.twixlreader.shared.kits.TWXDebugKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXDrawableKit;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXRealmPojoAdapter;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.TWXUserSession;
import com.allalin.twixlreader.shared.model.pojo.TWXProjectPojo;
import com.allalin.twixlreader.views.base.TWXProgressHUD;
import com.allalin.twixlreader.views.project.TWXProjectsCollectionFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import needle.Needle;

public class TWXAllProjectsActivity extends TWXBaseActivity implements TWXProjectsCollectionFragment.ProjectsCollectionListener {

    private static final String KEY_NEXT_FULL_RELOAD = "KEY_NEXT_FULL_RELOAD";

    private ViewPager pager;
    private Activity context;
    /**
     * Null until the first Realm load finishes; OnReloadData waits for that load instead of
     * filtering a null list.
     */
    private ArrayList<TWXProjectPojo> projects;
    private List<NavButton> buttons;
    /**
     * Filled by the ScreenSlidePagerAdapter constructor with one fragment per button in the same
     * order, so an index here is also the page and button index.
     */
    private List<TWXProjectsCollectionFragment> fragments;
    /**
     * Null until onCreateOptionsMenu runs, which is why the page listener checks it before
     * changing visibility.
     */
    private MenuItem edit;

    //region Override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Orientation
        boolean isTablet = TWXDeviceKit.isTablet(this);
        // Phones are held in portrait that follows the sensor, while tablets keep the default
        // orientation.
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // The "forceFullReload" extra, false when absent, decides below whether the first remote
        // reload ignores the five-minute throttle.
        Intent intent = getIntent();

        // Create new layout
        boolean forceFullReload = intent.getBooleanExtra("forceFullReload", false);

        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundColor(Color.WHITE);

        setBarTitle(R.string.applications);

        configureWithProjectId(null, false);

        // The ViewPager; swiping between pages is only allowed in debug mode
        pager = new ViewPager(this) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (TWXDebugKit.isDebugMode()) return super.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_MOVE) return false;
                return super.onTouchEvent(event);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                if (TWXDebugKit.isDebugMode()) return super.onInterceptTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_MOVE) return false;
                return super.onInterceptTouchEvent(event);
            }
        };
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The title follows the page being scrolled, using the label of the button at the
                // same index.
                getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>" + buttons.get(position).text + " </font>"));

                // Both offsets at zero mean the pager has settled on this page, so only then does
                // its fragment re-filter its data.
                if (positionOffset == 0 && positionOffsetPixels == 0) {
                    TWXProjectsCollectionFragment fragment = fragments.get(position);
                    fragment.reloadData();
                }

                // Each button compares its number with the pager's current item to choose selected
                // or normal colours.
                for (NavButton button : buttons)
                    button.setButtonBackground();

                if (edit != null) {
                    // Index 1 is always the favourites page, since it is the second button added,
                    // and the edit action applies only there.
                    if (position == 1)
                        edit.setVisible(true);
                    else
                        edit.setVisible(false);
                }

                // Close the keyboard if there is an active edittext
                View view = getCurrentFocus();
                // Hides the soft keyboard, for example from a search field, whenever a page scroll
                // is reported.
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            @Override
            public void onPageSelected(int position) {

            }
        });
        pager.setId(R.id.my_viewpager);

        // Button list
        buttons = new ArrayList<>();
        // Each button's number is the list size before it is added, so it equals its index; it
        // also becomes the view tag that the click handler passes to the pager.
        buttons.add(new NavButton("myApps", this, R.mipmap.ic_layers, translate(R.string.all_projects_my_apps), buttons.size()));
        buttons.add(new NavButton("favorites", this, R.mipmap.ic_favorite, translate(R.string.all_projects_favourites), buttons.size()));
        // Customer apps are offered only when the session allows it, giving two or three pages.
        if (TWXUserSession.canAccessCustomerApps()) buttons.add(new NavButton("customerApps", this, R.mipmap.ic_people, translate(R.string.all_projects_costumers_apps), buttons.size()));

        // The adapter constructor also builds the fragments list, so it has to run before anything
        // reads fragments.
        ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), buttons);
        pager.setAdapter(pagerAdapter);

        rl.addView(pager);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rp.addRule(RelativeLayout.BELOW, R.id.my_search_view);

        // Button bar
        LinearLayout buttonBar = new LinearLayout(this);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setWeightSum(1);

        RelativeLayout.LayoutParams btnBarParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        for (NavButton button : buttons) {
            // Buttons are 60 scaled pixels tall on tablets and 50 on phones.
            int pixels = isTablet ? TWXPixelKit.scaledPixel(60, this) : TWXPixelKit.scaledPixel(50, this);
            // With a weight sum of 1, the buttons share the width equally, for example one third
            // each with three buttons.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, pixels, 1f / (float)buttons.size());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the button's number, set in NavButton, which is also its page
                    // index.
                    int pageNumber = (int) view.getTag();
                    pager.setCurrentItem(pageNumber);
                }
            });
            buttonBar.addView(button, btnParams);
        }

        rl.addView(buttonBar, btnBarParams);

        this.setContentView(rl, rp);

        // Load content
        loadDataInMemory(new TWXCallback() {
            @Override
            public void callback() {
                // Data was reloaded, refresh the fragments
                boolean offline = !TWXHttpKit.isReachable(context) || (projects.size() > 0);

                // Fragments are refreshed here when the network is unreachable or the cached list
                // is not empty, so being online with 10 cached projects still refreshes them.
                if (offline) {
                    for (TWXProjectsCollectionFragment fragment : fragments) {
                        if (fragment != null) {
                            fragment.reloadData();
                            fragment.onResume();
                        }
                    }
                }
            }
        });
        // Check if we want to reload projects
        if (savedInstanceState != null) {
            // Restores the reload deadline, so recreating the activity, for example on rotation,
            // does not start a new remote reload within five minutes of the last one.
            nextFullReload = (Date)savedInstanceState.getSerializable(KEY_NEXT_FULL_RELOAD);
        }
        // A forced reload clears the deadline first; the default path is an automatic reload that
        // the deadline may skip.
        if (forceFullReload)   forceFullReload(null);
        else                   fullReload(false, true, null);
    }

    @Override
    public void refresh(TWXCallback callback) {
        forceFullReload(callback);
    }

    @Override
    public void favoriteChanged(boolean newValue, String projectId) {
        // Updates the in-memory copy so every page re-filters with the new flag without reading
        // Realm again; every entry with that id is changed.
        for (TWXProjectPojo project : projects) {
            if (project.getId().equals(projectId)) {
                project.setFavourite(newValue);
            }
        }
        for (TWXProjectsCollectionFragment fragment : fragments) {
            fragment.reloadData();
        }
    }

    private void loadDataInMemory(TWXCallback callback) {
        // Each call starts a new task, and the callback runs only after projects has been
        // replaced.
        new LoadingAsyncTask(callback).execute();
    }

    /**
     * Reads all projects off the main thread and hands back plain pojos, so no Realm object
     * crosses threads.
     */
    private class LoadingAsyncTask extends AsyncTask<Void, TWXProjectPojo, ArrayList<TWXProjectPojo>> {

        private TWXCallback callback;

        public LoadingAsyncTask(TWXCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onPostExecute(ArrayList<TWXProjectPojo> results) {
            // onPostExecute runs on the main thread, so the shared list is replaced there before
            // the callback sees it.
            projects = results;
            callback.callback();
        }

        @Override
        protected ArrayList<TWXProjectPojo> doInBackground(Void... param) {
            // A Realm instance is bound to its thread, so one is opened for this background thread
            // and closed only after the results are turned into pojos, which stay usable after the
            // close.
            Realm realm = Realm.getDefaultInstance();
            ArrayList<TWXProjectPojo> list = TWXRealmPojoAdapter.getPojoArrayFromProjects(TWXContentRepository.allProjects(context, realm));
            TWXContentRepository.closeRealm(realm);
            return list;
        }
    }

    @Override
    public void OnReloadData(String string, String search, TWXCallbackWithResult<ArrayList<TWXProjectPojo>> callback) {
        // Until the first load has filled projects, the request waits for a fresh load instead of
        // filtering a null list.
        if (projects == null) {
            loadDataInMemory(new TWXCallback() {
                @Override
                public void callback() {
                    callback.callback(sortList(string, search));
                }
            });
        } else {
            callback.callback(sortList(string, search));
        }
    }

    /**
     * Filters rather than sorts, so the result keeps the order of projects. The page id chooses
     * the rule, and filter is matched case-insensitively against title, id and summary, so an
     * empty filter keeps every project of that page.
     */
    private ArrayList<TWXProjectPojo> sortList(String string, String filter) {
        ArrayList<TWXProjectPojo> newProjects =  new ArrayList<>();
        filter = filter.toLowerCase();
        // Favourites ignore the owner, and a null favourite flag counts as not favourite.
        if (string.equals("favorites")) {
            for (TWXProjectPojo pojo : projects) {
                boolean doesMatch =
                        (pojo.getTitle().toLowerCase().contains(filter))
                                || (pojo.getId().toLowerCase().contains(filter))
                                || (pojo.getSummary().toLowerCase().contains(filter));
                if ((pojo.getFavourite() != null) && pojo.getFavourite() && doesMatch) newProjects.add(pojo);
            }
        } else {
            // Any page id other than "favorites" selects owner "me", except "customerApps", which
            // selects owner "other".
            String category = "me";
            if (string.equals("customerApps")) category = "other";
            for (TWXProjectPojo pojo : projects) {
                boolean doesMatch =
                        (pojo.getTitle().toLowerCase().contains(filter))
                                || (pojo.getId().toLowerCase().contains(filter))
                                || (pojo.getSummary().toLowerCase().contains(filter));

                if (pojo.getOwner().equals(category) && doesMatch) newProjects.add(pojo);
            }
        }
        return newProjects;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pager != null) {
            // Stores the page index under "pager_item" so that onResume and onCreateOptionsMenu
            // can restore the page and the edit visibility.
            getPreferences(MODE_PRIVATE).edit().putInt("pager_item", pager.getCurrentItem()).apply();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the saved page, or the first page when none was saved.
        pager.setCurrentItem(getPreferences(MODE_PRIVATE).getInt("pager_item", 0));
        configureWithProjectId(null, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the throttle; null means the next reload is not
        // skipped.
        outState.putSerializable(KEY_NEXT_FULL_RELOAD, nextFullReload);
    }

    /**
     * Builds every fragment up front and returns the same instances from getItem, so the activity
     * can reach each page's fragment by index in fragments.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        private final int count;

        public ScreenSlidePagerAdapter(FragmentManager fm, List<NavButton> buttons) {
            super(fm);
            count = buttons.size();
            fragments = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                TWXProjectsCollectionFragment fragment = new TWXProjectsCollectionFragment();
                Bundle args = new Bundle();
                // Passes the button id, which is one of the ids that sortList compares against.
                args.putString("com.allalin.ARG_ID", buttons.get(i).getButtonId());
                // The opacity flag is set true for favourites, false for customer apps and left
                // unset for my apps.
                if (buttons.get(i).getButtonId().equals("favorites")) {
                    args.putBoolean("com.allalin.CHANGE_OPACITY_WITH_FAVORITE", true);
                }
                if (buttons.get(i).getButtonId().equals("customerApps")) {
                    args.putBoolean("com.allalin.CHANGE_OPACITY_WITH_FAVORITE", false);
                }
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return count;
        }

    }

    /**
     * A tab of the bottom bar with an icon and a label; its number, also stored as the view tag,
     * is its page index.
     */
    private class NavButton extends LinearLayout {

        private TextView innerButton;
        private int icon;
        private String text;
        private int number;
        private String id;
        private ImageView iconButton;

        NavButton(String id, Context context, int icon, String text, int number) {
            super(context);
            this.icon = icon;
            this.text = text;
            this.number = number;
            this.id = id;
            this.setOrientation(HORIZONTAL);
            this.setTag(number);
            innerButton = new TextView(context);
            innerButton.setMaxLines(1);
            innerButton.setText(text);
            LayoutParams innerButtonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            int iconSize = TWXPixelKit.scaledPixel(20, context);
            LayoutParams imageParams = new LayoutParams(iconSize, iconSize);
            setGravity(Gravity.CENTER);
            innerButton.setTextSize(14);

            int elementPadding = TWXPixelKit.scaledPixel(10, context);
            this.setPadding(elementPadding, elementPadding, elementPadding, elementPadding);

            iconButton = new ImageView(context);
            iconButton.setImageResource(icon);
            innerButtonParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            imageParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            imageParams.leftMargin = imageParams.rightMargin = TWXPixelKit.scaledPixel(10, context);
            iconButton.setScaleType(ImageView.ScaleType.FIT_END);

            // Background colors
            int color = TWXReaderSettings.navBarBackgroundColor(context);
            // Initial colour only; setButtonBackground replaces it with the selected or normal
            // colours once the pager reports a scroll.
            setBackground(new ColorDrawable(color));

            addView(iconButton, imageParams);
            addView(innerButton, innerButtonParams);
        }

        public void setButtonBackground() {
            // A button counts as selected when the pager's current item equals its number.
            int backgroundColor = TWXReaderSettings.bottomNavBarBackgroundColor(context, pager.getCurrentItem() == number);
            int foregroundColor = TWXReaderSettings.bottomNavBarForegroundColor(context, pager.getCurrentItem() == number);

            TWXDrawableKit.setTintColorSrcIn(iconButton.getDrawable(), foregroundColor);
            innerButton.setTextColor(foregroundColor);
            setBackgroundColor(backgroundColor);
        }

        public String getButtonId() {
            return id;
        }
    }

    //region Reload data
    // --------------------------------------------------------------------------------------
    // Reload data
    // --------------------------------------------------------------------------------------

    private Date nextFullReload;

    /**
     * Clearing the deadline makes fullReload run whenever the last reload was, with progress shown
     * on the menu button instead of the HUD.
     */
    public void forceFullReload(TWXCallback callback) {
        nextFullReload = null;
        fullReload(false, false, callback);
    }

    /**
     * Like forceFullReload, but shows the full-screen HUD and takes no completion callback.
     */
    public void forceFullReloadWithHUD() {
        nextFullReload = null;
        fullReload(true, false, null);
    }

    // forceHUD always shows the HUD; an automatic reload shows it only when no reload happened before
    private void fullReload(boolean forceHUD, boolean autoReload, TWXCallback callback) {
        // Check if we have to reload
        if (nextFullReload != null && TWXDateKit.twxIsInTheFuture(nextFullReload)) {
            // A skipped reload never calls the callback.
            return; // Not time to reload yet...
        }
        // Determine what we do in that scenario
        boolean showButtonLoading = false;
        // A manual reload (autoReload false) shows the menu spinner; an automatic one shows the
        // spinner when a deadline already exists and the HUD on the very first load.
        if (!forceHUD) {
            if (!autoReload) {
                showButtonLoading = true;
            } else {
                if (nextFullReload != null) {
                    showButtonLoading = true;
                }
            }
        }
        // Final variables
        final boolean progressShowedFinal = !showButtonLoading;
        // Show the loading state
        if (progressShowedFinal) TWXProgressHUD.showMessage(translate(R.string.loading_applications), context);
        // onCreateOptionsMenu reads isLoadingBackground to choose the loading button over the
        // reload button, and invalidating the menu rebuilds it to show that choice.
        if (showButtonLoading) isLoadingBackground = true;
        if (showButtonLoading) this.invalidateOptionsMenu();
        // Do the reload
        TWXApplicationsAPITask.reloadProjects(context, new TWXCallbackCompletion() {
            // The deadline is set five minutes ahead whether or not the reload failed, so an error
            // also throttles the next automatic reload.
            @Override
            public void complete(final String error) {
                // Next reload date
                nextFullReload = TWXDateKit.twxDateByAddingMinutes(5);
                TWXLogger.debug("Next projects reload: " + nextFullReload.toString());
                // Switch to main thread
                Needle.onMainThread().execute(new Runnable() {
                    // Views and the loading task are touched only from the main thread.
                    @Override
                    public void run() {
                        // Re-reads Realm after the remote reload, then refreshes each non-null
                        // fragment; the caller's callback is invoked inside that loop, once per
                        // fragment.
                        loadDataInMemory(new TWXCallback() {
                            @Override
                            public void callback() {
                                for (TWXProjectsCollectionFragment fragment : fragments) {
                                    if (fragment != null) {
                                        fragment.reloadData();
                                        if (callback != null) callback.callback();
                                        fragment.onResume();
                                    }
                                }
                            }
                        });

                        // Undoes whichever loading state was shown above, either the HUD or the
                        // menu spinner.
                        if (progressShowedFinal) TWXProgressHUD.dismiss();
                        else {
                            isLoadingBackground = false;
                            invalidateOptionsMenu();
                        }

                        // On success reloadData only dismisses the HUD; an error is logged and
                        // shown to the user.
                        if (error == null) {
                            reloadData();
                        } else {
                            TWXLogger.error(error);
                            TWXAlerter.showError(error, context);
                        }
                    }
                });
            }
        });
    } //endregion

    private void reloadData() {
        TWXProgressHUD.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int color = TWXReaderSettings.navBarTintColor(this);

        // Item id 69 is how onOptionsItemSelected recognises this action.
        edit = menu.add(Menu.NONE, 69, Menu.NONE, "Edit");
        edit.setIcon(R.mipmap.ic_edit);
        TWXDrawableKit.setTintColor(edit.getIcon(), color);
        edit.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Visibility follows the saved page, since the page listener may not have run yet.
        if (getPreferences(MODE_PRIVATE).getInt("pager_item", 0) == 1) edit.setVisible(true);
        else edit.setVisible(false);


        // The menu is rebuilt on every invalidateOptionsMenu, so it shows the spinner while a
        // background reload runs.
        if (isLoadingBackground) installLoadingButton(menu, null);
        else                    installReloadButton(menu, null);

        installSettingsButton(menu, null);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the opacity flag of the favourites fragment; the icon becomes stop when the flag
        // is turned on and edit when it is turned off.
        if (item.getItemId() == 69) {
            TWXProjectsCollectionFragment page = fragments.get(1);
            boolean changeOpacity = page.getChangeOpacityWithFavorite();

            page.setChangeOpacityWithFavorite(!changeOpacity);

            int color = TWXReaderSettings.navBarTintColor(this);

            if (changeOpacity) edit.setIcon(R.mipmap.ic_edit);
            else edit.setIcon(R.mipmap.ic_stop);
            TWXDrawableKit.setTintColor(edit.getIcon(), color);
        }
        // Check option selection
        return TWXActivityKit.onOptionsItemSelected(this, item, null, null);
    }
}
