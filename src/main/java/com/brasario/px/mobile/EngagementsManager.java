/*
 * Keeps a per-product set of in-app engagements in step with a remote service and shows one when
 * an incoming event matches. Configuration updates run on a dedicated handler thread. They switch
 * the feature on, download and unzip the web render bundle, load the saved engagement list and
 * start a periodic sync, while network calls run on the executor. Events that arrive before a
 * fetch succeeds wait in a bounded queue, which is drained once; after that, each event is posted
 * straight to the handler for evaluation. A selected engagement is rendered on the UI thread, and
 * view and completion reports update a history that feeds throttling and is saved with the list.
 */
package com.brasario.px.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.brasario.px.mobile.internal.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages engagements: downloads and unpacks the render bundle, fetches and syncs
 * engagements, evaluates incoming events against them and displays the triggered ones.
 */
class EngagementsManager extends BaseManager implements JsEventListener {

    /**
     * A recorded engagement view; records sort newest first.
     */
    final static class ViewRecord implements Comparable<ViewRecord> {
        /**
         * Id of the viewed engagement, read from the engagementPayload of a view report or from a
         * history key when history is reloaded.
         */
        final String engagementId;
        /**
         * Session in which the view happened; it is also the key of the timestamp array inside
         * that engagement's history entry.
         */
        final String sessionId;
        /**
         * View time in epoch milliseconds, compared against throttlingTimeMillis.
         */
        final long viewedAt;

        ViewRecord(String engagementId, String sessionId, long viewedAt) {
            this.engagementId = engagementId;
            this.sessionId = sessionId;
            this.viewedAt = viewedAt;
        }

        @Override
        public int compareTo(ViewRecord other) {
            // The arguments are swapped so larger timestamps sort first. After Collections.sort,
            // index 0 is the newest view and index throttlingSize - 1 is the oldest view kept for
            // throttling.
            return Long.compare(other.viewedAt, viewedAt);
        }
    }

    /**
     * An event held while the queue is enabled, with the time it was enqueued. That time, not the
     * drain time, is checked against the 60-second freshness window in evaluateEvent.
     */
    final static class QueuedEvent {
        final Engagement payload;
        final long timestamp;

        QueuedEvent(Engagement engagement, long timestamp) {
            payload = engagement;
            this.timestamp = timestamp;
        }
    }

    /**
     * Holds the render version, the ETag and the ETag check counter across launches.
     */
    private final SharedPreferences prefs;

    private final String renderVersionKey = "brasario_render_version";
    /**
     * Key of a counter of config updates that found the render up to date; fetchRenderETag checks
     * the server ETag only once it reaches 5.
     */
    private final String etagIntervalKey = "brasario_render_ETag_interval";
    private final String etagKey = "brasario_render_ETag";

    /**
     * Runs the network work: render download, ETag check, fetch and sync.
     */
    private final ExecutorService executor;
    /**
     * Handler of the evaluation thread. Configuration updates, event evaluation, queue draining
     * and the periodic sync all run on it, in posting order.
     */
    private final Handler handler;

    private final EngagementApi engagementApi;
    /**
     * Controller of the engagement on screen, or null. It is replaced on each display and cleared
     * in onEngagementFinished, and screen and activity events reach it only while it is set.
     */
    private EngagementController renderer;

    private final UIDelegate uiDelegate;

    /**
     * Name of the saved engagement list inside engagementsDir; the constructor appends productId
     * so each product keeps its own file.
     */
    private String listFileName = File.pathSeparator + "engagementList_";

    /**
     * Repeating sync job; syncEngagements reposts this same instance after each run.
     */
    private final Runnable syncTask;

    private final Context context;
    /**
     * Files directory holding the zipped render bundle and the engagement list; it is created on
     * the first enabled config update.
     */
    private File engagementsDir = null;
    /**
     * Cache directory into which the bundle is unzipped, under render.
     */
    private File cacheDir = null;
    private File zipRenderFile;
    private File renderDir;
    private File renderIndexFile;
    /**
     * Remote-config switch; isEnabled also requires the base manager's own state.
     */
    private boolean enabled = false;
    private final String apiKey;
    private final JsEventListener listener;
    private final EngagementEvaluator engagementEvaluator;
    private final UserSession userSession;
    /**
     * Live engagement state with metaData, triggers and history keys. It is final because it is
     * the lock shared by evaluation, fetch, sync and reset, so loading replaces its entries and
     * never the object itself.
     */
    private final JSONObject engagementData;
    private final String productId;

    /**
     * Version of the bundle last unzipped, as stored in prefs; it is passed to each controller
     * created for display.
     */
    private String cachedRenderVersion;
    private String cachedETag;

    private long delayAfterFlushMillis = 1000L; // 1 second by default
    private long syncIntervalSec = 5L * 60L; // 5 minutes by default
    private boolean previewMode;
    private final BrasarioPX.EngagementCallback engagementCallback;


