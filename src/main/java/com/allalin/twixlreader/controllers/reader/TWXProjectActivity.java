/*
 * Shows a launch screen while a project's content is prepared, then opens the project's root
 * collection. onCreate builds the whole view tree in code and calls startLoading, which either
 * reloads the project from the API or goes straight to loadRootCollection with stored data. When
 * the project keeps all data offline and items still need syncing, a download button appears;
 * pressing it runs keepAllDataOffline on a background thread, and progress comes back through
 * update and the two-argument handleDownloadCompleted. These paths share the item list, the
 * id-to-slot mapping, the progress array and the processed and total counters, and navigation
 * happens once processed reaches total.
 */
package com.allalin.twixlreader.controllers.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.callbacks.TWXCallbackWithResult;
import com.allalin.twixlreader.controllers.base.TWXBaseActivity;
import com.allalin.twixlreader.shared.analytics.TWXAnalytics;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.core.TWXTasks;
import com.allalin.twixlreader.shared.distributionplatform.TWXApplicationAPITask;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXDiskUsageKit;
import com.allalin.twixlreader.shared.kits.TWXDrawableKit;
import com.allalin.twixlreader.shared.kits.TWXFileKit;
import com.allalin.twixlreader.shared.kits.TWXFileSystemKit;
import com.allalin.twixlreader.shared.kits.TWXHttpKit;
import com.allalin.twixlreader.shared.kits.TWXPicassoKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.shared.networking.TWXObservableObject;
import com.allalin.twixlreader.shared.queues.TWXOfflineDownloadQueue;
import com.allalin.twixlreader.views.base.TWXActivityIndicatorView;
import com.allalin.twixlreader.views.base.TWXExtraButton;
import com.allalin.twixlreader.views.base.TWXLabel;
import com.allalin.twixlreader.views.base.TWXLaunchImage;
import com.allalin.twixlreader.views.base.TWXProgressView;
import com.allalin.twixlreader.views.error.TWXErrorWithButtonView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import needle.Needle;

/**
 * Registers itself as an Observer in onCreate and unregisters in onDestroy, so download
 * notifications reach update only while the activity exists.
 */
public final class TWXProjectActivity extends TWXBaseActivity implements Observer {
    private TWXLabel twxLabel;
    private TWXActivityIndicatorView twxActivityIndicatorView;
    private TWXErrorWithButtonView twxErrorWithButtonView;

    private TWXLabel twxOfflineLabel;
    private TWXExtraButton twxOfflineButton;
    /**
     * Ids of the content items that still need their content or cover synced; rebuilt by
     * loadRootCollection and read by keepAllDataOffline and update.
     */
    private ArrayList<String> contentItems = new ArrayList<>();
    /**
     * Count of finished work units, two per item (content and cover); every increment is made
     * under the activity's lock because both the download thread and the main thread add to it.
     */
    private int processed = 0;
    /**
     * Twice the number of items to sync, set by keepAllDataOffline; it stays 0 until then, and
     * update ignores notifications while it is 0. Volatile because the download thread writes it
     * and the main thread reads it.
     */
    private volatile int total = 0;
    private TWXProgressView twxOfflineIndicatorView;
    private TWXCallbackCompletion completionCallback;
    /**
     * Cover progress in hundredths: each finished cover adds 100, so with 3 items it tops out at
     * 300.
     */
    private int progressCovers = 0;
    /**
     * Maps an item id to its slot in intArray, so a notification updates the right entry.
     */
    private final Map<String, Integer> mapping = new HashMap<>();
    /**
     * Kept in fields so the callbacks that navigate later, after loadRootCollection has returned,
     * still know which collection to open and how.
     */
    private String finalRootCollectionId;
    private String finalCollectionOpenCollectionAs;
    /**
     * Bytes still to download for the keep-offline items, shown in the download label.
     */
    private long totalOfflineSize = 0;
    private boolean requiresEntitlement;
    private boolean entitlementToken;
    private Activity context;
    /**
     * Per-item content progress from 0 to 100, indexed like contentItems; summed with
     * progressCovers to get the overall bar value.
     */
    private int[] intArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        // open Realm once up front; if that fails, run the startup tasks again
        try {
            // The instance is closed right away; the call only checks that Realm can be opened.
            TWXContentRepository.closeRealm(Realm.getDefaultInstance());
        } catch (Exception exc1) {
            try {
                TWXTasks.performStartupTasks(this.getApplicationContext());
            } catch (Exception exc2) {
                TWXLogger.error(exc2);
            }
        }

