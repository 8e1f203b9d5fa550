/*
 * Runs an in-app editor: a web view that drives the app through JSON messages and is opened from a
 * deep-link intent. Editor messages arrive in onMessage and replies go out as JSON through
 * sendToEditor. Touches first pass the editor's own areas (highlightRects). While recording they
 * pick the app view under the finger and send its tree back. The recording, highlightActive and
 * currentSessionKey flags, read by both paths, are set by messages and intents and cleared by
 * reset, which also leaves editor mode and releases the view on the main thread.
 */
package com.brasario.px.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.brasario.px.mobile.internal.InternalUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves two callback roles: editor view events come in through EditorCallback, and the view tree
 * built after a start_dom_parser request comes back through onResponse/onError.
 */
class EditorManager extends BaseManager implements EditorUICoordinator.EditorCallback, UIDelegate.Callback<JSONObject> {

    private final EditorUICoordinator editorView;

    private final UIDelegate viewDelegate;

    /**
     * Comes only from remote config; isActive is false while this is false.
     */
    private boolean editorEnabled = false;

    /**
     * Editor url from remote config; its host is the only one buildEditorUrl accepts, and it is
     * the fallback when the intent gives no url.
     */
    private String editorUrl = null;

    /**
     * Screen areas, in pixels, that belong to the editor UI; touches inside them are left to the
     * editor. Replaced by touch_area messages and cleared when the editor is created.
     */
    private List<Rect> highlightRects = new ArrayList<>();

    /**
     * Set by editor_state_recording and cleared by editor_state_default or a new session; while
     * set, touches outside highlightRects are consumed and mapped to app views.
     */
    private boolean recording;

    /**
     * True only while recording started with a highlight style; then touches other than type 1 and
     * 3 draw a frame around the view under the finger.
     */
    private boolean highlightActive = false;

    private final EngagementPreviewer engagementPreviewer;

    private final String productKey;

    private final String appVersion;

    private final String bridgeType;

    /**
     * Screen density used to convert between the editor's density-independent numbers and pixels:
     * multiplied on the way in, divided on the way out.
     */
    private final float displayScale;

    /**
     * Last loaded editor url, the same url is not loaded again
     */
    private String currentSessionKey = null;

    /**
     * Builds the editor view through the factory with the scoped logger and registers this manager
     * as its listener, so editor events reach the methods below.
     */
    EditorManager(Logger logger, ScreenStateHolder screenStateHolder,
                  String productKey, EngagementPreviewer engagementPreviewer, String appVersion, float displayScale,
                  EditorUICoordinator.EditorUICoordinatorFactory factory,
                  UIDelegate viewDelegate,
                  boolean retainCookies,
                  String bridgeType) {

        super(logger.subLog("editor"), screenStateHolder);

        this.productKey = productKey ;

        this.engagementPreviewer = engagementPreviewer;

        this.appVersion = appVersion ;

        this.displayScale = displayScale;

        this.editorView = factory.create(this.logger, retainCookies);

        this.editorView.setListener(this);

        this.viewDelegate = viewDelegate;

        this.bridgeType = bridgeType;
    }

