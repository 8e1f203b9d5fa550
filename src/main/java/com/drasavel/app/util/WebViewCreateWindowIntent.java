package com.drasavel.app.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/** Opens in the browser the link a web page asked to open in a new window (the link the user touched). */
public class WebViewCreateWindowIntent extends Intent {
    public WebViewCreateWindowIntent(WebView view) {
        super(Intent.ACTION_VIEW);
        WebView.HitTestResult result = view.getHitTestResult();
        // With no link under the touch, the intent is left without data.
        if (result != null && result.getExtra() != null) {
            setData(Uri.parse(result.getExtra()));
        }
    }
}
