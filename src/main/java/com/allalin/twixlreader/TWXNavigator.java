/*
 * Static helpers that turn app events and link URLs into Android intents for the reader's own
 * screens, system apps, and the email and share choosers. onLoadUrl is the central dispatcher: it
 * reads a URL's scheme, handles the custom tp- schemes, mailto and phone links, and sends the
 * remaining http and https links on to the in-app browser, the external PDF download screen or the
 * device browser. Content navigation runs through navigateToViewControllerForCollection and
 * navigateToContentItem. These read items from the default Realm through TWXContentRepository,
 * copy the needed values, close the Realm, and only then choose the PDF viewer, download progress,
 * linked collection, weblink or detail screen. Screens started for a result use request codes from
 * TWXActivityKit, so a calling activity can tell in onActivityResult which kind of screen
 * returned.
 */
package com.allalin.twixlreader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.allalin.pdflibrary.TWXPdfViewActivity;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;
import com.allalin.twixlreader.controllers.reader.TWXBrowseCollectionActivity;
import com.allalin.twixlreader.controllers.reader.TWXDetailCollectionActivity;
import com.allalin.twixlreader.controllers.reader.TWXExternalPDFDownloadProgressActivity;
import com.allalin.twixlreader.controllers.reader.TWXPDFDownloadProgressActivity;
import com.allalin.twixlreader.controllers.reader.TWXPaywallActivity;
import com.allalin.twixlreader.controllers.reader.TWXProjectActivity;
import com.allalin.twixlreader.controllers.reader.TWXSearchActivity;
import com.allalin.twixlreader.controllers.reader.TWXWebBrowserViewController;
import com.allalin.twixlreader.controllers.reviewer.TWXAllProjectsActivity;
import com.allalin.twixlreader.controllers.reviewer.TWXLoginActivity;
import com.allalin.twixlreader.controllers.settings.TWXEntitlementsActivity;
import com.allalin.twixlreader.controllers.settings.TWXReportAProblemActivity;
import com.allalin.twixlreader.controllers.settings.TWXSettingsActivity;
import com.allalin.twixlreader.shared.analytics.TWXAnalytics;
import com.allalin.twixlreader.shared.apprater.TWXAppRater;
import com.allalin.twixlreader.shared.categories.TWXMailTo;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.handlers.TWXPdfHandler;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXCollection;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.Realm;

/**
 * Holds only static methods. Each method builds and starts its intent on the spot and keeps no
 * state between calls.
 */
public final class TWXNavigator {

    /**
     * The private constructor stops the class from being instantiated.
     */
    private TWXNavigator() {
    }

    /* Login */

    public static void navigateToLogin(Context context) {
        Intent intent = new Intent(context, TWXLoginActivity.class);
        // CLEAR_TASK together with NEW_TASK makes the login screen the only activity in a fresh
        // task. Without these flags, Back could return to screens from the earlier session.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /* Collections */

    public static void navigateToViewControllerForCollection(String collectionId, String contentItemId, final Activity context, String openCollectionAs, boolean showBackButton, int pageNumber) {

        // Check if contentItemId is a PDF, in this case we do not show a detail view, but open directly.
        if (!TextUtils.isEmpty(contentItemId)) {
            // A Realm is opened only when an item id is given. It is closed on both the early PDF
            // return and the fall-through path.
            Realm realm = Realm.getDefaultInstance();
            TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);
            if (contentItem != null) {
                // PDF items skip the collection screen and always open at the first page. The pageNumber
                // argument is not used on this path.
                if (contentItem.getContentType().equalsIgnoreCase("pdf")) {
                    // The project id comes from the stored item, not from the caller.
                    navigateToContentItem(contentItemId, collectionId, contentItem.getProjectId(), 0, context);
                    TWXContentRepository.closeRealm(realm);
                    return;
                }
            }
            TWXContentRepository.closeRealm(realm);
        }


        Intent intent;
        // Any non-null item id selects the detail screen, even an empty one. For example,
        // contentItemId "" with openCollectionAs "browse" skips the Realm lookup, because it is
        // empty, but still opens TWXDetailCollectionActivity, because it is not null.
        if ("detail".equals(openCollectionAs) || (contentItemId != null)) {
            intent = new Intent(context, TWXDetailCollectionActivity.class);
        } else {
            intent = new Intent(context, TWXBrowseCollectionActivity.class);
        }
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("pageNumber", pageNumber);

        if (contentItemId != null) {
            intent.putExtra("contentItemId", contentItemId);
        }

        // The flag is sent as the string "Y" or "N" rather than a boolean, so receivers must read
        // it as a string.
        if (showBackButton) {
            intent.putExtra("showBackButton", "Y");
        } else {
            intent.putExtra("showBackButton", "N");
        }

        // The navigation stack code is shared by the collection, PDF viewer and detail screens.
        // Settings, entitlements and the paywall have codes of their own, so results are told
        // apart by these codes.
        context.startActivityForResult(intent, TWXActivityKit.kNavigationStackCode);

    }

