/*
 * Drives one in-app engagement from display to dismissal. display checks that no other engagement
 * is showing and that the render bundle is unzipped, then render builds a JSON render object and
 * loads the index page into the Editor's web view. RenderWebViewClient reports back through
 * onRendered, onRenderFailed and onJsMessage: onRendered attaches the view over the activity
 * content, and page messages drive touch areas, the DOM builder, link opening, host-app callbacks
 * and tracking. Native events go the other way through postCallback, which evaluates a script on
 * the main thread. The ScreenStateHolder's displaying flag is the shared state: onRendered sets it
 * and dismiss clears it, while dismiss also tears down the listeners, the web view and the scroll
 * thread.
 */
package com.brasario.px.mobile;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.brasario.px.mobile.internal.InternalUtils;

/**
 * One instance is both the Editor listener and the render callback, so every event from its own
 * web view arrives here. After dismiss the presenter is destroyed and the scroll looper quit, so
 * the instance has nothing left to show with.
 */
class EngagementController implements Editor.EditorListener, RenderWebViewClient.RenderCallback {

    /**
     * Static, so once any controller finds the render directory populated, later controllers in
     * the process skip the directory work. prepareRenderFiles reads it outside the lock first and
     * checks it again inside the lock.
     */
    private static boolean renderReady;
    /**
     * Screen density handed in by the factory, 0 when no activity was available; it is passed to
     * the touch-area parser.
     */
    private final float density;
    private final String renderVersion;
    private final Handler mainHandler;
    private final JSONObject engagement;
    private final Logger logger;
    private final UIDelegate uiDelegate;
    private final JsEventListener trackListener;
    /**
     * Supplies the current activity, screen event and editing flag, and holds the displaying flag
     * that display, onRendered and dismiss read or write.
     */
    private final ScreenStateHolder stateProvider;
    /**
     * Registered on the attach root in attachEngagement and removed in detachEngagement.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private final String bridgeType;
    private final Editor webViewPresenter;
    private final BrasarioPX.EngagementCallback engagementCallback;
    /**
     * Handler on the factory's scroll-handler thread; here only its looper is used, so that
     * quitScrollThread can end that thread.
     */
    private final Handler scrollDetectionHandler;
    /**
     * Pixel rectangles, replaced as a whole on each TOUCH_AREA message; a rectangle with all four
     * edges negative stands for the whole screen.
     */
    private List<Rect> touchAreas = new ArrayList<>();
    /**
     * False until the page sends its first TOUCH_AREA message, and while false every touch is
     * intercepted; nothing sets it back to false.
     */
    private boolean hasTouchAreas;
    private boolean fullScreen;

