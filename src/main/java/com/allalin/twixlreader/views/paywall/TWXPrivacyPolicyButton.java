/*
 * Paywall button that, on every tap, passes a stored privacy policy URL and a project id to the
 * navigator.
 */
package com.allalin.twixlreader.views.paywall;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;

public class TWXPrivacyPolicyButton extends AppCompatButton implements View.OnClickListener {

    private final String privacyPolicyURL;
    private final String projectID;
    private final Context ctx;

    /**
     * The first context builds the view and scales its 44-unit height. The separate ctx is kept
     * only to hand to the navigator on each tap.
     */
    public TWXPrivacyPolicyButton(Context context, String title, String url, String projectID, Context ctx) {
        super(context);
        this.privacyPolicyURL = url;
        this.projectID = projectID;
        this.ctx = ctx;
        this.setOnClickListener(this);
        this.setHeight(TWXPixelKit.scaledPixel(44, context));
        this.setBackgroundColor(Color.WHITE);
        this.setText(title);
        this.setTextColor(TWXColorKit.parseColor("007AFF"));
    }

    @Override
    public void onClick(View view) {
        // The URL, project id and context are all fixed at construction, so every tap opens the
        // same address.
        TWXNavigator.navigateToURLString(privacyPolicyURL, projectID, ctx);
    }

}
