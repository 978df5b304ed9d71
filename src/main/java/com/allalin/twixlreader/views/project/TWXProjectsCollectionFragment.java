/*
 * Shows a searchable list of projects (a grid on tablets) with pull-to-refresh, a loading spinner
 * and an empty-state view, and gets every list from the host activity through
 * ProjectsCollectionListener. The host is captured in onAttach, and onCreateView reads the
 * arguments before building the search bar and the list, so both need the id. Each reload passes
 * the current query to the host, and the result goes to updateData, which swaps the adapter
 * contents and shows either the list or the empty view. Tapping a project opens its stored root
 * collection, or downloads the project first; long-pressing offers to mark or unmark it as a
 * favourite. Scroll position and query are saved to the activity's preferences in onPause and
 * restored in onResume.
 */
package com.allalin.twixlreader.views.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.callbacks.TWXCallbackWithResult;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXApplicationAPITask;
import com.allalin.twixlreader.shared.distributionplatform.TWXApplicationsAPITask;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.pojo.TWXProjectPojo;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.views.base.TWXProgressHUD;
import com.allalin.twixlreader.views.error.TWXErrorWithButtonView;

import io.realm.Realm;

import java.util.ArrayList;

import needle.Needle;

/**
 * Implements the click listener interface so the touch listener attached to the RecyclerView can
 * route taps to onItemClick and long presses to onLongPress.
 */
@SuppressWarnings({"TryWithIdenticalCatches", "ParameterCanBeLocal", "FieldCanBeLocal", "SameReturnValue", "unused", "CanBeFinal"})
/**
 * Fragment used to load a (grid) view with an adapter
 */
public class TWXProjectsCollectionFragment extends Fragment implements TWXProjectsCollectionViewClickListener.OnItemClickListener {

    // The id read here is the prefix of every preference key this fragment writes, and it is
    // compared with "favorites" to choose the empty-view buttons and error texts.
    public static final String ARG_ID = "com.allalin.ARG_ID";
    // Read with a default of true; when false, onLongPress shows no favourite dialog.
    public static final String ARG_CAN_FAVOURITE = "com.allalin.CHANGE_OPACITY_WITH_FAVORITE";
    public static final String ARG_CHANGE_OPACITY_WITH_FAVORITE = "com.allalin.CHANGE_OPACITY_WITH_FAVORITE";
    // Mode flag changed only through setChangeOpacityWithFavorite. When true, a tap toggles the
    // project's favourite state instead of opening it, and reloads ask the host with an empty id
    // instead of this fragment's id.
    private boolean changeOpacityWithFavorite = false;

    // The host activity, assigned in onAttach; every reload, refresh and favourite change goes
    // through it, so it must be set before any of those callbacks fire.
    private ProjectsCollectionListener listener;

    private boolean canFavorite;
    private boolean isTablet;
    private TWXProjectsCollectionViewAdapter collectionViewAdapter;
    private RecyclerView collectionView;
    private String id;
    // The last list passed to updateData. Clicks and long presses index into it by adapter
    // position, so it stays null until the first reload result arrives.
    private ArrayList<TWXProjectPojo> projects;
    private ProgressBar progressBar;
    private SearchView searchView;
    private TWXErrorWithButtonView emptyView;
    private SharedPreferences sharedPreferences;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Captured before the views are built because every view constructor and scaling helper
        // below uses this context.
        context = getActivity();

