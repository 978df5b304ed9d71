/*
 * Shows a single message line in a layout inflated into the view itself. The constructor applies
 * black text on white before it sets the message. configureWithCollection can later recolour the
 * same view from a collection style kept in Realm; it opens the default Realm for the lookup and
 * closes it again before returning.
 */
package com.allalin.twixlreader.views.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.realm.TWXCollectionStyle;

import io.realm.Realm;

/**
 * Centred message on a plain background, such as the empty result of a search.
 */
public final class TWXInfoView extends RelativeLayout {

    private final TextView messageLabel;

    public TWXInfoView(Context context, String message) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_info_view, this, true);
        messageLabel = (TextView) findViewById(R.id.infoMessage);
        // Defaults go first, so a view built here is black on white even if no collection is
        // applied later.
        configureWithDefaults();
        configureWithMessage(message);
    }

    public void configureWithMessage(String message) {
        messageLabel.setText(message);
    }

    /**
     * Takes the text and background colours of the collection style. A missing style, or a
     * colour it leaves empty, keeps black on white.
     */
    public void configureWithCollection(String collectionStyleId, Context context) {
        // Resetting first keeps a colour from an earlier collection from surviving when the new
        // style leaves that colour empty.
        configureWithDefaults();

        // A null id skips the database entirely and leaves the defaults in place.
        if (collectionStyleId != null) {
            Realm realm = Realm.getDefaultInstance();
            TWXCollectionStyle style = TWXContentRepository.collectionStyleById(collectionStyleId, context, realm);
            if (style != null) {
                if (!TextUtils.isEmpty(style.getTextColor())) {
                    messageLabel.setTextColor(TWXColorKit.parseColor(style.getTextColor()));
                }
                if (!TextUtils.isEmpty(style.getBackgroundColor())) {
                    setBackgroundColor(TWXColorKit.parseColor(style.getBackgroundColor()));
                }
            }
            // The Realm is closed whether or not a style was found, and the style object is not
            // used after this.
            TWXContentRepository.closeRealm(realm);
        }
    }

    private void configureWithDefaults() {
        messageLabel.setTextColor(Color.BLACK);
        setBackgroundColor(Color.WHITE);
    }
}
