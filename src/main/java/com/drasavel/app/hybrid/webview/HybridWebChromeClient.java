package com.drasavel.app.hybrid.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The chrome of a hybrid page's web view: its file inputs open the assignment file chooser. */
public class HybridWebChromeClient extends WebChromeClient {

    /** The screen that launches the chooser and hands the chosen files back to the page. */
    public interface Listener {
        /**
         * @param callback   takes the chosen files (or null when none)
         * @param chooserIntent the chooser to launch
         * @param fileIntent the file a camera capture writes to, or null
         * @return whether the chooser was launched (the callback is then answered later)
         */
        boolean onShowFileChooser(ValueCallback<Uri[]> callback, android.content.Intent chooserIntent, Uri fileIntent);
    }

    private final AssignmentFileChooserHelper fileChooserHelper;

    public HybridWebChromeClient(AssignmentFileChooserHelper fileChooserHelper) {
        this.fileChooserHelper = fileChooserHelper;
    }

    /**
     * True means the callback will be called later, with null on cancel. False tells WebView the
     * chooser was not shown, and the callback must not be used.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return fileChooserHelper.showFileChooser(filePathCallback, fileChooserParams);
    }
}
