/*
 * Builds the rows or columns of a collection grid for a RecyclerView. Each adapter position is one
 * TWXLine, and its content items become styled cells, placed side by side for vertical scrolling
 * or stacked for horizontal scrolling. Binding sizes each cell through CellSizeCalculator and adds
 * a cover image, an optional web viewer, title and subtitle labels, borders and overlays. It then
 * sets the line's own size and margins from the collection paddings and spacing. Embedded web
 * viewers made during binding are kept in a shared list so sendNotifications can forward
 * notifications to them, and the list is pruned when their line is rebound. The adapter is also
 * the callback for those web views, sending custom URL schemes, PDF links and popup windows to the
 * app's navigation, and the click listener that passes a tapped item to the host activity.
 */
package com.allalin.twixlreader.views.browse;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.allalin.allalin.CellSizeCalculator;
import com.allalin.allalin.Size;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.callbacks.TWXCallbackWebView;
import com.allalin.twixlreader.controllers.reader.TWXBrowseCollectionActivity;
import com.allalin.twixlreader.controllers.reader.TWXDetailCollectionActivity;
import com.allalin.twixlreader.controllers.reader.TWXSearchActivity;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXDeviceKit;
import com.allalin.twixlreader.shared.kits.TWXFontKit;
import com.allalin.twixlreader.shared.kits.TWXJavaScriptKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXLine;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.TWXPreferences;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.shared.model.pojo.TWXCellStylePojo;
import com.allalin.twixlreader.shared.model.pojo.TWXCollectionStylePojo;
import com.allalin.twixlreader.shared.model.pojo.TWXContentItemPojo;
import com.allalin.twixlreader.shared.model.realm.TWXCustomFont;
import com.allalin.twixlreader.shared.model.realm.TWXProject;
import com.allalin.twixlreader.views.base.TWXWebView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One instance is the click listener for every cell and the web view callback for every web viewer
 * it creates, so it handles taps and web navigation for all bound lines.
 */
public final class TWXBrowseCollectionViewLayoutAdapter extends RecyclerView.Adapter<TWXBrowseCollectionViewLayoutAdapter.ViewHolder> implements View.OnClickListener, TWXCallbackWebView {

    /**
     * Wraps the bare LinearLayout made in onCreateViewHolder; the cast in the constructor relies
     * on that, and binding rebuilds its children each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view;
        }
    }

    /**
     * One entry per adapter position, and each line's items become the cells of one row or column.
     * updateLines replaces the list, and it may be null, which getItemCount treats as zero lines.
     */
    private List<TWXLine> lines;
    private final String projectId;
    private final Context context;
    /**
     * The host activity's type picks the title texts, the click target and whether debug overlays
     * show; web views are built with it rather than with context.
     */
    private final Activity twxActivity;
    private final TWXCollectionStylePojo twxCollectionStylePojo;
    private final TWXCellStylePojo twxCellStylePojo;
    /**
     * Either search or browse, fixed at construction; search makes cells show the items' search
     * title and subtitle texts.
     */
    private final String activityType;
    /**
     * Screen dimensions handed to CellSizeCalculator for every cell.
     */
    private final long screenWidth;
    private final long screenHeight;
    /**
     * Passed to TWXNavigator.onLoadUrl for URLs with schemes this adapter does not handle itself.
     */
    private boolean isRoot;
    /**
     * Embedded web viewers in cells of bound lines, the targets of sendNotifications. Entries are
     * added when a cell is bound and removed when the line that holds them is rebound.
     */
    private final List<TWXBrowseCollectionWebView> webviews = new ArrayList<TWXBrowseCollectionWebView>();

    public TWXBrowseCollectionViewLayoutAdapter(List<TWXLine> lines, String projectId, boolean isRoot, Context context, Activity twxActivity, TWXCollectionStylePojo twxCollectionStylePojo, TWXCellStylePojo twxCellStylePojo, long screenWidth, long screenHeight) {
        this.lines = lines;
        this.projectId = projectId;
        this.context = context;
        this.twxActivity = twxActivity;
        this.twxCollectionStylePojo = twxCollectionStylePojo;
        this.twxCellStylePojo = twxCellStylePojo;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.isRoot = isRoot;
        // Only TWXSearchActivity selects search mode; every other activity, including a detail
        // collection, uses the browse texts.
        if (twxActivity instanceof TWXSearchActivity) {
            this.activityType = "search";
        } else {
            this.activityType = "browse";
        }
    }

