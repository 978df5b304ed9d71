package com.allalin.twixlreader.controllers.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allalin.allalin.Allalin;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.controllers.base.TWXBaseActivity;
import com.allalin.twixlreader.shared.categories.TWXUUID;
import com.allalin.twixlreader.shared.core.TWXLogger;
import com.allalin.twixlreader.shared.kits.TWXActivityKit;
import com.allalin.twixlreader.shared.kits.TWXColorKit;
import com.allalin.twixlreader.shared.kits.TWXPixelKit;
import com.allalin.twixlreader.shared.model.TWXContentRepository;
import com.allalin.twixlreader.shared.model.TWXReaderSettings;
import com.allalin.twixlreader.views.base.TWXLabel;
import com.allalin.twixlreader.views.base.TWXProgressView;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This activity shows the download progress of an external pdf document.
 * When the download is finished, the document is opened in the PDF controller.
 */
public final class TWXExternalPDFDownloadProgressActivity extends TWXBaseActivity {
    /**
     * Kept as a field so the download thread can reach the activity for paths, navigation and
     * finishing.
     */
    private Activity context;
    private Thread thread;
    private TWXProgressView downloadProgressBar;

    /**
     * Called when the activity is starting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        Intent intent = getIntent();
        final String projectId = intent.getStringExtra("projectId");
        final String urlString = intent.getStringExtra("url");
        final int pageNumber = intent.getIntExtra("pageNumber", 0);
        // The bar title is the base name of the file in the URL.
        final String externalPdfTitle = Allalin.fileBaseName(urlString);

        int tintColor = TWXReaderSettings.navBarForegroundColor(this);

        // The project's tint replaces the default nav bar color only when a projectId is given.
        // The project must exist, since its result is dereferenced directly.
        if (projectId != null) {
            Realm uiRealm = Realm.getDefaultInstance();
            tintColor = TWXColorKit.parseColor(TWXContentRepository.projectById(projectId, this, uiRealm).getAppTintColor());
            TWXContentRepository.closeRealm(uiRealm);
        }

        setBarTitle(externalPdfTitle);
        configureWithProjectId(projectId, true);

        // Create root view
        RelativeLayout rootView = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setBackgroundColor(Color.WHITE);

        // Parent for views
        RelativeLayout containerView = new RelativeLayout(this);
        LinearLayout rowView = new LinearLayout(this);
        rowView.setOrientation(LinearLayout.VERTICAL);

        // Create Info title label
        TWXLabel titleLabel = new TWXLabel(this, translate(R.string.preparing_download));
        titleLabel.setGravity(Gravity.CENTER_HORIZONTAL);

        // Add horizontal progress bar
        int progrStyle = android.R.attr.progressBarStyleHorizontal;
        downloadProgressBar = new TWXProgressView(this, null, progrStyle);

        RelativeLayout.LayoutParams pbLayoutParams =
                TWXPixelKit.layoutWithScaledSize(280, 4, getApplicationContext());
        downloadProgressBar.setLayoutParams(pbLayoutParams);
        downloadProgressBar.setBarTintColor(tintColor);

        // Add subviews to container row
        rowView.addView(titleLabel);
        rowView.addView(downloadProgressBar);

        // Add container row to base parent
        containerView.addView(rowView);

        // Center the container in the parent
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(containerView, containerParams);

        setContentView(rootView, layoutParams);

        // Run pdf download in background thread
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoOutput(false);
                    urlConnection.setRequestProperty("Accept", "*/*");
                    urlConnection.connect();

                    // Each download goes to a new randomly named file in the cache, so repeated
                    // downloads of the same URL never overwrite each other.
                    File externalPdfFile = new File(TWXContentRepository.cachePath(context), TWXUUID.UUIDString());
                    FileOutputStream fileOutput = new FileOutputStream(externalPdfFile);
                    InputStream inputStream = urlConnection.getInputStream();
                    final int totalSize = urlConnection.getContentLength();
                    byte[] buffer = new byte[1024];

                    int downloadedSize = 0;
                    int bufferLength;

                    // read returns -1 at the end of the stream, which ends the loop. So does closing
                    // the screen, which interrupts this thread.
                    while (!isInterrupted() && (bufferLength = inputStream.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, bufferLength);
                        downloadedSize += bufferLength;
                        // The 100L makes the multiply happen in long, so large files don't
                        // overflow int. For example, 512,000 of 2,048,000 bytes gives 25.
                        downloadProgressBar.setProgress((int) (100L * downloadedSize / totalSize));
                    }

                    fileOutput.close();

                    // Open external PDF controller from this modal context, unless the screen was closed
                    if (!isInterrupted()) {
                        TWXNavigator.navigateToPDFController(externalPdfFile.getAbsolutePath(), externalPdfTitle, projectId, context, null, pageNumber);
                    }

                    // Finish this modal activity
                    finish();
                } catch (Exception e) {
                    // Log error and close activity
                    TWXLogger.error(e);

                    // Finish this modal activity
                    finish();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen interrupts a download thread that is still running.
        if (thread.isAlive()) {
            thread.interrupt();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No collection or content item id applies to an external PDF.
        return TWXActivityKit.onOptionsItemSelected(this, item, null, null);
    }
}
