/*
 * Hands each download a hybrid page starts to the system's download manager, into the public
 * Downloads folder, sending the web view's cookies and user agent so the site sees the same
 * session.
 */
package com.drasavel.app.hybrid.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

/** Downloads the files a hybrid page links to with the system's download manager, with the page's cookies. */
public class HybridWebDownloadListener implements DownloadListener {
    private final Context context;

    public HybridWebDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // Only http and https URLs go on, because the download manager fetches the file itself;
        // blob: or data: links are dropped.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        // Uses the Content-Disposition header, else the URL path, else a default name; a link
        // ending in report.pdf with no header gives report.pdf.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimetype)
                .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                .addRequestHeader("User-Agent", userAgent)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // With no download service, the download is skipped.
        if (manager != null) {
            manager.enqueue(request);
        }
    }
}