    /**
     * Only swaps the list reference; the caller must still notify the adapter so that visible
     * lines are rebound with the new data.
     */
    public void updateLines(List<TWXLine> lines) {
        this.lines = lines;
    }

    @Override
    public TWXBrowseCollectionViewLayoutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder starts as an empty container; viewType is ignored, and every cell, spacer and
        // size is created later in onBindViewHolder.
        LinearLayout layout = new LinearLayout(context);
        ViewHolder holder = new ViewHolder(layout);
        return holder;
    }




    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TWXLine line = lines.get(position);
        // Running size of the whole line in unscaled units. Along the line it is the sum of cell
        // sizes plus spacers, and across it the largest cell. Both become the line's layout size
        // after the loop.
        double contentHeight = 0;
        double contentWidth = 0;
        LinearLayout linearLayout = holder.linearLayout;
        // Drops embedded web viewers whose cell, their parent, sits in this holder's layout, since
        // removeAllViews below detaches them and they should stop getting notifications. The loop
        // runs backwards so removals don't shift indices still to be checked.
        for (int w = webviews.size() - 1; w >= 0; w--) {
            if (webviews.get(w).getParent() != null && webviews.get(w).getParent().getParent() == linearLayout) {
                webviews.remove(w);
            }
        }
        linearLayout.removeAllViews();
        RelativeLayout.LayoutParams params;
        View child;

        // With horizontal scrolling a line is a column whose cells stack top to bottom; with
        // vertical scrolling it is a row of cells side by side.
        if (twxCollectionStylePojo.getScrollDirection().equals("horizontal")) {
            linearLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        for (int i = 0; i < line.getItems().size(); i++) {
            // Each item is built inside its own try, so an exception is logged and the loop moves
            // on to the next item.
            try {
                TWXContentItemPojo pojo = line.getItems().get(i);

                // A collection-wide cell style, when given, applies to every cell; only when it is
                // null does each item use its own style.
                TWXCellStylePojo cellStyleForCellAtPath = twxCellStylePojo;
                if (twxCellStylePojo == null) {
                    cellStyleForCellAtPath = pojo.getCellStyle();
                }

                String title; String subtitle;
                if (activityType.equals("search")) {
                    title = pojo.getSearchTitleText();
                    subtitle = pojo.getSearchSubtitleText();
                } else { // browse
                    title = pojo.getTitleText();
                    subtitle = pojo.getSubtitleText();
                }

                // Cell size depends on the column count, screen size, collection paddings and
                // spacing, and on the cell's column span, row span and row height. The result is
                // in unscaled units that TWXPixelKit later converts to pixels.
                CellSizeCalculator calculator = new CellSizeCalculator(twxCollectionStylePojo.getScrollDirection(), twxCollectionStylePojo.getNumberOfColumns(), screenWidth, screenHeight, 0, twxCollectionStylePojo.getPaddingTop(), twxCollectionStylePojo.getPaddingRight(), twxCollectionStylePojo.getPaddingBottom(), twxCollectionStylePojo.getPaddingLeft(), twxCollectionStylePojo.getSpacingHorizontal(), twxCollectionStylePojo.getSpacingVertical());
                Size size = calculator.calculate(cellStyleForCellAtPath.getColSpan(), cellStyleForCellAtPath.getRowSpan(), (long) cellStyleForCellAtPath.getRowHeight());
                double width = size.getWidth();
                double height = size.getHeight();

                // Worked example for vertical scrolling: cells of 100 by 80 and 150 by 120 with
                // horizontal spacing 10 give contentWidth 100 + 10 + 150 = 260, the spacer being
                // added below, and contentHeight 120, the tallest cell.
                if (twxCollectionStylePojo.getScrollDirection().equalsIgnoreCase("horizontal")) {
                    contentHeight += height;
                    if (contentWidth < width) {
                        contentWidth = width;
                    }
                } else {
                    contentWidth += width;
                    if (contentHeight < height) {
                        contentHeight = height;
                    }
                }

                // the entire cell
                RelativeLayout layout = new RelativeLayout(context);
                TWXColorKit.setBackgroundColor(layout, cellStyleForCellAtPath.getCellBackgroundColor(), cellStyleForCellAtPath.getCellBackgroundColorOpacity());
                // cellParams is reused for the web viewers below so they cover the whole cell.
                RelativeLayout.LayoutParams cellParams = TWXPixelKit.layoutWithScaledSize((float)width, (float)height, context);
                layout.setLayoutParams(cellParams);
                // The item is stored under R.id.my_btn so onClick can read it back from the tapped
                // cell.
                layout.setTag(R.id.my_btn, pojo);
                layout.setOnClickListener(this);

                // cover image view
                ImageView imageView = new ImageView(context);
                // image size is the cell size minus the cover paddings
                params = TWXPixelKit.layoutWithScaledSize((float)(width - cellStyleForCellAtPath.getCoverPaddingLeft() - cellStyleForCellAtPath.getCoverPaddingRight()), (float)(height - cellStyleForCellAtPath.getCoverPaddingTop() - cellStyleForCellAtPath.getCoverPaddingBottom()), context);
                // the cover paddings are applied as margins of the image
                TWXPixelKit.setScaledMargins(params, cellStyleForCellAtPath.getCoverPaddingLeft(), cellStyleForCellAtPath.getCoverPaddingTop(), cellStyleForCellAtPath.getCoverPaddingRight(), cellStyleForCellAtPath.getCoverPaddingBottom(), context);

                // cover image background
                if (!TextUtils.isEmpty(cellStyleForCellAtPath.getCoverBackgroundColor())) {
                    TWXColorKit.setBackgroundColor(imageView, cellStyleForCellAtPath.getCoverBackgroundColor(), cellStyleForCellAtPath.getCoverBackgroundColorOpacity());
                }

                // add the stuff
                layout.addView(imageView, params);
                // No request is made when the item has no cover URL or the style's scaling is
                // none, which leaves only the image view's optional background. The URL is
                // requested at the cell's unscaled width and height, while resize uses the image
                // view's scaled pixel size.
                if (pojo.getCoverImageUrl() != null && !cellStyleForCellAtPath.getCoverScaling().equalsIgnoreCase("none")) {
                    RequestCreator picasso = Picasso.get().load(pojo.getCoverImageUrl((int)width, (int)height));
                    // Only fit letterboxes the image inside the view; any other scaling value
                    // fills the view and crops the overflow.
                    if (cellStyleForCellAtPath.getCoverScaling().equals("fit")) {
                        picasso.centerInside();
                    } else {
                        picasso.centerCrop();
                    }
                    picasso.resize(imageView.getLayoutParams().width, imageView.getLayoutParams().height).into(imageView);
                }

                // Web viewers are added after the cover image, so they are drawn on top of it and
                // fill the whole cell.
                if (!TextUtils.isEmpty(pojo.getContentType())) {

                    // A plain web viewer just loads the item's content data; it is not tracked in
                    // webviews, so it receives no notifications.
                    if (pojo.getContentType().equalsIgnoreCase("webviewer")) {
                        TWXWebView webView = new TWXWebView(twxActivity);
                        webView.webViewCallback = this;
                        webView.loadUrl(pojo.getContentData());
                        layout.addView(webView, cellParams);
                    } else if (pojo.getContentType().equalsIgnoreCase("embedded-webviewer")) {
                        // Embedded viewers are keyed by the item id and tracked for
                        // sendNotifications; both kinds of viewer use this adapter as their web
                        // view callback.
                        TWXBrowseCollectionWebView embeddedWebView = new TWXBrowseCollectionWebView(twxActivity, pojo.getId());
                        embeddedWebView.twxWebView.webViewCallback = this;
                        webviews.add(embeddedWebView);
                        layout.addView(embeddedWebView, cellParams);
                    }

                }

                // Both labels are always created, but each is only styled and added when its text
                // is non-empty.
                TWXTitleLabel label = new TWXTitleLabel(context);
                TWXTitleLabel subtitleLabel = new TWXTitleLabel(context);


                if (!TextUtils.isEmpty(title)) {
                    label.setText(title);
                    // The id lets the subtitle be placed below the title when both share a
                    // vertical alignment.
                    label.setId(R.id.my_title);
                    label.setTextSize(TWXFontKit.scaledFontSize(cellStyleForCellAtPath.getTitleSize()));
                    label.setLineSpacing(0, cellStyleForCellAtPath.getTitleLineHeight());
                    label.setGravity(getTextAligment(cellStyleForCellAtPath.getTitleHorizontalAlignment()));

                    // The font id empty marks the default font. Any other id is looked up in
                    // Realm, the typeface is applied when found, and the Realm instance is closed
                    // again.
                    if (!cellStyleForCellAtPath.getTitleFontId().equals("empty")) {
                        Realm realm = Realm.getDefaultInstance();
                        TWXCustomFont font = TWXContentRepository.fontById(cellStyleForCellAtPath.getTitleFontId(), realm);
                        if (font != null) {
                            label.setTypeface(font.getTypeface(context));
                        }
                        TWXContentRepository.closeRealm(realm);
                    }

                    TWXColorKit.setTextColor(label, cellStyleForCellAtPath.getTitleColor(), cellStyleForCellAtPath.getTitleColorOpacity());

                    // A background is set only when a title background color is given; otherwise
                    // the label stays transparent over the cover.
                    if (!TextUtils.isEmpty(cellStyleForCellAtPath.getTitleBackgroundColor())) {
                        TWXColorKit.setBackgroundColor(label, cellStyleForCellAtPath.getTitleBackgroundColor(), cellStyleForCellAtPath.getTitleBackgroundOpacity());
                    }

                    // Paddings are style units converted through TWXPixelKit.scaledPixel, the same
                    // scaling used for cell sizes.
                    label.setPadding(TWXPixelKit.scaledPixel((float)cellStyleForCellAtPath.getTitlePaddingLeft(), context),
                            TWXPixelKit.scaledPixel((float)cellStyleForCellAtPath.getTitlePaddingTop(), context),
                            TWXPixelKit.scaledPixel((float)cellStyleForCellAtPath.getTitlePaddingRight(), context),
                            TWXPixelKit.scaledPixel((float)cellStyleForCellAtPath.getTitlePaddingBottom(), context));
                }

                if (!TextUtils.isEmpty(subtitle)) {
                    subtitleLabel.setText(subtitle);
                    subtitleLabel.setTextSize(TWXFontKit.scaledFontSize(cellStyleForCellAtPath.getSubtitleSize()));
                    subtitleLabel.setLineSpacing(0, cellStyleForCellAtPath.getSubtitleLineHeight());
                    subtitleLabel.setGravity(getTextAligment(cellStyleForCellAtPath.getSubtitleHorizontalAlignment()));

                    // Same font lookup as for the title, using the subtitle font id.
                    if (!cellStyleForCellAtPath.getSubtitleFontId().equals("empty")) {
                        Realm realm = Realm.getDefaultInstance();
                        TWXCustomFont font = TWXContentRepository.fontById(cellStyleForCellAtPath.getSubtitleFontId(), realm);
                        if (font != null) {
                            subtitleLabel.setTypeface(font.getTypeface(context));
                        }
                        TWXContentRepository.closeRealm(realm);
                    }

                    TWXColorKit.setTextColor(subtitleLabel, cellStyleForCellAtPath.getSubtitleColor(), cellStyleForCellAtPath.getSubtitleColorOpacity());

                    if (!TextUtils.isEmpty(cellStyleForCellAtPath.getSubtitleBackgroundColor())) {
                        TWXColorKit.setBackgroundColor(subtitleLabel, cellStyleForCellAtPath.getSubtitleBackgroundColor(), cellStyleForCellAtPath.getSubtitleBackgroundOpacity());
                    }

                    subtitleLabel.setPadding(TWXPixelKit.scaledPixel((float)cellStyleForCellAtPath.getSubtitlePaddingLeft(), context),
                            TWXPixelKit.scaledPixel((float)cellStyleForCellAtPath.getSubtitlePaddingTop(), context),
                            TWXPixelKit.scaledPixel((float)cellStyleForCellAtPath.getSubtitlePaddingRight(), context),
                            TWXPixelKit.scaledPixel((float)cellStyleForCellAtPath.getSubtitlePaddingBottom(), context));
                }

                // both are used and same vertical alignments are used
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(subtitle) && cellStyleForCellAtPath.getTitleVerticalAlignment().equals(cellStyleForCellAtPath.getSubtitleVerticalAlignment())) {

                    // Grouping the two labels in a full-width overlay keeps the subtitle directly
                    // below the title, and the overlay as a whole takes the shared vertical
                    // alignment inside the cell.
                    RelativeLayout layoutOverlay = new RelativeLayout(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    subtitleParams.addRule(RelativeLayout.BELOW, R.id.my_title);
                    layoutParams.addRule(getVerticalAlignment(cellStyleForCellAtPath.getTitleVerticalAlignment()));

                    layoutOverlay.addView(label, titleParams);
                    layoutOverlay.addView(subtitleLabel, subtitleParams);
                    layout.addView(layoutOverlay, layoutParams);

                } else {
                    // Otherwise each present label is placed on its own within the cell, by its
                    // own vertical alignment.
                    if (!TextUtils.isEmpty(title)) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(getVerticalAlignment(cellStyleForCellAtPath.getTitleVerticalAlignment()));
                        layout.addView(label, layoutParams);
                    }
                    if (!TextUtils.isEmpty(subtitle)) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(getVerticalAlignment(cellStyleForCellAtPath.getSubtitleVerticalAlignment()));
                        layout.addView(subtitleLabel, layoutParams);
                    }
                }

                // Borders are separate views laid over the cell's edges, each added only for a
                // non-zero width; their sizes are in unscaled units like the cell.
                if (cellStyleForCellAtPath.getBorderWidthLeft() != 0) {
                    View line1 = new View(context);
                    TWXColorKit.setBackgroundColor(line1, cellStyleForCellAtPath.getBorderColorLeft(), cellStyleForCellAtPath.getBorderColorLeftOpacity());
                    line1.setLayoutParams(TWXPixelKit.layoutWithScaledSize(cellStyleForCellAtPath.getBorderWidthLeft(), (float)height, context));
                    layout.addView(line1);
                }

                if (cellStyleForCellAtPath.getBorderWidthTop() != 0) {
                    View line2 = new View(context);
                    TWXColorKit.setBackgroundColor(line2, cellStyleForCellAtPath.getBorderColorTop(), cellStyleForCellAtPath.getBorderColorTopOpacity());
                    line2.setLayoutParams(TWXPixelKit.layoutWithScaledSize((float)width, cellStyleForCellAtPath.getBorderWidthTop(), context));
                    layout.addView(line2);
                }

                // The right border is pushed to the cell's right edge by a left margin of width
                // minus border width; for example, a cell 200 wide with a border 2 wide gets a
                // margin of 198.
                if (cellStyleForCellAtPath.getBorderWidthRight() != 0) {
                    View line3 = new View(context);
                    TWXColorKit.setBackgroundColor(line3, cellStyleForCellAtPath.getBorderColorRight(), cellStyleForCellAtPath.getBorderColorRightOpacity());
                    params = TWXPixelKit.layoutWithScaledSize(cellStyleForCellAtPath.getBorderWidthRight(), (float)height, context);
                    TWXPixelKit.setScaledMargins(params, (float)(width - cellStyleForCellAtPath.getBorderWidthRight()), 0, 0, 0, context);
                    line3.setLayoutParams(params);
                    layout.addView(line3);
                }

                // The bottom border likewise gets a top margin of height minus border width.
                if (cellStyleForCellAtPath.getBorderWidthBottom() != 0) {
                    View line4 = new View(context);
                    TWXColorKit.setBackgroundColor(line4, cellStyleForCellAtPath.getBorderColorBottom(), cellStyleForCellAtPath.getBorderColorBottomOpacity());
                    params = TWXPixelKit.layoutWithScaledSize((float)width, cellStyleForCellAtPath.getBorderWidthBottom(), context);
                    TWXPixelKit.setScaledMargins(params, 0, (float)(height - cellStyleForCellAtPath.getBorderWidthBottom()), 0, 0, context);
                    line4.setLayoutParams(params);
                    layout.addView(line4);
                }

                // When the preference is on, a status view with the item's formatted status and
                // published state sits in the cell's top right corner.
                if (TWXPreferences.showStatusOverlays(context)) {
                    TWXContentItemStatusView statusView = new TWXContentItemStatusView(context, pojo.getFormattedStatus(), pojo.isPublished());
                    RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    statusParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layout.addView(statusView, statusParams);
                }

                // Debug overlays appear only for a browse collection activity that asks for them.
                if ((twxActivity instanceof TWXBrowseCollectionActivity) && (((TWXBrowseCollectionActivity) twxActivity).showDebugInfo())) {
                    // create a debug view that overlays on top of the cell
                    RelativeLayout debugview = new RelativeLayout(context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    Random rnd = new Random();
                    // A random translucent color per cell, alpha 175 of 255, makes neighbouring
                    // cells easy to tell apart.
                    debugview.setBackgroundColor(Color.argb(175, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)));
                    layout.addView(debugview, layoutParams);
                    // The tag holds the line position so the listener can find its line. Because
                    // the overlay covers the whole cell and has its own listener, it takes taps
                    // that would otherwise open the item.
                    debugview.setTag("debug" + position);
                    debugview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = v.getTag().toString().replace("debug", "");
                            int position = Integer.parseInt(tag);
                            TWXLine line = lines.get(position);
                            try {
                                TWXAlerter.showOpenMessage("Line position " + position, line.getItems().toString(), context, null);
                            } catch (Exception ex) {}
                        }
                    });
                }

                // The cell is added only after it is fully built, so an exception earlier in this
                // item leaves it out of the line.
                linearLayout.addView(layout);

                // A spacer goes between cells but not after the last one, so a line of three cells
                // gets two spacers.
                if (i < line.getItems().size() - 1) {
                    child = new View(context);

                    // there's a spacer view
                    if (twxCollectionStylePojo.getScrollDirection().equalsIgnoreCase("horizontal")) {
                        // In a column the spacer is as wide as the cell and spacingVertical tall,
                        // and its height counts toward contentHeight.
                        params = TWXPixelKit.layoutWithScaledSize((float)width, (float)twxCollectionStylePojo.getSpacingVertical(), context);
                        contentHeight += twxCollectionStylePojo.getSpacingVertical();
                    } else {
                        // In a row the spacer is spacingHorizontal wide and as tall as the cell,
                        // and its width counts toward contentWidth.
                        params = TWXPixelKit.layoutWithScaledSize((float)twxCollectionStylePojo.getSpacingHorizontal(), (float)height, context);
                        contentWidth += twxCollectionStylePojo.getSpacingHorizontal();
                    }

                    child.setLayoutParams(params);
                    linearLayout.addView(child);
                }
            } catch (Exception ex) {
                TWXLogger.error(ex);
            }
        }

        // Sets the line's top margin. With horizontal scrolling every column gets the top padding;
        // with vertical scrolling only the first row does, since later rows stack below it.
        int multipliperTop = 0;
        // The line's size is the accumulated content size converted to pixels.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(TWXPixelKit.scaledPixel((float)contentWidth, context), TWXPixelKit.scaledPixel((float)contentHeight, context));

        if (twxCollectionStylePojo.getScrollDirection().equals("horizontal")) { // horizontal
            multipliperTop = (int)twxCollectionStylePojo.getPaddingTop();
        } else {
            if (position == 0) {
                multipliperTop = (int)twxCollectionStylePojo.getPaddingTop();
            }
        }


        // Every line except the last is followed by spacing: a right margin of spacingHorizontal
        // between columns, or a bottom margin of spacingVertical between rows.
        if (position < lines.size() - 1) {

            // we have a spacer item
            if (twxCollectionStylePojo.getScrollDirection().equalsIgnoreCase("horizontal")) {

                // Only the first column carries the left padding; later columns start right after
                // the previous column's spacing.
                if (position == 0) {
                    TWXPixelKit.setScaledMargins(lineParams, twxCollectionStylePojo.getPaddingLeft(), multipliperTop, twxCollectionStylePojo.getSpacingHorizontal(), 0, context);
                } else {
                    TWXPixelKit.setScaledMargins(lineParams, 0, multipliperTop, (float)twxCollectionStylePojo.getSpacingHorizontal(), 0, context);
                }

            } else {
                TWXPixelKit.setScaledMargins(lineParams, twxCollectionStylePojo.getPaddingLeft(), multipliperTop, 0, twxCollectionStylePojo.getSpacingVertical(), context);
            }

        } else {

            // The last line closes the collection with the right and bottom paddings, and in
            // horizontal scrolling a lone column at position 0 also keeps the left padding.
            // Example: vertical scrolling with three rows gives row 2 the margins paddingLeft, 0,
            // 0, paddingBottom.
            if (twxCollectionStylePojo.getScrollDirection().equalsIgnoreCase("horizontal")) {
                TWXPixelKit.setScaledMargins(lineParams, position == 0 ? twxCollectionStylePojo.getPaddingLeft() : 0, multipliperTop, twxCollectionStylePojo.getPaddingRight(), twxCollectionStylePojo.getPaddingBottom(), context);
            } else {
                TWXPixelKit.setScaledMargins(lineParams, twxCollectionStylePojo.getPaddingLeft(), multipliperTop, 0, twxCollectionStylePojo.getPaddingBottom(), context);
            }

        }

        // Applied last because the size and margins depend on every cell measured in the loop.
        linearLayout.setLayoutParams(lineParams);
    }


    //region text aligment

    private int getTextAligment(String alignment) {

        // Any value other than center or right, including an unknown one, aligns text to the
        // start.
        if (alignment.equals("center")) {
            return Gravity.CENTER_HORIZONTAL;
        } else if (alignment.equals("right")) {
            return Gravity.END;
        } else { // left
            return Gravity.START;
        }

    }

    /**
     * Maps a style value to a RelativeLayout rule; anything other than top or middle pins the view
     * to the bottom.
     */
    private int getVerticalAlignment(String alignment) {

        if (alignment.equals("top")) {
            return RelativeLayout.ALIGN_PARENT_TOP;
        } else if (alignment.equals("middle")) {
            return RelativeLayout.CENTER_VERTICAL;
        } else { // bottom
            return RelativeLayout.ALIGN_PARENT_BOTTOM;
        }

    }

    //endregion

    public void sendNotifications(TWXNotification notification) {

        // Each embedded web viewer gets the notification inside its own try, so a failure in one
        // is logged and the rest still receive it.
        if (webviews.size() > 0) {
            for (int i = 0; i < webviews.size(); i++) {
                try {
                    webviews.get(i).consumeNotification(notification);
                } catch (Exception ex) {
                    TWXLogger.error(ex);
                }
            }
        }

    }

    //region Webview callback

    @Override
    public void onFinishedLoading() {

    }

    /**
     * Loading, title, close and error events from the cell web views are accepted and ignored;
     * only window creation and URL loading are acted on here.
     */
    @Override
    public void onReceivedTitle(String title) {

    }


    @Override
    public void onStartLoading() {

    }


    /**
     * A popup request from a cell web view gets a new WebView that never shows its page; instead
     * it hands the first URL it starts loading to TWXNavigator.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
        WebView newWebView = new WebView(context);
        newWebView.setWebViewClient(new WebViewClient() {
            // Lets only the first page start navigate, so later starts in the same popup, such as
            // redirects, are ignored.
            protected boolean hasLoaded = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                if (hasLoaded) {
                    return;
                }
                hasLoaded = true;
                TWXLogger.info("Loading popup view: " + url);
                TWXNavigator.navigateToURLString(url, null, context);
                super.onPageStarted(view, url, favicon);
            }

        });

        // The new WebView goes back to the requesting view through the transport in the message;
        // sending it and returning true tells the WebView that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow() {

    }

    /**
     * Returning true means the URL was handled here and the web view must not load it; returning
     * false lets the web view load it normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        Uri requestedURL = Uri.parse(url);

        // The entitlements scheme answers with the project's entitlement token, read from Realm
        // and passed to TWXJavaScriptKit together with the requesting view.
        if (requestedURL.getScheme().equalsIgnoreCase("tp-entitlements-get-token")) {
            // get entitlements token
            Realm realm = Realm.getDefaultInstance();
            TWXProject project = TWXContentRepository.projectById(projectId, context, realm);
            String appToken = project.getEntitlementToken();
            TWXContentRepository.closeRealm(realm);
            TWXJavaScriptKit.runGetEntitlementToken(requestedURL, webView, appToken);
            return true;
        } else if (requestedURL.getScheme().equalsIgnoreCase("tp-device-info")) {
            // get device info
            Realm realm = Realm.getDefaultInstance();
            // The device info scheme gathers the device UUID, app version, app identifier and
            // entitlement token and passes them to TWXJavaScriptKit in one call.
            TWXProject project = TWXContentRepository.projectById(projectId, context, realm);
            String UUID = TWXDeviceKit.getUUID(context);
            String appVersion = TWXReaderSettings.appVersion(context);
            String appName = TWXReaderSettings.appIdentifier(context);
            String appToken = project.getEntitlementToken();
            TWXContentRepository.closeRealm(realm);
            TWXJavaScriptKit.runGetDeviceInfo(requestedURL, webView, UUID, appVersion, appName, appToken);
            return true;
        } else if (requestedURL.getScheme().equalsIgnoreCase("http") || requestedURL.getScheme().equalsIgnoreCase("https") || requestedURL.getScheme().equalsIgnoreCase("file")) {

            // filter links ends with PDF.
            if (requestedURL.toString().endsWith(".pdf")) {
                // Matches only a URL string that ends in .pdf, so one with a query after the
                // extension falls through. Spaces are encoded as %20 before the PDF viewer is
                // opened.
                TWXNavigator.navigateToExternalPdfController(projectId, requestedURL.toString().replace(" ", "%20"), context);
                return true;
            } else if (requestedURL.toString().contains("tp-open-in-device-browser=1")) {
                // open URL in device's browser
                TWXNavigator.navigateToBrowser(requestedURL.toString(), context);
                return true;
            } else if (requestedURL.toString().contains("tp-open-in-web-browser=1")) {
                // open the URL in a new web browser, but inside the app
                TWXNavigator.navigateToURL(requestedURL, projectId, context);
                return true;
            } else {
                // Web links without either marker stay inside the cell's web view.
                return false;
            }
        } else {
            // Any other scheme is left to TWXNavigator.onLoadUrl, whose result decides whether the
            // web view loads it.
            return TWXNavigator.onLoadUrl(url, projectId, isRoot, null, twxActivity);
        }
    }

    //endregion


    @Override
    public void onError(String description) {

    }



    /**
     * Reads back the item stored on the cell and hands it to the host activity's
     * contentItemClicked; hosts of other types ignore the click.
     */
    @Override
    public void onClick(View view) {
        TWXContentItemPojo contentItem = (TWXContentItemPojo) view.getTag(R.id.my_btn);

        if (twxActivity instanceof TWXBrowseCollectionActivity) {
            ((TWXBrowseCollectionActivity) twxActivity).contentItemClicked(contentItem);
        } else if (twxActivity instanceof TWXDetailCollectionActivity) {
            ((TWXDetailCollectionActivity) twxActivity).contentItemClicked(contentItem);
        } else if (twxActivity instanceof TWXSearchActivity){
            ((TWXSearchActivity) twxActivity).contentItemClicked(contentItem);
        }
    }


    /**
     * A null list counts as no lines.
     */
    @Override
    public int getItemCount() {
        return lines != null ? lines.size() : 0;
    }

}
