/*
 * An in-app web browser activity that loads a URL from the intent into a TWXWebView and takes the
 * web view's callbacks. Load start, finish and error set isLoading and invalidate the options
 * menu, so onPrepareOptionsMenu switches between stop and reload and enables back and forward from
 * the history. Link handling keeps http, https and file URLs inside the web view and sends other
 * schemes to mail, call or a generic view intent. Popup windows opened by a page are forwarded to
 * the navigator. Fullscreen custom views are shown in an overlay container that hides the web view
 * and action bar until hideCustomView or back restores them.
 */
package com.allalin.twixlreader.controllers.reader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallbackWebView;
import com.allalin.twixlreader.controllers.base.TWXBaseActivity;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDrawableKit;
import com.allalin.twixlreader.shared.kits.TWXMenuItemKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.views.base.TWXWebView;

import io.realm.Realm;

public final class TWXWebBrowserViewController extends TWXBaseActivity implements TWXCallbackWebView
{

    private Context mContext;
    
    private TWXWebView mWebView;

    /**
     * Created in onCreateOptionsMenu; onPrepareOptionsMenu dereferences them, so it relies on the
     * menu having been created first.
     */
    private MenuItem mMenuBack;
    private MenuItem mMenuForward;
    private MenuItem mMenuStop;
    private MenuItem mMenuReload;
    private String projectId = null;
    /**
     * Read once in onCreate; it stays null when there is no project id or the project is not
     * found, and the default tint is then used.
     */
    private String projectNavBarForegroundColor = null;

    private String url;
    
    /**
     * Set by the loading callbacks and read by onPrepareOptionsMenu each time the menu is
     * invalidated.
     */
    private boolean isLoading = false;

    /**
     * Item ids 0 to 3 for the four menu actions, matched in onOptionsItemSelected before the home
     * id.
     */
    private final int kPreviousMenuId = 0;
    private final int kNextMenuId = 1;
    private final int kReloadMenuId = 2;
    private final int kStopMenuId = 3;
    
    /**
     * Full-size overlay for fullscreen content; it is added after the web view, so it draws on top
     * of it.
     */
    private RelativeLayout mCustomViewContainer;
    private WebView mCustomWebview;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    private boolean fullScreenWebview = false;
    /**
     * Records whether the action bar was visible before a custom view was shown, so hideCustomView
     * restores it only in that case.
     */
    private boolean actionBarShowing;


    // *************************************
    // Controller Lifecycle
    // *************************************

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mContext = this;
        
        String urlToLoad = this.getIntent().getStringExtra("url");
        projectId = this.getIntent().getStringExtra("projectId");
        
        // The Realm is opened only to read the foreground color string, then closed.
        if (projectId != null) {
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(projectId,this, realm);
            
            if (project != null) {
                projectNavBarForegroundColor = project.getNavBarForegroundColor();
            }
            TWXContentRepository.closeRealm(realm);
        }

        this.setBarTitle(R.string.loading);
        this.configureWithProjectId(projectId, true);
        
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        
        layout.setBackgroundColor(Color.WHITE);
        
        mWebView = new TWXWebView(this);
        // The callback is set before loadUrl so that the first load's events reach this activity.
        mWebView.webViewCallback = this;

        RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(mWebView, webLayoutParams);
        
        url = urlToLoad;
        mWebView.loadUrl(urlToLoad);

        mCustomViewContainer = new RelativeLayout(this);
        // The container starts empty, so the web view shows through until showCustomView adds a
        // view.
        layout.addView(mCustomViewContainer);
        
