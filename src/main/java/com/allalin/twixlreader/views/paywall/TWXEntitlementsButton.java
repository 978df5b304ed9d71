/*
 * Paywall button that, when tapped, either signs the reader out of a project's entitlements or
 * opens the entitlements screen for that project. The caller must set the project id through
 * configureWithCollection before any tap, because onClick looks the project up by that id. It does
 * so in a Realm instance that onClick opens and closes itself.
 */
package com.allalin.twixlreader.views.paywall;

import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;

import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.controllers.reader.TWXPaywallActivity;
import com.allalin.twixlreader.shared.analytics.TWXAnalytics;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.realm.TWXProject;

import io.realm.Realm;

public class TWXEntitlementsButton extends AppCompatButton implements View.OnClickListener {

    private final TWXPaywallActivity activity;
    private String projectId;

    public TWXEntitlementsButton(TWXPaywallActivity act, String title) {
        super(act);
        this.activity = act;
        this.setOnClickListener(this);
        this.setHeight(TWXPixelKit.scaledPixel(44, act));
        this.setBackgroundColor(Color.WHITE);
        this.setTextColor(TWXColorKit.parseColor("007AFF"));
        this.setText(title);
    }

    /**
     * Stores the id that the next tap uses; calling this again replaces it.
     */
    public void configureWithCollection(String id) { this.projectId = id; }

    @Override
    public void onClick(View view) {
        final Realm realm = Realm.getDefaultInstance();
        final TWXProject project = TWXContentRepository.projectById(projectId,getContext(),realm);
        // A non-empty token means the reader is signed in. The token is cleared and the sign-out
        // is logged inside one Realm write transaction, then the paywall activity finishes with
        // "OK". If there is no token, the entitlements screen opens only when the project supports
        // entitlements.
        if (!TextUtils.isEmpty(project.getEntitlementToken())) {
            realm.beginTransaction();
            project.setEntitlementToken("",activity);
            TWXAnalytics.sharedAnalytics(getContext()).signoutFromProject(projectId);
            realm.commitTransaction();
            activity.finishWithMessage("OK");
        } else if (project.supportsEntitlements()) {
            TWXNavigator.navigateToEntitlementsForProject(project.getId(),false,activity);
        }
        TWXContentRepository.closeRealm(realm);
    }
}