    /* Projects and Root Collection */

    public static void navigateToProjects(Context context, boolean isSignedIn) {
        Intent intent = new Intent(context, TWXAllProjectsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The sign-in state is passed on as the "forceFullReload" extra.
        intent.putExtra("forceFullReload", isSignedIn);
        context.startActivity(intent);
    }

    public static void navigateToRootCollection(String projectId, Activity context) {
        // Plain apps open the single-project screen and ignore projectId. Other app types open the
        // all-projects screen and pass the project to start in as "startProjectId".
        if (TWXReaderSettings.appType(context) == TWXReaderSettings.TWXAppType.TWXAppTypePlain) {
            Intent intent = new Intent(context, TWXProjectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, TWXAllProjectsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("startProjectId", projectId);
            context.startActivity(intent);
        }

        // The calling activity is finished after the new screen is started, so it does not stay
        // under the root.
        context.finish();
    }

    /* Web Browser */

    public static void navigateToBrowser(String url, Context context) {
        // The system picks the handler for ACTION_VIEW. Any failure, such as no app for the URL,
        // is only logged, and the caller gets no signal.
        try {
            Uri docUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, docUri);
            context.startActivity(intent);
        } catch (Exception e) {
            TWXLogger.error("Cannot navigate to URL: " + url, e);
        }
    }

    /* Web URLs */

    public static boolean navigateToURLString(String url, String projectId, Context context) {

        // Returns true when something was started or handed off. It returns false only when an
        // exception is caught or navigateToURL rejects the scheme.
        try {
            Uri uri = Uri.parse(url);

            if (TextUtils.isEmpty(uri.getScheme())) {
                // The URL is missing a scheme. Try adding the HTTP scheme to it and parse it again.
                uri = Uri.parse("http://" + url);
            }
            // The device-browser marker is checked before the PDF suffix, so a URL that has both
            // opens in the device browser.
            if (url.contains("tp-open-in-device-browser=1")) {
                navigateToBrowser(url, context);
                return true;
            }
            // The suffix test is case-sensitive and must be at the very end. A URL such as
            // "a.pdf?x=1" goes to the in-app browser instead.
            if (url.endsWith(".pdf")) {
                navigateToExternalPdfController(projectId, url, context);
                return true;
            } else {

                return navigateToURL(uri, projectId, context);
            }
        } catch (Exception e) {
            TWXLogger.error("Cannot navigate to URL: " + url, e);
            return false;
        }
    }

    /**
     * Only http, https and file schemes are accepted, in any letter case. A missing or other
     * scheme is logged and returns false without starting anything.
     */
    public static boolean navigateToURL(Uri uri, String projectId, Context context) {
        if (TextUtils.isEmpty(uri.getScheme())) {
            TWXLogger.error("Cannot navigate to URL: " + uri.toString() + " (URL scheme is missing)");
            return false;

        } else if ((!uri.getScheme().equalsIgnoreCase("http")) && (!uri.getScheme().equalsIgnoreCase("https")) && (!uri.getScheme().equalsIgnoreCase("file"))) {
            TWXLogger.error("Cannot navigate to URL: " + uri.toString());
            return false;

        } else {


            Intent i = new Intent(context, TWXWebBrowserViewController.class);
            i.putExtra("url", uri.toString());
            if (projectId != null) {
                i.putExtra("projectId", projectId);
            }
            // NEW_TASK is needed because context may be a non-Activity Context, and Android
            // requires this flag to start an activity from one.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

            return true;
        }
    }

    /* Email */
    public static void navigateToEmailSheet(Uri url, Context context) {

        // Non-mailto URIs are logged and dropped before any parsing.
        if (!MailTo.isMailTo(url.toString())) {
            TWXLogger.error("Invalid mailto link: " + url.toString());
            return;
        }

        TWXMailTo mailto = TWXMailTo.parse(url.toString());

        Intent intent = new Intent(Intent.ACTION_SEND);

        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        intent.setType("message/rfc822");

        // EXTRA_EMAIL expects a String array, so the single To address is wrapped in a one-element
        // array.
        String[] addresses = new String[1];
        addresses[0] = mailto.getTo();

        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_CC, mailto.getCc());
        intent.putExtra(Intent.EXTRA_SUBJECT, mailto.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, mailto.getBody());

        // If no app can handle the intent, the user sees an error alert instead of a crash.
        try {
            context.startActivity(Intent.createChooser(intent, TWXTranslationKit.translate(context, R.string.email_sheet_title)));
        } catch (ActivityNotFoundException ex) {
            TWXAlerter.showError(R.string.error_no_email_clients_registered, context);
        }
    }

