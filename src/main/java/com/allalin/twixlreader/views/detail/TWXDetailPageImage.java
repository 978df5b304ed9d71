/*
 * Shows one content item as a full-page image inside a detail page whose shared views and fields
 * come from TWXDetailPage. newInstance puts the item id and a start flag in the fragment
 * arguments. onCreateView reads the item from Realm once, copies what it needs into fields, closes
 * the Realm and adds a hidden ImageView. Processing starts in onStart when the flag is set, or by
 * a direct call. A downloaded item shows its stored file at once; otherwise a preparing state is
 * shown and a download is requested, whose progress, completion and failure arrive through
 * consumeNotification and reuse the same loading path.
 */
package com.allalin.twixlreader.views.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.shared.distributionplatform.TWXDownloadAPITask;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXNotification;
import com.allalin.twixlreader.shared.model.realm.TWXContentItem;

import io.realm.Realm;

import java.io.File;

public final class TWXDetailPageImage extends TWXDetailPage implements View.OnClickListener {


    // Variables
    private Context _context;
    /**
     * Path of the downloaded image file on disk, read in onCreateView and used by startLoading.
     */
    private String _contentItemLocalPath;
    /**
     * Created in code, not inflated; it stays invisible until startLoading shows it, and
     * stopProcessingContentItem hides it again.
     */
    private ImageView _imageView;

    // Main methods
    public static TWXDetailPageImage newInstance(String contentItemId, boolean processOnInstantiateItem) {
        TWXDetailPageImage page = new TWXDetailPageImage();
        // The values travel in the arguments bundle so onCreateView can read them back, including
        // after the system recreates the fragment.
        Bundle args = new Bundle();
        args.putString("contentItemId", contentItemId);
        args.putBoolean("processOnInstantiateItem", processOnInstantiateItem);
        page.setArguments(args);
        return page;
    }

    // Override methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup vg = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        _context = inflater.getContext();

        // Store relevant content item information for use later
        contentItemId = getArguments().getString("contentItemId");
        // Every value is copied out before closeRealm, so no later method touches the Realm object
        // after its Realm is closed.
        Realm realm = Realm.getDefaultInstance();
        TWXContentItem contentItem = TWXContentRepository.contentItemById(contentItemId, _context, realm);
        contentItemProjectId = contentItem.getProject().getId();
        contentItemCollectionStyleBackgroundColor = contentItem.getCollection().getCollectionStyle().getBackgroundColor();
        contentItemProjectAppTintColor = contentItem.getProject().getAppTintColor();
        contentItemCellStyleCoverScaling = contentItem.getCellStyle().getCoverScaling();
        // The same scaled 160 value is passed as both sizes, so the cover is requested as a
        // square.
        contentItemCoverImageUrl = contentItem.getCoverImageUrl(TWXPixelKit.scaledPixel(160.0F, _context), TWXPixelKit.scaledPixel(160.0F, _context));
        contentItemDownloaded = contentItem.isDownloaded(_context);
        contentContentUrlString = contentItem.getContentUrlString();
        contentItemToctitleText = contentItem.getTocTitleText();
        contentItemTitleText = contentItem.getTitleText();
        contentItemLocalFolder = contentItem.localFolder(_context);
        _contentItemLocalPath = contentItem.localPath(_context);
        TWXContentRepository.closeRealm(realm);
        processOnInstantiateItem = getArguments().getBoolean("processOnInstantiateItem");

        _imageView = new ImageView(_context);
        _imageView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        vg.addView(_imageView, params);
        configureColors();

        // A tap on the image goes to onClick, which toggles the navigation tools.
        _imageView.setOnClickListener(this);
        return vg;
    }

    @Override
    public void onClick(View view) {
        onDetailPageToggleNavigationTools();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (processOnInstantiateItem) {
            // The flag is cleared first, so later onStart calls, such as after returning from
            // another screen, do not start processing again.
            processOnInstantiateItem = false;
            startProcessingContentItem();
        }
    }

    @Override
    public void startProcessingContentItem() {
        if (contentItemDownloaded && contentContentUrlString != null) { // item already downloaded, so load it
            makeEmptyForContent();
            startLoading();
        } else {
            // The table-of-contents title is used unless it is empty; with an empty one and a
            // title of Spring, the label shows Spring.
            titleLabel.setText(!contentItemToctitleText.isEmpty() ? contentItemToctitleText : contentItemTitleText);
            descriptionLabel.setText(translate(R.string.preparing_download));
            // A cover scaling of none means no thumbnail is loaded.
            if (!contentItemCellStyleCoverScaling.equals("none")) {
                Picasso.get()
                        .load(contentItemCoverImageUrl)
                        .into(articleThumbnailView);
            }
            loadingLinearLayout.setVisibility(View.VISIBLE);
            // The application context is passed rather than the fragment's, so the request does
            // not hang on this page; the outcome comes back through consumeNotification.
            TWXDownloadAPITask.reloadContentItem(contentItemId, "high", _context.getApplicationContext(), false);
        }
    }

    @Override
    public void stopProcessingContentItem() {
        _imageView.setVisibility(View.INVISIBLE);
        prepareForReuse();
    }

    @Override
    protected void startLoading() {
        _imageView.setVisibility(View.VISIBLE);
        // Picasso loads the local file asynchronously and sets it on the view when it is ready.
        File file = new File(_contentItemLocalPath);
        Picasso.get().load(file).into(_imageView);
    }

    @Override
    public void consumeNotification(TWXNotification notification) {
        // Notifications about other items are ignored.
        if (notification.getItemId().equals(contentItemId)) {
            if (notification.getType().equals("TWXContentItemProgress")) {
                // The progress info is a number in text, so "42" becomes 42.
                didUpdateProgress(Integer.parseInt(notification.getInfo()));
            } else if (notification.getType().equals("TWXContentItemDownloaded")) {
                makeEmptyForContent();
                startLoading();
            } else if (notification.getType().equals("TWXContentItemDownloadFailed")) {
                failedProcessingContentItem(
                        notification.getInfo(),
                        !contentItemToctitleText.isEmpty() ? contentItemToctitleText : contentItemTitleText);
            }
        }
    }


}
