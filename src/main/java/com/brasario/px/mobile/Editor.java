package com.brasario.px.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view a guide (or the visual editor) is shown in, laid over the activity's content. The page talks to the
 * app through a JavaScript object named after the editor ("gpx": window.gpx.postMessage(json)); touches outside
 * what the listener takes go through to the app, and the back key dismisses it.
 */
class Editor {

    interface EditorListener {

        enum EditorMode {
            ENGAGEMENT, EDITOR
        }

        /** Whether the overlay takes this touch (else it reaches the app's views below). */
        boolean shouldIntercept(int type, float x, float y);

        void onDismissed();

        void onJsMessage(String message);
    }

    static class EditorBuilder {
        Editor build(Activity activity, String name, Logger logger, EditorListener.EditorMode mode) {
            return new Editor(activity, name, logger, mode);
        }
    }

    private final Logger logger;
    private final EditorListener.EditorMode mode;
    private final OverlayWebView webView;
    private EditorListener listener;
    private ViewGroup.LayoutParams layoutParams;
    private EditorCanvasView canvas;

    /**
     * JavaScript is on and the bridge is exposed under the given name, so the page can call
     * postMessage on it.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    Editor(Activity activity, String name, Logger logger, EditorListener.EditorMode mode) {
        this.logger = logger;
        this.mode = mode;
        webView = new OverlayWebView(activity);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Bridge(), name);
    }

    void setListener(EditorListener listener) {
        this.listener = listener;
    }

    View getView() {
        return webView;
    }

    void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    void loadUrl(String url) {
        webView.loadUrl(url);
    }

    void evaluateJavascript(String script) {
        webView.evaluateJavascript(script, null);
    }

    /** Gets the overlay ready for the activity: full screen, or over the content only. */
    void attach(Activity activity, boolean fullScreen) {
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Full screen clears fitsSystemWindows, so the overlay draws under the system bars.
        webView.setFitsSystemWindows(!fullScreen);
    }

    void attachToRoot(ViewGroup root) {
        // Added once; later calls only raise it, keeping it above views the app added since.
        if (webView.getParent() == null) {
            root.addView(webView, layoutParams != null ? layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView.bringToFront();
        // The canvas is added after the web view, so it sits above it.
        if (canvas != null && canvas.getParent() == null) {
            root.addView(canvas, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            canvas.bringToFront();
        }
    }

    /** Shows the overlay in the given container (the editor's name for attachToRoot). */
    void show(ViewGroup root) {
        attachToRoot(root);
    }

    /** Lays the highlight canvas over the web view, under its touches. */
    void addCanvas(EditorCanvasView canvas) {
        this.canvas = canvas;
    }

    /** Takes the overlay off the activity going away; showing it again re-attaches it. */
    void refresh() {
        detach();
    }

    Rect getBounds() {
        return getWindowRect();
    }

    void detach() {
        if (canvas != null && canvas.getParent() instanceof ViewGroup) {
            ((ViewGroup) canvas.getParent()).removeView(canvas);
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    void destroy() {
        // Removed from its parent before the WebView is destroyed.
        detach();
        webView.destroy();
    }

    /** Where the overlay is in its window. */
    Rect getWindowRect() {
        int[] location = new int[2];
        webView.getLocationInWindow(location);
        // E.g. at (0, 63) with size 1080x1857 this gives Rect(0, 63, 1080, 1920), in window
        // coordinates.
        return new Rect(location[0], location[1], location[0] + webView.getWidth(), location[1] + webView.getHeight());
    }

    private final class Bridge {
        @JavascriptInterface
        public void postMessage(final String message) {
            // JavaScript interface calls arrive on a WebView background thread; posting moves the
            // listener call to the UI thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onJsMessage(message);
                    }
                }
            });
        }
    }

    private final class OverlayWebView extends WebView {

        OverlayWebView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Returning false leaves the touch unconsumed, so views under the overlay receive it;
            // with no listener the overlay takes every touch.
            if (listener != null && !listener.shouldIntercept(event.getActionMasked(), event.getX(), event.getY())) {
                return false;
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Only the key release dismisses, so one back press dismisses once; other keys and the
            // back press itself go to the WebView.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                listener.onDismissed();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