    /* URL handling */

    public static boolean onLoadUrl(String sUrl, String projectId, boolean reloadInPlace, String title, Activity context) {
        // Returns false only for an unsupported scheme. Every handled case returns true, including
        // a bad tp-collection link that ends in an error alert. Branches are tested in order, and
        // the first match wins.
        boolean bReturn = false;

        // Leading and trailing spaces are trimmed before parsing, but the tel:/callto: check and
        // the unsupported-URL message below use the untrimmed sUrl.
        Uri uri = Uri.parse(sUrl.trim());


        String scheme = uri.getScheme();
        String host = uri.getHost();

        if (scheme == null) scheme = "";
        if (host == null) host = "";

        bReturn = true;


        if (scheme.equalsIgnoreCase("tp-entitlements-signin")) {


            Realm realm = Realm.getDefaultInstance();
            // The project must exist in Realm. The sign-in screen opens only when the project
            // supports entitlements, but the link counts as handled either way.
            boolean supportsEntitlements = TWXContentRepository.projectById(projectId, context, realm).supportsEntitlements();
            TWXContentRepository.closeRealm(realm);
            if (supportsEntitlements) {
                navigateToEntitlementsForProject(projectId, false, context);
            }
            return true;


        } else if (scheme.equalsIgnoreCase("tp-entitlements-clear-token")) {


            // Clear the signin token.
            Realm realm = Realm.getDefaultInstance();
            // The project token is changed inside a write transaction, which Realm requires for
            // any change to a managed object.
            TWXProject project = TWXContentRepository.projectById(projectId, context, realm);
            realm.beginTransaction();
            project.setEntitlementToken("", context);
            realm.commitTransaction();
            TWXContentRepository.closeRealm(realm);

            // Sign-out is reported to analytics for the project before the screen reacts.
            TWXAnalytics.sharedAnalytics(context).signoutFromProject(projectId);

            // Reload the page.
            if ((context instanceof TWXBrowseCollectionActivity) && (reloadInPlace)) {
                ((TWXBrowseCollectionActivity) context).forceFullReloadWithHUD();
            } else if ((context instanceof TWXDetailCollectionActivity) && (reloadInPlace)) {
                ((TWXDetailCollectionActivity) context).forceFullReloadWithHUD();
            } else if (!reloadInPlace) {
                // Pass on logout, so pre-load webView pages can process the proper sign out state.
                context.getIntent().putExtra("tp-entitlements-clear-token", true);
                // The caller's own intent, now carrying the "tp-entitlements-clear-token" flag, is
                // returned as an OK result, so the previous screen can see the sign-out in
                // onActivityResult. If reloadInPlace is true but the context is neither collection
                // screen, nothing reloads.
                context.setResult(Activity.RESULT_OK, context.getIntent());
                context.finish();
            }
            return true;


        } else if (uri.toString().equalsIgnoreCase("tp-subscriptions://self")) {

            // Opens the project paywall with closing allowed and the login button always hidden.
            navigateToPayWall("project", projectId, title, true, true, false, null, context);
            return true;

        } else if (scheme.equalsIgnoreCase("tp-search")) {

            navigateToSearch(uri.getHost(), projectId, context);
            return true;


        } else if (scheme.equalsIgnoreCase("tp-appstore-rating")) {

            // Passes null as the rating dialog's second argument.
            TWXAppRater.showRateDialog(context, null);
            return true;


        } else if (scheme.equalsIgnoreCase("mailto")) {

            // The trimmed, parsed URI is handed to the email chooser.
            navigateToEmailSheet(uri, context);
            return true;


        } else if (sUrl.startsWith("tel:") || sUrl.startsWith("callto:")) {

            // The prefixes are matched case-sensitively against the raw string, so "TEL:123" does
            // not match here and later falls through to the unsupported-URL error.
            TWXNavigator.navigateToCall(context, sUrl);
            return true;


        } else if (scheme.equalsIgnoreCase("tp-navigate-up")) {
            // The host is returned to the calling activity as the "stack" extra of an OK result,
            // and this screen closes.
            String stack = uri.getHost();

            Intent data = context.getIntent();
            data.putExtra("stack", stack);

            context.setResult(Activity.RESULT_OK, data);
            context.finish();
            return true;


        } else if (scheme.equalsIgnoreCase("tp-collection")) {

            // "parent" just closes this screen, returning to the one below it in the stack.
            if (host.equalsIgnoreCase("parent")) {
                context.finish();
                return true;
            } else if (host.equalsIgnoreCase("root")) {
                // navigateToRootCollection already finishes the activity, and the next line
                // finishes it again.
                navigateToRootCollection(projectId, context);
                context.finish();
                return true;
            } else {
                // This Realm is closed in the finally block on every exit from this branch,
                // including the early returns and the error path.
                Realm realm = Realm.getDefaultInstance();
                try {
                    String collectionName = uri.getHost().toLowerCase();
                    String contentItemName = uri.getPath().toLowerCase().replaceAll("/", "");
                    int pageNumber = 0;

                    if (!TextUtils.isEmpty(uri.getFragment())) {
                        // A non-numeric fragment makes Integer.valueOf throw a
                        // NumberFormatException. The catch below shows its message as an error
                        // alert.
                        pageNumber = Integer.valueOf(uri.getFragment()) - 1;
                    }

                    // An unknown collection throws, and the catch below turns that into an error
                    // alert while still returning true.
                    TWXCollection targetCollection = TWXContentRepository.collectionByNameOrId(collectionName, projectId, context, realm);
                    if (targetCollection != null) {
                        // A collection that is neither free nor purchased opens the paywall
                        // instead. Closing is not allowed, and the item is never looked up.
                        if (!targetCollection.isFree() && !targetCollection.isPurchased(context)) {
                            navigateToPayWall("collection", targetCollection.getId(), targetCollection.getTitle(), false, false, false, null, context);
                            return true;
                        } else {


                            TWXContentItem targetContentItem = TWXContentRepository.contentItemByNameOrId(contentItemName, targetCollection.getId(), projectId, context, realm);
                            if (targetContentItem != null && !targetContentItem.isFree() && !targetContentItem.isPurchased(context)) {
                                // For a locked item, the item name from the URL is the last
                                // argument, which navigateToPayWall stores under the
                                // "collectionId" extra.
                                navigateToPayWall("contentitem", targetContentItem.getId(), targetContentItem.getTitle(), false, false, false, contentItemName, context);

                                return true;
                            }

                            // Only a PDF item opens directly at the requested page. A missing item
                            // or any other type opens the collection screen.
                            if (targetContentItem != null && targetContentItem.getContentType().equalsIgnoreCase("pdf")) {
                                navigateToContentItem(targetContentItem.getId(), targetCollection.getId(), targetCollection.getProjectId(), pageNumber, context);
                            } else {
                                // When the named item is not found, the collection opens with no
                                // item selected.
                                String targetContentItemId = targetContentItem != null ? targetContentItem.getId() : null;

                                // Browse mode on a non-detail collection opens the collection without selecting the item.
                                String mode = uri.getQueryParameter("mode");
                                if (targetCollection.getOpenCollectionAs() != null && mode != null) {
                                    // Example: a collection set to "browse" and a URL with
                                    // "?mode=browse" drops the item id, so the browse screen
                                    // opens. A collection set to "detail" keeps the item id
                                    // whatever the mode is.
                                    if (!targetCollection.getOpenCollectionAs().equalsIgnoreCase("detail") && mode.equalsIgnoreCase("browse")) {
                                        targetContentItemId = null;
                                    }
                                }
                                // Collections opened from a link always get a back button.
                                navigateToViewControllerForCollection(targetCollection.getId(), targetContentItemId, context, targetCollection.getOpenCollectionAs(), true, pageNumber);
                            }
                            return true;
                        }
                    } else {
                        throw new Exception("Invalid collection: " + sUrl);
                    }
                } catch (Exception e) {
                    TWXAlerter.showError(e.getMessage(), context);
                    return true;
                } finally {
                    TWXContentRepository.closeRealm(realm);
                }

            }

        } else if (scheme.equalsIgnoreCase("tp-appstore-rating")) {


            TWXAppRater.showRateDialog(context, null);
            return true;

        } else if (uri.toString().regionMatches(true, 0, "www", 0, 3)) {
            boolean bIsSchemeAlreadySet = (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));

            if (!bIsSchemeAlreadySet) {
                uri = Uri.parse("https://" + uri.toString());
                scheme = uri.getScheme();
            }

        }