    EngagementController(float density, JsEventListener trackListener, JSONObject engagement, Logger logger, UIDelegate uiDelegate, Handler mainHandler, Handler scrollDetectionHandler, Editor webViewPresenter, ScreenStateHolder stateProvider, String renderVersion, String bridgeType, BrasarioPX.EngagementCallback engagementCallback, boolean fullScreen) {

        this.renderVersion = renderVersion;
        this.stateProvider = stateProvider;
        this.webViewPresenter = webViewPresenter;
        // Registered before the other fields are assigned; from here on the presenter's listener
        // callbacks reach this instance.
        this.webViewPresenter.setListener(this);
        this.logger = logger;
        this.engagement = engagement;
        this.trackListener = trackListener;
        this.uiDelegate = uiDelegate;
        this.mainHandler = mainHandler;
        this.density = density;
        this.bridgeType = bridgeType;
        this.engagementCallback = engagementCallback;
        this.scrollDetectionHandler = scrollDetectionHandler;
        this.fullScreen = fullScreen;

        // Keeps the engagement view above its siblings. After each layout pass, if the view is not
        // the last child of its parent (the child drawn last), it is brought to the front.
        // Example: the app adds a view to the same root after attach, so that view becomes the
        // last child; the next layout pass moves the engagement view back to the end.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (EngagementController.this.webViewPresenter != null && EngagementController.this.webViewPresenter.getView() != null) {

                    ViewParent parent = EngagementController.this.webViewPresenter.getView().getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup parentViewGroup = (ViewGroup) parent;
                        View lastView = parentViewGroup.getChildAt(parentViewGroup.getChildCount() - 1);
                        if (lastView != EngagementController.this.webViewPresenter.getView()) {
                            EngagementController.this.webViewPresenter.getView().bringToFront();
                        }
                    }
                }
            }
        };

        // Scroll tracking starts at construction, before anything is displayed; dismiss and
        // onPause turn it off and onResume turns it back on.
        setScrollListener(true);
        logger.debug("EngagementController initialised");
    }

    // region Display Engagement

    /**
     * Display engagement in-app
     *
     * @param renderRoot - root folder for render codes
     * @param renderPath - location of zip file of render codes
     * @param indexFile  - html file to load the render code
     */
    void display(final File renderRoot, final File renderPath, final File indexFile) {

        logger.debug("Display - started");

        //Check if any engagement is already displaying
        if (stateProvider.getState().isDisplaying()) {
            // Only one engagement shows at a time, so this one is discarded: its web view is
            // destroyed and its scroll thread quit on the main thread. dismiss is not called, so
            // the displaying flag and the track listener stay as they are for the engagement
            // already on screen.
            logger.debug("Display - failed engagement is already displaying");
            mainHandler.post(new LoggedTask.EditorTaskBase(logger) {
                @Override
                protected String getTitle() {
                    return "EngagementController - Discard Engagement";
                }

                @Override
                public void run() {
                    if (webViewPresenter != null) {
                        webViewPresenter.destroy();
                    }
                    quitScrollThread();
                }
            });
            return;
        }

        //Check if render code is ready
        StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskReads();
        // Preparing the files may read and write disk on the calling thread, so StrictMode disk
        // reads are allowed for this one call only and the previous policy is restored right
        // after.
        boolean isRenderFiles = prepareRenderFiles(renderRoot, renderPath);
        StrictMode.setThreadPolicy(originalPolicy);
        if (!isRenderFiles) {
            logger.debug("Display - failed render code not ready");
            // The render files could not be prepared, so the engagement is torn down through
            // dismiss.
            dismiss();
            return;
        }

        logger.debug("Display - render code is ready and no engagement is displaying");

        // Check if the main activity is usable
        final Activity activity = stateProvider.getState().getActivity();
        // A missing or finishing activity gets one retry after 1000 ms. render checks the activity
        // again and dismisses if it is still unusable, so there is never a second retry.
        if (activity == null || activity.isFinishing()) {

            logger.debug("Display - activity is not valid wait for delay to start render");

            // If not, wait a moment
            mainHandler.postDelayed(new LoggedTask.EditorTaskBase(logger) {
                @Override
                protected String getTitle() {
                    return "EngagementController - Starting render";
                }

                @Override
                public void run() {
                    logger.debug("Display - start render after delay");
                    render(indexFile);
                }
            }, 1000);
        } else {
            logger.debug("Display - activity is valid start render");
            // If activity looks ok then present the engagement
            render(indexFile);
        }
    }

    /**
     * load engagement code in to web-view
     *
     * @param indexFile - html file to load the render code
     */
    private void render(final File indexFile) {

        logger.debug("Render - started");
        // render can run from the delayed retry, so the activity is read fresh here instead of
        // being passed in from display.
        Activity activity = stateProvider.getState().getActivity();

        //Check if index file is exist
        StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskReads();
        // A null index file counts as missing; exists() is a disk read, which is why the
        // StrictMode window is opened around it.
        boolean isIndexNotExits = indexFile == null || !indexFile.exists();
        StrictMode.setThreadPolicy(originalPolicy);
        if (isIndexNotExits) {
            logger.debug("Render - failed because indexFile not exist");
            dismiss();
            return;
        }

        // Check if activity is valid for rendering
        if (activity == null || activity.isFinishing()) {
            logger.debug("Render - failed because activity is not valid");
            dismiss();
            return;
        }

        // Create render object and check if that fail
        final JSONObject renderObject = buildRenderObject();
        // Null means the activity, the engagement or its engagementPayload.content is missing, or
        // the JSON could not be built.
        if (renderObject == null) {
            logger.debug("Render - failed because renderObject is null");
            dismiss();
            return;
        }
        // Posting to the decor view runs the load on the UI thread, where WebView calls must be
        // made.
        logger.debug("Render - renderObject and activity is valid");
        // Load the render code into the web-view on the UI thread
        activity.getWindow().getDecorView().post(new LoggedTask.EditorTaskBase(logger) {
            @Override
            protected String getTitle() {
                return "EngagementController - loading render";
            }

            @Override
            public void run() {
                logger.debug("Render - root view is now displaying");
                // The client receives the render object to hand to the page, and this controller
                // as its callback, so onRendered, onRenderFailed and onJsMessage arrive back here.
                webViewPresenter.setWebViewClient(new RenderWebViewClient(renderObject, EngagementController.this));
                webViewPresenter.loadUrl("file:///" + indexFile);
                logger.debug("Render - web-view started to load url");
            }
        });
    }

    /**
     * Create and unzip render files to render directory
     *
     * @param renderRoot - root folder for render codes
     * @param renderPath - location of zip file of render codes
     * @return true if files unzipped corectly if render already exist true
     */
    private boolean prepareRenderFiles(File renderRoot, File renderPath) {

        // Returns true when the render directory holds files, unzipping the bundle into it first
        // when it is empty.
        logger.debug("Prepare - started");

        //Check if render is ready
        if (!renderReady) {
            logger.debug("Prepare - render files not ready");

            // The directory check runs under the class lock, so two controllers never unzip into
            // the same directory at the same time. renderReady becomes true only when the
            // directory is found already populated. A call that unzips returns whether files now
            // exist without setting the flag, so the next call finds them and sets it. Any file in
            // the directory counts as ready; the contents are not checked.
            synchronized (EngagementController.class) {
                // Test again under the lock
                if (!renderReady) {
                    // Create the directory if not exits
                    if (!renderRoot.exists() && !renderRoot.mkdir()) {
                        logger.debug("Prepare - render dir not exist");
                        // Inside this branch renderReady is false, so a directory that cannot be
                        // created yields false.
                        return renderReady;
                    }

                    // Check if files unzipped to render dir. If not unzip it.
                    String[] filesList = renderRoot.list();
                    if (filesList == null || filesList.length == 0) {
                        logger.debug("Prepare - render dir exist but files didn't unzipped yet");
                        try {
                            // Extracts the bundle at renderPath into renderRoot; an IOException
                            // makes the method return false.
                            InternalUtils.unzip(renderPath.getAbsolutePath(), renderRoot.getAbsolutePath());
                        } catch (IOException e) {
                            logger.debug("Prepare - unzip failed. %s", e);
                            return false;
                        }
                        //recheck for files
                        filesList = renderRoot.list();
                        logger.debug((filesList != null && filesList.length > 0) ? "Prepare - files unzipped successfully and render files ready" : "Prepare - unzip failed");
                        return (filesList != null && filesList.length > 0);
                    } else {
                        renderReady = true;
                    }
                }
            }
        }

        logger.debug("Prepare - render files ready");
        return true;
    }

    /**
     * prepare render object for render code
     *
     * @return render object
     */
    private JSONObject buildRenderObject() {

        // Builds {content, params}. content is engagementPayload.content taken from the engagement
        // unchanged, and params describes the platform, the screen insets, the orientation, the
        // editing state, the bridge type, the screen and the versions. It returns null when any
        // required piece is missing or the JSON fails.
        logger.debug("RenderObject - generate started");

        //Check if activity is available
        Activity activity = stateProvider.getState().getActivity();
        if (activity == null) {
            logger.debug("RenderObject - failed because activity is null");
            return null;
        }

        //Check if engagement is available
        if (engagement == null) {
            logger.debug("RenderObject - failed because engagement is null");
            return null;
        }
        //Check if engagement payload is available
        if (engagement.optJSONObject("engagementPayload") == null) {
            logger.debug("RenderObject - failed because engagementPayload is null");
            return null;
        }
        //Check if engagement content is available
        if (engagement.optJSONObject("engagementPayload").optJSONObject("content") == null) {
            logger.debug("RenderObject - failed because content is null");
            return null;
        }
        logger.debug("RenderObject - engagement content is valid");

        // Extract the DOM render object
        try {

            JSONObject content = engagement.optJSONObject("engagementPayload").optJSONObject("content");

            JSONObject renderObject = new JSONObject();

            // Any orientation that is not landscape, including an undefined one, counts as
            // portrait.
            boolean isPortrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

            // Get param values
            int portraitNotchHeight = 0;
            int landscapeNotchHeight = 0;

            // Below API 27 (O_MR1) both notch heights stay 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {

                boolean isFullScreen;

                int flags = activity.getWindow().getAttributes().flags;
                isFullScreen = (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;

                // This local density shadows the field and is read from the current activity.
                float density = activity.getResources().getDisplayMetrics().density;

                // Status bar height
                Rect r = new Rect();
                Window window = activity.getWindow();
                // The visible display frame is the part of the window not covered by system bars.
                // For each axis the smaller of its two edge values is taken, normally the top or
                // left offset, and converted from pixels to dp by dividing by density. Example: in
                // portrait with a frame top of 72 px and density 3.0, portraitNotchHeight is 24; a
                // frame left of 0 gives a landscapeNotchHeight of 0.
                window.getDecorView().getWindowVisibleDisplayFrame(r);

                if (isPortrait) {
                    portraitNotchHeight = (int) (Math.min(r.top, r.bottom) / density);
                    landscapeNotchHeight = (int) (Math.min(r.left, r.right) / density);
                } else {
                    // In landscape the roles swap: the vertical offset becomes the landscape value
                    // and the horizontal offset the portrait value.
                    landscapeNotchHeight = (int) (Math.min(r.top, r.bottom) / density);
                    portraitNotchHeight = (int) (Math.min(r.left, r.right) / density);
                }

                // With FLAG_FULLSCREEN set only the landscape value is zeroed; the portrait value
                // is kept.
                if (isFullScreen) {
                    landscapeNotchHeight = 0;
                }
            }

            //Form render params
            JSONObject params = new JSONObject();
            JSONObject versions = new JSONObject();

            params.put("platform", "ANDROID");
            params.put("portraitNotchHeight", portraitNotchHeight);
            params.put("landscapeNotchHeight", landscapeNotchHeight);
            params.put("isInitialOrientationPortrait", isPortrait);
            params.put("isEditing", stateProvider.getState().isEditing());
            params.put("bridgeType", bridgeType);

            // screenInfo is added only when a screen event has been recorded.
            ScreenEventData screenEventData = stateProvider.getState().getScreenEvent();
            if (screenEventData != null) {
                JSONObject screenInfo = new JSONObject();
                screenInfo.put("screenName", screenEventData.screenName());
                screenInfo.put("screenClass", screenEventData.screenClass());
                params.put("screenInfo", screenInfo);
            }

            try {
                // getPackageInfo runs before any put, so if it throws, versions stays empty and is
                // still sent inside params.
                PackageInfo pkgInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

                versions.put("sdk", "1.10.1");
                versions.put("render", renderVersion);
                versions.put("app", pkgInfo.versionName);

            } catch (PackageManager.NameNotFoundException e) {
                logger.debug("RenderObject - failed to get PackageName");
            }

            params.put("versions", versions);
            // Construct object format for js render
            renderObject.put("content", content);
            renderObject.put("params", params);

            return renderObject;
        } catch (JSONException e) {
            logger.debug("RenderObject - failed to generate RenderObject. %s", e);
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldIntercept(int type, float x, float y) {

        //Check if engagement is displaying
        if (!stateProvider.getState().isDisplaying()) {
            // A touch reaching the container while nothing is displayed tears the container down
            // through dismiss, and the touch is not intercepted.
            logger.debug("ShouldIntercept - there was touch on engagement container and engagement is not displaying");
            dismiss();
            return false;
        }

        //Check if render version not support touch area and return
        if (!hasTouchAreas) {
            // A page that never sends touch areas receives every touch.
            logger.debug("ShouldIntercept - render version not support touch area return true");
            return true;
        }

        // Returns true when any area is the full-screen marker (all edges negative) or contains
        // the point once x and y are truncated to ints. The loop never stops early and never turns
        // a true result back to false. Rect.contains counts left and top as inside but right and
        // bottom as outside: for area (0, 0, 100, 100), a touch at (99.6, 50) truncates to (99,
        // 50) and is inside, while (100, 50) is outside. An empty list yields false, so the touch
        // goes to the app.
        boolean isInTouchArea = false;

        //Check if touch inside touch area
        for (Rect area : touchAreas) {
            //Check if touch area is full screen
            if (area.left < 0 && area.top < 0 && area.right < 0 && area.bottom < 0) {
                isInTouchArea = true;
                logger.debug("ShouldIntercept - touch area is full screen return true");
            } else {
                //Check if touch is in touch area
                isInTouchArea = isInTouchArea || area.contains((int) x, (int) y);
                logger.debug("ShouldIntercept - touch is " + (isInTouchArea ? "inside" : "outside") + "touch area");
            }
        }

        return isInTouchArea;
    }

    // endregion

    // region Engagement Updates

    void notifyScopeChange() {
        // Tells the page the screen changed by posting SCOPE_CHANGE with the current screen name
        // and class. Nothing is sent when no screen event is recorded, and a JSON failure drops
        // the message without logging.
        ScreenEventData screenEventData = stateProvider.getState().getScreenEvent();
        if (screenEventData != null) {
            try {
                //create object
                JSONObject message = new JSONObject();
                message.put("action", "SCOPE_CHANGE");

                //Add params
                JSONObject params = new JSONObject();
                params.put("screenName", screenEventData.screenName());
                params.put("screenClass", screenEventData.screenClass());

                message.put("params", params);

                //post callback
                postCallback(message.toString());
            } catch (JSONException e) {
                // Scope change is not posted when the message can't be built
            }
        }
    }

    /**
     * Update touch area for engagement interaction
     *
     * @param properties - js message properties object
     */
    void updateTouchAreas(JSONObject properties) {

        // Does nothing while the presenter or properties is null. Otherwise the list is rebuilt
        // from properties, and the presenter window's top edge and the density are passed to
        // InternalUtils.parseTouchAreas.
        logger.debug("OnTouchAreasChange - started");

        //Check if web view is not null and properties has touch area
        if (webViewPresenter != null && properties != null) {

            //Clean old touch areas
            touchAreas.clear();

            //Create a touch area list from properties with adjust for UI changes.
            touchAreas = InternalUtils.parseTouchAreas(properties, webViewPresenter.getWindowRect().top, density);

            logger.debug("OnTouchAreasChange - touch area created successfully");
        }
    }

    /**
     * Handle scroll change events
     *
     * @param scrolling - scroll state started or finished
     */
    void postScrollChange(boolean scrolling) {

        // Sends the page {action: NATIVE_SCROLL_CHANGE_LISTENER, params: {scrollState: STARTED or
        // FINISHED}} through postCallback; the scroll listener registered in setScrollListener
        // calls it.
        try {

            logger.debug("PostScrollChange - started");

            //Create scroll state
            JSONObject params = new JSONObject();
            JSONObject scrollState = new JSONObject();
            String scrollStatus = scrolling ? "STARTED" : "FINISHED";
            params.put("scrollState", scrollStatus);
            logger.debug("PostScrollChange - scroll state is - " + scrollStatus);

            // Create javascript message callback
            scrollState.put("action", "NATIVE_SCROLL_CHANGE_LISTENER");
            scrollState.put("params", params);

            //Post callback
            postCallback(scrollState.toString());

            logger.debug("PostScrollChange - object post successfully");
        } catch (JSONException e) {
            logger.debug("PostScrollChange - failed to create object. %s", e);
        }
    }

    /**
     * Calls the page's window.ui.pxGuidePostCallback with the message pasted in as the script
     * argument, so message must be valid script text, such as a JSONObject's toString(). The
     * script is evaluated on the main thread through mainHandler. If the presenter is null at call
     * time, the engagement is dismissed instead.
     */
    void postCallback(final String message) {
        logger.debug("PostCallback - started");
        if (webViewPresenter != null) {

            // getInput supplies the captured message as the argument to execute.
            mainHandler.post(new LoggedTask<String>(logger) {
                @Override
                protected String getTitle() {
                    return "EngagementController - post Callback";
                }

                @Override
                public void execute(String message) {

                    // Pass the message to the web view's callback
                    if (message != null && webViewPresenter != null) {
                        String callbackScript = "window.ui.pxGuidePostCallback(" + message + ");";
                        webViewPresenter.evaluateJavascript(callbackScript);
                        logger.debug("PostCallback - callback post successfully");
                    }
                }

                @Override
                protected String getInput() {
                    return message;
                }
            });

        } else {
            logger.debug("PostCallback - failed post callback webViewPresenter is null");
            dismiss();
        }
    }

    void sendEngagementCallback(JSONObject message) {

        try {
            // Turns the page's engagementCallback object into EngagementMetaData and hands it to
            // the host app's callback. Missing string fields become empty strings through
            // optString, and each params key is copied into a ValueMap. The local
            // engagementCallback shadows the field, so the call further down goes through
            // this.engagementCallback.
            logger.debug("SendEngagementCallback - started");
            if (engagementCallback != null) {

                JSONObject engagementCallback = message.optJSONObject("engagementCallback");

                if (engagementCallback != null) {

                    String engagementId = engagement.optJSONObject("engagementPayload").optString("engagementId");
                    String engagementName = engagement.optJSONObject("engagementPayload").optString("engagementName");

                    // get values from engagement callback
                    String title = engagementCallback.optString("title");
                    String rawString = engagementCallback.optString("rawString");
                    String actionsType = engagementCallback.optString("actionsType");
                    String name = engagementCallback.optString("screenName");
                    String screenClass = engagementCallback.optString("screenClass");

                    // create screen event
                    ScreenEventData screenEventData = new ScreenEventData(name).putScreenClass(screenClass);

                    // get values from engagement callback params
                    JSONObject params = engagementCallback.optJSONObject("params");

                    // convert json object in to value map
                    ValueMap paramsMap = new ValueMap();
                    if (params != null) {
                        Iterator<String> paramsKey = params.keys();

                        while (paramsKey.hasNext()) {
                            String key = paramsKey.next();
                            paramsMap.put(key, params.opt(key));
                        }
                    }
                    // prepare engagement meta data
                    EngagementMetaData metaData = new EngagementMetaData(engagementName, engagementId, screenEventData,
                            title, rawString, actionsType, paramsMap);

                    // send data by callback
                    try {
                        // A callback that throws dismisses the engagement; a false return is only
                        // logged.
                        if (this.engagementCallback.onCallback(metaData)) {
                            logger.debug("SendEngagementCallback - engagement callback handled.");
                        } else {
                            logger.debug("SendEngagementCallback - engagement callback did not handled.");
                        }
                    } catch (Throwable throwable) {
                        logger.debug("SendEngagementCallback - engagement callback sent well but failed while handled. %s", throwable);
                        dismiss();
                    }
                    logger.debug("SendEngagementCallback - callback sent with. %s", metaData.toString());
                } else {
                    logger.debug("SendEngagementCallback - no engagementCallback in properties");
                }
            } else {
                logger.debug("SendEngagementCallback - no engagement callback handler");
            }
        } catch (Throwable throwable) {
            // Any other failure here, such as an engagement with no engagementPayload, also
            // dismisses the engagement.
            logger.debug("SendEngagementCallback - failed to send engagement callback. %s", throwable);
            dismiss();
        }
    }

    /**
     * Start or stop render Dom Builder
     *
     * @param isStart - true is start dom builder other wise stop dom builder
     */
    void setDomBuilder(boolean isStart) {
        // Does nothing without a UI delegate. Starting registers a callback that wraps each
        // non-null result from the delegate as {action: CREATE_NATIVE_DOM, params: result} and
        // posts it to the page; stopping unregisters it.
        if (uiDelegate != null) {
            if (isStart) {
                //Add callback to the UI delegate with default callback response
                uiDelegate.startDomBuilder(new UIDelegate.Callback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {

                        logger.debug("OnDomBuilderResponse - started");

                        if (result != null) {
                            try {
                                //Create JS Object
                                JSONObject domBuilderResult = new JSONObject();
                                domBuilderResult.put("action", "CREATE_NATIVE_DOM");
                                domBuilderResult.put("params", result);
                                //Post to JS
                                postCallback(domBuilderResult.toString());

                                logger.debug("OnDomBuilderResponse - object post successfully");
                            } catch (JSONException e) {
                                logger.debug("OnDomBuilderResponse - failed failed to generate object. %s", e);
                            }
                        } else {
                            logger.debug("OnDomBuilderResponse - failed to post callback response is null");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

                logger.debug("SetDomBuilder - dom builder started");
            } else {
                //Remove callback from the UI delegate
                uiDelegate.stopDomBuilder();

                logger.debug("SetDomBuilder - dom builder stopped");
            }
        }
    }

    /**
     * Start or stop render Scroll Listener
     *
     * @param isStart - true is start scroll listener other wise stop scroll listener
     */
    void setScrollListener(boolean isStart) {
        // Does nothing without a UI delegate. It is started at construction and by onResume and
        // stopped by dismiss and onPause; each scrolling flag from the delegate becomes a
        // postScrollChange message.
        if (uiDelegate != null) {
            if (isStart) {
                // Add callback to the UI delegate
                uiDelegate.startScrollListener(new UIDelegate.Callback<Boolean>() {

                    @Override
                    public void onResponse(Boolean scrolling) {
                        postScrollChange(scrolling);
                    }

                    @Override
                    public void onError(Exception error) {
                    }
                });

                logger.debug("SetScrollListener - scroll listener added");
            } else {
                // Remove callback from the UI delegate
                uiDelegate.stopScrollListener();

                logger.debug("SetScrollListener - scroll listener removed");
            }
        }
    }

    /**
     * Override to close engagement form web view on back button pressed
     */
    @Override
    public void onDismissed() {
        // A back press in the editor ends the engagement the same way as any other dismissal.
        logger.debug("OnDismiss - engagement dismissed from back button");
        dismiss();
    }

    // endregion

    // region JS Handler

    /**
     * WebView rendered successfully and ready to display engagement
     */
    @Override
    public void onRendered() {

        //Update engagement display flag on screen state provider
        stateProvider.setDisplaying(true);
        // The displaying flag is set before the view is attached, so a display call that arrives
        // from here on discards its own engagement. Detaching first means a repeated onRendered
        // does not add the view or the layout listener twice.
        logger.debug("OnViewReady - state provider set engagement display to true");

        //detach view first to prevent duplicates
        detachEngagement();

        //Attach engagement
        attachEngagement();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onJsMessage(String message) {

        // Parses the page's message as {action, properties}. The action is upper-cased with
        // Locale.US before matching JsEventAction, so touch_area and TOUCH_AREA both match. An
        // unknown action, invalid JSON or any other exception dismisses the engagement.
        logger.debug("HandleJSMessage - started");

        try {
            JSONObject jsEvent = new JSONObject(message);
            String actionValue = jsEvent.optString("action");

            // Extract action value from the message
            if (actionValue == null) {
                throw new Exception("Could not find action on payload");
            }
            // Try parse action value to enum
            JsEventListener.JsEventAction action;
            try {
                action = JsEventListener.JsEventAction.valueOf(actionValue.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                logger.debug("HandleJSMessage - action value is unknown: %s", actionValue);
                throw e;
            }

            // Extract action properties from the message
            JSONObject properties = jsEvent.optJSONObject("properties");

            // Close render on close web view action
            if (action == JsEventListener.JsEventAction.CLOSEWEBVIEW) {

                logger.debug("HandleJSMessage - dismiss engagement from web-view command");
                dismiss();
                return;
            }

            if (properties != null) {

                // Handle message based on the action event.
                switch (action) {

                    case OPENEXTERNALLINK:
                        //Open external link
                        if (webViewPresenter != null && webViewPresenter.getView() != null) {
                            // The link is opened with the presenter view's context; with no view
                            // the link is skipped, but the event is still logged as handled.
                            InternalUtils.openLink(properties, webViewPresenter.getView().getContext());
                        }
                        logger.debug("HandleJSMessage - OPEN_EXTERNAL_LINK event handled");
                        break;

                    case TOUCH_AREA:
                        //Update touch area on received value
                        hasTouchAreas = true;
                        updateTouchAreas(properties);
                        logger.debug("HandleJSMessage - TOUCH_AREA event handled");
                        break;

                    case START_DOM_PARSER:
                        //Start dom parser
                        setDomBuilder(true);
                        logger.debug("HandleJSMessage - START_DOM_PARSER event handled");
                        break;

                    case STOP_DOM_PARSER:
                        //Stop dom builder
                        setDomBuilder(false);
                        logger.debug("HandleJSMessage - STOP_DOM_PARSER event handled");

                        break;
                    case ENGAGEMENTCALLBACK:
                        //send engagement callback
                        sendEngagementCallback(properties);
                        break;
                    default:
                        break;
                }

                // Send tracking event to JsEventListener if possible
                String trackingType = properties.optString("trackingType");
                if (trackingType != null && !trackingType.isEmpty()) {
                    trackListener.reportEngagementEvents(engagement, action, properties);
                    logger.debug("HandleJSMessage - trackListener notified on event");
                }
            }
        } catch (Exception e) {
            logger.debug("HandleJSMessage - failed to handle message. %s", e);
            dismiss();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRenderFailed() {
        // A load error in the web view ends the engagement.
        logger.debug("OnReceivedError - received error from web-view");
        dismiss();
    }

    // endregion

    // region View Management

    /**
     * Observe and attach engagement to activity view
     */
    void attachEngagement() {
        // The presenter first attaches to the activity, then its view is added under a root chosen
        // below the decor view. Every path that fails falls through to dismiss at the end.
        logger.debug("AttachEngagement - started");
        Activity activity = stateProvider.getState().getActivity();

        // Attach to root view.
        if (webViewPresenter != null && activity != null) {
            //Attach webViewPresenter to activity
            webViewPresenter.attach(activity, fullScreen);

            // Attach root view
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup viewRoot = (ViewGroup) activity.findViewById(android.R.id.content);

            // Finds the nearest FrameLayout wrapper below the decor view if present
            if ((null != viewRoot) && (null != root)) {
                // Walks up from the content view's parent and takes the first FrameLayout found,
                // but stops before reaching a direct child of the decor view. Example: for decor →
                // LinearLayout → FrameLayout → content, temp is the FrameLayout, whose parent is
                // the LinearLayout and not decor, so the FrameLayout becomes the root. If
                // content's parent is a direct child of decor, the loop does not run and content
                // stays the root.
                if (viewRoot != root) {
                    ViewGroup temp = (ViewGroup) viewRoot.getParent();
                    while ((null != temp) && (null != temp.getParent()) && (temp.getParent() != root)) {
                        if (temp instanceof FrameLayout) {
                            viewRoot = temp;
                            break;
                        }

                        temp = (ViewGroup) temp.getParent();
                    }
                }
            }

            // Attach engagement to root view
            if (viewRoot != null) {
                webViewPresenter.attachToRoot(viewRoot);
                //Attach global layout listener
                viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

                logger.debug("AttachEngagement - attached engagement successfully");
                return;
            } else {
                logger.debug("AttachEngagement - failed to attach engagement root view is null");
            }
        } else {
            logger.debug("AttachEngagement - failed to attach engagement");
        }

        dismiss();
    }

    /**
     * Clean view observe and detach all engagements to activity view
     */
    void detachEngagement() {
        // Removes the layout listener through the view's current parent before detaching, so the
        // listener is not left behind on the old root. With no presenter view there is nothing to
        // detach, and the engagement is dismissed.
        logger.debug("DetachEngagement - started");

        if (webViewPresenter != null && webViewPresenter.getView() != null) {

            //Remove global layout listener
            ViewParent viewRootParent = webViewPresenter.getView().getParent();
            if (viewRootParent instanceof ViewGroup) {
                ((ViewGroup) viewRootParent).getViewTreeObserver().removeOnGlobalLayoutListener(
                        layoutListener
                );
            }

            webViewPresenter.detach();

            logger.debug("DetachEngagement - detach engagement successfully");
        } else {
            logger.debug("DetachEngagement - failed to detach engagement");
            dismiss();
        }
    }

    /**
     * Dismiss engagement and destroy all listeners and flags
     */
    void dismiss() {

        // The listeners stop at once on the calling thread. Destroying the web view, the finish
        // notification and resetting the displaying flag run later on the main thread, in that
        // order, and the scroll thread is quit last. The notification passes the payload's
        // engagementId, or null when it has none. Repeated calls each post their own teardown
        // task.
        logger.debug("Dismiss - started");
        setDomBuilder(false);
        setScrollListener(false);
        mainHandler.post(new LoggedTask.EditorTaskBase(logger) {
            @Override
            protected String getTitle() {
                return "EngagementController - Dismiss Engagement";
            }

            @Override
            public void run() {
                //Destroy WebViewPresenter
                if (webViewPresenter != null) {
                    webViewPresenter.destroy();
                    logger.debug("Dismiss - web-view presenter destroyed");
                }

                //Notify trackListener
                if (trackListener != null) {
                    trackListener.onEngagementFinished(engagement.optJSONObject("engagementPayload").optString("engagementId", null));
                    logger.debug("Dismiss - track listener notified on dismiss");
                }

                //Set engagement display flag to false
                stateProvider.setDisplaying(false);
                logger.debug("Dismiss - state provider set engagement display to false");
                quitScrollThread();
            }
        });
    }

    private void quitScrollThread() {
        // The main looper cannot be quit, so the thread is quit only when the handler runs on
        // another looper, such as the factory's scroll-handler thread.
        if (scrollDetectionHandler != null && scrollDetectionHandler.getLooper() != Looper.getMainLooper()) {
            scrollDetectionHandler.getLooper().quit();
        }
    }

    // endregion

    /** The app went to the background: the guide stops following scrolls until it is back. */
    void onPause() {
        setScrollListener(false);
    }

    /**
     * Undoes onPause by registering the scroll listener again.
     */
    void onResume() {
        setScrollListener(true);
    }

    // region Nested class

    static class EngagementControllerFactory {
        /**
         * Each controller gets its own scroll-handler thread, which that controller's dismiss
         * later quits. The main-thread handler and the editor are created here as well, and the
         * editor is built even when the activity is null.
         */
        EngagementController create(
                final JsEventListener trackListener,
                final JSONObject engagement,
                Logger logger, UIDelegate uiDelegate,
                ScreenStateHolder stateProvider,
                String renderVersion,
                String bridgeType,
                BrasarioPX.EngagementCallback engagementCallback,
                boolean fullScreen) {

            //Create new scroll handler
            HandlerThread scrollHandlerThread = new HandlerThread("scroll-handler");
            // The thread is started before its looper is read for the Handler below;
            // HandlerThread.getLooper waits until the thread has prepared its looper.
            scrollHandlerThread.start();

            //Screen density, zero when no activity is available
            float engagementTransformY = 0.0f;

            //Get main activity from state.
            Activity mainActivity = stateProvider.getState().getActivity();

            if (mainActivity != null) {
                InternalUtils.configureWindow(mainActivity);
                engagementTransformY = mainActivity.getResources().getDisplayMetrics().density;
            }

            //return controller.
            return new EngagementController(
                    engagementTransformY,
                    trackListener,
                    engagement,
                    logger,
                    uiDelegate,
                    new Handler(Looper.getMainLooper()),
                    new Handler(scrollHandlerThread.getLooper()),
                    new Editor.EditorBuilder().build(mainActivity, "gpx", logger, Editor.EditorListener.EditorMode.ENGAGEMENT),
                    stateProvider,
                    renderVersion,
                    bridgeType,
                    engagementCallback,
                    fullScreen);
        }
    }

    // endregion
}
