/*
 * Bridges an Android WebView and the analytics SDK in both directions: it injects a JavaScript
 * bundle into the page, sends JSON envelopes to the page through window.gpxSdkToJS, and receives
 * numbered commands from page scripts through the JavaScript interface registered as "gpxjs". The
 * injected bundle is read from a copy in the cache directory, which comes from a downloaded
 * bundle.js in the files directory when one exists, or else from the app's assets.
 * downloadRemoteJs replaces the downloaded copy when the configured version differs from the one
 * stored in preferences. Page lookups are asynchronous: a caller's callback is kept in a field, a
 * request message is sent, and postMessage later answers it by type code and clears it. Work is
 * spread over a "web-handler" thread for file work, an optional "dom-builder" polling thread, the
 * SDK executor for downloads, and the view's handler for touching the WebView, which is held only
 * weakly.
 */
package com.brasario.px.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.brasario.px.mobile.internal.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the UI delegate for web content and also receives engagement and exception callbacks,
 * which it relays to the page as messages.
 */
class WebViewDelegate implements
        UIDelegate,
        BrasarioPX.EngagementCallback, BrasarioPX.ExceptionHandler {

    /**
     * Background looper that prepares and injects the bundle away from the view's thread; it is
     * started in the constructor, so each delegate owns one such thread.
     */
    private final HandlerThread jsThread;
    private final Handler jsHandler;
    /**
     * The "gpx" folder under the app files directory, where downloaded bundles are kept; it is
     * null until prepareBundle succeeds or after that folder could not be created.
     */
    private File gpxDir = null;
    /**
     * The "gpx_cache" folder under the cache directory, which holds the copy of the bundle that is
     * actually injected.
     */
    private File gpxCacheDir = null;
    /**
     * The cache copy read by loadJs; it is reset to null after a failed extraction so that a later
     * prepareBundle tries again.
     */
    private File bundleFile = null;
    /**
     * The last JavaScript readiness state reported by the page with type 0; config is pushed only
     * while this is true.
     */
    boolean jsEnabled = false;
    /**
     * The pending answer for getViewAtPosition; only one can wait at a time, so a new request
     * replaces an unanswered one, and type 9 clears it.
     */
    private Callback<TreeBuilder> treeCallback;
    private BrasarioPX brasario;
    /**
     * Stays silent until attachBrasario swaps in the SDK's sub-logger.
     */
    private Logger log = Logger.with(LogLevel.NONE);
    private InteractionReport interactionReport;
    /**
     * Pixels per dp, set by attachWebView; every px-to-dp conversion divides by it, so frames and
     * points are meaningful only after a view is attached.
     */
    private float density = 0;
    private final boolean initialized = true;
    /**
     * Weak so the delegate does not keep a destroyed WebView alive; read it through getWebView.
     */
    private WeakReference<WebView> webViewRef;
    /**
     * Marks that SDK settings should be pushed to the page; it is set on attach and after each
     * page load, and cleared once update_configurations has been sent.
     */
    private boolean configUpdatePending = false;
    /**
     * Receives every DOM snapshot (type 6) for as long as the dom-builder poll runs; it is not
     * cleared per response.
     */
    private Callback<JSONObject> domCallback;
    /**
     * One-shot answer for getViewPosition, cleared after type 8 replies.
     */
    private Callback<Rect> frameCallback;
    /**
     * The polling thread and its handler are created and cleared under synchronized(this) by
     * startDomBuilder, stopDomBuilder and the poll itself.
     */
    private HandlerThread domThread;
    private Handler domHandler;
    /**
     * Seam for creating SDK builders when the page sends an init command; it defaults to the plain
     * factory below.
     */
    private final BuilderFactory builderFactory;

    /**
     * A null factory falls back to the default, and the handler is bound to the freshly started
     * thread's looper.
     */
    WebViewDelegate(final BuilderFactory builderFactory) {
        this.builderFactory = builderFactory != null ? builderFactory : new BuilderFactory();
        this.jsThread = new HandlerThread("web-handler");
        this.jsThread.start();
        this.jsHandler = new Handler(this.jsThread.getLooper());
    }

    /**
     * Falls back to the shared instance from BrasarioPX.with() when none is attached or after
     * detachBrasario cleared it.
     */
    private BrasarioPX getBrasario() {
        if (brasario == null) {
            brasario = BrasarioPX.with();
        }
        return brasario;
    }

    /**
     * Builds the envelope the page script expects, e.g. createMessage("flush", true, null, null)
     * gives {"action":"flush","status":true}; it returns null on a JSON failure, so every caller
     * checks for null before sending.
     */
    private JSONObject createMessage(String action, boolean status, String message, JSONObject params) {
        try {
            JSONObject j = new JSONObject();
            j.putOpt("action", action);
            j.putOpt("status", status);
            if (message != null) {
                j.putOpt("message", message);
            }
            if (params != null) {
                j.putOpt("params", params);
            }
            return j;
        } catch (JSONException e) {
            log.debug("Creating JS Message failed");
        }
        return null;
    }

    /**
     * Resolves the two folders once each and then makes sure the cache copy of bundle.js exists,
     * preferring a downloaded bundle over the packaged asset.
     */
    private void prepareBundle(Context context) {

        if (gpxDir == null) {
            File files = context.getFilesDir();
            if (files == null) {
                log.debug("unable to fetch files dir");
            } else {
                gpxDir = new File(files.getPath(), "gpx");
                // When the folder is missing and mkdir fails, the field goes back to null so the
                // next call can retry.
                if (!gpxDir.exists() && !gpxDir.mkdir()) {
                    gpxDir = null;
                    log.debug("unable to create Brasario cache dir");
                }
            }
        }
        if (gpxCacheDir == null) {
            File cache = context.getCacheDir();
            if (cache == null) {
                log.debug("unable to fetch cache dir");
            } else {
                gpxCacheDir = new File(cache.getPath(), "gpx_cache");
                if (!gpxCacheDir.exists() && !gpxCacheDir.mkdir()) {
                    gpxCacheDir = null;
                    log.debug("unable to create Brasario cache dir");
                }
            }
        }

        // Once bundleFile is set it is not checked again here; extraction happens only on the
        // first call or after a failure reset it.
        if (bundleFile == null) {
            bundleFile = new File(gpxCacheDir, "bundle.js");
            if (!bundleFile.exists()) {
                // extract from local dir
                InputStream i = null;
                try {
                    if (gpxDir != null) {
                        // check if we have later
                        File b = new File(gpxDir, "bundle.js");
                        if (b.exists()) {
                            i = new FileInputStream(b);
                        }
                    }
                    if (i == null) {
                        i = context.getAssets().open("bundle.js");
                    }
                    // On any IOException bundleFile becomes null, which makes prepareWebView skip
                    // loadJs and lets the next call repeat the extraction.
                    Utils.copyToFile(i, bundleFile);
                } catch (IOException e) {
                    log.error(e, "Failed to copy asset file: bundle.js");
                    bundleFile = null;
                } finally {
                    try {
                        if (i != null) {
                            i.close();
                        }
                    } catch (IOException ignore) {
                    }
                }
            }
        }
    }

    /**
     * The message's JSON text is inlined as the argument of window.gpxSdkToJS, and the call is
     * posted to the view's handler because WebView methods must run on its own thread; the
     * script's return value is only logged.
     */
    private void sendToJs(JSONObject msg) {
        final WebView webView = getWebView();
        if (webView == null || msg == null) {
            return;
        }
        final String js = "window.gpxSdkToJS(" + msg + ");";
        Utils.getViewHandler(webView).post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        log.verbose("onReceiveValue: " + value);
                    }
                });
            }
        });
    }

    /**
     * Drops the reference once the WebView has been collected, so later calls take the cheap null
     * path.
     */
    private WebView getWebView() {
        if (webViewRef == null || webViewRef.get() == null) {
            webViewRef = null;
            return null;
        }
        return webViewRef.get();
    }

    /**
     * Reads the whole cached bundle into memory, encodes it, and posts a javascript: URL that
     * inserts it as a script element with id "gpxjs".
     */
    private void loadJs() {
        final WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        if (this.bundleFile == null || !this.bundleFile.exists()) {
            return;
        }
        try {
            InputStream is = new FileInputStream(this.bundleFile);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The page reverses this with atob and then decodeURIComponent; '+' is turned into %20
            // because URLEncoder writes spaces as '+', which decodeURIComponent would leave as is,
            // e.g. "a b" becomes "a+b" and then "a%20b".
            String escaped = URLEncoder.encode(new String(buffer, "UTF-8"), "UTF-8").replace("+", "%20");
            // Base64 without line wrapping uses only letters, digits, '+', '/' and '=', so the
            // payload fits inside the single-quoted literal of the URL below.
            final String encodedJS = Base64.encodeToString(escaped.getBytes(), Base64.NO_WRAP);
            Utils.getViewHandler(webView).post(new LoggedTask.EditorTaskBase(this.log) {
                @Override
                protected String taskName() {
                    return "Loading JS into web view";
                }

                @Override
                protected void perform() {
                    // Removes any earlier script with the same id so a second injection replaces
                    // the bundle rather than adding to it, and waits for DOMContentLoaded when the
                    // page has no head yet.
                    String js = "javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var script = document.getElementById('gpxjs');" +
                            "if (script != null) {" +
                            "parent.removeChild(script);" +
                            "}" +
                            "script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.id = 'gpxjs';" +
                            "script.innerHTML = decodeURIComponent(window.atob('" + encodedJS + "'));" +
                            "if (parent == null) {" +
                            "window.addEventListener('DOMContentLoaded', (event) => {\n" +
                            "document.getElementsByTagName('head').item(0).appendChild(script);});" +
                            "} else {" +
                            "parent.appendChild(script);" +
                            "}" +
                            "})()";
                    webView.loadUrl(js);
                    // The frame is sent right after injection so the new script knows where the
                    // view sits.
                    updateFrame();
                }
            });
        } catch (UnsupportedEncodingException e) {
            log.debug("Failed to load WebUIDelegate JS: " + e.getMessage());
        } catch (FileNotFoundException e) {
            log.debug("Failed to load WebUIDelegate JS: " + e.getMessage());
        } catch (IOException e) {
            log.debug("Failed to load WebUIDelegate JS: " + e.getMessage());
        }
    }

    /**
     * Reports the view's on-screen frame and safe-area insets, in dp, to the page as
     * update_web_view_frame.
     */
    private void updateFrame() {
        WindowInsets insets;
        DisplayCutout safeCutout;
        View webView = getWebView();
        if (webView != null) {
            int[] location = new int[2];
            JSONObject data = new JSONObject();
            JSONObject insetObj = new JSONObject();
            int top = 0;
            int left = 0;
            int bottom = 0;
            int right = 0;

            // Display cutout insets are only available from Android P on; on older versions the
            // values stay zero and the fallback below is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if ((insets = webView.getRootWindowInsets()) != null) {
                    safeCutout = insets.getDisplayCutout();
                    if (safeCutout != null) {
                        top = safeCutout.getSafeInsetTop();
                        left = safeCutout.getSafeInsetLeft();
                        bottom = safeCutout.getSafeInsetBottom();
                        right = safeCutout.getSafeInsetRight();
                    }
                }
            }
            // With no cutout insets, the edge coordinates of the window's visible display frame
            // are used in their place.
            if (top == 0 && left == 0 && bottom == 0 && right == 0) {
                // fallback to activity window insets
                if (webView.isAttachedToWindow()) {
                    Rect activityInsets = new Rect();
                    webView.getWindowVisibleDisplayFrame(activityInsets);
                    top = activityInsets.top;
                    left = activityInsets.left;
                    bottom = activityInsets.bottom;
                    right = activityInsets.right;
                }
            }
            webView.getLocationOnScreen(location);
            try {
                JSONObject frameObj = new JSONObject();
                // The "width" and "height" keys carry the right and bottom edges; e.g. location
                // (0, 210), measured size 1080x1800 and density 3 give x 0, y 70, width 360,
                // height 670.
                frameObj.put("x", (int) (location[0] / density));
                frameObj.put("y", (int) (location[1] / density));
                frameObj.put("width", (int) ((location[0] + webView.getMeasuredWidth()) / density));
                frameObj.put("height", (int) ((location[1] + webView.getMeasuredHeight()) / density));
                data.put("frame", frameObj);
                // Insets are sent as float dp values, unlike the integer frame values.
                insetObj.put("top", top / density);
                insetObj.put("left", left / density);
                insetObj.put("bottom", bottom / density);
                insetObj.put("right", right / density);
                data.put("safeArea", insetObj);
            } catch (JSONException ignore) {
            }
            // The message is sent only when at least one key was added before any JSON error.
            if (data.length() > 0) {
                JSONObject msg = createMessage("update_web_view_frame", true, null, data);
                if (msg != null) {
                    sendToJs(msg);
                }
            }
        }

    }

    /**
     * Reports the concrete WebView subclass when one is attached, or WebView itself once the view
     * is released.
     */
    @Override
    public String getContainerViewClass() {
        WebView view = getWebView();
        return (view != null ? view.getClass() : WebView.class).getName();
    }

    @Override
    public void getViewAtPosition(Point point, Callback<TreeBuilder> callback) {
        Exception error;
        if (getWebView() == null) {
            error = new Exception("WebView released");
        } else {
            try {
                JSONObject pointObj = new JSONObject();
                pointObj.put("x", point.x / density);
                pointObj.put("y", point.y / density);
                JSONObject msg = createMessage("get_element_at_postion", true, null, pointObj);
                if (msg != null) {
                    treeCallback = callback;
                    sendToJs(msg);
                }
                // The callback is answered asynchronously, so the error path below must not run.
                return;
            } catch (JSONException e) {
                error = e;
                log.debug("Error getting view by position");
            }
        }
        // Reached only when the view is gone or the JSON point could not be built.
        callback.onError(error);
    }

    @Override
    public void getViewPosition(JSONObject params, Callback<Rect> callback) {
        if (getWebView() == null) {
            callback.onError(new Exception("WebView released"));
        } else {
            JSONObject msg = createMessage("get_element_postion", true, null, params);
            if (msg != null) {
                frameCallback = callback;
                sendToJs(msg);
            }
        }
    }

    /**
     * File work runs on the web-handler thread with the view's context; loadJs then posts the
     * actual injection back to the view's handler.
     */
    void prepareWebView(final WebView webView) {
        jsHandler.post(new LoggedTask<Context>(log) {

            @Override
            protected String taskName() {
                return "loading Web Delegate JS";
            }

            @Override
            protected void process(Context context) {
                prepareBundle(context);
                if (bundleFile != null) {
                    loadJs();
                }
            }

            @Override
            protected Context obtain() {
                return webView.getContext();
            }
        });
    }

    /**
     * A null instance is ignored; otherwise later log output is tagged as coming from this
     * delegate.
     */
    void attachBrasario(BrasarioPX gpx) {
        if (gpx == null) {
            return;
        }
        this.brasario = gpx;
        this.log = gpx.getLogger().subLog("WebUIDelegate");
    }

    /**
     * Reads jsBridge.file and jsBridge.version from the config and downloads the bundle on the SDK
     * executor, unless either is empty or the stored version already matches.
     */
    void downloadRemoteJs(BrasarioPX gpx, ValueMap configMap) {
        if (configMap == null) {
            return;
        }
        final String file = configMap.getNestedString("jsBridge", "file");
        final String version = configMap.getNestedString("jsBridge", "version");
        final BrasarioPX g = gpx;
        final SharedPreferences pref = Utils.getSharedPreferences(gpx.context, gpx.tag);
        if (TextUtils.isEmpty(file) || TextUtils.isEmpty(version)) {
            return;
        }
        if (pref != null) {
            String jsVersion = pref.getString("brasario_webdelegate_js_version", null);
            if (!TextUtils.isEmpty(jsVersion) && jsVersion.equals(version)) {
                // already updated
                return;
            }
        }
        gpx.executor.submit(new LoggedTask.EditorTaskBase(log) {
            @Override
            protected String taskName() {
                return "Download remote version";
            }

            @Override
            public void perform() {
                if (gpxCacheDir == null || gpxDir == null) {
                    // The folders may not have been resolved yet if no WebView was prepared before
                    // the config arrived.
                    prepareBundle(g.context);
                }
                boolean loadJS = false;
                File cacheFile = null;
                int attempt = 0;
                // The counter is checked before it is incremented, so there are at most six
                // requests, with a 5-second wait after each of the first five failures.
                while (!loadJS && attempt <= 5) {
                    attempt++;
                    EngagementApi.ApiResponse res = null;
                    try {
                        res = g.api.request(file, EngagementApi.ApiResponse.RequestType.DOWNLOAD_REMOTE_VERSION);
                        // Only an HTTP 200 counts as a success; any other status falls through to
                        // a retry.
                        if (res.connection.getResponseCode() == 200) {
                            String eTag = res.connection.getHeaderField("ETag");
                            if (!gpxDir.setWritable(true)) {
                                logger.debug("Unable to get write permission on files dir");
                            }
                            // Writing to a temporary file and renaming it means an interrupted
                            // download leaves any earlier bundle.js in place.
                            File tmp = new File(gpxDir, "bundle.js.tmp");
                            Utils.copyToFile(res.inputStream, tmp);
                            File out = new File(gpxDir, "bundle.js");
                            if (tmp.renameTo(out)) {
                                logger.verbose("Downloaded successfully");
                            }
                            InputStream is = null;
                            // Copies the new bundle into the cache folder, the same path
                            // prepareBundle gives bundleFile, so loadJs injects it.
                            cacheFile = new File(gpxCacheDir, "bundle.js");
                            try {
                                is = new FileInputStream(out);
                                Utils.copyToFile(is, cacheFile);
                            } catch (IOException e) {
                                String message = "Failed to copy from files: " + e.getMessage();
                                new IOException(message, e);
                                logger.debug(message);
                                cacheFile = null;
                            } finally {
                                try {
                                    if (is != null) {
                                        is.close();
                                    }
                                } catch (IOException ignore) {
                                }
                            }
                            // Success ends the retry loop even when the cache copy failed; the
                            // injection below then depends on cacheFile alone.
                            loadJS = true;
                            // Storing the version, together with the ETag, makes the next config
                            // carrying the same version skip the download.
                            if (pref != null && !TextUtils.isEmpty(version)) {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("brasario_webdelegate_js_version", version);
                                editor.putString("brasario_webdelegate_js_etag", eTag);
                                editor.apply();
                            }
                        } else {
                            logger.debug("Unable to fetch new version from network");
                        }
                    } catch (Exception e) {
                        logger.debug("Unable to fetch new version files. %s", e);
                    } finally {
                        // The response is closed whether the attempt succeeded or failed.
                        Utils.closeQuietly(res);
                    }
                    if (!loadJS && (attempt <= 5)) {
                        logger.debug("retrying to download new version");
                        try {
                            Thread.sleep(TimeUnit.SECONDS.toMillis(5));
                        } catch (InterruptedException ignore) {
                        }
                    }
                }
                // A failed cache copy leaves cacheFile null, so no injection happens; loadJs
                // itself also returns early when no view is attached.
                if (cacheFile != null && cacheFile.exists()) {
                    loadJs();
                }
            }
        });

    }

    @Override
    public boolean onCallback(EngagementMetaData data) {
        if (data != null) {
            try {
                ValueMap map = new ValueMap();
                ValueMap model = new ValueMap();
                model.put("actionText", data.actionText);
                model.put("actionData", data.actionData);
                model.put("actionType", data.actionType);
                model.put("engagementName", data.engagementName);
                model.put("engagementId", data.engagementId);
                model.put("params", data.params);
                model.put("scope", data.scope);
                map.put("model", model);
                JSONObject msg = createMessage("engagement_callback", true, null, map.toJsonObject());
                if (msg != null) {
                    this.sendToJs(msg);
                }
            } catch (Throwable ignore) {
            }
        }
        return true;
    }

    @Override
    public void onExceptionOccurred(String function, ValueMap eventProperties, String errorMessage) {
        try {
            ValueMap map = new ValueMap();
            map.put("functionName", function);
            map.put("properties", eventProperties);
            map.put("errorMessage", errorMessage);
            JSONObject msg = createMessage("error_callback", true, null, map.toJsonObject());
            if (msg != null) {
                this.sendToJs(msg);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Reinitialises only for a different view: records its density, enables JavaScript, registers
     * this object, loads the bundle and schedules frame updates.
     */
    public void attachWebView(WebView webView) {
        if (getWebView() != webView) {
            this.webViewRef = new WeakReference<>(webView);
            this.density = webView.getResources().getDisplayMetrics().density;
            // Config is only marked for sharing here; it is actually pushed once the page reports
            // with type 0 that its script is running.
            if (BrasarioPX.singleton != null && BrasarioPX.singleton.shareConfigWithWeb) {
                // send everything later
                configUpdatePending = true;
            }
            if (!webView.getSettings().getJavaScriptEnabled()) {
                webView.getSettings().setJavaScriptEnabled(true);
            }
            // Page scripts reach postMessage through the global name "gpxjs".
            webView.addJavascriptInterface(this, "gpxjs");
            prepareWebView(webView);
            // Each layout change reschedules a frame report 10 ms later on the view's handler, so
            // the page tracks moves and resizes.
            webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Utils.getViewHandler(webView).postDelayed(new LoggedTask.EditorTaskBase(WebViewDelegate.this.log) {
                        @Override
                        protected String taskName() {
                            return null;
                        }

                        @Override
                        protected void perform() {
                            updateFrame();
                        }
                    }, 10);
                }
            });
            // An initial frame report 100 ms after attaching covers the case where no layout
            // change follows.
            Utils.getViewHandler(webView).postDelayed(new LoggedTask.EditorTaskBase(log) {
                @Override
                protected String taskName() {
                    return null;
                }

                @Override
                protected void perform() {
                    updateFrame();
                }
            }, 100);

        }
    }

    @JavascriptInterface
    public void postMessage(final String msg) {
        log.debug("message received: " + msg);
        try {
            View webView = getWebView();
            if (msg == null || webView == null) {
                return;
            }
            JSONObject m = new JSONObject(msg);
            int type = m.optInt("type");
            JSONObject params = m.optJSONObject("params");
            switch (type) {
                case 0: { // JS state changed
                    // The previous state is kept when "state" is absent; null params end up in the
                    // catch-all handler below.
                    jsEnabled = params.optBoolean("state", jsEnabled);
                    if (jsEnabled && configUpdatePending) {
                        try {
                            JSONObject config = new JSONObject();
                            // Reads the attached instance directly, so an init command (type 1) or
                            // attachBrasario must have supplied one.
                            config.put("enableLogs", this.brasario.logger.logLevel != LogLevel.NONE);
                            config.put("shouldTrackPages", this.brasario.shouldTrackPages);
                            config.put("shouldTrackTapEvents", this.brasario.shouldTrackTapEvents);
                            config.put("trackApplicationLifecycleEvents", this.brasario.trackApplicationLifecycleEvents);
                            config.put("enabled", this.brasario.enabled());
                            JSONObject msgObj = createMessage("update_configurations", true, null, config);
                            if (msgObj != null) {
                                sendToJs(msgObj);
                                // The flag is cleared only after the message was actually built
                                // and sent.
                                configUpdatePending = false;
                            }
                        } catch (Throwable e) {
                            log.debug("Unable to update JS config: " + e.getMessage());
                        }
                    }
                    break;
                }
                case 1: { // init
                    // Builds a new SDK instance from the page's options, makes it the singleton
                    // and attaches it here; screen recording is always off, and the queue defaults
                    // are 1000 events, flush at 20, every 30000 ms.
                    String apiKey = Utils.getString(params, "apiKey");
                    if (apiKey != null) {
                        BrasarioPX.Builder builder = this.builderFactory.newBuilder(webView.getContext(), apiKey);
                        builder.logLevel(params.optBoolean("enableLogs", false) ? LogLevel.DEBUG : LogLevel.NONE);
                        builder.recordScreenViews(false);
                        builder.shouldTrackTapEvents(params.optBoolean("shouldTrackTapEvents", false));
                        builder.trackApplicationLifecycleEvents(params.optBoolean("trackApplicationLifecycleEvents", false));
                        builder.shouldReportIssuesToServer(params.optBoolean("reportTrackingIssues", false));
                        builder.maxQueueSize(params.optInt("maxQueueSize", 1000));
                        builder.flushQueueSize(params.optInt("flushQueueSize", 20));
                        builder.flushInterval(params.optInt("flushInterval", 30000), TimeUnit.MILLISECONDS);
                        if (params.has("proxy")) {
                            builder.proxy(Utils.getString(params, "proxy"));
                        }
                        if (params.has("host")) {
                            builder.pxHost(Utils.getStringOrDefault(params, "host", "us"));
                        }
                        // The SDK stays enabled unless the page explicitly sends enabled: false.
                        boolean enabled = true;
                        if (params.has("enabled")) {
                            enabled = params.optBoolean("enabled", true);
                        }
                        BrasarioPX gpx = builder.build();
                        gpx.setEnable(enabled);
                        BrasarioPX.setSingletonInstance(gpx);
                        attachBrasario(gpx);
                    }
                    break;
                }
                case 2: { // identify
                    // The "id" field is removed before the remaining fields become traits; an
                    // account that fails to parse is dropped and the user is identified without
                    // one.
                    JSONObject userobj = params.optJSONObject("user");
                    if (userobj != null) {
                        String id = Utils.getString(userobj, "id");
                        User user = new User(id);
                        userobj.remove("id");
                        user.putAll(Utils.toValueMap(userobj));
                        JSONObject accountobj = params.optJSONObject("account");
                        Account account = null;
                        if (accountobj != null) {
                            try {
                                String accountid = Utils.getString(accountobj, "id");
                                account = new Account(accountid);
                                accountobj.remove("id");
                                account.putAll(Utils.toValueMap(accountobj));
                            } catch (Throwable ignore) {
                                account = null;
                            }
                        }
                        getBrasario().identify(user, account, this);
                    }
                    break;
                }
                case 3: { // track screen
                    // Screen properties arrive as a JSON string and are parsed with the SDK's
                    // parser, not as a nested object.
                    String screenName = Utils.getString(params, "screenName");
                    if (!TextUtils.isEmpty(screenName)) {
                        ScreenEventData data = new ScreenEventData(screenName);
                        data.putScreenClass(Utils.getString(params, "screenClass"));
                        String properties = Utils.getString(params, "properties");
                        if (properties != null) {
                            data.putProperties(getBrasario().jsonParser.fromJson(properties));
                        }
                        getBrasario().screen(data, this);
                    }
                    break;
                }
                case 4: { // track custom event
                    // Custom events need a name; properties are optional and passed as null when
                    // absent.
                    String eventName = Utils.getString(params, "eventName");
                    if (eventName != null) {
                        JSONObject customObject = params.optJSONObject("properties");
                        ValueMap properties = customObject != null ? Utils.toValueMap(customObject) : null;
                        getBrasario().custom(eventName, properties, this);
                    }
                    break;
                }
                case 5: { // tap data
                    // A tap's element list goes to the report set by
                    // startTrackingUserInteractions, with "points" defaulting to 1; a failure to
                    // build or report it is only logged.
                    if (params != null) {
                        JSONArray elements = params.optJSONArray("viewElements");
                        JSONObject rect = params.optJSONObject("rect");
                        if (elements != null) {
                            try {
                                int clicks = params.optInt("points", 1);
                                TreeBuilder builder = new ViewTreeBuilder("body", elements, rect, density);
                                interactionReport.onInteractionHappened("TAP", builder, clicks);
                            } catch (Throwable e) {
                                log.debug("Failed to build tap event");
                            }
                        }
                    }
                    break;
                }
                case 6: { // DOM structure response
                    // Each snapshot from the two-second poll is passed on unchanged, without
                    // clearing the callback.
                    if (domCallback != null) {
                        domCallback.onResponse(params);
                    }
                    break;
                }
                case 7: { // debug log
                    String consoleMessage = Utils.getString(params, "message");
                    if (!TextUtils.isEmpty(consoleMessage)) {
                        getBrasario().getLogger().debug(consoleMessage);
                    }
                    break;
                }
                case 8: { // element position response
                    if (frameCallback != null) {
                        // Converts the page's dp rectangle to pixels; e.g. x 10, y 20, width 100,
                        // height 50 at density 2.5 gives left 25, top 50, right 275, bottom 175.
                        // Missing params yield an empty Rect.
                        Rect rect = new Rect();
                        if (params != null) {
                            RectF rectF = new RectF();
                            double width = params.optDouble("width", 0) * density;
                            double height = params.optDouble("height", 0) * density;
                            rectF.left = (float) params.optDouble("x", 0) * density;
                            rectF.top = (float) params.optDouble("y", 0) * density;
                            rectF.right = (float) (rectF.left + width);
                            rectF.bottom = (float) (rectF.top + height);
                            rect.left = (int) rectF.left;
                            rect.right = (int) rectF.right;
                            rect.top = (int) rectF.top;
                            rect.bottom = (int) rectF.bottom;
                        }
                        frameCallback.onResponse(rect);
                        // One-shot: later type 8 messages are ignored until getViewPosition stores
                        // a new callback.
                        frameCallback = null;
                    }
                    break;
                }
                case 9: { // element at position response
                    if (treeCallback != null) {
                        // The caller gets an error unless the reply contains a viewElements array.
                        boolean error = true;
                        if (params != null) {
                            JSONArray elements = params.optJSONArray("viewElements");
                            JSONObject rect = params.optJSONObject("rect");
                            if (elements != null) {
                                TreeBuilder builder = new ViewTreeBuilder("body", elements, rect, density);
                                error = false;
                                treeCallback.onResponse(builder);
                            }
                        }
                        if (error) {
                            Exception e = new Exception("Failed to build view structure");
                            log.debug(e.getMessage());
                            treeCallback.onError(e);
                        }
                        // Cleared on both paths so a late duplicate reply is ignored.
                        treeCallback = null;
                    }
                    break;
                }
                // Types 10 and 11 switch the SDK on and off from the page.
                case 10:
                    getBrasario().setEnable(true);
                    break;
                case 11:
                    getBrasario().setEnable(false);
                    break;
                case 12: { // enter editing mode
                    // Wraps the page's URL in an Intent so it can be handed to the editing-mode
                    // entry point.
                    String url = Utils.getString(params, "urlString");
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setData(uri);
                        getBrasario().enterEditingMode(intent);
                    }
                    break;
                }
                case 13:
                    getBrasario().exitEditingMode();
                    break;
                // Types 14 and 15 pass flush and reset straight through to the SDK.
                case 14: {
                    getBrasario().flush();
                    break;
                }
                case 15: {
                    getBrasario().reset();
                    break;
                }
                case 16: { // set global context
                    // Merges all params into the global context.
                    if (params != null) {
                        ValueMap map = Utils.toValueMap(params);
                        getBrasario().getGlobalContext().put(map);
                    }
                    break;
                }
                case 17: { // check global context key
                    // Answers through has_global_context_key with the key and an "isExists" flag.
                    String key = Utils.getString(params, "key");
                    if (!TextUtils.isEmpty(key)) {
                        boolean has = getBrasario().getGlobalContext().hasKey(key);
                        JSONObject obj = new JSONObject();
                        obj.put("key", key);
                        obj.put("isExists", has);
                        JSONObject data = createMessage("has_global_context_key", true, null, obj);
                        if (data != null) {
                            sendToJs(data);
                        }
                    }
                    break;
                }
                case 18: { // remove global context keys
                    if (params != null) {
                        JSONArray keys = params.optJSONArray("keys");
                        if (keys != null && keys.length() != 0) {
                            // Non-string entries are converted by optString, and missing ones
                            // become empty strings.
                            String[] keyArray = new String[keys.length()];
                            for (int i = 0; i < keys.length(); i++) {
                                keyArray[i] = keys.optString(i);
                            }
                            getBrasario().getGlobalContext().removeKey(keyArray);
                        }
                    }
                    break;
                }
                // Types 19 and 20 let the page add or remove this delegate from the SDK's UI
                // delegates.
                case 19:
                    getBrasario().addUiDelegate(this);
                    break;
                case 20:
                    getBrasario().removeUiDelegate(this);
                    break;
                default:
                    log.debug("Unknown command type: " + type);
                    break;
            }
        } catch (Throwable e) {
            log.error(e, "Error parsing message");
        }
    }

    /**
     * Any non-null argument clears the reference, whether or not it is the attached instance;
     * getBrasario then falls back to the shared one.
     */
    void detachBrasario(BrasarioPX gpx) {
        if (gpx != null) {
            this.brasario = null;
        }
    }

    /**
     * Overridable factory so init commands can build instances through a substitute builder.
     */
    static class BuilderFactory {
        BrasarioPX.Builder newBuilder(Context context, String apiKey) {
            return new BrasarioPX.Builder(context, apiKey);
        }
    }

    /**
     * Wraps page-reported elements and their rectangle, converting dp to pixels only when the
     * frame is first requested.
     */
    private static class ViewTreeBuilder implements TreeBuilder {

        private final String topViewClass;
        private final JSONArray viewElements;
        private final JSONObject rect;
        private final float density;

        private Rect frameCache = null;

        public ViewTreeBuilder(String topViewClass, JSONArray viewElements, JSONObject rect, float density) {
            this.topViewClass = topViewClass;
            this.viewElements = viewElements;
            this.rect = rect;
            this.density = density;
        }

        /**
         * JSON numbers may come back as Integer or Double; anything else, including a missing key,
         * yields -1.
         */
        static int toInt(Object obj) {
            if (obj instanceof Integer) {
                return (int) obj;
            } else if (obj instanceof Double) {
                return ((Double) obj).intValue();
            }
            return -1;
        }

        @Override
        public List<ValueMap> build() {

            // One map per reported element, in page order; a null array gives an empty list.
            List<ValueMap> result = new ArrayList<>();
            if (viewElements != null) {
                for (int i = 0; i < viewElements.length(); i++) {
                    ValueMap map = Utils.toValueMap(viewElements.optJSONObject(i));
                    result.add(map);
                }
            }
            return result;
        }

        @Override
        public Rect getFrame() {
            // Computed once and cached; width and height are added to the scaled origin to form
            // right and bottom, e.g. x 4, y 8, width 50, height 20 at density 2 give Rect(8, 16,
            // 108, 56).
            if (frameCache == null && rect != null) {
                int x = (int) (toInt(rect.opt("x")) * density);
                int y = (int) (toInt(rect.opt("y")) * density);
                int width = (int) (toInt(rect.opt("width")) * density) + x;
                int height = (int) (toInt(rect.opt("height")) * density) + y;
                frameCache = new Rect(x, y, width, height);
            }
            return frameCache;
        }

        @Override
        public String getTopViewClass() {
            return topViewClass;
        }
    }

    @Override
    public void startDomBuilder(Callback<JSONObject> callback) {
        this.domCallback = callback;
        // Unsynchronized fast path, rechecked under the lock so two racing calls cannot start two
        // threads.
        if (this.domThread != null) {
            return;
        }
        synchronized (this) {
            if (this.domThread != null) {
                return;
            }
            this.domThread = new HandlerThread("dom-builder");
            this.domThread.start();
            this.domHandler = new Handler(domThread.getLooper());
            domHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject obj = createMessage("create_dom_structure", true, null, null);
                    if (obj != null) {
                        sendToJs(obj);
                    }
                    boolean more;
                    Handler handler;
                    // Read under the same lock stopDomBuilder uses, so the poll sees a consistent
                    // stop.
                    synchronized (WebViewDelegate.this) {
                        more = WebViewDelegate.this.domCallback != null;
                        handler = domHandler;
                    }
                    if (more) {
                        if (handler != null) {
                            // A null handler means stop has already run, so the poll simply ends.
                            handler.postDelayed(this, 2000);
                        }
                    } else {
                        // Self-teardown when the callback was cleared without the handler being
                        // nulled first.
                        HandlerThread thread = domThread;
                        domHandler = null;
                        domThread = null;
                        if (thread != null) {
                            thread.quitSafely();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void startScrollListener(Callback<Boolean> callback) {
        // can't get updates from web view
    }

    @Override
    public void startTrackingUserInteractions(InteractionReport report, Activity activity) {
        // Stored for tap messages (type 5); the activity is not used.
        this.interactionReport = report;
    }

    @Override
    public void stopDomBuilder() {
        synchronized (this) {
            this.domCallback = null;
            this.domHandler = null;
            HandlerThread thread = domThread;
            if (thread != null) {
                thread.quitSafely();
            }
            this.domThread = null;
        }
    }

    @Override
    public void stopScrollListener() {

    }

    /**
     * Only the currently attached view clears the reference; another view's call is ignored.
     */
    public void detachWebView(WebView webView) {
        if (webView != null && getWebView() == webView) {
            webViewRef = null;
        }
    }

    /**
     * A new page load drops the injected script, so 1 ms later on the web-handler thread the
     * config is marked for sharing again and the bundle is reinjected into the current view.
     */
    public void onPageLoadFinished() {
        jsHandler.postDelayed(new LoggedTask<WebView>(log) {
            @Override
            protected String taskName() {
                return "post page load finished";
            }

            @Override
            protected void process(WebView webView) {
                if (webView != null) {
                    configUpdatePending = true;
                    prepareWebView(webView);
                }
            }

            @Override
            protected WebView obtain() {
                return getWebView();
            }
        }, 1);
    }
}
