/*
 * Shows a project's entitlements sign-in pages in a web view and acts on the custom-scheme links
 * those pages navigate to. onCreate reads the project id from the intent, styles the action bar
 * for that project, and loads the sign-in form URL carrying the project's stored entitlement
 * token. handleUrls then routes each navigation: mail and phone links go to the navigator, tp-
 * schemes read, store or clear the token or pass device data back to the page, and a do=signin
 * query starts a sign-in task whose result picks the next page. Closing always goes through
 * dismiss, which returns RESULT_OK.
 */
package com.allalin.twixlreader.controllers.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallbackCompletion;
import com.allalin.twixlreader.shared.analytics.TWXAnalytics;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.distributionplatform.TWXEntitlementsSigninTask;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXJavaScriptKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.views.base.TWXProgressHUD;
import com.allalin.twixlreader.views.base.TWXWebView;
import com.allalin.twixlreader.views.entitlements.TWXEntitlementsUtil;

import io.realm.Realm;

public class TWXEntitlementsActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous WebViewClient and completion callbacks can pass a
     * Context, where "this" would be the inner object.
     */
    private Context mContext;

    /**
     * Project id from the "projectId" extra; when absent, configureWithProjectId passes null and
     * the Realm lookups below find no project, so the token sent to the pages is null.
     */
    private String mProjectId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity parameters:

        Intent intent = getIntent();
        mProjectId = intent.getStringExtra("projectId");
        mContext = this;
        intent.getBooleanExtra("isRequired", false);

        // Title and project coloring:

        setBarTitle(R.string.loading);
        configureWithProjectId(mProjectId, true);

        // UI:

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then set as the whole content view, so the layout's root
        // becomes the activity's root.
        View mainView = inflater.inflate(R.layout.layout_entitlements, null, false);
        setContentView(mainView);

        TWXWebView webView = (TWXWebView) mainView.findViewById(R.id.wvEntitlementsSignup);
        // Script is enabled because the entitlements pages drive this activity by navigating to
        // the custom-scheme links handled in handleUrls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            // Returning true tells the WebView not to load the URL itself; handleUrls returns true
            // for every link it consumes.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrls(url, view);
            }

            @Override public void onPageFinished(WebView view, String url) {
                // The page's own title replaces the "loading" title set in onCreate, and the
                // project styling is applied again after the title change.
                setBarTitle(view.getTitle());
                configureWithProjectId(mProjectId, true);
            }
        });

        // Load entitlements HTML page:

        Realm realm = Realm.getDefaultInstance();
        // The token is copied into a plain String before closeRealm, so nothing from the managed
        // project object is touched afterwards; a missing project yields a null token for
        // urlForAction.
        TWXProject project = TWXContentRepository.projectById(mProjectId, this, realm);
        String token = project == null ? null : project.getEntitlementToken();
        TWXContentRepository.closeRealm(realm);

        String urlString = TWXEntitlementsUtil.urlForAction(mProjectId, "signin_form", "token", token, this);
        webView.loadUrl(urlString);
    }

    // JavaScript bridge and entitlements webview url handler:

    private boolean handleUrls(String urlString, WebView webView) {
        // Checks run in order and the first match wins, so a custom scheme is handled before the
        // "do" query parameter is ever looked at.
        Uri uri = Uri.parse(urlString);

        if (uri.getScheme().equalsIgnoreCase("mailto")) {
            TWXNavigator.navigateToEmailSheet(uri, mContext);
            return true;
        }
        // Phone links are matched on the raw string prefix and passed on whole, while mailto above
        // hands over the parsed Uri.
        if (urlString.startsWith("tel:") || urlString.startsWith("callto:")) {
            TWXNavigator.navigateToCall(mContext, urlString);
            return true;
        }
        // Reloads the sign-in form with whatever token is stored now, using the same lookup as
        // onCreate.
        if (uri.getScheme().equalsIgnoreCase("tp-entitlements-signin")) {
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(mProjectId, mContext, realm);
            String token = project == null ? null : project.getEntitlementToken();
            TWXContentRepository.closeRealm(realm);

            String url = TWXEntitlementsUtil.urlForAction(mProjectId, "signin_form", "token", token, mContext);
            loadUrl(webView, url);
            return true;
        }

        // Registration link: handled without further action
        if (uri.getScheme().equalsIgnoreCase("tp-entitlements-register")) {
            // Consumed so the WebView does not navigate, with no other action taken.
            return true;
        }

        if (uri.getScheme().equalsIgnoreCase("tp-close")) {
            dismiss();
            return true;
        }

        // Both the plural and singular spellings of the scheme are accepted; the token handed to
        // the page is null if the project is not found.
        if (uri.getScheme().equalsIgnoreCase("tp-entitlements-get-token") || uri.getScheme().equalsIgnoreCase("tp-entitlement-get-token")) {
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(mProjectId, mContext, realm);
            String token = project == null ? null : project.getEntitlementToken();
            TWXContentRepository.closeRealm(realm);

            TWXJavaScriptKit.runGetEntitlementToken(uri, webView, token);
            return true;
        }
        if (uri.getScheme().equalsIgnoreCase("tp-device-info")) {
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(mProjectId, mContext, realm);
            String uuid = TWXDeviceKit.getUUID(mContext);
            String version = TWXReaderSettings.appVersion(mContext);
            String identifier = TWXReaderSettings.appIdentifier(mContext);
            String token = project == null ? null : project.getEntitlementToken();
            TWXContentRepository.closeRealm(realm);

            // Device UUID, app version, app identifier and token are gathered first, then passed
            // to the page in one call.
            TWXJavaScriptKit.runGetDeviceInfo(uri, webView, uuid, version, identifier, token);
            return true;
        }
        if (uri.getScheme().equalsIgnoreCase("tp-entitlements-set-token") || uri.getScheme().equalsIgnoreCase("tp-entitlement-set-token")) {
            String token = uri.getHost();
            TWXLogger.info(mProjectId + " | Setting entitlement token (1)");

            // Set the token and refresh the UI:

            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(mProjectId, mContext, realm);
            String currentToken = project == null ? null : project.getEntitlementToken();
            // Writes only when the new token differs ignoring case: stored "ABC" and incoming
            // "abc" causes no write and no analytics event, yet the success page below still
            // loads.
            if (project != null && !token.equalsIgnoreCase(currentToken)) {
                // Realm requires writes inside a transaction; the analytics call sits inside the
                // same begin/commit span.
                realm.beginTransaction();
                project.setEntitlementToken(token, mContext);
                TWXAnalytics.sharedAnalytics(this).signinWithEntitlementToken(token, mProjectId);
                realm.commitTransaction();
            }
            TWXContentRepository.closeRealm(realm);

            // Reuses the parameter variable to build the success page URL with the token just
            // received.
            urlString = TWXEntitlementsUtil.urlForAction(mProjectId, "signin_succeeded", "token", token, mContext);
            loadUrl(webView, urlString);
            return true;
        }

        // clear token
        if (uri.getScheme().equalsIgnoreCase("tp-entitlements-clear-token")) {
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(mProjectId, mContext, realm);
            if (project != null) {
                realm.beginTransaction();
                // Signing out stores an empty string rather than null, then the activity closes.
                project.setEntitlementToken("", mContext);
                TWXAnalytics.sharedAnalytics(this).signoutFromProject(mProjectId);
                realm.commitTransaction();
            }
            TWXContentRepository.closeRealm(realm);

            dismiss();
            return true;
        }

        // Sign in:
        String action = uri.getQueryParameter("do") == null ? "" : uri.getQueryParameter("do");
        if (action.equalsIgnoreCase("signin")) {
            TWXProgressHUD.showMessage(R.string.loading, mContext);
            // The progress HUD stays up until the task completes; the completion dismisses it
            // first, whatever the outcome.
            TWXEntitlementsSigninTask.signin(mProjectId, uri, mContext, new TWXCallbackCompletion() {
                @Override public void complete(String error) {
                    TWXProgressHUD.dismiss();

                    String url;
                    // A null or empty error means success: the token is read again from the store
                    // and the success page is shown, otherwise the error text goes to the error
                    // page.
                    if (TextUtils.isEmpty(error)) {
                        Realm realm = Realm.getDefaultInstance();
                        TWXProject project = TWXContentRepository.projectById(mProjectId, mContext, realm);
                        String token = project == null ? null : project.getEntitlementToken();
                        TWXContentRepository.closeRealm(realm);

                        url = TWXEntitlementsUtil.urlForAction(mProjectId, "signin_succeeded", "token", token, mContext);
                    } else {
                        url = TWXEntitlementsUtil.urlForAction(mProjectId, "signin_error", "error", error, mContext);
                    }
                    // A URL is loaded only if urlForAction returned a non-empty one.
                    if (!TextUtils.isEmpty(url)) {
                        loadUrl(webView, url);
                    }
                }
            });
            return true;
        }
        // Any other URL is posted for loading and false is returned to the WebView.
        loadUrl(webView, urlString);
        return false;
    }

    // Helpers:

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only tablets are resized; on phones the window keeps its default full-screen size.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            return;
        }
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        if (TWXDeviceKit.isPortrait(this)) {
            // Height is 95% of the shorter screen side: a portrait tablet 800 px wide gets a
            // height of 760.
            layoutParams.height = (int) (0.95 * TWXDeviceKit.getScreenWidth(this));
        } else {
            layoutParams.height = (int) (0.95 * TWXDeviceKit.getScreenHeight(this));
        }
        // Width follows height at 0.905, so a height of 760 gives (int) 687.8 = 687 px.
        layoutParams.width = (int) (0.905 * layoutParams.height);
        WindowManager windowManager = getWindowManager();
        windowManager.updateViewLayout(view, layoutParams);
    }

    private void dismiss() {
        TWXLogger.debug("entitlements onDismiss");
        Intent intent = getIntent();
        // The result carries "message" = "OK" on the launching intent, whichever path led here.
        intent.putExtra("message", "OK");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void onBackPressed() {
        // Back never navigates inside the web view; it always closes with RESULT_OK.
        dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow takes the same dismiss path; false is returned in every case.
            onBackPressed();
        }
        return false;
    }

    private void loadUrl(final WebView webView, final String url) {
        // Posting queues the load on the view's message queue so it runs after the current
        // callback returns instead of inside shouldOverrideUrlLoading or the task completion.
        webView.post(new Runnable() {
            @Override public void run() {
                webView.loadUrl(url);
            }
        });
    }

    // Project UI:

    private void configureWithProjectId(String projectId, boolean showBackArrow) {
        // An empty id is passed on as null, so "" and null style the bar the same way.
        if (TextUtils.isEmpty(projectId)) {
            TWXActivityKit.configureWithProjectId(this, getSupportActionBar(), null, null, showBackArrow);
        } else {
            TWXActivityKit.configureWithProjectId(this, getSupportActionBar(), null, projectId, showBackArrow);
        }
    }

    private void setBarTitle(CharSequence title) {
        TWXActivityKit.setBarTitle(this, getSupportActionBar(), title);
    }

    private void setBarTitle(@StringRes int titleResId) {
        TWXActivityKit.setBarTitle(this, getSupportActionBar(), titleResId);
    }
}
