/*
 * A RelativeLayout for a scrollable's interactive layer whose cleanup releases what its direct
 * children hold before removing them. It clears ImageView bitmaps, calls cleanUp on multistate
 * flippers, and unloads TWXUIWebview instances found at one fixed nesting depth inside FrameLayout
 * children.
 */
package com.allalin.twixlreader.views.detail.article.uibase.scrollable;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allalin.twixlreader.views.detail.article.uibase.multistate.TWXMultistateViewFlipper;
import com.allalin.twixlreader.views.detail.article.uibase.webview.TWXUIWebview;

public class TWXScrollableInteractiveContainer extends RelativeLayout {

    public TWXScrollableInteractiveContainer(Context context) {
        super(context);
    }

    /**
     * TWXMultistateViewFlipper is tested before FrameLayout, so a flipper that is also a
     * FrameLayout gets its own cleanUp instead of the nested search. Children are released before
     * removeAllViews because they cannot be reached from here afterwards.
     */
    public void cleanup() {

        for (int i = 0; i < getChildCount(); i++) {

            View v = this.getChildAt(i);

            if (v instanceof ImageView) {

                ImageView imageView = (ImageView) v;
                imageView.setImageBitmap(null);

            } else if (v instanceof TWXMultistateViewFlipper) {

                TWXMultistateViewFlipper multistate = (TWXMultistateViewFlipper) v;
                multistate.cleanUp();

            } else if (v instanceof FrameLayout) {

                // Only webviews nested exactly as FrameLayout, then FrameLayout, LinearLayout and
                // FrameLayout below this child are unloaded; no other nesting is searched.
                FrameLayout multistate = (FrameLayout) v;

                for (int j = 0; j < multistate.getChildCount(); j++) {
                    View w = multistate.getChildAt(j);

                    if (w instanceof FrameLayout) {

                        FrameLayout webview = (FrameLayout) w;

                        for (int k = 0; k < webview.getChildCount(); k++) {
                            View x = webview.getChildAt(k);

                            if (x instanceof LinearLayout) {

                                LinearLayout linearLayout = (LinearLayout) x;

                                for (int l = 0; l < linearLayout.getChildCount(); l++) {
                                    View y = linearLayout.getChildAt(l);

                                    if (y instanceof FrameLayout) {
                                        FrameLayout frameLayout = (FrameLayout) y;

                                        for (int m = 0; m < frameLayout.getChildCount(); m++) {
                                            View z = frameLayout.getChildAt(m);

                                            if (z instanceof TWXUIWebview) {
                                                TWXUIWebview uiWebview = (TWXUIWebview) z;
                                                uiWebview.unloadWebview();
                                            }
                                        }

                                    }
                                }

                            }
                        }

                    }
                }
            }
        }


        this.removeAllViews();
    }
}