        this.hideNavigationTools();

        String tWXLaunchScreenTextStyle = TWXReaderSettings.launchScreenTextStyle(this);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Set up views
        RelativeLayout relativeLayout = new RelativeLayout(this);

        // "light" means light foreground: a black background with white text and tints; any other
        // value gives a white background with black ones. The same choice is repeated for every
        // view below.
        if (tWXLaunchScreenTextStyle.equals("light")) {
            relativeLayout.setBackgroundColor(Color.BLACK);
            TWXActivityKit.setBarBackgroundColor(this, this.getSupportActionBar(), Color.BLACK);
        } else {
            relativeLayout.setBackgroundColor(Color.WHITE);
            TWXActivityKit.setBarBackgroundColor(this, this.getSupportActionBar(), Color.WHITE);
        }

        // add launch image
        relativeLayout.addView(new TWXLaunchImage(this));

        // Registered before loading starts, so download notifications can be received as soon as
        // keepAllDataOffline sets total.
        TWXObservableObject.getInstance().addObserver(this);

        // add Loading label
        twxLabel = new TWXLabel(this, this.translate(R.string.loading_content));
        // The id is needed because the spinner's layout rule places it above this label.
        twxLabel.setId(R.id.my_lbl);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						loadingLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						loadingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						TWXPixelKit.setScaledMargins(loadingLayoutParams, 0, 15, 0, 15, context);
        twxLabel.setLayoutParams(loadingLayoutParams);
        if (tWXLaunchScreenTextStyle.equals("light")) {
            twxLabel.setTextColor(Color.WHITE);
        } else {
            twxLabel.setTextColor(Color.BLACK);
        }
        relativeLayout.addView(twxLabel);

        // add activityIndicator
        twxActivityIndicatorView = new TWXActivityIndicatorView(this);
        twxActivityIndicatorView.setId(R.id.my_indicator);
        if (tWXLaunchScreenTextStyle.equals("light")) {
            twxActivityIndicatorView.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            twxActivityIndicatorView.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.CENTER_HORIZONTAL);
						params.addRule(RelativeLayout.ABOVE, R.id.my_lbl);
						TWXPixelKit.setScaledMargins(params, 0, 15, 0, 0, context);
        twxActivityIndicatorView.setLayoutParams(params);
        relativeLayout.addView(twxActivityIndicatorView);

        // add progress label
        twxOfflineLabel = new TWXLabel(this, this.translate(R.string.loading_content));
        twxOfflineLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        twxOfflineLabel.setId(R.id.my_text);
        RelativeLayout.LayoutParams loadingLabelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						loadingLabelLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						loadingLabelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						// The offline label, progress bar and button sit at the bottom with
						// margins of 100, 60 and 30, stacking them without overlap; all three
						// start invisible, and only loadRootCollection shows the label and button.
						TWXPixelKit.setScaledMargins(loadingLabelLayoutParams, 0, 0, 0, 100, context);
        twxOfflineLabel.setLayoutParams(loadingLabelLayoutParams);
        if (tWXLaunchScreenTextStyle.equals("light")) {
            twxOfflineLabel.setTextColor(Color.WHITE);
        } else {
            twxOfflineLabel.setTextColor(Color.BLACK);
        }
        twxOfflineLabel.setVisibility(View.INVISIBLE);
        relativeLayout.addView(twxOfflineLabel);

        // add button
        twxOfflineButton = new TWXExtraButton(this, TWXTranslationKit.translate(this, R.string.offline_button_download), tWXLaunchScreenTextStyle);
        RelativeLayout.LayoutParams loadingButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						loadingButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						loadingButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						TWXPixelKit.setScaledMargins(loadingButtonLayoutParams, 0, 0, 0, 30, this);
        twxOfflineButton.setLayoutParams(loadingButtonLayoutParams);
        twxOfflineButton.setVisibility(View.INVISIBLE);
        relativeLayout.addView(twxOfflineButton);