    /**
     * Most recent views, newest first, trimmed to throttlingSize entries; evaluateEvent reads it
     * and prunes it.
     */
    private ArrayList<ViewRecord> viewHistory = new ArrayList<>();
    private int throttlingSize = 1;
    /**
     * The default window is two days: 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms. This value and
     * throttlingSize are replaced by the engagement config when it provides them.
     */
    private long throttlingTimeMillis = 2 * 24 * 60 * 60 * 1000L;
    /**
     * For each engagement, maps a session id to its view timestamps, alongside the
     * sessionViewsCount and engagementCompleted keys. It stays null until the first enabled config
     * update loads it.
     */
    private JSONObject history = null;

    /**
     * Events waiting for the first drain; onEvent caps it at 20 entries.
     */
    private final ConcurrentLinkedQueue<QueuedEvent> eventQueue;
    /**
     * True until processEventQueue first runs. Nothing in this class sets it back, so afterwards
     * events skip the queue.
     */
    private boolean queueEnabled;

    EngagementsManager(Logger logger, ScreenStateHolder screenStateHolder, RemoteConfig remoteConfig,
                       Context context, SharedPreferences prefs, ExecutorService executor, Handler handler,
                       EngagementApi engagementApi, EngagementEvaluator engagementEvaluator, UserSession userSession,
                       JsEventListener listener, String apiKey, UIDelegate uiDelegate, String productId,
                       boolean previewMode, BrasarioPX.EngagementCallback engagementCallback) {
        // Logs under an engagement sub-log.
        super(logger.subLog("engagement"), screenStateHolder);
        this.uiDelegate = uiDelegate;
        this.handler = handler;
        this.engagementApi = engagementApi;
        this.context = context;
        this.executor = executor;
        this.prefs = prefs;
        this.userSession = userSession;
        this.listener = listener;
        this.apiKey = apiKey;
        this.engagementEvaluator = engagementEvaluator;
        this.productId = productId;
        this.engagementCallback = engagementCallback;
        this.previewMode = previewMode;
        // Built once so that syncEngagements can remove and repost the same instance, keeping a
        // single pending sync.
        this.syncTask = new LoggedTask.EditorTaskBase(logger) {
            @Override
            protected String taskName() {
                return "EngagementsManager - Sync Engagements";
            }

            @Override
            protected void perform() {
                syncEngagements();
            }
        };
        listFileName += productId;

        engagementData = new JSONObject();
        eventQueue = new ConcurrentLinkedQueue<>();
        queueEnabled = true;
        // Applies the initial config. The work is posted to the handler, so directories, saved
        // data and the enabled flag are set up asynchronously after the constructor returns.
        onConfigurationUpdated(remoteConfig, null);

    }

    /**
     * Returns true only when an engagement was selected and its display was scheduled; any
     * exception is logged and yields false.
     */
    private boolean evaluateEvent(final Engagement payload, final long timestamp) {
        if (payload == null) {
            logger.debug("Evaluate engagements on a null payload");
            return false;
        }
        if (!ScreenTracker.getInstance().areEngagementsEnabled()) {
            logger.info("Engagements are temporarily disabled");
            return false;
        }

        logger.debug("Evaluate engagements for event: " + payload.getType());
        try {
            // Events older than 60,000 ms are ignored: an event queued at t and drained at t + 90
            // s fails here. Direct evaluations pass the current time, so they always pass this
            // check.
            if (isEnabled() && timestamp + (60 * 1000) > System.currentTimeMillis()
                    && !ScreenTracker.getInstance().isTrackingSuspended()
                    && !ScreenTracker.getInstance().isEvaluationSuspended()) {
                logger.debug("Evaluate timestamp is valid");
                // The flag starts true and turns false only when at least throttlingSize views are
                // recorded and the oldest kept view is still inside the window. With the defaults
                // (size 1, two days), a view one hour ago gives false. A view three days ago is
                // removed from viewHistory and the flag stays true.
                boolean throttled = true;
                if (viewHistory.size() >= throttlingSize) {
                    ViewRecord lastRecord = viewHistory.get(throttlingSize - 1);
                    if (lastRecord.viewedAt + throttlingTimeMillis >= System.currentTimeMillis()) {
                        throttled = false;
                    } else {
                        viewHistory.remove(lastRecord);
                    }
                }
                String engagementId;
                // Selection reads engagementData under its lock, so a concurrent fetch, sync or
                // reset cannot change it midway.
                synchronized (engagementData) {
                    engagementId = engagementEvaluator.selectEngagementId(logger, payload, engagementData,
                            userSession.getSessionId(), throttled);
                }
                if (engagementId != null) {
                    logger.debug("event triggered engagement id - " + engagementId);
                    // The selected id is looked up in metaData, and its engagement object is what
                    // gets rendered; an id without metadata yields false.
                    JSONObject metaData = engagementData.optJSONObject("metaData");
                    if (metaData != null) {
                        metaData = metaData.optJSONObject(engagementId);
                    }
                    if (metaData != null) {
                        logger.debug("engagement is ready to display");
                        return showEngagement(metaData.optJSONObject("engagement"));
                    }
                }
            }
        } catch (Throwable t) {
            logger.debug("Event evaluation failed " + t.getMessage());
        }
        return false;
    }

