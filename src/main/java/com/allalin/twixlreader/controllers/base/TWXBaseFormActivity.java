package com.allalin.twixlreader.controllers.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.views.form.TWXFormDescriptionLabel;
import com.allalin.twixlreader.views.form.TWXFormHeader;

/**
 * Base class for the different activities that represent a user form
 */
public class TWXBaseFormActivity extends TWXBaseActivity {
    protected Context context;
    private LinearLayout mainLayout;
    private ScrollView scrollView;

    /**
     * Sets up the activity, loads UI
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the view-building helpers can pass it to new views.
        context = this;
        Intent intent = getIntent();
        String tmpProjectId = intent.getStringExtra("projectId");

        // The bar title starts as the fully qualified class name. Forms are configured as pushed.
        setBarTitle(this.getClass().getName());
        configureWithProjectId(tmpProjectId, true);

        //Create and show content view
        createContentLayout();
        // createMainLayout adds into scrollView, so createContentLayout must run first. The add*
        // helpers only work after this point, because mainLayout is null until then.
        createMainLayout();
        setContentView(scrollView);
    }

    /*
     * Adds a header to the form
     */
    public void addHeader(@StringRes final int title) {
        addHeader(translate(title));
    }

    public void addHeader(final String title) {
        TWXFormHeader form = new TWXFormHeader(this, title);
        addView(form);
    }

    /**
     * Adds an empty scaled 100 x 15 view as a spacer
     */
    public void addSpacer() {
        View spacerView = new View(context);
        // 100 x 15 is scaled by TWXPixelKit before use, so the gap follows the screen rather than
        // being raw pixels.
        RelativeLayout.LayoutParams layoutParams = TWXPixelKit.layoutWithScaledSize(100, 15, context);
        spacerView.setLayoutParams(layoutParams);
        addView(spacerView);
    }

    /**
     * Adds a description label to the form
     *
     * @param title the text of the label
     */
    public void addDescriptionLabel(@StringRes final int title) {
        addDescriptionLabel(translate(title));
    }

    public void addDescriptionLabel(final String title) {
        TWXFormDescriptionLabel descriptionView = new TWXFormDescriptionLabel(context, title);
        addView(descriptionView);
    }

    /**
     * Adds a view to the main layout of the form.
     *
     * @param view the view to add
     */
    public void addView(View view) {
        // Every add* helper ends up here, inside the vertical, centered main layout.
        mainLayout.addView(view);
    }

    private void createContentLayout() {
        scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(layoutParams);
        scrollView.setBackgroundColor(TWXColorKit.parseColor("#ECECEC"));
    }

    private void createMainLayout() {
        mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(layoutParams);
        scrollView.addView(mainLayout);
    }

    /**
     * Called when attached to the window manager
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Get whether tablet or not
        boolean tablet = getResources().getBoolean(R.bool.isTablet);

        if (tablet) {
            //Scale modal view down on tablet
            final Window window = getWindow();
            final View v = window.getDecorView();
            // On tablets the form is shown as a centered window rather than full screen.
            WindowManager.LayoutParams layout = (WindowManager.LayoutParams) v.getLayoutParams();

            //Set the gravity
            layout.gravity = Gravity.CENTER;

            if (TWXDeviceKit.isPortrait(context)) {
                // Height is 95% of the screen width in portrait and of the screen height in
                // landscape. For example, portrait 1200 x 1920 gives a height of 1140.
                layout.height = (int) (TWXDeviceKit.getScreenWidth(context) * 0.95);
            } else {
                layout.height = (int) (TWXDeviceKit.getScreenHeight(context) * 0.95);
            }
            // Width is 90.5% of the height, so the window is slightly taller than wide. With a
            // height of 1140 the width is 1031.
            layout.width = (int) (layout.height * 0.905);

            getWindowManager().updateViewLayout(v, layout);
        }
    }

}
