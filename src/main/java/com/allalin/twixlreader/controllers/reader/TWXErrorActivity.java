/*
 * Shows a full-screen white error page built from the "errorMessage" intent extra, with a
 * translated title and a report button. Navigation tools are hidden before the layout is built,
 * and the button's callback opens the report-a-problem screen through TWXNavigator.
 */
package com.allalin.twixlreader.controllers.reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallback;
import com.allalin.twixlreader.controllers.base.TWXBaseActivity;
import com.allalin.twixlreader.views.error.TWXErrorWithButtonView;

/**
 * Activity used to present an ErrorView to the user
 */
public final class TWXErrorActivity extends TWXBaseActivity {
    /**
     * Holds this activity so the anonymous button callback can hand it to the navigator.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        //hide bars
        hideNavigationTools();

        //retrieve values from intent
        Intent intent = getIntent();
        // If the extra is missing this is null and is passed to the error view unchanged.
        String errorMessage = intent.getStringExtra("errorMessage");

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout baseView = new RelativeLayout(this);
        baseView.setBackgroundColor(Color.WHITE);
        // The same match-parent layoutParams size both the error view inside baseView and baseView
        // inside the window.
        baseView.addView(new TWXErrorWithButtonView(this, translate(R.string.error_view_title), errorMessage, translate(R.string.report_a_problem_report_button_title), new TWXCallback() {
            @Override
            public void callback() {
                // No project id is passed, so the report screen is opened without a project.
                TWXNavigator.navigateToReportAProblemForProject(null, context);
            }
        }), layoutParams);
        setContentView(baseView, layoutParams);
    }
}