        // Other - See what is left to process.
        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {

            if (uri.toString().endsWith(".pdf")) {
                navigateToExternalPdfController(projectId, uri.toString().replace (" ", "%20"), context);
            } else if (uri.toString().contains("tp-open-in-device-browser=1")){
                navigateToBrowser(uri.toString(), context);
            }else {
                // The result of navigateToURL is ignored, so bReturn stays true.
                navigateToURL(uri, projectId, context);
            }

        } else {

            // Unsupported schemes return false and show the untrimmed original URL in the error
            // alert.
            bReturn = false;
            TWXAlerter.showError(TWXTranslationKit.translate(context, R.string.error_unsupported_url) + ": " + sUrl, context);

        }


        return bReturn;
    }

/*!
 @abstract Navigates to a content item.
 @param contentItemId The content item's ID.
 @param collectionId The collection ID.
 @param projectId The project ID.
 @param pageNumber = The page number.
 @param context The parent view controller.
 */

    public static void navigateToContentItem(String contentItemId, String collectionId, String projectId, int pageNumber, Activity context) {


        // The item's values are copied into locals before the Realm is closed, because Realm
        // objects cannot be read once their instance is closed.
        Realm realm = Realm.getDefaultInstance();
        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);

        // The item must exist, because there is no null check before it is read.
        String contentType = contentItem.getContentType();
        boolean isDownloaded = contentItem.isDownloaded(context);
        boolean isPurchased = contentItem.isPurchased(context);

        String linkedCollectionId = null;
        String linkedCollectionDisplayMode = null;
        if (contentItem.getTargetCollection() != null) {
            linkedCollectionId = contentItem.getTargetCollection().getId();
            linkedCollectionDisplayMode = contentItem.getTargetCollection().getOpenCollectionAs();
        }

        String data = contentItem.getContentData();

        TWXContentRepository.closeRealm(realm);

        // The content types are compared case-sensitively here, while the collection paths use
        // equalsIgnoreCase for "pdf".
        if (contentType.equals("pdf")) {
            // Only a PDF that is both downloaded and purchased opens in the viewer. Any other PDF
            // goes to the download progress screen with the same page number.
            if(isDownloaded && isPurchased) {
                navigateToPDFControllerForContentItem(contentItemId, pageNumber, context);
            } else{
                navigateToPDFDownloadProgressControllerForContentItem(contentItemId, pageNumber, context);
            }
        } else if (contentType.equals("collection-link")) {
            // linkedCollectionId stays null when the item has no target collection.
            navigateToViewControllerForCollection(linkedCollectionId, null, context, linkedCollectionDisplayMode, true, pageNumber);
        } else if (contentType.equals("weblink")) {
            // For weblinks, the item's content data is treated as the URL. The boolean result is
            // ignored.
            navigateToURLString(data, projectId, context);

        } else {

            // Every other content type falls back to the detail screen for the item's collection.
            navigateToDetailViewControllerForCollection(collectionId, contentItemId, pageNumber, context);

        }
    }