    /**
     * Gathers the construction inputs from the running app: the bridge type from the libraryInfo
     * settings, the app version name (null if the package lookup fails) and the display density.
     */
    static ManagerFactory createFactory() {

        return new ManagerFactory() {
            @Override
            public BaseManager create(RemoteConfig config, BrasarioPX px, ScreenStateHolder holder) {

                String bridgeType = px.settings.getValueMap("libraryInfo").getString("bridge");

                Context context = px.getApplication();
                String appVersion = null;
                try {
                    appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
                } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                    // app version stays unknown
                }

                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                float scale = displayMetrics.density;

                final EditorManager editorManager = new EditorManager(px.logger, holder, px.productKey, px.engagementPreviewer,
                        appVersion, scale,  new EditorUICoordinator.EditorUICoordinatorFactory(), px.uiDelegate, px.retainCookies, bridgeType);
                // Applies the config at once so editorEnabled and editorUrl hold before the first
                // intent arrives.
                editorManager.applyRemoteConfig(config, px);
                return editorManager;
            }
        };
    }

    /**
     * A new editor view starts with no editor areas, so touch areas from an earlier view cannot
     * swallow touches.
     */
    @Override
    public void onEditorCreated() {
        highlightRects.clear();
    }

    /**
     * Parses one editor message and runs its action. Any message not handled, such as an unknown
     * action, preview_mapper without params or a failed engagement preview, is echoed back with
     * status set to false; for example {"action":"foo"} returns as
     * {"action":"foo","status":false}. If the text is not valid JSON, building the echo fails too
     * and nothing is sent.
     */
    @Override
    public void onMessage(String message) {

        boolean handled = false;
        String toastMessage = null;
        try {

            JSONObject json = new JSONObject(message);

            boolean status = json.optBoolean("status", true);

            String action = InternalUtils.getStringOrDefault(json, "action", null);
            toastMessage = InternalUtils.getStringOrDefault(json, "message", null);
            JSONObject params = json.optJSONObject("params");

            if (action != null) {

                logger.debug("action: " + action);

                // Unknown actions and failed previews stay unhandled
                switch (action) {

                    case "editor_ready":
                        // The editor has loaded, so it is told the current screen at once.
                        sendScreenState();
                        handled = true;
                        break;

                    case "start_dom_parser":
                        //Start tree builder and callback
                        viewDelegate.startDomBuilder(this);
                        handled = true;
                        break;

                    case "stop_dom_parser":
                        //Stop tree builder
                        viewDelegate.stopDomBuilder();
                        handled = true;
                        break;

                    case "clear_mapper":

                        handled = true;
                        editorView.hideCanvas();
                        handled = true;
                        break;

                    case "preview_mapper": {

                        // Without params, handled stays false and the editor gets an error reply.
                        if (params == null) {
                            break;
                        }
                        JSONObject highlight = params.optJSONObject("highlight");
                        if (highlight != null) {
                            // Sets the canvas style before any frame below is added.
                            editorView.prepareCanvas(highlight.optString("color"), highlight.optInt("width"), highlight.optBoolean("isDashed", false));
                        }

                        JSONArray rectArray = params.optJSONArray("rect");
                        JSONArray rules = params.optJSONArray("rules");

                        if (rules != null && rules.length() > 0) {

                            for (int i = 0; i < rules.length(); i++) {

                                final JSONObject rule = rules.optJSONObject(i);

                                // Positions arrive asynchronously, one callback per rule; the rule
                                // is captured so its own highlight style is used when the answer
                                // comes.
                                viewDelegate.getViewPosition(rule, new UIDelegate.Callback<Rect>() {
                                    @Override
                                    public void onResponse(Rect rect) {

                                        if (rect != null) {

                                            // A 0,0,1,1 rect makes the code show a toast instead
                                            // of drawing a frame.
                                            if(rect.left == 0 && rect.top == 0 && rect.right == 1 && rect.bottom == 1 ) {

                                                editorView.showToast(getActivity(), "The element you selected is not visible on the screen");
                                            } else {

                                                JSONObject highlight = rule.optJSONObject("highlight");

                                                if (highlight != null) {
                                                    editorView.addFrame(rect, highlight.optString("color"), highlight.optInt("width"), highlight.optBoolean("isDashed", false));
                                                } else {
                                                    // Without a style, the frame is drawn with null
                                                    // color, zero width and dashed.
                                                    editorView.addFrame(rect, null, 0, true);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Exception error) {

                                    }
                                });
                            }
                        }

                        if (rectArray != null && rectArray.length() > 0) {

                            for (int i = 0; i < rectArray.length(); i++) {

                                JSONObject rectObject = rectArray.optJSONObject(i);

                                // The Rect constructor is given x, y, width and height, so right
                                // holds the width and bottom the height until the lines below turn
                                // them into edges.
                                Rect rect = new Rect(rectObject.optInt("x"), rectObject.optInt("y"), rectObject.optInt("width"), rectObject.optInt("height"));

                                if (rect.left >= 0 || rect.top >= 0 || rect.width() >= 0 || rect.height() >= 0) {

                                    // Scales to pixels and turns the size into edges. For x=10,
                                    // y=20, width=100, height=50 at scale 2: left=20, top=40,
                                    // right=20+200=220, bottom=40+100=140.
                                    rect.top = (int) (rect.top * displayScale);
                                    rect.left = (int) (rect.left * displayScale);
                                    rect.bottom = rect.top + ((int) (rect.bottom * displayScale));
                                    rect.right = rect.left + ((int) (rect.right * displayScale));
                                }

                                JSONObject rectHighlight = rectObject.optJSONObject("highlight");

                                if (rectHighlight != null) {
                                    editorView.addFrame(rect, rectHighlight.optString("color"), rectHighlight.optInt("width"), rectHighlight.optBoolean("isDashed", false));
                                } else {
                                    editorView.addFrame(rect, null, 0, true);
                                }
                            }
                        }
                        handled = true;
                        break;

                    }

                    case "editor_state_recording":
                        // Highlighting is cleared first and turned on only when this message
                        // carries a highlight style.
                        highlightActive = false;
                        recording = true;


                        if (params != null) {
                            //extract highlight from params
                            JSONObject highlight = params.optJSONObject("highlight");

                            if (highlight != null) {
                                editorView.prepareCanvas(highlight.optString("color"), highlight.optInt("width"), highlight.optBoolean("isDashed", false));
                                highlightActive = true;
                            }
                        }

                        handled = true;
                        break;

                    case "touch_area":
                        highlightRects.clear();
                        // Rects are shifted by the editor view's top so they match screen touch
                        // coordinates.
                        highlightRects = InternalUtils.parseTouchRects(params, editorView.getBounds().top, displayScale);
                        handled = true;
                        break;

                    case "editor_state_default":
                        recording = false;
                        highlightActive = false;
                        handled = true;
                        break;

                    case "preview_engagement":

                        if (params != null) {
                            // handled follows the previewer's result, so a failed preview is
                            // answered with status false.
                            status = engagementPreviewer.previewEngagement(params);
                            handled = status;
                        }
                        break;

                    case "exit":
                        reset();
                        handled = true;
                        break;

                    default:
                        handled = false;
                        break;
                }
            }

            // The toast shows even when an action was also run.
            if (toastMessage != null) {
                editorView.showToast(getActivity(), toastMessage);

                // A message without an action is handled by showing it
                if (action == null) {
                    handled = true;
                }
            }
        } catch (JSONException e) {
            // answered with an error status below
        }

        if (!handled) {
            try {
                JSONObject errorMessage = new JSONObject(message);
                errorMessage.put("status", false);
                sendToEditor(errorMessage);
            } catch (JSONException jex) {
                // error message could not be built
            }
        }
    }

    /**
     *
     * @param eventType touch event type
     * @param px touch x co-ordinate
     * @param py touch y co-ordinate
     * @return true if the touch was consumed
     */
    @Override
    public boolean onTouch(int eventType, float px, float py) {

        // Touches over any editor area are consumed so they stay with the editor; the loop does
        // not stop early, so a rect with no non-negative coordinate also marks the touch handled.
        boolean handled = false;

        for (Rect rect : highlightRects) {


            if (rect.left >= 0 || rect.top >= 0 || rect.right >= 0 || rect.bottom >= 0) {

                // Only x is shifted by the editor view's left bound; y is compared unshifted.
                if (handled || rect.contains((int) px - editorView.getBounds().left, (int) py)) {
                    handled = true;
                }

            } else {
                // a rect without any non-negative coordinate always takes the touch
                handled = true;
            }
        }

        // While recording, every touch outside the editor areas is consumed, whatever its type, so
        // the app never receives it.
        if (!handled && recording) {
            handled = true;

            if (eventType == 1) {

                // Event type 1 maps the touched view: the view found at the point is sent to the
                // editor as a mapped message with its view tree.
                viewDelegate.getViewAtPosition(new Point((int) px, (int) py), new UIDelegate.Callback<UIDelegate.TreeBuilder>() {
                    @Override
                    public void onResponse(UIDelegate.TreeBuilder builder) {

                        if (builder != null) {

                            try {
                                JSONObject json = new JSONObject();
                                json.put("action", "mapped");
                                json.put("status", true);

                                ValueMap valueMap = new ValueMap();
                                valueMap.put("viewElements", builder.build());

                                String valueMapString = JsonConverter.INSTANCE.toJson(valueMap);
                                // The tree is turned into a JSON string and parsed again, so it
                                // can be nested inside the JSON reply.
                                JSONObject params = new JSONObject(valueMapString);

                                Rect viewRect = builder.getFrame();

                                if (viewRect != null) {
                                    JSONObject rectObject = new JSONObject();

                                    // Converts the pixel frame back to editor units. Frame
                                    // left=40, top=80, right=240, bottom=180 at scale 2 gives
                                    // x=20, y=40, width=100, height=50.
                                    rectObject.put("x", (int) (viewRect.left / displayScale));
                                    rectObject.put("y", (int) (viewRect.top / displayScale));
                                    rectObject.put("width", (int) ((viewRect.right - viewRect.left) / displayScale));
                                    rectObject.put("height", (int) ((viewRect.bottom - viewRect.top) / displayScale));

                                    params.put("rect", rectObject);
                                }

                                json.put("params", params);

                                // Highlight frames are removed before the mapped message goes out.
                                editorView.clearFrames();

                                sendToEditor(json);
                            } catch (JSONException ex) {

                            }

                        }
                    }

                    @Override
                    public void onError(Exception error) {

                    }
                });

            } else if (highlightActive && eventType != 3) { //Highlight view on touch

                // Redraws one frame around the view under the finger on each such event; a failed
                // lookup just clears the frames.
                viewDelegate.getViewAtPosition(new Point((int) px, (int) py), new UIDelegate.Callback<UIDelegate.TreeBuilder>() {
                    @Override
                    public void onResponse(UIDelegate.TreeBuilder builder) {
                        editorView.clearFrames();

                        if (builder != null) {
                            editorView.addFrame(builder.getFrame(), null, 0, true);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        editorView.clearFrames();
                    }
                });
            }
        }

        return handled;
    }

    /**
     * Shows the error text if there is any, then always closes the editor session.
     */
    @Override
    public void onError(String message) {
        if(!TextUtils.isEmpty(message))
            editorView.showToast(getActivity(), message);

        reset();
    }

    /**
     * Reports a finished preview to the editor only in editor mode and only when flags is exactly
     * 2.
     */
    @Override
    void onPreviewCompleted(int flags, String engagementId) {

        if (ScreenTracker.getInstance().isEditorMode()) {
            if (flags == 2) {

                try {
                    JSONObject json = new JSONObject();
                    json.put("action", "preview_completed");
                    json.put("status", true);
                    JSONObject params = new JSONObject();
                    params.put("engagement_id", engagementId);
                    json.put("params", params);

                    sendToEditor(json);
                } catch (JSONException e) {
                    // not sent
                }
            }
        }
    }

    /**
     * Starts an editor session from a deep link while the feature is active. An intent that
     * rebuilds the url of the current session is ignored, so the editor is not reloaded. A
     * rejected link shows a toast and resets.
     */
    @Override
    void onIntent(Intent intent) {
        super.onIntent(intent);

        if (isActive()) {
            String editorUrl = buildEditorUrl(intent);
            if (editorUrl != null) {

                if (editorUrl.equals(currentSessionKey)) {
                    return;
                } else {
                    currentSessionKey = editorUrl;
                }

                // Editor mode and the session key are set even when there is no activity; then
                // nothing is loaded until a later intent with a new url.
                ScreenTracker.setEditorMode(true);

                recording = false;

                Activity activity = getActivity();
                if (activity != null) {

                    // The old view is released before it is shown on the activity and given the
                    // new url.
                    editorView.release();
                    attachActivity(activity);
                    editorView.loadUrl(editorUrl);
                }

            } else {
                editorView.showToast(getActivity(), "Unable to load Editor. Please make sure you are using a valid and up-to-date QR code");
                reset();
            }
        }
    }

    /**
     * Each screen change in editor mode is forwarded as scope_changed.
     */
    @Override
    void onScreenEvent(ScreenEventData screenEventData) {
        super.onScreenEvent(screenEventData);

        if (isActive() && ScreenTracker.getInstance().isEditorMode()) {

            sendScreenState();
        }
    }

    @Override
    void onEngagement(Engagement engagement) {

    }

    /**
     * In editor mode, a resumed activity gets the editor view attached, a paused one refreshes it,
     * and a created one that carries the isEngagementFromRestart extra resends the screen state.
     */
    @Override
    void onActivityEvent(ActivityEvent event, Activity activity, Bundle bundle) {
        super.onActivityEvent(event, activity, bundle);

        if (ScreenTracker.getInstance().isEditorMode() && activity != null) {

            if (event == ActivityEvent.ActivityResumed) {

                attachActivity(activity);

            } else if (event == ActivityEvent.ActivityPaused) {

                editorView.refresh();

            } else if (event == ActivityEvent.ActivityCreated) {

                // getExtras is checked for null first because getBoolean is called on its result.
                if(activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getBoolean("com.brasario.px.mobile.isEngagementFromRestart")){
                    sendScreenState();
                }
            }
        }
    }

    /**
     * A config without the enabled key keeps the previous value, and editorUrl changes only when
     * the key is present.
     */
    @Override
    void applyRemoteConfig(RemoteConfig config, BrasarioPX px) {

        if (config != null) {
            ValueMap featureConfig = ValueMap.fromConfig(config, "editor", true);

            boolean enabledState = editorEnabled;
            editorEnabled = featureConfig.getBoolean("enabled", editorEnabled);

            if (featureConfig.containsKey("editorUrl")) {
                editorUrl = featureConfig.getString("editorUrl");
            }

            // Only a change from enabled to disabled closes an open editor session.
            if (enabledState && !editorEnabled) {
                reset();
            }
        }
    }

    @Override
    boolean isActive() {
        return super.isActive() && editorEnabled;
    }

    /**
     * While the editor is open, no engagement is allowed through this manager.
     */
    @Override
    boolean isAllowed(Engagement engagement) {
        if (isActive() && ScreenTracker.getInstance().isEditorMode()) {
            return false;
        }

        return super.isAllowed(engagement);
    }

    /**
     * Does nothing beyond the base reset unless editor mode is on; then it leaves editor mode and
     * clears the session key so the same url can load again.
     */
    @Override
    void reset() {
        super.reset();

        if (ScreenTracker.getInstance().isEditorMode()) {
            ScreenTracker.setEditorMode(false);

            currentSessionKey = null;

            Runnable destroyView = new LoggedTask.EditorTaskBase(logger) {
                @Override
                protected String getTaskName() {
                    return "EditorManager - destroy view";
                }

                @Override
                public void execute() {
                    editorView.release();
                }
            };
            Activity activity = getActivity();
            if (activity != null) {
                // The view is released on the UI thread through the activity when there is one, or
                // else posted to the main looper.
                activity.runOnUiThread(destroyView);
            } else {
                new Handler(Looper.getMainLooper()).post(destroyView);
            }
        }
    }

    /**
     * A failed view tree build sends nothing back to the editor.
     */
    @Override
    public void onError(Exception error) {

    }

    /**
     * Wraps the built view tree as the params of a create_native_dom message.
     */
    @Override
    public void onResponse(JSONObject json) {

        try {
            JSONObject object = new JSONObject();
            object.put("action", "create_native_dom");
            object.put("status", true);
            object.put("params", json);

            sendToEditor(object);

        } catch (JSONException e) {
            // not sent
        }
    }

    /**
     * A null message is skipped; otherwise the JSON text is logged and passed to the editor view's
     * evaluateScript.
     */
    private void sendToEditor(JSONObject json) {

        if (json != null) {

            String message = json.toString();

            logger.info("message: " + message);

            editorView.evaluateScript(message);
        }
    }

    /**
     * Sends scope_changed with the current screen's name and class; nothing is sent when there is
     * no screen data.
     */
    @SuppressWarnings("ConstantConditions")
    private void sendScreenState() {

        ScreenEventData screenData = ScreenTracker.getInstance().getCurrentScreenData();

        if (screenData != null) {

            try {
                JSONObject object = new JSONObject();
                object.put("action", "scope_changed");
                object.put("status", true);

                JSONObject params = new JSONObject();
                params.put("screen_name", screenData.screenName());
                params.put("screen_class", screenData.screenClass());

                // Orientation is added only when an activity is attached; any orientation other
                // than landscape is reported as portrait.
                Context context = getActivity();
                if (context != null) {
                    Configuration config = context.getResources().getConfiguration();

                    String orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? "landscape" : "portrait";

                    params.put("orientation", orientation);
                }

                object.put("params", params);
                sendToEditor(object);
            } catch (JSONException e) {
                // not sent
            }
        }
    }

    /**
     * Builds the editor url from the intent's data uri. The editorurl query parameter wins,
     * falling back to the configured url. All other query parameters of the link are copied over,
     * then sdkVer and productKey are appended, plus bridgeType and appVer when known. Returns null
     * for a missing intent or data, when no url is found, or when the host check below fails.
     */
    String buildEditorUrl(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {

                String queryUrl = data.getQueryParameter("editorurl");

                if (TextUtils.isEmpty(queryUrl)) {
                    queryUrl = editorUrl;
                }

                if (!TextUtils.isEmpty(queryUrl)) {
                    // getQueryParameter already decodes once; this second decode turns a url
                    // encoded twice into a plain url.
                    queryUrl = Uri.decode(queryUrl);

                    Uri url = Uri.parse(queryUrl);

                    // the editor (its bridge, the product key) opens only on the configured editor's host
                    if (editorUrl == null || !TextUtils.equals(url.getHost(), Uri.parse(editorUrl).getHost())) {
                        return null;
                    }

                    Uri.Builder builder = url.buildUpon();

                    for (String name : data.getQueryParameterNames()) {
                        // The editorurl parameter itself is not copied into the new url.
                        if (!"editorurl".equals(name)) {
                            builder.appendQueryParameter(name, data.getQueryParameter(name));
                        }
                    }

                    builder.appendQueryParameter("sdkVer", "1.10.1")
                            .appendQueryParameter("productKey", productKey);

                    if (bridgeType != null) {
                        builder.appendQueryParameter("bridgeType", bridgeType);
                    }

                    if (!TextUtils.isEmpty(appVersion)) {
                        builder.appendQueryParameter("appVer", appVersion);
                    }

                    url = builder.build();

                    return url.toString();
                }
            }
        }
        return null;
    }

    /**
     * Every attach is routed through here to showEditor on the editor view.
     */
    private void attachActivity(Activity activity) {
        editorView.showEditor(activity);
    }
}
