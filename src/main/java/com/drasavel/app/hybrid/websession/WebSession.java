package com.drasavel.app.hybrid.websession;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebMessage;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.drasavel.app.hybrid.HybridViewModel;
import com.drasavel.app.hybrid.UpdateCookieDirective;
import com.drasavel.app.logging.Log;
import com.drasavel.app.network.SGYDeepLinkInterceptor;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.data.ROWebPackages;
import com.drasavel.restapi.legacy.services.model.CookieObject;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * The web view of a hybrid page, kept across its screen's views: it opens the site's pages with the user's web
 * session (cookies from the API's session start) and reports what happens in it.
 */
public final class WebSession {
    private static final String TAG = "WebSession";

    /** Signal: the site answered that the web session ended. */
    public static final String SIGNAL_SESSION_EXPIRED = "session_expired";

    /**
     * PAGE_FAILED also covers a web session that could not be started, when no page was loaded at
     * all.
     */
    public enum WebViewEvent { PAGE_STARTED, PAGE_FINISHED, PAGE_FAILED }

    /** Takes each view model a screen shows, and acts on its one-time directives. */
    public interface StateHolder {
        void update(HybridViewModel viewModel);
    }

    /** Acts on the one-time directives of the view models. */
    public interface ViewModelHandler {
        void handle(HybridViewModel viewModel);
    }

    /**
     * Publish subjects do not replay, so a subscriber only sees the events sent after it
     * subscribed.
     */
    private final PublishSubject<String> messages = PublishSubject.create();
    private final PublishSubject<String> signals = PublishSubject.create();
    private final PublishSubject<WebViewEvent> webViewEvents = PublishSubject.create();
    private final PublishSubject<Boolean> backModes = PublishSubject.create();
    private WebView webView;
    private String url;
    private SGYDeepLinkInterceptor deepLinkInterceptor;

    /** Links of the page that the app shows natively are not loaded: they go out as messages (screens to open). */
    public final void setDeepLinkInterceptor(SGYDeepLinkInterceptor interceptor) {
        deepLinkInterceptor = interceptor;
    }

    /** Creates the web view, once. */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public final void initialize(Context context) {
        // Later calls keep the first web view and the context it was made with, even when a new
        // context is passed.
        if (webView != null) {
            return;
        }
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls window.DrasavelHybrid.postMessage(text). WebView runs this on its own
        // background thread, so message subscribers are not called on the main thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String message) {
                messages.onNext(message);
            }
        }, "DrasavelHybrid");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // With no interceptor, or when it returns null, the link loads in the web view.
                // Returning true stops the load, and the link goes out as a message instead.
                String link = deepLinkInterceptor == null ? null : deepLinkInterceptor.intercept(request.getUrl().toString());
                if (link == null) {
                    return false;
                }
                messages.onNext(link);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, android.graphics.Bitmap favicon) {
                webViewEvents.onNext(WebViewEvent.PAGE_STARTED);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                webViewEvents.onNext(WebViewEvent.PAGE_FINISHED);
                // Read after every finished page, because following a link adds a history entry.
                backModes.onNext(view.canGoBack());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and frames are ignored, and only the main document
                // counts.
                if (request.isForMainFrame()) {
                    webViewEvents.onNext(WebViewEvent.PAGE_FAILED);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                if (request.isForMainFrame()) {
                    int status = response.getStatusCode();
                    // 401 and 403 on the main document mean the web session ended: they send a
                    // signal instead of PAGE_FAILED.
                    if (status == 401 || status == 403) {
                        signals.onNext(SIGNAL_SESSION_EXPIRED);
                    } else {
                        webViewEvents.onNext(WebViewEvent.PAGE_FAILED);
                    }
                }
            }
        });
    }

    /** Shows the web view in this container (taking it out of the one it was in). */
    public final void attachTo(FrameLayout container) {
        // A view can have only one parent, and addView throws if it still has one. initialize must
        // have run first.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        container.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Creates the web view (once) for the screen of this activity. */
    public final void attach(Activity activity) {
        initialize(activity);
    }

    public final void setWebViewContainer(FrameLayout container) {
        attachTo(container);
    }

    public final void setWebChromeClient(WebChromeClient client) {
        // Like setDownloadListener, this needs initialize to have run first.
        webView.setWebChromeClient(client);
    }

    public final void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    /** Posts a message to the page (window.onmessage), for the origin of targetOrigin. */
    public final void postWebMessage(WebMessage message, Uri targetOrigin) {
        // Before initialize, the message is dropped.
        if (webView != null) {
            webView.postWebMessage(message, targetOrigin);
        }
    }

    /** The page the session was opened with. */
    public final String getinitiateURL() {
        // This reads the same field as getUrl, which open sets each time it is called.
        return url;
    }

    /** Forgets the pages visited after the first one; true when there were some (the first page is to be reopened). */
    public final boolean reset() {
        // clearHistory does not reload anything, so the caller reopens the first page when this
        // returns true.
        if (webView == null || !webView.canGoBack()) {
            return false;
        }
        webView.clearHistory();
        return true;
    }

    public final StateHolder stateHolder() {
        final ViewModelHandler handler = viewModelHandler();
        return new StateHolder() {
            @Override
            public void update(HybridViewModel viewModel) {
                // Every view model goes straight to the handler; the holder keeps no state.
                handler.handle(viewModel);
            }
        };
    }

    public final Observable<WebViewEvent> pageEvents() {
        return webViewEvents();
    }

    public final Observable<String> errorEvents() {
        return signals();
    }

    public final Observable<Boolean> navigationEvents() {
        return backModes();
    }

    public final Observable<String> messageEvents() {
        return messages();
    }

    public final Observable<String> messages() {
        return messages.asObservable();
    }

    public final Observable<String> signals() {
        return signals.asObservable();
    }

    public final Observable<WebViewEvent> webViewEvents() {
        return webViewEvents.asObservable();
    }

    /** Whether the web view can go back in its history, after each page. */
    public final Observable<Boolean> backModes() {
        return backModes.asObservable();
    }

    /** The page opened last. */
    public final String getUrl() {
        return url;
    }

    public final ViewModelHandler viewModelHandler() {
        return new ViewModelHandler() {
            @Override
            public void handle(HybridViewModel viewModel) {
                // Without consumable states, or without a cookie directive, nothing is opened.
                UpdateCookieDirective directive = viewModel.getConsumableStates() == null ? null
                        : viewModel.getConsumableStates().consumeUpdateCookieDirective();
                if (directive != null) {
                    open(directive.getUrl());
                }
            }
        };
    }

    /** Starts a web session for the page's host (its cookies go to the cookie store), then opens the page. */
    private void open(final String pageUrl) {
        // Set before the session starts, so getUrl reports this page even if the start fails.
        url = pageUrl;
        // This is null for a URL without a host.
        final String host = Uri.parse(pageUrl).getHost();
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Runs on the io scheduler because starting the session is a network call.
                ROWebPackages session = new ROWebPackages(RemoteExecutor.getInstance().getApiClient());
                CookieManager cookieManager = CookieManager.getInstance();
                for (CookieObject cookie : session.startSession(host).getCookies()) {
                    // Each cookie is set for the page's URL as plain "key=value", with no other
                    // attributes.
                    cookieManager.setCookie(pageUrl, cookie.getKey() + "=" + cookie.getValue());
                }
                // Writes the cookie store to storage before the page is loaded with it.
                cookieManager.flush();
                return pageUrl;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String page) {
                if (webView != null) {
                    webView.loadUrl(page);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Log.error(TAG, "Could not start the web session", error);
                // The page is not loaded and nothing retries, so subscribers see a failed page.
                webViewEvents.onNext(WebViewEvent.PAGE_FAILED);
            }
        });
    }
}