/*!
 @abstract Initiates navigation to a content item rendered as a PDF.
 @param contentItemId The ID of the content item to initiate navigation to.
 @param pageNumber The page number.
 @param context The parent view controller.
 */


    public static void navigateToPDFControllerForContentItem(String contentItemId, int pageNumber, Activity context) {

        Realm realm = Realm.getDefaultInstance();
        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);

        // Packaged items use their local URL instead of their local path.
        String pdfPath = contentItem.localPath(context);
        if (contentItem.isPackaged()) {
            pdfPath = contentItem.localURL(context);
        }

        // The title is displayed by the PDF controller.
        String articleTitle = contentItem.getTocTitleText();

        // The project id is read from the item's own project, not from the caller.
        String projectId = contentItem.getProject().getId();
        TWXContentRepository.closeRealm(realm);


        // The TOC title is passed in the articlePath position and is shown by the viewer and given
        // to the PDF handler.
        navigateToPDFController(pdfPath, articleTitle, projectId, context, contentItemId, pageNumber);
    }


    /*!
 @abstract Opens the download progress screen for a PDF at an external (web) URL.
 @param projectId The project ID.
 @param pdfPath The URL of the PDF.
 @param context The parent context.
 */

    public static void navigateToExternalPdfController(String projectId, String pdfPath, Context context) {

        Intent externalPDFIntent = new Intent(context, TWXExternalPDFDownloadProgressActivity.class);
        externalPDFIntent.putExtra("url", pdfPath);
        externalPDFIntent.putExtra("projectId", projectId);
        // Uses NEW_TASK because the caller may pass a non-Activity Context. The screen is not
        // started for a result.
        externalPDFIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(externalPDFIntent);

    }


    /**
     * articlePath is the title to show. It goes both into the reader options and into the
     * TWXPdfHandler.
     */
    public static void navigateToPDFController(String pdfPath, String articlePath, String projectId, Activity context, String contentItemId, int pageNumber) {
        Intent intent = new Intent(context, TWXPdfViewActivity.class);

        TWXPdfReaderOptions pdfReaderOptions = new TWXPdfReaderOptions(context, pdfPath, articlePath, "");
        // The page number is expected to start at 0, as the callers above produce.
        pdfReaderOptions.setPage(pageNumber);

        TWXPdfHandler pdfHandler = new TWXPdfHandler(projectId, articlePath, contentItemId);
        pdfReaderOptions.setHandler(pdfHandler);

        // Project colors, fonts and sharing apply only when projectId is non-null. Without it, the
        // options keep their own defaults.
        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(projectId, context, realm);
            // Each navigation-bar color string from the project is parsed into an int color.
            int barColor = TWXColorKit.parseColor(project.getNavBarBackgroundColor());
            int titleColor = TWXColorKit.parseColor(project.getNavBarForegroundColor());
            int buttonColor = TWXColorKit.parseColor(project.getNavBarTintColor());

            if (project.getTitleFont() != null) {
                pdfReaderOptions.setTitleTypefacePath(project.getTitleFont().getFontPath(context));
            }
            pdfReaderOptions.setTitleSize(project.getTitleFontSize());
            pdfReaderOptions.setToolbarIconTintColor(buttonColor);
            pdfReaderOptions.setToolbarTextColor(titleColor);
            pdfReaderOptions.setToolbarColor(barColor);
            // The project's sharing setting is applied first. A null or empty item id then always
            // hides the share button, whatever the project allows.
            pdfReaderOptions.setToolbarShareButtonVisible(project.getAllowSocialSharing());
            if ((contentItemId == null) || contentItemId.isEmpty()){
                pdfReaderOptions.setToolbarShareButtonVisible(false);
            }
            pdfReaderOptions.setBackgroundColor(Color.WHITE);
            pdfReaderOptions.setFocusBackground(Color.BLACK);

            realm.close();
        }

        // The whole options object travels as one intent extra, so TWXPdfReaderOptions must be
        // Parcelable or Serializable.
        intent.putExtra("com.allalin.EXTRA_PDF_OPTIONS", pdfReaderOptions);
        // Uses the navigation stack code, so the caller handles the viewer's result like the
        // collection screens' results.
        context.startActivityForResult(intent, TWXActivityKit.kNavigationStackCode);

    }

    /**
     * Takes a plain Context and so needs NEW_TASK. The download screen is not started for a
     * result.
     */
    private static void navigateToPDFDownloadProgressControllerForContentItem(String contentItemId, int pageNumber, Context context) {
        Intent pdfDownloadIntent = new Intent(context, TWXPDFDownloadProgressActivity.class);
        pdfDownloadIntent.putExtra("contentItemId", contentItemId);
        pdfDownloadIntent.putExtra("pageNumber", pageNumber);
        pdfDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(pdfDownloadIntent);

    }

    /**
     * Unlike navigateToViewControllerForCollection, no "showBackButton" extra is set here.
     */
    private static void navigateToDetailViewControllerForCollection(String collectionId, String contentItemId, int pageNumber, Activity context) {
        Intent intent = new Intent(context, TWXDetailCollectionActivity.class);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("contentItemId", contentItemId);
        intent.putExtra("pageNumber", pageNumber);

        context.startActivityForResult(intent, TWXActivityKit.kNavigationStackCode);
    }


    /* Settings */

    public static boolean navigateToSettingsForProject(String projectId, Activity context) {
        TWXLogger.info("Navigating to settings for: " + projectId);

        Intent intent = new Intent(context, TWXSettingsActivity.class);
        if (projectId != null) {
            intent.putExtra("projectId", projectId);
        }

        // Uses the settings request code so the caller can tell this result apart from navigation
        // and paywall results.
        context.startActivityForResult(intent, TWXActivityKit.kSettingsRequestCode);

        // Always returns true.
        return true;
    }

    public static boolean navigateToReportAProblemForProject(String projectId, Context context) {
        TWXLogger.info("Navigating to report a problem for: " + projectId);

        Intent intent = new Intent(context, TWXReportAProblemActivity.class);
        if (projectId != null) {
            intent.putExtra("projectId", projectId);
        }
        // Uses NEW_TASK because context may not be an Activity, and no result is expected.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        return true;
    }

    /* Calls */

    public static void navigateToCall(Context context, String number) {
        // Shows a toast when the device has no telephony and starts nothing in that case.
        boolean canCall = TWXDeviceKit.isTelephonyEnabled(context);
        if (canCall) {
            // Example: "callto:123" becomes "tel:123". replaceAll swaps every occurrence of
            // "callto" in the string, not only the scheme.
            number = number.replaceAll("callto", "tel");
            Uri callnumber = Uri.parse(number);
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, callnumber);
            context.startActivity(intent);
        } else {
            // The toast text is a fixed English string rather than a translated resource.
            Toast.makeText(context, "Telephony is not enabled on this device", Toast.LENGTH_LONG).show();
        }
    }

    /* Share */
    public static void navigateToShare(String contentItemId, Context context, String imageUrl) {
        // All three callbacks end in the private share method, which runs once: onPrepareLoad
        // shares at once, and the load that follows it shares no more. Only a successful load
        // passes a bitmap.
        Target target = new Target() {
            // Records that onPrepareLoad has already shared, so the later load callbacks do not
            // share a second time.
            private boolean shared;

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (!shared) {
                    navigateToShare(contentItemId, bitmap, context);
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                if (!shared) {
                    navigateToShare(contentItemId, null, context);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                shared = true;
                navigateToShare(contentItemId, null, context);
            }
        };

        // Picasso calls the target's callbacks, so the share is started from them rather than
        // here.
        Picasso.get().load(imageUrl).into(target);
    }

    private static void navigateToShare(String contentItemId, Bitmap imageBitmap, Context context) {


        Realm realm = Realm.getDefaultInstance();
        // The item must exist, because its fields are read without a null check.
        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, context, realm);

        Intent sharingIntent;

        sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // Example: with sharing text "Read this" and title text "", both the chooser title and the
        // subject become "Read this".
        String title = contentItem.getSharingText();
        if (TextUtils.isEmpty(title)) {
            title = contentItem.getTitleText();
        }

        if (!TextUtils.isEmpty(contentItem.getTitleText()))

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, contentItem.getTitleText());
            else
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);


        String shareText = (contentItem.getSharingText() != null ? contentItem.getSharingText() : "") + " " + contentItem.getArticleUrl();
        if (!TextUtils.isEmpty(shareText)) {
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText.trim());
        }


        // All the item's values are already copied into the intent, so the Realm can be closed
        // before the chooser starts.
        TWXContentRepository.closeRealm(realm);

        context.startActivity(Intent.createChooser(sharingIntent, title));

    }

    /* Entitlements */

    public static void navigateToEntitlementsForProject(String projectId, boolean allowClose, Activity context) {

        Intent intent = new Intent(context, TWXEntitlementsActivity.class);
        intent.putExtra("projectId", projectId);
        // The allowClose argument is stored under the "isRequired" extra. onLoadUrl passes false
        // here.
        intent.putExtra("isRequired", allowClose);
        // Uses the entitlements request code so the caller can recognise this screen's result.
        context.startActivityForResult(intent, TWXActivityKit.kEntitlementsRequestCode);
    }

/* Paywall */

    public static void navigateToPayWall(String type, String id, String title, boolean allowClose, boolean neverShowLoginButton, boolean neverShowRestoreButton, String collectionId, Activity context) {

        Intent intent = new Intent(context, TWXPaywallActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("allowClose", allowClose);
        intent.putExtra("neverShowLoginButton", neverShowLoginButton);
        intent.putExtra("neverShowRestoreButton", neverShowRestoreButton);

        // The optional extra is added only when non-null, so the paywall sees it as absent
        // otherwise.
        if (collectionId != null) {
            intent.putExtra("collectionId", collectionId);
        }
        // Uses the paywall request code so the caller can recognise this screen's result.
        context.startActivityForResult(intent, TWXActivityKit.kPaywallRequestCode);

    }

    /* Search */

    public static void navigateToSearch(String searchTerm, String projectId, Activity context) {
        // Not started for a result. The search term may be null when it comes from a URI without a
        // host.
        Intent intent = new Intent(context, TWXSearchActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("search", searchTerm);
        context.startActivity(intent);
    }
}
