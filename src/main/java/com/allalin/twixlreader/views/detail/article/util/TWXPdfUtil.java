/*
 * Opens a PDF link from a detail page, directly or after downloading it. Links that are not valid
 * web urls, and file or webresource links, are resolved to a path and handed straight to
 * TWXNavigator. Web links are looked up by base file name in the content item's external/pdf
 * folder and opened when present and no download for that url is running; otherwise a
 * TWXDownloadPdfTask is started, or the user is told a download is already busy.
 */
package com.allalin.twixlreader.views.detail.article.util;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.allalin.allalin.Allalin;
import com.allalin.twixlreader.R;
import com.allalin.twixlreader.TWXAlerter;
import com.allalin.twixlreader.TWXNavigator;
import com.allalin.twixlreader.shared.categories.TWXList;
import com.allalin.twixlreader.shared.kits.TWXTranslationKit;
import com.allalin.twixlreader.views.detail.TWXDetailPage;
import com.allalin.twixlreader.views.detail.article.model.TWXTwixlElement;
import com.allalin.twixlreader.views.detail.article.tasks.TWXDownloadPdfTask;

import java.io.File;

public class TWXPdfUtil {
    public static void handlePdf(TWXDetailPage detailPage, String linkUrl, @SuppressWarnings("SameParameterValue") int requestUserActionFileDisk) {
        // The local folder anchors both webresource resolution and the external/pdf download
        // location.
        File localFolder = new File(detailPage.getContentItemLocalFolder());

        // Uri.parse accepts links with characters that are not legal in a URI.
        Uri url = Uri.parse(linkUrl);
        // Short-circuiting means getScheme is read only for links that pass isValidWebUrl;
        // everything that fails it, plus file and webresource links, opens in place without
        // downloading.
        if (!TWXTwixlElement.isValidWebUrl(linkUrl) || url.getScheme().equalsIgnoreCase("file") ||
                url.getScheme().equalsIgnoreCase("webresource")) {
            String pdfUrl = TWXFile.getWebviewUrl(linkUrl, localFolder);
            Uri uri = Uri.parse(pdfUrl);
            Context context = detailPage.getContext();
            TWXNavigator.navigateToPDFController(uri.getPath(), TWXList.getLast(uri.getPathSegments()), detailPage.getContentItemProjectId(), detailPage.getActivity(), null, requestUserActionFileDisk);
            return;
        }

        // Check if PDF in bookmarks folder
        File filePath = TWXFileLocator.getDownloadPathForPDF(Allalin.fileBaseName(linkUrl), localFolder);

        // A running task for the same url blocks opening even when the file already exists, and
        // also blocks starting a second download.
        boolean tasksRunning = TWXDownloadPdfTask.tasksRunning(linkUrl);

        if (filePath.exists() && !tasksRunning) {
            TWXNavigator.navigateToPDFController(filePath.getAbsolutePath(), filePath.getName(), detailPage.getContentItemProjectId(), detailPage.getActivity(), null, requestUserActionFileDisk);
        }
        else {
            // First time - start download
            Context context = detailPage.getContext();

            // The busy state is reported to the user instead of starting another task for the url.
            if (tasksRunning) {
                TWXAlerter.showError(R.string.pdf_download_busy, context);
                Toast.makeText(context, TWXTranslationKit.translate(context, R.string.pdf_download_busy), Toast.LENGTH_SHORT).show();
            }
            else {
                // Perform download in background
                TWXDownloadPdfTask task = new TWXDownloadPdfTask(detailPage, linkUrl, requestUserActionFileDisk);
                // Returns at once; the toast confirms only that the download was started.
                task.executeToPool();

                Toast.makeText(context, TWXTranslationKit.translate(context, R.string.pdf_download_started), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