        // Assign the full layout to the controller
        this.setContentView(layout, rlParams);
    }

    // Implementation: Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Assign tint color to menu items
        int tintColor = TWXReaderSettings.navBarTintColor(this);
        // A project color overrides the app-wide tint for all four icons.
        if (projectNavBarForegroundColor != null) {
            tintColor = TWXColorKit.parseColor(projectNavBarForegroundColor);
        }

        // Previous button
        mMenuBack = menu.add(Menu.NONE, kPreviousMenuId, Menu.NONE, this.translate(R.string.webview_back_button_title));
        mMenuBack.setIcon(R.mipmap.ic_arrow_back);
        TWXDrawableKit.setTintColor(mMenuBack.getIcon(), tintColor);
        mMenuBack.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Next button
        mMenuForward = menu.add(Menu.NONE, kNextMenuId, Menu.NONE, this.translate(R.string.webview_forward_button_title));
        mMenuForward.setIcon(R.mipmap.ic_arrow_forward);
        TWXDrawableKit.setTintColor(mMenuForward.getIcon(), tintColor);
        mMenuForward.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Reload button
        mMenuReload = menu.add(Menu.NONE, kReloadMenuId, Menu.NONE, this.translate(R.string.webview_reload_button_title));
        mMenuReload.setIcon(R.mipmap.ic_refresh);
        TWXDrawableKit.setTintColor(mMenuReload.getIcon(), tintColor);
        mMenuReload.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Stop button
        mMenuStop = menu.add(Menu.NONE, kStopMenuId, Menu.NONE, this.translate(R.string.webview_stop_button_title));
        mMenuStop.setIcon(R.mipmap.ic_stop);
        TWXDrawableKit.setTintColor(mMenuStop.getIcon(), tintColor);
        mMenuStop.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Change the menu bar states to match the current WebView state
        if (isLoading)
        {
            TWXMenuItemKit.setEnabled(mMenuBack, false);
            TWXMenuItemKit.setEnabled(mMenuForward, false);

            mMenuStop.setVisible(true);
            mMenuReload.setVisible(false);
        }
        else
        {
            TWXMenuItemKit.setEnabled(mMenuBack, mWebView.canGoBack());
            TWXMenuItemKit.setEnabled(mMenuForward, mWebView.canGoForward());

            mMenuStop.setVisible(false);
            mMenuReload.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == kPreviousMenuId)
        {
            // Go Back
            mWebView.goBack();
            return true;
        }
        else if (id == kNextMenuId)
        {
            // Go Forward
            mWebView.goForward();
            return true;
        }
        else if (id == kReloadMenuId)
        {
            // Reload
            mWebView.reload();
            return true;
        }
        else if (id == kStopMenuId)
        {
            // Stop
            mWebView.stopLoading();
            return true;
        }else if(item.getItemId() == android.R.id.home)
        {
            this.onBackPressed();
        }

        return false;
    }

    // *************************************
    // User Actions
    // *************************************

    public void onReceivedTitle(String title)
    {
        // The title is assumed non-null; about:blank is shown as a loading title instead of the
        // raw URL.
        if (title.toLowerCase().equals("about:blank"))
        {
            this.setBarTitle("Loading...");
        }
        else
        {
            this.setBarTitle(title);
        }
        // The project bar configuration is applied again after each title change.
        this.configureWithProjectId(projectId, true);
    }

    // Implementation: TWXCallbackWebView
    public void onStartLoading()
    {
        this.isLoading = true;
        // Invalidating makes the framework call onPrepareOptionsMenu again, which refreshes the
        // buttons.
        supportInvalidateOptionsMenu();
    }

    public void onFinishedLoading()
    {
        this.isLoading = false;
        supportInvalidateOptionsMenu();
    }

    public void onError(String errorMessage)
    {
        // An error only ends the loading state; the message is not shown.
        this.isLoading = false;
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        if (this.mWebView != null) {
            this.mWebView.onResume();
            this.mWebView.resumeTimers();
        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        if (this.mWebView != null) {
            this.mWebView.onPause();
            this.mWebView.resumeTimers();
        }
        super.onPause();
    }



    /**
     * Returning true tells the caller this URL was handled here, and false lets the web view load
     * it. For example, "mailto:x" opens the email sheet and "tel:123" starts a call. Any other
     * non-web scheme becomes an ACTION_VIEW intent, and a failed start is only logged.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        Uri uri = Uri.parse(urlString);

        if (!uri.getScheme().equalsIgnoreCase("http") && !uri.getScheme().equalsIgnoreCase("https") && !uri.getScheme().equalsIgnoreCase("file"))
        {
            if (uri.getScheme().equalsIgnoreCase("mailto")) {
                TWXNavigator.navigateToEmailSheet(uri, mContext);
            } else if (urlString.startsWith("tel:") || urlString.startsWith("callto:")) {
                TWXNavigator.navigateToCall(mContext, urlString);
            } else {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                    // NEW_TASK lets the external app open in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }catch (Exception e){
                    TWXLogger.error(e);
                }

            }

            return true;
        }

        // On that host, a path containing the dialog close marker closes this activity, but the
        // page load itself is still allowed.
        if(uri.getHost().equalsIgnoreCase("www.facebook.com"))
        {
            if(uri.getPath().toLowerCase().contains("dialog/return/close"))
            {
                onCloseWindow();
            }
        }
        return false;
    }

    @Override
    public boolean onCreateWindow(WebView mView, boolean isDialog, boolean isUserGesture, Message msg) {
        // The new WebView is only a receiver for the popup. Its client catches the first page
        // start, hands that URL to the navigator, and hasLoaded stops any later starts from being
        // forwarded again.
        WebView webView = new WebView(mContext);
        webView.setWebViewClient(new WebViewClient() {
            protected boolean hasLoaded = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (hasLoaded) return;
                hasLoaded = true;
                TWXLogger.info("Loading popup view: " + url);
                TWXNavigator.navigateToURLString(url, null, mContext);
                super.onPageStarted(view, url, favicon);
            }
        });

        // Handing the WebView to the transport and sending the message completes the popup
        // creation that returning true promises.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
        transport.setWebView(webView);
        msg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow() {
        finish();
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback, WebView mWebView) {
	// The orientation lock is released and the window goes fullscreen. The action bar is hidden,
	// and whether it was showing is remembered unless a custom view is already active.
	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(this.getSupportActionBar().isShowing()) {
            actionBarShowing = true;
            this.getSupportActionBar().hide();
        }else if (mCustomView == null){
            actionBarShowing = false;
        }

        // This is set before the early return, so a rejected second view still updates the stored
        // web view.
        mCustomWebview = mWebView;
        if (mCustomView != null) {
            // Only one custom view can be shown at a time; a second one is refused by reporting it
            // as hidden right away.
            callback.onCustomViewHidden();
            return;
        }

        // Add the custom view to its container.
        mCustomView = view;
        // The web view is hidden while the custom view fills the overlay container.
        mCustomWebview.setVisibility(View.GONE);
        mCustomViewContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mCustomViewCallback = callback;
        fullScreenWebview = true;
    }

    public void hideCustomView() {
	// Bar configuration, fullscreen flag and action bar are restored even when no custom view is
	// active.
	this.configureWithProjectId(projectId, true);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(actionBarShowing) {
            this.getSupportActionBar().show();
        }
        if (mCustomView == null)
            return;

        // Hide the custom view.
        mCustomWebview.setVisibility(View.VISIBLE);
        mCustomView.setVisibility(View.GONE);

        // Remove the custom view from its container.
        mCustomViewContainer.removeView(mCustomView);
        // The callback is notified and the state is reset, so the next showCustomView is accepted.
        mCustomViewCallback.onCustomViewHidden();

        mCustomView = null;
        fullScreenWebview = false;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the custom view if one is shown, and otherwise runs the default back handling.
        if(fullScreenWebview) {
            hideCustomView();
            return;
        }
        super.onBackPressed();
    }
}