    /**
     * sending the required info to the UI thread to create the WebView
     */
    private boolean showEngagement(final JSONObject engagement) {
        // True means the display task was posted to the UI thread, not that it ran. The task
        // checks the activity again and skips display if the screen state already reports one
        // displaying.
        if (isEnabled() && engagement != null) {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.runOnUiThread(new LoggedTask<JSONObject>(logger) {
                    @Override
                    protected String taskName() {
                        return "EngagementManager - displaying engagements";
                    }

                    @Override
                    public void execute(final JSONObject data) {
                        Activity currentActivity = getCurrentActivity();
                        if (currentActivity != null && !screenState.getState().isDisplaying()) {
                            // A new controller is built for each display and stored in renderer,
                            // so later screen and activity events reach it.
                            renderer = new EngagementController.EngagementControllerFactory().create(
                                    EngagementsManager.this,
                                    data,
                                    logger,
                                    uiDelegate,
                                    screenState,
                                    cachedRenderVersion,
                                    productId,
                                    engagementCallback,
                                    previewMode);
                            // The controller gets the unzipped folder, the zip and its index.html,
                            // whose paths are all set on the first enabled config update.
                            renderer.display(renderDir, zipRenderFile, renderIndexFile);
                        }
                    }

                    @Override
                    protected JSONObject getInput() {
                        return engagement;
                    }

                });
                return true;
            }
        }