        // add progress view
        twxOfflineIndicatorView = new TWXProgressView(this, null, android.R.attr.progressBarStyleHorizontal);
                    // The progress bar is 280 by 4 scaled units, centered between the label and
                    // the button.
                    RelativeLayout.LayoutParams loadingIndicatorLayoutParams = TWXPixelKit.layoutWithScaledSize(280, 4, getApplicationContext());
						loadingIndicatorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						loadingIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						TWXPixelKit.setScaledMargins(loadingIndicatorLayoutParams, 0, 0, 0, 60, context);
        twxOfflineIndicatorView.setLayoutParams(loadingIndicatorLayoutParams);
        if (tWXLaunchScreenTextStyle.equals("light")) {
            twxOfflineIndicatorView.setBarTintColor(Color.WHITE);
        } else {
            twxOfflineIndicatorView.setBarTintColor(Color.BLACK);
        }
        twxOfflineIndicatorView.setVisibility(View.INVISIBLE);
        relativeLayout.addView(twxOfflineIndicatorView);

        // add onclick to the download button
        twxOfflineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the button for the progress bar; the work runs on a new thread because
                // keepAllDataOffline queries Realm for every item and queues downloads, and it
                // posts its UI changes back through runOnUiThread.
                twxOfflineButton.setVisibility(View.INVISIBLE);
                twxOfflineIndicatorView.setVisibility(View.VISIBLE);
                twxOfflineLabel.setText(R.string.downloading_progress);

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        keepAllDataOffline();
                    }
                };
                thread.start();
            }
        });

        // The retry button hides the error and restarts loading with reload set, so the project is
        // fetched from the API again instead of read from storage.
        twxErrorWithButtonView = new TWXErrorWithButtonView(this, translate(R.string.error_view_title), "", translate(R.string.error_view_retry), new TWXCallback() {
            @Override
            public void callback() {
                twxErrorWithButtonView.setVisibility(View.INVISIBLE);
                startLoading(true);
            }
        });
        twxErrorWithButtonView.setVisibility(View.INVISIBLE);
        relativeLayout.addView(twxErrorWithButtonView, relativeLayoutParams);

        // add settings icon
        final ImageView settingsView = new ImageView(this);
                    Drawable drawable = ResourcesCompat.getDrawable(this.getResources(), R.mipmap.ic_action_settings, null);
        if (tWXLaunchScreenTextStyle.equals("light")) {
            TWXDrawableKit.setTintColor(drawable, Color.WHITE);
        } else {
            TWXDrawableKit.setTintColor(drawable, Color.BLACK);
        }
        settingsView.setImageDrawable(drawable);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						TWXPixelKit.setScaledMargins(layoutParams, 0, 20, 20, 0, context);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null where a project id would go.
                TWXNavigator.navigateToSettingsForProject(null, context);
            }
        });

        relativeLayout.addView(settingsView, layoutParams);

        // Set content view
        setContentView(relativeLayout, relativeLayoutParams);

        // begin loading content
        this.startLoading(false);
    }

    @Override
    public void update(Observable observable, final Object data) {
        // The handling is posted to the main thread, so writes to intArray and the bar update from
        // notifications run there in order.
        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Notifications that arrive before keepAllDataOffline has set total are dropped,
                // since mapping and intArray are not filled until then.
                if (total > 0) {
                    TWXNotification notification = (TWXNotification) data;

                    // Only items in this activity's sync list count; the contains check also
                    // ensures mapping holds the id before its value is unboxed.
                    if (contentItems.contains(notification.getItemId())) {
                        // A failed download is counted the same as a finished one, filling the
                        // slot to 100 and adding one to processed, so a failure cannot keep
                        // processed below total.
                        if ((notification.getType().equals("TWXContentItemDownloaded")) || (notification.getType().equals("TWXContentItemDownloadFailed"))) {
                            int key = mapping.get(notification.getItemId());
                            intArray[key] = 100;
                            synchronized (TWXProjectActivity.this) {
                                processed++;
                            }

                            handleDownloadCompleted();
                        } else if (notification.getType().equals("TWXContentItemProgress")) {
                            int key = mapping.get(notification.getItemId());
                            // The info string is parsed as the item's new progress value; for
                            // example info "40" for slot 1 sets intArray[1] to 40. Progress
                            // notifications move the bar but never count toward processed.
                            intArray[key] = Integer.parseInt(notification.getInfo());

                            handleDownloadCompleted();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the observer keeps the shared observable from holding on to this activity after
        // it is destroyed.
        TWXObservableObject.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for the entitlements request code restarts loading, and it does
        // so with reload set.
        if (resultCode == Activity.RESULT_OK && requestCode == TWXActivityKit.kEntitlementsRequestCode) {
            this.startLoading(true);
        }
    }

    /**
     * Starts the analytics session and decides whether the project must be reloaded from the API
     * before the root collection loads.
     */
    private void startLoading(boolean reload) {
        final String projectId = TWXReaderSettings.applicationId(this.context);
        TWXAnalytics.sharedAnalytics(this.context).startSessionForProjectId(projectId);

        // With reload set the API is always asked; otherwise stored data is used only when a root
        // collection exists and the project is not set to keep all data offline.
        if (reload) {
            // reload the project from the API
            TWXApplicationAPITask.reloadProject(projectId, context, new TWXCallbackWithResult<String>() {
                @Override
                public void callback(String result) {
                    TWXLogger.debug(result);
                }
            }, new TWXCallbackCompletion() {
                @Override
                public void complete(final String error) {
                    Needle.onMainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (error == null) {
                                TWXProjectActivity.this.loadRootCollection(projectId);
                            } else {
                                TWXLogger.error(error);
                                TWXProjectActivity.this.twxErrorWithButtonView.configureWithError(error);
                                TWXProjectActivity.this.twxErrorWithButtonView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        } else {
            Realm realm = Realm.getDefaultInstance();

            TWXCollection rootCollection = TWXContentRepository.rootCollectionForProjectId(projectId, context, realm);

            boolean dataAvailable = false;
            boolean isFullyOffline = false;

            if (null != rootCollection) {
                dataAvailable = true;
                isFullyOffline = TWXContentRepository.projectById(projectId, context, realm).getKeepAllDataOffline();
            }
            // Realm is closed before the API call, because the callbacks run later and
            // loadRootCollection opens its own instance.
            TWXContentRepository.closeRealm(realm);

            // A keep-all-offline project is reloaded from the API even when a root collection is
            // stored; only other projects with stored data skip the network.
            if (!dataAvailable || isFullyOffline) {
                // reload the project from the API
                TWXApplicationAPITask.reloadProject(projectId, context, new TWXCallbackWithResult<String>() {
                    @Override
                    public void callback(String result) {
                        TWXLogger.debug(result);
                    }
                }, new TWXCallbackCompletion() {
                    @Override
                    public void complete(final String error) {
                        Needle.onMainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (error == null) {
                                    TWXProjectActivity.this.loadRootCollection(projectId);
                                } else {
                                    TWXLogger.error(error);
                                    TWXProjectActivity.this.twxErrorWithButtonView.configureWithError(error);
                                    TWXProjectActivity.this.twxErrorWithButtonView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
            } else {
                this.loadRootCollection(projectId);
            }
        }
    }

    /**
     * Decides the next screen from stored data: an error if no root collection exists, the
     * entitlements screen or the offline download prompt for keep-offline projects, and otherwise
     * background downloads followed by opening the root collection and finishing.
     */
    private void loadRootCollection(String projectId) {

        Realm realm = Realm.getDefaultInstance();

        TWXCollection rootCollection = TWXContentRepository.rootCollectionForProjectId(projectId, context, realm);

        boolean hasRootCollection = false;

        String rootCollectionId = null;
        String openCollectionAs = null;
        boolean keepOffline = false;

        if (rootCollection != null) {
            hasRootCollection = true;
            rootCollectionId = rootCollection.getId();
            openCollectionAs = rootCollection.getOpenCollectionAs();
            // These two fields are set only when a root collection exists and are read by the
            // entitlement check below.
            requiresEntitlement = rootCollection.isRequiresEntitlements();
            TWXProject project = TWXContentRepository.projectById(projectId, context, realm);
            keepOffline = project.getKeepAllDataOffline();
            entitlementToken = project.hasEntitlementToken();
        }

        if (keepOffline) {
            RealmResults<TWXContentItem> contentItems = TWXContentRepository.allContentItemsForProjectId(projectId, context, realm);

            if (contentItems.size() > 0) {
                // check if storage limit is exceeded or not
                long maxDiskUsage = TWXReaderSettings.maxCacheSize(context);
                long storedData = TWXFileKit.fileSize(TWXContentRepository.localPath(context));

                this.contentItems = new ArrayList<>();
                totalOfflineSize = 0;

                for (int j = 0; j < contentItems.size(); j++) {
                    TWXContentItem contentItem = contentItems.get(j);

                    // check if all resources are downloaded
                    boolean shouldSyncContentItem = (!contentItem.isDownloaded(context) && (contentItem.getRealContentSize(context) > 0));
                    boolean shouldSyncCoverImage = (!contentItem.getCoverImageUrl().equals(contentItem.getCoverImageUrlOffline()));

                    if (!shouldSyncContentItem && !shouldSyncCoverImage) {
                        continue;
                    }

                    this.contentItems.add(contentItem.getId());

                    // add the size still to be downloaded to the storedData value
                    if (!(contentItem.isDownloaded(context)) && ((contentItem.getRealContentSize(context) > 0) && (contentItem.getId().equals(contentItem.getTargetId())))) {
                        storedData += contentItem.getRealContentSize(context);

                        // store the real size of the necessary downloads
                        totalOfflineSize += contentItem.getRealContentSize(context);
                    }
                }

                // If stored plus pending bytes would pass the limit, the list is emptied, which
                // turns keepOffline off and sends the flow to the normal path below. Example: a
                // 500 MB limit, 420 MB stored and 120 MB pending give 540 MB, so nothing is
                // listed.
                if ((maxDiskUsage > 0) && (storedData > maxDiskUsage)) {
                    this.contentItems.clear();
                }
            }

            // With nothing left to sync, including after the limit check, the project is treated
            // like any other and its root collection opens directly.
            if (this.contentItems.size() == 0) {
                keepOffline = false;
            }
        }

        TWXContentRepository.closeRealm(realm);

        // Checked after Realm is closed, so the early return leaves no instance open.
        if (!hasRootCollection) {
            this.twxErrorWithButtonView.configureWithError(this.translate(R.string.error_content_unavailable));
            this.twxErrorWithButtonView.setVisibility(View.VISIBLE);
            return;
        }

        finalRootCollectionId = rootCollectionId;
        finalCollectionOpenCollectionAs = openCollectionAs;

        // When offline download needs an entitlement the project does not hold, the entitlements
        // screen opens; onActivityResult restarts loading once it returns RESULT_OK.
        if (keepOffline && requiresEntitlement && !entitlementToken) {
            TWXNavigator.navigateToEntitlementsForProject(projectId, true, this);
            return;
        }

        // The spinner and loading text make way for the download prompt; this branch neither
        // navigates nor finishes, so the screen waits for the button.
        if (keepOffline) {
            twxActivityIndicatorView.setVisibility(View.INVISIBLE);
            twxLabel.setVisibility(View.INVISIBLE);

            twxOfflineLabel.setVisibility(View.VISIBLE);
            twxOfflineButton.setVisibility(View.VISIBLE);

            twxOfflineLabel.setText(this.getResources().getString(R.string.downloading_title, TWXDiskUsageKit.readableFileSize(totalOfflineSize)));
        } else {
            // Without network the download planning is skipped and the root collection opens at
            // once.
            if (TWXHttpKit.isReachable(context)) {
                // check free disk space and total content size
                Realm realmStandard = Realm.getDefaultInstance();
                long maxQuotaSize = TWXReaderSettings.maxFreeSpace(context);
                long neededSpace = TWXFileKit.fileSize(TWXContentRepository.localPath(context));
                // totalSize starts as the queue's fileSize plus the bytes already stored locally;
                // neededSpace is reused later for the doubled value.
                long totalSize = TWXOfflineDownloadQueue.fileSize + neededSpace;
                ArrayList<String> downloadNeeded = new ArrayList<>();
                int numberOfCoverImagesToDownload = 0;

                // Unlike the keep-offline path, this walks every offline collection, not only this
                // project's items.
                RealmResults<TWXCollection> allCollections = TWXContentRepository.allCollectionsOffline(realmStandard);

                if ((null != allCollections) && (allCollections.size() > 0)) {
                    long extraFreeSpaceNeeded = 0;

                    for (int j = 0; j < allCollections.size(); j++) {
                        TWXCollection collection = allCollections.get(j);

                        RealmResults<TWXContentItem> allContentItems = TWXContentRepository.allContentItemsForCollectionId(collection.getId(), context, realmStandard);

                        if (allContentItems.size() > 0) {
                            for (int k = 0; k < allContentItems.size(); k++) {
                                TWXContentItem item = allContentItems.get(k);

                                // check if all contents items are downloaded or not
                                boolean shouldSyncContentItem = (!item.isDownloaded(context) && (item.getRealContentSize(context) > 0));
                                boolean shouldSyncCoverImage = (!item.getCoverImageUrl().equals(item.getCoverImageUrlOffline()));

                                // a missing cover image only counts for items of this project
                                if (!shouldSyncContentItem && !(shouldSyncCoverImage && item.getProjectId().equals(projectId))) {
                                    continue;
                                }

                                downloadNeeded.add(item.getId());

                                // Unlike the keep-offline loop, this adds size for every listed
                                // item with missing content, without comparing id and target id.
                                if (!(item.isDownloaded(context)) && ((item.getRealContentSize(context) > 0))) {
                                    // update the extraFreeSpaceNeeded value with the size of the necessary to be downloaded
                                    extraFreeSpaceNeeded += item.getRealContentSize(context);
                                }

                                // count the cover images that still have to be stored offline
                                if (!(item.getCoverImageUrl().equals(item.getCoverImageUrlOffline()))) {
                                    numberOfCoverImagesToDownload++;
                                }
                            }
                        }
                    }

                    totalSize += extraFreeSpaceNeeded;
                }

                TWXContentRepository.closeRealm(realmStandard);

                // the needed space is twice the total content size
                neededSpace = 2 * totalSize;

                TWXLogger.info("Free disk space: " + TWXFileKit.formattedFileSize(TWXFileSystemKit.freeDiskSpace()) + ", total content size: " + TWXFileKit.formattedFileSize(totalSize) + ", needed disk space: " + TWXFileKit.formattedFileSize(neededSpace));
                TWXLogger.info("Project: maxSize=" + TWXDiskUsageKit.readableFileSize(maxQuotaSize) + ",  totalSize=" + TWXDiskUsageKit.readableFileSize(totalSize));

                // check the needed space against the configured maximum
                if ((maxQuotaSize > 0) && (neededSpace > maxQuotaSize)) {
                    TWXLogger.error("Project: not enough free space to download " + TWXDiskUsageKit.readableFileSize(totalSize) + ", only " + TWXDiskUsageKit.readableFileSize(totalSize) + "available");
                    TWXAlerter.showError(this.context.getResources().getString(R.string.offline_no_space, TWXDiskUsageKit.readableFileSize(totalSize)), this.context, new TWXCallback() {
                        @Override
                        public void callback() {
                            TWXNavigator.navigateToViewControllerForCollection(finalRootCollectionId, null, context, finalCollectionOpenCollectionAs, false, 0);
                        }
                    });
                    return;
                }

                // added all download item to download queue
                if (downloadNeeded.size() > 0) {
                    // The cover count goes to the queue once, before the loop queues the
                    // individual fetches.
                    TWXOfflineDownloadQueue.addImages(context, numberOfCoverImagesToDownload);

                    for (int i = 0; i < downloadNeeded.size(); i++) {
                        // fetch the offline files
                        Realm realmOffline = Realm.getDefaultInstance();
                        TWXContentItem item = TWXContentRepository.contentItemById(downloadNeeded.get(i), context, realmOffline);

                        String coverImageUrl = item.getCoverImageUrl();

                        // fetch the content item
                        if (!(item.isDownloaded(context)) && (item.getRealContentSize(context) > 0)) {
                            TWXDownloadAPITask.reloadContentItem(downloadNeeded.get(i), "offline", context, true);
                        }

                        // fetch the cover image for offline files
                        if (!(item.getCoverImageUrl().equals(item.getCoverImageUrlOffline()))) {
                            TWXPicassoKit.fetchImageForOffline(context, coverImageUrl, downloadNeeded.get(i));
                        }

                        TWXContentRepository.closeRealm(realmOffline);
                    }
                }

            }

            // Reached both without network and after queuing; the root collection opens and this
            // activity finishes.
            TWXNavigator.navigateToViewControllerForCollection(rootCollectionId, null, context, openCollectionAs, false, 0);
            this.finish();
        }
    }

    //region private methods

    /**
     * Cover image offline sync and content item download
     */
    private void keepAllDataOffline() {
        // Called on the thread started by the download button, so every Realm instance it opens is
        // opened and closed on that thread.
        intArray = new int[contentItems.size()];
        // mapping must hold every id before total is set, since update acts once total is set.
        for (int i = 0; i < contentItems.size(); i++) {
            mapping.put(contentItems.get(i), i);
        }
        // Two units per item, one for content and one for the cover; for example 3 items give
        // total 6.
        total = contentItems.size() * 2;
        // The callback posts navigation to the UI thread, since handleDownloadCompleted can call
        // it from the download thread or the main thread. The activity is not finished here.
        completionCallback = new TWXCallbackCompletion() {
            @Override
            public void complete(final String result) {
                if (result.equals("OK")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TWXNavigator.navigateToViewControllerForCollection(finalRootCollectionId, null, context, finalCollectionOpenCollectionAs, false, 0);
                        }
                    });
                }
            }
        };

        for (int i = 0; i < contentItems.size(); i++) {
            Realm realm = Realm.getDefaultInstance();
            TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItems.get(i), context, realm);
            String coverImageUrl = contentItem.getCoverImageUrl();

            // check if the content item is downloaded or not
            if ((!contentItem.isDownloaded(context) && (contentItem.getRealContentSize(context) > 0)) && (contentItem.getId().equals(contentItem.getTargetId()))) {
                intArray[i] = 0;
                TWXDownloadAPITask.reloadContentItem(contentItems.get(i), "high", context, true);
            } else {
                intArray[i] = 100;
                synchronized (this) {
                    processed += 1;
                }
            }

            // check if cover image is correctly stored offline
            if (!(contentItem.getCoverImageUrl().equals(contentItem.getCoverImageUrlOffline()))) {
                TWXPicassoKit.fetchImageForKeepDataOffline(context, coverImageUrl, contentItems.get(i), this);
            } else {
                synchronized (this) {
                    progressCovers += 100;
                    processed += 1;
                }
            }

            TWXContentRepository.closeRealm(realm);
        }

        // Called once after the loop so the bar reflects the units already done, and so completion
        // fires here when nothing had to be fetched.
        handleDownloadCompleted();
    }

    /**
     * Records one cover result: on "success" the offline cover URL is set to the current one, so
     * later checks no longer see the cover as stale. Any result finishes the cover unit, so a
     * failed fetch does not block completion.
     */
    public void handleDownloadCompleted(String contentItemId, String result) {
        Realm realm;
        TWXContentItem contentItem;

        if (result.equals("success")) {
            realm = Realm.getDefaultInstance();
            contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);

            // The transaction runs even when the item was not found; it then commits with no
            // change.
            realm.beginTransaction();
            if (contentItem != null) {
                contentItem.setCoverImageUrlOffline(contentItem.getCoverImageUrl());
            }
            realm.commitTransaction();

            TWXContentRepository.closeRealm(realm);
        }

        synchronized (this) {
            progressCovers += 100;
            processed += 1;
        }

        handleDownloadCompleted();
    }

    /**
     * Synchronized so the array sum and the processed check are read under the same lock that
     * guards the counter increments.
     */
    private synchronized void handleDownloadCompleted() {
        int sum = 0;

        for (int i = 0; i < intArray.length; i++) {
            sum += intArray[i];
        }

        // Example with 3 items (total 6): slots 100, 50 and 0 sum to 150 and two finished covers
        // give progressCovers 200, so (150 + 200) / 600 * 100 = 58.3, rounded to 58. The float
        // cast keeps the division from truncating to 0.
        final int progress = Math.round(((float) (sum + progressCovers) / ((total) * 100)) * 100);

        // perform on UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                twxOfflineIndicatorView.setProgress(progress);
            }
        });

        // fire completion block when everything has been processed
        if (processed == total) {
            completionCallback.complete("OK");
        }
    }

    //endregion
}