        super.onCreate(savedInstanceState);
    }

    private String translate(@StringRes int id) {
        return TWXTranslationKit.translate(context, id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setup base view
        LinearLayout view = new LinearLayout(context);
        // setup collection view
        isTablet = TWXDeviceKit.isTablet(context);
        // getArguments() must be non-null, and createErrorView and reloadData call id.equals, so
        // the fragment must be created with ARG_ID set.
        id = getArguments().getString(ARG_ID);
        canFavorite = getArguments().getBoolean(ARG_CAN_FAVOURITE, true);
        // The preference file belongs to the activity and can be shared with other fragments,
        // which is why every key written below is prefixed with this fragment's id.
        sharedPreferences = this.getActivity().getPreferences(Context.MODE_PRIVATE);

        view.setOrientation(LinearLayout.VERTICAL);

        // Added before the list so the vertical LinearLayout puts the search bar above it.
        createSearchView(view);

        createRecyclerView(view);

        // Leaves 60 scaled pixels of empty space below the list.
        TWXPixelKit.setScaledPadding(view, 0, 0, 0, 60, context);

        return view;
    }

    private void createRecyclerView(LinearLayout baseview) {
        SwipeRefreshLayout swipeContainer = new SwipeRefreshLayout(context);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh hands the work to the host; the callback clears the spinner and
                // then reloads the list with the current query.
                listener.refresh(new TWXCallback() {
                    @Override
                    public void callback() {
                        swipeContainer.setRefreshing(false);
                        reloadData();
                    }
                });
            }
        });

        // Inflated without attaching, because it is added later to the RelativeLayout with its own
        // layout params rather than to the swipe container.
        collectionView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.vertical_recycler_view, swipeContainer, false);
        // Starts with an empty list; updateData replaces the contents once the host delivers
        // projects.
        collectionViewAdapter = new TWXProjectsCollectionViewAdapter(new ArrayList<TWXProjectPojo>(), context, isTablet, changeOpacityWithFavorite);
        collectionView.setAdapter(collectionViewAdapter);
        collectionView.addOnItemTouchListener(new TWXProjectsCollectionViewClickListener(context, this));

        if (isTablet) {
            // The column count is the current screen width divided by a quarter of the portrait
            // width, using integer division. For example, with a portrait width of 800 and a
            // landscape width of 1280, each column is 200 wide, giving 4 columns upright and 6
            // sideways.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, (TWXDeviceKit.getScreenWidth(context) / (TWXDeviceKit.getScreenWidthPortrait(context) / 4)));
            collectionView.setLayoutManager(layoutManager);
        } else {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            collectionView.setLayoutManager(layoutManager);
        }
        collectionView.setItemAnimator(new DefaultItemAnimator());

        // Kept hidden while the spinner shows; updateData makes it visible when the first result
        // arrives.
        collectionView.setVisibility(View.INVISIBLE);

        progressBar = new ProgressBar(context);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        // set the color here
        drawable.setColorFilter(TWXReaderSettings.navBarBackgroundColor(context), PorterDuff.Mode.MULTIPLY);

        RelativeLayout relativeLayout = new RelativeLayout(context);

        // The list wraps its width and is centred horizontally, so a narrow grid sits in the
        // middle of the screen.
        RelativeLayout.LayoutParams recyclerViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(TWXPixelKit.scaledPixel(50, context), TWXPixelKit.scaledPixel(50, context));
        progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Order matters in the RelativeLayout: the spinner is added first, then the empty view,
        // then the list, and later children draw on top.
        relativeLayout.addView(progressBar, progressBarParams);

        createErrorView(relativeLayout, swipeContainer);

        // add views
        relativeLayout.addView(collectionView, recyclerViewParams);
        // The RelativeLayout is the swipe container's only child, so a pull anywhere on it
        // triggers the refresh.
        swipeContainer.addView(relativeLayout, new SwipeRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        baseview.addView(swipeContainer);
    }

    public boolean getChangeOpacityWithFavorite() {
        return changeOpacityWithFavorite;
    }
    // Changing the mode reloads at once. The empty view's labels, however, were chosen in
    // createErrorView from the flag's value when the views were built.
    public void setChangeOpacityWithFavorite(boolean b){
        changeOpacityWithFavorite = b;
        reloadData();
    }

    @Override
    public void onPause() {
        // Obtain first child position and offset
        View v = collectionView.getChildAt(0);
        int offset = 0;
        int position = 0;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Does this fragment have a child?
        if (v != null) {
            // Get first child position
            position = collectionView.getChildAdapterPosition(v);

            // Get first child offset
            offset = (v == null) ? 0 : (v.getTop());

            editor.putInt(this.id + "_FIRST_CHILD", position);
            editor.putInt(this.id + "_OFFSET", offset);
        } else {
            // With no visible rows the saved position and offset fall back to the top of the list.
            editor.putInt(this.id + "_FIRST_CHILD", 0);
            editor.putInt(this.id + "_OFFSET", 0);
        }

        // An empty query is stored as "" so that any earlier saved query is overwritten, not kept.
        String query = searchView.getQuery().toString();
        if (!query.isEmpty()) {
            editor.putString(this.id + "_SEARCH_QUERY", query);
        } else {
            editor.putString(this.id + "_SEARCH_QUERY", "");
        }

        // apply() writes the edits in the background without blocking the pause.
        editor.apply();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The preferences are assigned in onCreateView, so this check skips restoring if the view
        // was never created.
        if (sharedPreferences != null) {
            final int position = sharedPreferences.getInt(this.id + "_FIRST_CHILD", 0);
            final int offset = sharedPreferences.getInt(this.id + "_OFFSET", 0);
            String query = sharedPreferences.getString(this.id + "_SEARCH_QUERY", "");
            // Jumps to the saved row; the delayed scrollBy below then restores the partial offset.
            // For example, a saved top of -40 becomes scrollBy(0, 40), which moves the row 40
            // pixels up again.
            collectionView.scrollToPosition(position);
            searchView.setQuery(query, false);
            searchView.clearFocus();

            // The offset is applied 500 ms later, after the list has had time to lay out the row
            // it scrolled to.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    collectionView.scrollBy(0, -offset);
                }
            }, 500L);
        }
    }

    private void createSearchView(LinearLayout baseview) {
        int height = TWXPixelKit.scaledPixel(60, context);
        int margins = TWXPixelKit.scaledPixel(10, context);

        searchView = new SearchView(context);
        searchView.setId(R.id.my_search_view);
        // Not focusable and with focus cleared, so the field does not take focus when it appears;
        // setIconified(false) shows it expanded instead of as an icon.
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();

        // Fills in the query saved by onPause when the view is rebuilt.
        if (sharedPreferences != null) {
            String query = sharedPreferences.getString(this.id + "_SEARCH_QUERY", "");
            if (query != null) {
                searchView.setQuery(query, false);
            }
        }

        //onTextChanged
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change triggers a full reload with the new query. Returning false
                // leaves the default handling in place, and submit does nothing extra.
                reloadData();
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true consumes the close action, and the field is re-expanded, so the
                // search bar never collapses to an icon.
                searchView.setIconified(false);
                return true;
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.rightMargin = margins;
        layoutParams.leftMargin = margins;
        baseview.addView(searchView, layoutParams);
    }

    private void createErrorView(RelativeLayout baseview, final SwipeRefreshLayout refreshLayout) {
        // Two variants of the empty view. A normal list, or favourite-toggle mode, gets a refresh
        // button. The favourites list outside that mode gets a favourite-labelled button instead.
        if (!id.equals("favorites") || changeOpacityWithFavorite) {
            emptyView = new TWXErrorWithButtonView(context, R.string.error_view_nothing_here, R.string.all_projects_search, R.string.error_view_refresh, new TWXCallback() {
                @Override
                public void callback() {
                    refreshLayout.setRefreshing(true);
                    listener.refresh(new TWXCallback() {
                        @Override
                        public void callback() {
                            refreshLayout.setRefreshing(false);
                            reloadData();
                        }
                    });
                }
            });
        } else {
            emptyView = new TWXErrorWithButtonView(context, R.string.error_view_nothing_here, R.string.all_projects_nothing_found, R.string.all_projects_favourite, new TWXCallback() {
                @SuppressLint("RestrictedApi")
                @Override
                public void callback() {
                    if(changeOpacityWithFavorite) {
                        refreshLayout.setRefreshing(true);
                        listener.refresh(new TWXCallback() {
                            @Override
                            public void callback() {
                                refreshLayout.setRefreshing(false);
                                reloadData();
                            }
                        });
                    }else {
                        // Outside toggle mode the button forwards a menu item with id 69 to the
                        // activity's options handler, so the activity decides what happens.
                        getActivity().onOptionsItemSelected(new ActionMenuItem(context, Menu.NONE, 69, Menu.NONE, Menu.NONE, ""));
                    }
                }
            });
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Hidden until updateData receives an empty list.
        emptyView.setVisibility(View.INVISIBLE);
        baseview.addView(emptyView, layoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The support Fragment's onAttach(Context) calls onAttach(Activity) for an activity host,
        // so both overrides run and assign the same listener.
        if (context instanceof ProjectsCollectionListener) {
            listener = (ProjectsCollectionListener) context;
        } else {
            // Attaching to a host that does not implement ProjectsCollectionListener fails
            // immediately, so later callbacks never meet a missing listener.
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof ProjectsCollectionListener) {
            listener = (ProjectsCollectionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    private void updateData(ArrayList<TWXProjectPojo> newProjects) {
        // Called with each host result: it reveals the list, removes the spinner and keeps the
        // list for click lookups by position.
        collectionView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        projects = newProjects;
        // The mode flag is passed along with the list so the adapter can draw items for the
        // current mode.
        collectionViewAdapter.updateProjects(newProjects, changeOpacityWithFavorite);
        collectionViewAdapter.notifyDataSetChanged();
        // An empty result shows the empty view; any other result hides it again.
        if (newProjects.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    public void reloadData() {
        // Does nothing before onCreateView has built the views or when the fragment has no
        // activity, so the setter and listeners are safe to call early.
        if (context != null && emptyView != null && searchView != null && this.getActivity() != null) {
            emptyView.configureWithCollection(null, context);
            if (!changeOpacityWithFavorite){
                listener.OnReloadData(this.id, searchView.getQuery().toString(), new TWXCallbackWithResult<ArrayList<TWXProjectPojo>>() {
                    @Override
                    public void callback(ArrayList<TWXProjectPojo> result) {

                        updateData(result);
                    }
                });
            }else{
                // In favourite-toggle mode the host gets an empty id with the query, so the
                // results are not limited to this fragment's id.
                listener.OnReloadData("", searchView.getQuery().toString(), new TWXCallbackWithResult<ArrayList<TWXProjectPojo>>() {
                    @Override
                    public void callback(ArrayList<TWXProjectPojo> result) {

                        updateData(result);
                    }
                });
            }
            // Sets the empty view's texts for the current state. The favourites list shows a
            // prompt to add favourites; every other case formats the not-found message with the
            // query (for "alps", the query appears in the message) and offers a retry.
            if (id.equals("favorites") && !changeOpacityWithFavorite) {
                emptyView.configureWithError(getResources().getString(R.string.all_projects_nothing_found), getResources().getString(R.string.all_projects_favourites));
            } else {
                emptyView.configureWithError(getResources().getString(R.string.all_projects_nothing_found, searchView.getQuery()), getResources().getString(R.string.error_view_retry));
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface ProjectsCollectionListener {
        /**
         * The host runs the search for id and query and must pass the resulting list to cb;
         * updateData then touches the views.
         */
        void OnReloadData(String id, String query, TWXCallbackWithResult<ArrayList<TWXProjectPojo>> cb);

        /**
         * Called after the server accepts a favourite change, with the new state.
         */
        void favoriteChanged(boolean isFavourite, String projectID);

        /**
         * The host must call cb when it is done; both the swipe gesture and the empty view's
         * button rely on that to stop their spinner.
         */
        void refresh(TWXCallback cb);
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The position comes from the touch listener; a null list or an index out of range
            // throws here and is only logged by the catch below.
            final TWXProjectPojo project = projects.get(position);

            if (changeOpacityWithFavorite) {
                // Sends the opposite of the current favourite state. The completion is posted to
                // the main thread before it touches the listener or shows a Toast.
                TWXApplicationsAPITask.FavouriteProject(context, !project.getFavourite(), project.getId(), new TWXCallbackCompletion() {
                    @Override
                    public void complete(final String error) {
                        Needle.onMainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (error == null) {
                                    listener.favoriteChanged(!project.getFavourite(), project.getId());
                                } else {
                                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                });
                return;
            }
            String projectId = project.getId();
            // The root collection's id and open mode are copied into locals before the Realm
            // instance is closed, because Realm objects cannot be read after their instance is
            // closed.
            Realm realm = Realm.getDefaultInstance();
            TWXCollection rootCollection = TWXContentRepository.rootCollectionForProjectId(projectId, context, realm);
            String rootCollectionID = null;
            String openCollectionAs = null;

            boolean gotRootCollection = rootCollection != null;

            if (gotRootCollection) {
                rootCollectionID = rootCollection.getId();
                openCollectionAs = rootCollection.getOpenCollectionAs();
            }
            TWXContentRepository.closeRealm(realm);

            if (gotRootCollection) {
                // we already have this project
                TWXNavigator.navigateToViewControllerForCollection(rootCollectionID, null, getActivity(), openCollectionAs, true, 0);
            } else {
                // Opens a progress overlay sized by the download's chunk count; the progress
                // callback posts each step to the main looper to update it.
                TWXProgressHUD.showMessage(TWXTranslationKit.translate(context, R.string.loading), TWXApplicationAPITask.CHUNCKS, context);
                TWXApplicationAPITask.reloadProject(projectId, context, new TWXCallbackWithResult<String>() {
                    @Override
                    public void callback(final String result) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                TWXProgressHUD.updateProgress(result);
                            }
                        });
                    }
                }, new TWXCallbackCompletion() {
                    @Override
                    public void complete(final String errorMessage) {
                        Needle.onMainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                TWXProgressHUD.dismiss();

                                // On failure the overlay is already dismissed, and the error is
                                // shown instead of navigating.
                                if (errorMessage != null) {
                                    TWXAlerter.showError(errorMessage, context);
                                    return;
                                }

                                // project is available, redirect user to new collection
                                String rootCollectionID = null;
                                String openCollectionAs = null;
                                boolean gotRootCollection = false;

                                // After the download the Realm is queried again, on the main
                                // thread; if the root collection is still missing, an error is
                                // shown.
                                Realm realm = Realm.getDefaultInstance();
                                TWXCollection rootCollection = TWXContentRepository.rootCollectionForProjectId(projectId, context, realm);

                                gotRootCollection = rootCollection != null;
                                if (gotRootCollection) {
                                    rootCollectionID = rootCollection.getId();
                                    openCollectionAs = rootCollection.getOpenCollectionAs();
                                }

                                TWXContentRepository.closeRealm(realm);

                                if (gotRootCollection) {
                                    TWXNavigator.navigateToViewControllerForCollection(rootCollectionID, null, getActivity(), openCollectionAs, true, 0);
                                } else {
                                    TWXAlerter.showError(R.string.error_failed_to_get_root_collection, context);
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while opening a project, such as an index error, is only logged and
            // the tap has no visible effect.
            TWXLogger.error(e);
        }

    }

    @Override
    public void onLongPress(View view, int position) {
        // Long presses that do not land on an adapter row are ignored.
        if (position == RecyclerView.NO_POSITION)
            return;
        // The dialog appears only when favouriting is allowed and the search field does not have
        // focus.
        if (canFavorite && !searchView.isFocused()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final TWXProjectPojo project = projects.get(position);
            if (project == null) {
                return;
            }
            LinearLayout vertical = new LinearLayout(context);
            vertical.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TWXPixelKit.scaledPixel(100, context));

            TWXPixelKit.setScaledMargins(lp, 0, 10, 0, 0, context);

            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Picasso loads the logo asynchronously into the dialog's image view.
            Picasso.get().load(project.getLogoUrl()).into(image);

            vertical.addView(image, lp);

            // create title
            LinearLayout.LayoutParams labelLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TWXPixelKit.setScaledMargins(labelLP, 0, 10, 0, 10, context);

            TextView label = new TextView(context);

            label.setText(project.getTitle());
            label.setTextSize(TWXFontKit.scaledFontSize(1.5f));
            label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            vertical.addView(label, labelLP);

            builder.setView(vertical);

            // The title and positive button depend on the project's current favourite state, and
            // the button sends the opposite state: unmark sends false, mark sends true.
            if (project.getFavourite()) {
                builder.setTitle(translate(R.string.all_projects_question_unmark));
                builder.setPositiveButton(translate(R.string.all_projects_unmark), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        TWXApplicationsAPITask.FavouriteProject(context, false, project.getId(), new TWXCallbackCompletion() {
                            @Override
                            public void complete(final String error) {
                                // Update UI components in UI thread
                                Needle.onMainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Update views
                                        if (error == null) {
                                            // The host is told only after the server call
                                            // succeeds; otherwise the server's error text is shown
                                            // as a Toast.
                                            listener.favoriteChanged(false, project.getId());
                                            Toast.makeText(context, project.getTitle() + " " + translate(R.string.all_projects_was_unmarked), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            }
                        });

                    }
                });
            } else {
                builder.setTitle(translate(R.string.all_projects_question_favourite));
                builder.setPositiveButton(translate(R.string.all_projects_favourite), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        TWXApplicationsAPITask.FavouriteProject(context, true, project.getId(), new TWXCallbackCompletion() {
                            @Override
                            public void complete(final String error) {
                                // Update UI components in UI thread
                                Needle.onMainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Update views
                                        if (error == null) {
                                            listener.favoriteChanged(true, project.getId());
                                            Toast.makeText(context, project.getTitle() + " " + translate(R.string.all_projects_was_favourite), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            }
                        });
                    }
                });
            }

            // Cancel only logs; the dialog closes by itself.
            builder.setNegativeButton(R.string.fx_string_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Canceled.
                    TWXLogger.debug("Cancel pressed");
                }
            });

            builder.show();
        }
    }
}
