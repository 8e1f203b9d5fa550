/*
 * Makes SwipeRefreshLayout decide whether a downward pull means refresh by looking at the first
 * WebView among its descendants: the pull refreshes only while that page's scrollY is 0. With no
 * WebView inside, it falls back to SwipeRefreshLayout's own check.
 */
package com.drasavel.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh around a web view: it starts only when the web page is scrolled to its top. */
public class WebViewAwareSwipeRefreshLayout extends SwipeRefreshLayout {

    public WebViewAwareSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WebViewAwareSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        WebView webView = findWebView(this);
        // scrollY 0 gives false, so the pull refreshes; scrollY 120 gives true and the pull
        // scrolls the page instead.
        return webView != null ? webView.getScrollY() > 0 : super.canChildScrollUp();
    }

    private static WebView findWebView(View view) {
        // Depth-first in child order, starting with this layout itself; the first WebView met
        // wins, and the search runs again on every call.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