        return false;
    }

    /**
     * Called when the config's render version matches the cached one. The first five calls only
     * increase the counter in prefs. Starting from 0, the sixth call finds 5 and sends a HEAD
     * request, which resets the counter on success. A non-200 answer or an I/O error leaves the
     * counter at 5, so the next call tries again.
     */
    private void fetchRenderETag(final String renderFileLocation) {
        int fetchCount = prefs.getInt(etagIntervalKey, 0);
        if (fetchCount >= 5) {
            executor.submit(new LoggedTask<String>(logger) {
                @Override
                protected String taskName() {
                    return "EngagementsManager - fetchRenderHeaders";
                }

                @Override
                public void execute(String s) {
                    EngagementApi.ApiResponse response = null;
                    try {
                        response = engagementApi.head(s,
                                EngagementApi.ApiResponse.RequestType.DOWNLOAD_REMOTE_VERSION);
                        if (response.connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            String etagFromServer = response.connection.getHeaderField("ETag");
                            cachedETag = prefs.getString(etagKey, null);
                            SharedPreferences.Editor editor = prefs.edit();
                            // A missing or changed server ETag clears the stored one. The next
                            // config update then sees a null ETag, resets the cached version and
                            // downloads the bundle again.
                            if (etagFromServer == null || !etagFromServer.equals(cachedETag)) {
                                editor.putString(etagKey, null).apply();
                            }
                            editor.putInt(etagIntervalKey, 0).apply();
                            editor.apply();
                        } else {
                            logger.debug("Unable to fetch render ETag from network");
                        }
                    } catch (IOException ex) {
                        logger.debug("Unable to fetch render ETag. %s", ex);
                    } finally {
                        Utils.closeQuietly(response);
                    }
                }

                @Override
                protected String getInput() {
                    return renderFileLocation;
                }
            });
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            fetchCount += 1;
            editor.putInt(etagIntervalKey, fetchCount).apply();
        }
    }

    /**
     * Writes all of engagementData, history included, as JSON text in the default charset to the
     * list file; an I/O failure is silently dropped.
     */
    private void saveEngagementData() {
        ByteArrayInputStream in = null;
        try {
            if (!engagementsDir.canWrite()) {
                if (!engagementsDir.setWritable(true)) {
                    logger.debug("Un able to get write permission for engagements info");
                }
            }
            File file = new File(engagementsDir, listFileName);
            in = new ByteArrayInputStream(engagementData.toString().getBytes());
            Utils.copyToFile(in, file);
        } catch (IOException ignored) {
        } finally {
            Utils.closeQuietly(in);
        }
    }

    private void fetchEngagements() {

        // Skipped when the manager is disabled or no aptrinsic id is known yet, which also leaves
        // queued events waiting.
        if (isEnabled() && userSession != null && userSession.getAptrinsicId() != null) {
            executor.submit(new LoggedTask.EditorTaskBase(logger) {
                @Override
                protected String taskName() {
                    return "EngagementsManager - fetch Engagements";
                }

                @Override
                public void perform() {
                    // The id is captured before the request so the response can be matched to the
                    // user it was requested for.
                    String aptrinsicId = userSession.getAptrinsicId();
                    String queryParams = "?p=" + apiKey + "&ai=" + aptrinsicId + "&s="
                            + userSession.getSessionId() + "&msv=1.10.1";
                    EngagementApi.ApiResponse response = null;
                    try {
                        response = engagementApi.get("/rte/v1/mobile/engagements/fetch" + queryParams,
                                EngagementApi.ApiResponse.RequestType.FETCH_ENGAGEMENTS);
                        if (response.connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            String responseBody = Utils.readStream(response.inputStream);
                            JSONObject resultObject = new JSONObject(responseBody);
                            JSONArray engagements = resultObject.optJSONArray("engagements");

                            if (engagements != null && engagements.length() > 0) {
                                synchronized (engagementData) {
                                    // If the user changed while the request was in flight, the
                                    // response is not merged; the history store and save below
                                    // still run.
                                    if (aptrinsicId.equals(userSession.getAptrinsicId())) {
                                        engagementEvaluator.updateEngagements(logger, engagements, engagementData,
                                                null);
                                    }
                                }
                                // Storing history here keeps the saved file carrying the current
                                // view records.
                                engagementData.put("history", history);
                                saveEngagementData();
                            }

                            // Any 200 response drains the event queue, even one without
                            // engagements. Errors and other status codes leave the queue waiting
                            // for a later fetch.
                            processEventQueue();
                        }
                    } catch (JSONException | IOException e) {
                        logger.error(e, "error while fetching engagements");
                    } finally {
                        Utils.closeQuietly(response);
                    }
                }
            });
        }
    }


    /**
     * Factory that builds the manager. It starts a dedicated engagement-evaluation thread whose
     * handler serializes evaluation and config work. It uses a non-empty config from the holder in
     * place of the passed remote config. It passes the engagement handler as both event listener
     * and callback, with a null product id.
     */
    static BaseManager.ManagerFactory createInstance() {
        return new BaseManager.ManagerFactory() {

            @Override
            public BaseManager create(RemoteConfig remoteConfig, BrasarioPX initParams,
                                      ScreenStateHolder screenStateHolder) {
                String viewClass = null;
                ValueMap liInfo = initParams.pxContext.getValueMap("libraryInfo");
                if (liInfo != null) {
                    viewClass = liInfo.getString("bridge");
                }
                // The thread is started before its looper is read; getLooper waits until the
                // thread has prepared one.
                HandlerThread lsHandlerThread = new HandlerThread("engagement-evaluation");
                lsHandlerThread.start();
                Looper lsLooper = lsHandlerThread.getLooper();
                Handler lsHandler = new Handler(lsLooper);
                ValueMap.Holder engConfigMap = initParams.configHolder;
                if (engConfigMap != null && !Utils.isNullOrEmpty(engConfigMap.get())) {
                    remoteConfig = initParams.configHolder.get();
                }
                return new EngagementsManager(initParams.logger, screenStateHolder,
                        remoteConfig, initParams.application, Utils.getSharedPreferences(initParams.application,
                        initParams.tag), initParams.networkExecutor, lsHandler,
                        initParams.engagementApi, new EngagementEvaluator(new SystemClock()),
                        initParams.userSession, initParams.engagementHandler, initParams.apiKey,
                        initParams.uiDelegate, null, initParams.previewMode,
                        initParams.engagementHandler);
            }
        };
    }

    /**
     * Runs on reset or user change. It empties engagementData under its lock, restores empty
     * metaData and triggers, drops all view history and deletes the list file.
     */
    private void clearEngagementData() {
        synchronized (engagementData) {
            try {
                // Keys are copied first so entries are not removed while the object's key iterator
                // is still in use.
                ArrayList<String> keys = new ArrayList<>();
                for (Iterator<String> it = engagementData.keys(); it.hasNext(); ) {
                    keys.add(it.next());
                }
                for (String key : keys) {
                    engagementData.remove(key);
                }
                engagementData.put("metaData", new JSONObject());
                engagementData.put("triggers", new JSONObject());
            } catch (JSONException ignored) {
            }
        }
        // The new history is not put into engagementData here; the next fetch or view report
        // stores it there.
        history = new JSONObject();
        viewHistory = new ArrayList<>();

        try {
            File engLogsFile = new File(engagementsDir, listFileName);
            // A missing file or a failed delete is ignored.
            engLogsFile.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the id and version of each cached engagement so the server can return the updated and
     * removed ones, then schedules itself again. An engagement without
     * metaData.engagement.engagementPayload.engagementVersion is left out of the request.
     */
    private void syncEngagements() {
        if (isEnabled()) {
            if (userSession != null && userSession.getAptrinsicId() != null) {
                try {
                    JSONObject metaData = engagementData.optJSONObject("metaData");
                    if (metaData != null) {
                        JSONArray ids = metaData.names();
                        if (ids != null && ids.length() > 0) {
                            final JSONObject request = new JSONObject();
                            final JSONArray engagements = new JSONArray();
                            request.put("apiKey", apiKey);
                            request.put("aptrinsicId", userSession.getAptrinsicId());
                            request.put("sessionId", userSession.getSessionId());
                            request.put("engagements", engagements);
                            // The key walk runs under the lock, so a fetch or reset cannot change
                            // the entries mid-iteration.
                            synchronized (engagementData) {
                                for (Iterator<String> it = metaData.keys(); it.hasNext(); ) {
                                    String engagementId = it.next();
                                    JSONObject engagement = metaData.optJSONObject(engagementId);
                                    if (engagement != null) {
                                        engagement = engagement.optJSONObject("engagement");
                                    }
                                    if (engagement != null) {
                                        engagement = engagement.optJSONObject("engagementPayload");
                                    }
                                    String version = Utils.optString(engagement,
                                            "engagementVersion", null);
                                    if (version != null) {
                                        JSONObject entry = new JSONObject();
                                        entry.put("id", engagementId);
                                        entry.put("version", version);
                                        engagements.put(entry);
                                    }
                                }
                            }
                            executor.submit(new LoggedTask.EditorTaskBase(logger) {
                                @Override
                                protected String taskName() {
                                    return "EngagementsManager - Sync engagements";
                                }

                                @Override
                                public void perform() {
                                    EngagementApi.ApiResponse response = null;
                                    try {
                                        response = engagementApi.post("/rte/v1/mobile/engagements/sync",
                                                EngagementApi.ApiResponse.RequestType.SYNC_ENGAGEMENTS);
                                        OutputStream out = response.outputStream;
                                        // The request body is sent as UTF-8 JSON.
                                        out.write(request.toString().getBytes("UTF-8"));
                                        out.close();
                                        response.close();
                                        if (response.connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                            JSONObject resultObject = new JSONObject(response.responseBody);
                                            JSONArray removed = resultObject.optJSONArray("removed");
                                            JSONArray updated = resultObject.optJSONArray("updated");
                                            if ((updated != null && updated.length() > 0)
                                                    || (removed != null && removed.length() > 0)) {
                                                synchronized (engagementData) {
                                                    // Changes are applied only if the user is still the
                                                    // one named in the request; the removed list is
                                                    // passed alongside the updated entries.
                                                    if (request.optString("aptrinsicId").equals(userSession.getAptrinsicId())) {
                                                        engagementEvaluator.updateEngagements(logger, updated, engagementData, removed);
                                                    }
                                                }
                                                saveEngagementData();
                                            }
                                        }
                                    } catch (IOException | JSONException ignored) {
                                    } finally {
                                        Utils.closeQuietly(response);
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
            // Removing first keeps one pending sync, even when this runs from both the timer and a
            // config update. With the default 300 s the delay is 300,000 ms. The cycle continues
            // even when no user id is known, and stops only once the manager is disabled.
            handler.removeCallbacks(syncTask);
            handler.postDelayed(syncTask, syncIntervalSec * 1000);
        }
    }

    /**
     * Runs once. Clearing queueEnabled before posting means later events bypass the queue and
     * later calls do nothing.
     */
    void processEventQueue() {
        if (queueEnabled && eventQueue != null) {
            queueEnabled = false;
            handler.post(new LoggedTask.EditorTaskBase(logger) {
                @Override
                protected String taskName() {
                    return "Evaluate Event Queue events";
                }

                @Override
                public void perform() {
                    if (!eventQueue.isEmpty()) {
                        logger.debug("Event queue execution started");
                        QueuedEvent queuedEvent;
                        // Queued events are evaluated oldest first on the handler thread. Whatever
                        // is still queued when the loop ends is discarded by the clear below.
                        while ((queuedEvent = eventQueue.poll()) != null) {
                            Engagement payload = queuedEvent.payload;
                            if (payload != null && evaluateEvent(payload, queuedEvent.timestamp)) {
                                // stop once an engagement has been displayed
                                break;
                            }
                        }
                        eventQueue.clear();
                    }
                }

                @Override
                protected void onError(Void avoid, Throwable e) {
                    super.onError(avoid, e);
                    logger.debug("Event queue execution failed " + e.getMessage());
                    synchronized (eventQueue) {
                        eventQueue.clear();
                    }
                }
            });
        }
    }

    /**
     * Forwards every report to the listener. Unless tracking is suspended, it then updates history
     * for view, completion and survey reports and saves engagementData after each one.
     */
    @Override
    public void reportEngagementEvents(final JSONObject payload, JsEventAction action, JSONObject defaultPayload) {
        if (listener != null) {
            logger.verbose("EngagementLog - %s - reportEngagementEvents: event: %s, engagement: %s, properties: %s", EngagementsManager.this.getClass().getSimpleName(), action, payload, defaultPayload);
            listener.reportEngagementEvents(payload, action, defaultPayload);
        }
        if (JsEventAction.ENGAGEMENTVIEWED == action && !ScreenTracker.getInstance().isTrackingSuspended()) {
            JSONObject engagementPayload = payload.optJSONObject("engagementPayload");
            String id = Utils.optString(engagementPayload,
                    "engagementId", null);
            // The id comes from payload.engagementPayload.engagementId and is null when that is
            // missing.
            ViewRecord viewRecord = new ViewRecord(id, userSession.getSessionId(), System.currentTimeMillis());
            try {
                JSONObject engagementHistory = history.optJSONObject(viewRecord.engagementId);
                if (engagementHistory == null) {
                    engagementHistory = new JSONObject();
                }
                // History layout: history[engagementId][sessionId] is an array of view times, next
                // to a running sessionViewsCount. After a second view in one session, the array
                // holds two timestamps and the count goes from 1 to 2.
                JSONArray views = engagementHistory.optJSONArray(viewRecord.sessionId);
                if (views == null) {
                    views = new JSONArray();
                }
                views.put(viewRecord.viewedAt);
                engagementHistory.put(viewRecord.sessionId, views);
                engagementHistory.put("sessionViewsCount", engagementHistory.optInt("sessionViewsCount", 0) + 1);
                history.put(viewRecord.engagementId, engagementHistory);
            } catch (JSONException ex) {
                logger.error(ex, "failed to record engagement view event");
            }
            // Keeps only the newest throttlingSize views. With a size of 3 and three records, a
            // fourth view is sorted in and the oldest of the four is removed.
            viewHistory.add(viewRecord);
            Collections.sort(viewHistory);
            final int sz = viewHistory.size();
            if (sz > throttlingSize) {
                viewHistory.subList(throttlingSize, sz).clear();
            }
            try {
                engagementData.put("history", history);
                saveEngagementData();
            } catch (JSONException ignored) {
            }
        }

        if (!ScreenTracker.getInstance().isTrackingSuspended() && (JsEventAction.ENGAGEMENTCOMPLETED == action || JsEventAction.TRACKSURVEY == action)) {
            JSONObject engagementPayload = payload.optJSONObject("engagementPayload");
            String id = Utils.optString(engagementPayload,
                    "engagementId", null);
            try {
                JSONObject engagementHistory = history.optJSONObject(id);
                // Completion is recorded only for engagements that already have a view entry.
                if (engagementHistory != null) {
                    engagementHistory.put("engagementCompleted", true);
                    history.put(id, engagementHistory);
                }
            } catch (JSONException ex) {
                logger.error(ex, "failed to record engagement completed event");
            }
            try {
                engagementData.put("history", history);
                saveEngagementData();
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void onEngagementFinished(final String engagementId) {
        if (listener != null) {
            listener.onEngagementFinished(engagementId);
        }
        // Clearing the controller stops screen and activity events from being forwarded until the
        // next display.
        renderer = null;
    }

    @Override
    void onScreenEvent(ScreenEventData data) {
        super.onScreenEvent(data);
        if (isEnabled() && renderer != null) {
            // Screen changes are passed to the engagement on screen, if there is one.
            renderer.notifyScopeChange();
        }
    }

    @Override
    public void onEvent(final Engagement payload) {
        try {
            if (handler != null && engagementEvaluator != null && engagementData != null
                    && !ScreenTracker.getInstance().isTrackingSuspended()
                    && !ScreenTracker.getInstance().isEvaluationSuspended()) {
                if (payload != null && payload.getType() != Engagement.EngagementType.TAP && payload.getType() != Engagement.EngagementType.ENGAGEMENT) {
                    logger.debug("Event from type " + payload.getType() + " happened");
                    if (queueEnabled && eventQueue != null) {
                        // At 20 entries the oldest event is removed before adding, so the queue
                        // never holds more than 20.
                        synchronized (eventQueue) {
                            if (eventQueue.size() >= 20) {
                                eventQueue.remove();
                            }
                            // The enqueue time is stored for the freshness check made later, at
                            // drain time.
                            eventQueue.add(new QueuedEvent(payload, System.currentTimeMillis()));
                            logger.debug("Event " + payload.getType() + " added to the queue");
                            return;
                        }
                    }

                    handler.post(new LoggedTask<Engagement>(logger) {

                        @Override
                        protected String taskName() {
                            return "Evaluate Payload";
                        }

                        @Override
                        public void execute(Engagement input) {
                            evaluateEvent(input, System.currentTimeMillis());
                        }

                        @Override
                        protected Engagement getInput() {
                            return payload;
                        }
                    });
                }
            }
        } catch (Throwable t) {
            if (payload != null) {
                logger.debug("Event " + payload.getType() + " failed " + t.getMessage());
            } else {
                logger.debug("Null payload arrived");
            }
        }
    }

    @Override
    void onManagerEvent(ManagerEvent event) {
        super.onManagerEvent(event);
        switch (event) {
            case Reset:
                // A reset wipes stored engagements, history and the list file.
                clearEngagementData();
                break;
        }
    }

    @Override
    void onActivityEvent(ActivityEvent event, Activity activity, Bundle bundle) {
        super.onActivityEvent(event, activity, bundle);
        // Only pause and resume are forwarded, and only while an engagement controller exists.
        if (isEnabled() && renderer != null) {
            switch (event) {
                case ActivityPaused:
                    renderer.onPause();
                    break;
                case ActivityResumed:
                    renderer.onResume();
                    break;
            }
        }
    }

    @Override
    public void onConfigurationUpdated(RemoteConfig remoteConfig, BrasarioPX initParams) {
        if (handler != null) {
            // Posted so the update runs on the evaluation thread, in order with event evaluation
            // and the sync job.
            handler.post(new LoggedTask.EditorTaskBase(logger) {
                @Override
                protected String taskName() {
                    return "EngagementsManager - onConfigurationUpdated";
                }

                @Override
                public void perform() {
                    //a side effect of this will be creating a directory for getting the files
                    final boolean oldValue = EngagementsManager.this.enabled;
                    final ValueMap value = remoteConfig == null ? null : remoteConfig.getEngagementConfig();
                    if (value != null) {
                        // The flag changes only when the config carries an engagement section, so
                        // a config without one keeps the previous value. Both the global
                        // permission and the section's enabled field must be true.
                        EngagementsManager.this.enabled = remoteConfig.isEngagementAllowed() && value.getBoolean("enabled", false);
                    }

                    // A disabled manager stops here, so directories, paths and saved data are set
                    // up only once engagements are on.
                    if (!isEnabled()) {
                        return;
                    }
                    if (engagementsDir == null) {
                        // Both directories use the same name, one under files and one under cache
                        // storage. Each is created once, and a failed mkdir is only logged.
                        engagementsDir = new File(context.getFilesDir(), "gpx_eng");
                        if (!engagementsDir.exists()) {
                            boolean success = engagementsDir.mkdir();
                            if (!success) {
                                logger.debug("unable to create files dir");
                            }
                        }
                    }
                    if (cacheDir == null) {
                        //a directory for unpacking the render files
                        cacheDir = new File(context.getCacheDir(), "gpx_eng");
                        if (!cacheDir.exists()) {
                            boolean success = cacheDir.mkdir();
                            if (!success) {
                                logger.debug("unable to create cache dir");
                            }
                        }
                    }

                    if (value != null) {
                        EngagementsManager.this.syncIntervalSec = value.getLong("syncIntervalInSec", syncIntervalSec);
                        EngagementsManager.this.delayAfterFlushMillis = value.getLong("delayAfterFlushInMillis", delayAfterFlushMillis);
                        EngagementsManager.this.throttlingTimeMillis = value.getLong("throttlingTime", throttlingTimeMillis);
                        EngagementsManager.this.throttlingSize = value.getInt("throttlingSize", throttlingSize);
                        // Clamped to at least 1 because evaluateEvent reads index throttlingSize -
                        // 1 and trimming keeps the first throttlingSize views.
                        if (EngagementsManager.this.throttlingSize <= 0) {
                            EngagementsManager.this.throttlingSize = 1;
                        }

                        cachedRenderVersion = prefs.getString(renderVersionKey, null);
                        cachedETag = prefs.getString(etagKey, null);
                        ValueMap mapping = value.getValueMap("render");

                        if (!Utils.isNullOrEmpty(mapping)) {
                            final String fileLocation = mapping.getString("fileLocation");
                            final String downloadedRenderVersion = mapping.getString("version");
                            File zipRenderFile = new File(engagementsDir,"zipRender");
                            // A missing zip or a missing stored ETag clears the cached version, so
                            // the comparison below forces a download.
                            if (!zipRenderFile.exists()) {
                                logger.debug("render zipped file is missing - downloading it");
                                cachedRenderVersion = null;
                            }
                            if (cachedETag == null) {
                                cachedRenderVersion = null;
                                logger.debug("ETag in shared preferences is null, reset cachedVersion and fetch render");
                            }
                            // When the versions match, the else branch only advances or checks the
                            // ETag counter.
                            if (!downloadedRenderVersion.equals(cachedRenderVersion)) {
                                executor.submit(new LoggedTask.EditorTaskBase(logger) {
                                    @Override
                                    protected String taskName() {
                                        return "EngagementsManager - Download Render version";
                                    }

                                    @Override
                                    public void perform() {
                                        boolean fileDownloaded = false;
                                        int retryCount = 0;

                                        // Allows up to six attempts. retryCount is 1 on the first
                                        // attempt; after a failed sixth attempt it is 6, which is
                                        // above 5, so the loop ends. Each failed attempt before
                                        // that waits five seconds on this executor thread.
                                        while (!fileDownloaded) {
                                            retryCount++;
                                            EngagementApi.ApiResponse response = null;
                                            try {
                                                response = engagementApi.get(fileLocation,
                                                        EngagementApi.ApiResponse.RequestType.DOWNLOAD_REMOTE_VERSION);
                                                if (response.connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                                    String etagOnReceivingFile = response.connection.getHeaderField("ETag");
                                                    if (!engagementsDir.setWritable(true)) {
                                                        logger.debug("Unable to get write permission on files dir");
                                                    }
                                                    File zipRenderFile = new File(engagementsDir, "zipRender");
                                                    Utils.copyToFile(response.inputStream, zipRenderFile);
                                                    logger.debug("zipped render file saved successfully");
                                                    // unzip the render file
                                                    Utils.unzip(String.valueOf(engagementsDir) + File.separator + "zipRender",
                                                            String.valueOf(cacheDir) + File.separator + "render");
                                                    // Prefs are written only after the copy and unzip
                                                    // complete without an exception. Otherwise the old
                                                    // version stays recorded and a later config update
                                                    // tries again.
                                                    fileDownloaded = true;
                                                    SharedPreferences.Editor editor = prefs.edit();
                                                    editor.putString(renderVersionKey, downloadedRenderVersion);
                                                    editor.putString(etagKey, etagOnReceivingFile);
                                                    editor.putInt(etagIntervalKey, 0);
                                                    editor.apply();
                                                } else {
                                                    logger.debug("Unable to fetch render file from network");
                                                }
                                            } catch (IOException ex) {
                                                logger.debug("Unable to fetch render files. %s", ex);
                                            } finally {
                                                Utils.closeQuietly(response);
                                            }
                                            if (!fileDownloaded) {
                                                if (retryCount > 5) {
                                                    break;
                                                }
                                                logger.debug("retrying to download render file");
                                                try {
                                                    Thread.sleep(TimeUnit.SECONDS.toMillis(5));
                                                } catch (InterruptedException ignored) {
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                fetchRenderETag(fileLocation);
                            }
                        }
                    }

                    // Runs when the manager turns on from off, including the first enabled update.
                    // It sets the render paths, loads the saved list, then fetches and starts the
                    // sync cycle.
                    if (!oldValue) {
                        renderDir = new File(cacheDir, "render");
                        zipRenderFile = new File(engagementsDir, "zipRender");
                        renderIndexFile = new File(renderDir, "index.html");

                        File engagementsListFile = new File(engagementsDir, listFileName);
                        try {
                            String engagementsListString = Utils.readFile(engagementsListFile);
                            if (engagementsListString != null && engagementsListString.length() > 0) {
                                JSONObject engagements = new JSONObject(engagementsListString);
                                // Entries are copied into the existing object so the shared lock
                                // stays the same instance.
                                for (Iterator<String> it = engagements.keys(); it.hasNext(); ) {
                                    String key = it.next();
                                    engagementData.put(key, engagements.opt(key));
                                }
                            } else {
                                // An empty file starts the state with empty metaData and triggers.
                                engagementData.put("metaData", new JSONObject());
                                engagementData.put("triggers", new JSONObject());
                            }
                            // A parse failure skips this fetch, but the sync below still runs.
                            fetchEngagements(); // fetch latest engagements
                        } catch (JSONException ignored) {
                        }
                        syncEngagements(); // sync engagements to the server
                    }

                    // History is rebuilt once from the loaded data, with every timestamp array
                    // turned into ViewRecords. Keys such as sessionViewsCount and
                    // engagementCompleted are not arrays and are skipped.
                    if (history == null) {
                        history = engagementData.optJSONObject("history");
                        if (history == null) {
                            history = new JSONObject();
                            try {
                                engagementData.put("history", history);
                            } catch (JSONException ignored) {
                            }
                        }

                        for (Iterator<String> it = history.keys(); it.hasNext(); ) {
                            String engIdEntry = it.next();
                            JSONObject engEntry = history.optJSONObject(engIdEntry);
                            if (engEntry != null) {
                                for (Iterator<String> eIt = engEntry.keys(); eIt.hasNext(); ) {
                                    String entry = eIt.next();
                                    JSONArray viewsEntry = engEntry.optJSONArray(entry);
                                    if (viewsEntry != null) {
                                        for (int i = 0; i < viewsEntry.length(); ++i) {
                                            viewHistory.add(new ViewRecord(engIdEntry, entry, viewsEntry.optLong(i)));
                                        }
                                    }
                                }
                            }
                        }
                        Collections.sort(viewHistory);
                        // Past 100 views, only the newest 100 are kept, and history is rebuilt
                        // from them so it holds just their timestamp arrays.
                        if (viewHistory.size() > 100) {
                            viewHistory.subList(100, viewHistory.size()).clear();
                            try {
                                history = new JSONObject();
                                for (ViewRecord record : viewHistory) {
                                    JSONObject engagementHistory = history.optJSONObject(record.engagementId);
                                    if (engagementHistory == null) {
                                        engagementHistory = new JSONObject();
                                    }
                                    JSONArray views = engagementHistory.optJSONArray(record.sessionId);
                                    if (views == null) {
                                        views = new JSONArray();
                                    }
                                    views.put(record.viewedAt);
                                    engagementHistory.put(record.sessionId, views);
                                    history.put(record.engagementId, engagementHistory);
                                }
                                engagementData.put("history", history);
                            } catch (JSONException ignored) {
                            }
                        }

                        // Finally trimmed to the throttling window, as in reportEngagementEvents.
                        final int sz = viewHistory.size();
                        if (sz > throttlingSize) {
                            viewHistory.subList(throttlingSize, sz).clear();
                        }
                    }
                }
            });
        }
    }

    @Override
    void onUserChanged(String newUserId, String oldUserId) {
        // Clears only for a non-null new id that differs from the old one.
        if (newUserId != null && !newUserId.equals(oldUserId)) {
            clearEngagementData();
        }
    }

    @Override
    boolean displayEngagement(JSONObject engagementData) {
        return showEngagement(engagementData);
    }

    @Override
    boolean isEnabled() {
        // Both the base manager state and the remote-config switch must be on.
        return super.isEnabled() && this.enabled;
    }

    @Override
    void onFlush() {
        // After a flush, engagements are fetched again once delayAfterFlushMillis has passed, on
        // the evaluation handler; the fetch itself then moves to the executor.
        if (isEnabled() && handler != null) {
            // slight delay before doing anything
            handler.postDelayed(new LoggedTask.EditorTaskBase(logger) {
                @Override
                protected String taskName() {
                    return "EngagementsManager - fetch engagements";
                }

                @Override
                protected void perform() {
                    fetchEngagements();
                }
            }, delayAfterFlushMillis);
        }
    }
}
