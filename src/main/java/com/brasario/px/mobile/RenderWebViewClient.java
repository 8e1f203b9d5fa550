/*
 * Renders a JSON payload in a WebView once its page loads, by running window.ui.render with the
 * payload, and tells a listener whether rendering started or the load failed. The renderFailed
 * flag links the error callbacks to onPageFinished: after an error, the next finish is skipped and
 * the flag is reset.
 */
package com.brasario.px.mobile;

import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

class RenderWebViewClient extends WebViewClient {

    private final RenderCallback listener;
    private final JSONObject payload;
    private boolean renderFailed;

    interface RenderCallback {

        void onRendered();

        void onRenderFailed();
    }

    RenderWebViewClient(JSONObject payload, RenderCallback listener) {
        super();
        this.listener = listener;
        this.payload = payload;
    }


    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (renderFailed) {
            renderFailed = false;
            return;
        }
        // Without both a payload and a listener, nothing is rendered and nothing is reported.
        if (payload != null && listener != null) {
            view.evaluateJavascript("window.ui.render(" + payload.toString() + ");", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
            // Called as soon as the script is queued; evaluateJavascript runs asynchronously, and
            // its result is ignored.
            listener.onRendered();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This older callback sets the flag for any error, with no main-frame check.
        renderFailed = true;
        if (listener != null) {
            listener.onRenderFailed();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors for subresources are ignored; only a main-frame failure marks the render as
        // failed.
        if (!request.isForMainFrame()) {
            return;
        }
        renderFailed = true;
        if (listener != null) {
            listener.onRenderFailed();
        }
    }
}
