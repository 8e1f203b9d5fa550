/*
 * Builds the SDK's single instance from a Builder, keeps events in an in-memory queue as JSON
 * objects, and sends them in batches on one background thread. The public calls (identify, screen,
 * custom), guide reports and the taps caught through the activity lifecycle callbacks all go
 * through enqueue, which drops the oldest event when the queue is full and calls flush once it
 * reaches flushQueueSize; a repeating main-thread timer flushes too. flush sends the queued events
 * not already in a send and marks them in flight; send removes them from the queue only on HTTP
 * 200 and always clears their mark, so refused events go out again on a later flush. The managers
 * are built only once a configuration fetch succeeds, so until then every loop over managers()
 * does nothing. queue and inFlight share the queue's lock; the manager list has its own lock and
 * is read through copies.
 */
package com.brasario.px.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brasario.px.mobile.internal.Utils;
import com.brasario.px.mobile.tracker.InteractionTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The in-app guides SDK. The app builds one with a Builder (its product key and the guides service's host), makes
 * it the singleton, and identifies its user and account. The SDK then records the screens the user opens and the
 * views the user taps, sends them to the guides service (POST /rte/v1/mobile/events), reads its configuration
 * (GET /rte/v1/mobile/config), and hands each event to its managers: EngagementsManager shows the guides the event
 * triggers. flush() sends what is queued; reset() forgets the user.
 */
public class BrasarioPX {

    /**
     * Sent in libraryInfo, in the configuration request's msv parameter and in DeviceContext's
     * error context.
     */
    static final String SDK_VERSION = "1.10.1";

    /**
     * Volatile so with() can read it without the lock; it is only written under the class lock in
     * setSingletonInstance.
     */
    static volatile BrasarioPX singleton;

    /** The regions of the guides service. */
    public enum PXHost {
        US("https://px.brasario.com"),
        US2("https://px-us2.brasario.com"),
        EU("https://px-eu.brasario.com");

        /**
         * The base URL handed to EngagementApi; the Builder defaults to US.
         */
        final String url;

        PXHost(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The app's handler of a guide's call to action; true when it handled it. */
    public interface EngagementCallback {
        boolean onCallback(EngagementMetaData metaData);
    }

    /** The app's handler of an error a call to the SDK met. */
    public interface ExceptionHandler {
        /**
         * report passes null for data and the failing call's name (identify, screen or custom) as
         * source.
         */
        void onExceptionOccurred(String message, ValueMap data, String source);
    }

    // What the SDK's parts read
    final Application application;
    final Context context;
    final Logger logger;
    final String apiKey;
    /**
     * Holds the same key as apiKey; executor and api are likewise second names for networkExecutor
     * and engagementApi.
     */
    final String productKey;
    /**
     * The hexadecimal form of the product key's hashCode.
     */
    final String tag;
    /**
     * A single thread runs the configuration fetch and every send in the order submitted, so the
     * fetch queued by the constructor runs before any send.
     */
    final ExecutorService networkExecutor;
    final EngagementApi engagementApi;
    final ExecutorService executor;
    final EngagementApi api;
    final JsonConverter jsonParser = JsonConverter.INSTANCE;
    private final GlobalContext globalContext = new GlobalContext();
    final UserSession userSession = new UserSession();
    final ValueMap pxContext = new ValueMap();
    /**
     * Another name for pxContext, not a separate map.
     */
    final ValueMap settings = pxContext;
    /**
     * Holds the last configuration fetched with HTTP 200.
     */
    final ValueMap.Holder configHolder = new ValueMap.Holder();
    final EngagementHandler engagementHandler = new EngagementHandler();
    final ScreenStateHolder screenStateHolder = new ScreenStateHolder();
    final boolean shouldTrackTapEvents;
    final boolean shouldTrackPages;
    final boolean trackApplicationLifecycleEvents;
    final boolean shareConfigWithWeb = false;
    final boolean retainCookies = false;
    final boolean previewMode = false;
    /** Shows a guide the editor previews, through the manager that displays guides. */
    final EngagementPreviewer engagementPreviewer = new EngagementPreviewer() {
        @Override
        public boolean previewEngagement(JSONObject info) {
            for (BaseManager manager : managers()) {
                if (manager.displayEngagement(info)) {
                    return true;
                }
            }
            return false;
        }
    };
    final DelegateRouter uiDelegate = new DelegateRouter(screenStateHolder);
    final ErrorReporter errorReporter = new ErrorReporter();

    private final boolean trackTapInAllLayouts;
    /**
     * Builder clamps this to at least 1; enqueue flushes when the queue reaches it.
     */
    private final int flushQueueSize;
    /**
     * Builder clamps this to at least 1; enqueue drops the oldest event to stay within it.
     */
    private final int maxQueueSize;
    /**
     * At least 1000 ms after Builder's clamp; the period of the timer in scheduleFlush.
     */
    private final long flushIntervalMillis;
    /**
     * Bound to the main looper, so the timed flushes run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Events not yet accepted by the service; its monitor also guards inFlight.
     */
    private final List<JSONObject> queue = new ArrayList<>();
    /**
     * Events a running send holds, so an overlapping flush does not send them a second time.
     */
    private final List<JSONObject> inFlight = new ArrayList<>();
    private final List<BaseManager> managers = new ArrayList<>();
    private final List<BaseManager.ManagerFactory> managerFactories = new ArrayList<>();
    /**
     * Volatile because the main thread, the network thread and the app's threads all read it.
     */
    private volatile boolean enabled = true;
    private EngagementCallback appEngagementCallback;

    private BrasarioPX(Builder builder) {
        // Keeps the application context, so an Activity passed to the Builder is not retained.
        context = builder.context.getApplicationContext();
        // Null when the application context is not an Application; then no lifecycle callbacks are
        // registered and no screens or taps are recorded automatically.
        application = context instanceof Application ? (Application) context : null;
        logger = Logger.with(builder.logLevel);
        apiKey = builder.apiKey;
        productKey = builder.apiKey;
        tag = Integer.toHexString(builder.apiKey.hashCode());
        networkExecutor = Executors.newSingleThreadExecutor();
        engagementApi = new EngagementApi(builder.host, builder.apiKey);
        executor = networkExecutor;
        api = engagementApi;
        shouldTrackTapEvents = builder.trackTapEvents;
        trackTapInAllLayouts = builder.trackTapInAllLayouts;
        shouldTrackPages = builder.recordScreenViews;
        trackApplicationLifecycleEvents = builder.trackLifecycle;
        flushQueueSize = builder.flushQueueSize;
        maxQueueSize = builder.maxQueueSize;
        flushIntervalMillis = builder.flushIntervalMillis;
        appEngagementCallback = builder.engagementCallback;

        ValueMap libraryInfo = new ValueMap();
        libraryInfo.put("name", "brasario-px-android");
        libraryInfo.put("version", SDK_VERSION);
        libraryInfo.put("bridge", "native");
        pxContext.put("libraryInfo", libraryInfo);

        if (builder.reportIssues) {
            errorReporter.initialize(apiKey, networkExecutor, new DeviceContext(context), engagementApi, null);
        }
        // Factory order becomes the order of the manager list, which sets who gets events, and who
        // may display a previewed guide, first.
        managerFactories.add(EngagementsManager.createInstance());
        managerFactories.add(EditorManager.createFactory());
        // ScreenTracker is shared, so a new instance clears any suspension left by
        // setEnable(false).
        ScreenTracker.getInstance().setTrackingSuspended(false);

        if (application != null) {
            application.registerActivityLifecycleCallbacks(new LifecycleTracker());
        }
        // Asynchronous: the managers appear later, on the network thread, if the fetch succeeds.
        fetchConfig();
        // The first timed flush comes one interval after construction.
        scheduleFlush();
    }

    public static BrasarioPX with() {
        BrasarioPX px = singleton;
        if (px == null) {
            throw new IllegalStateException("BrasarioPX is not set up: call setSingletonInstance first");
        }
        return px;
    }

    /**
     * A second call throws even when given the instance already set.
     */
    public static void setSingletonInstance(BrasarioPX instance) {
        synchronized (BrasarioPX.class) {
            if (singleton != null) {
                throw new IllegalStateException("Singleton instance already exists.");
            }
            singleton = instance;
        }
    }

    public boolean enabled() {
        return enabled;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        // BaseManager.isActive reads this flag, so the managers stop with the SDK; while disabled,
        // enqueue drops events and flush sends nothing but still calls each manager's onFlush.
        ScreenTracker.getInstance().setTrackingSuspended(!enabled);
    }

    /** Values sent with every event from now on. */
    public GlobalContext getGlobalContext() {
        return globalContext;
    }

    public Logger getLogger() {
        return logger;
    }

    public Context getApplication() {
        return context;
    }

    /** A UI (a web view bridge) the guides and the editor may ask about its elements. */
    public void addUiDelegate(UIDelegate delegate) {
        uiDelegate.addDelegate(delegate);
    }

    public void removeUiDelegate(UIDelegate delegate) {
        uiDelegate.removeDelegate(delegate);
    }

    /** Opens the visual editor from its link (a QR code's deep link with "editorurl"). */
    public void enterEditingMode(android.content.Intent intent) {
        for (BaseManager manager : managers()) {
            manager.onIntent(intent);
        }
    }

    public void exitEditingMode() {
        // Resets only the managers; the queue and the user session are kept, unlike reset().
        for (BaseManager manager : managers()) {
            manager.reset();
        }
    }

    // region Public calls

    /** Sets the tracked user and account; the managers start over when the user changes. */
    public void identify(User user, Account account) {
        identify(user, account, null);
    }

    public void identify(User user, Account account, ExceptionHandler handler) {
        try {
            doIdentify(user, account);
        } catch (RuntimeException e) {
            report(handler, e, "identify");
        }
    }

    /**
     * Exceptions thrown here reach report, which rethrows them when the caller gave no handler.
     */
    private void doIdentify(User user, Account account) {
        if (!enabled || user == null) {
            return;
        }
        // Read before the id is replaced so the managers learn both the new and the old id.
        String oldId = userSession.getAptrinsicId();
        userSession.setAptrinsicId(user.getId());
        // Built after setAptrinsicId, so the event carries the new user's id.
        Engagement payload = newPayload(Engagement.EngagementType.IDENTIFY);
        PropertyMap properties = new PropertyMap();
        properties.put("user", user);
        if (account != null) {
            properties.put("account", account);
        }
        payload.setPropertyMap(properties);
        // The identify event is queued but not passed to dispatch; the managers hear of it through
        // onUserChanged.
        enqueue(payload);
        for (BaseManager manager : managers()) {
            manager.onUserChanged(user.getId(), oldId);
        }
        // Sends at once rather than waiting for the queue size or the timer.
        flush();
    }

    /** Records that the user is on this screen. */
    public void screen(ScreenEventData data) {
        screen(data, null);
    }

    public void screen(ScreenEventData data, ExceptionHandler handler) {
        try {
            doScreen(data);
        } catch (RuntimeException e) {
            report(handler, e, "screen");
        }
    }

    private void doScreen(ScreenEventData data) {
        if (!enabled || data == null) {
            return;
        }
        // Both holders are updated before the payload is built, so the managers and later taps see
        // this screen.
        screenStateHolder.updateScreenEvent(data);
        ScreenTracker.getInstance().setCurrentScreenData(data);
        ScreenPayload payload = new ScreenPayload.ScreenPayloadBuilder().setScreenEventData(data)
                .apiKey(apiKey).sessionId(userSession.getSessionId()).aptrinsicId(userSession.getAptrinsicId()).build();
        enqueue(payload);
        for (BaseManager manager : managers()) {
            manager.onScreenEvent(data);
        }
        dispatch(payload);
    }

    /** Records an event of the app's own, by name, with properties. */
    public void custom(String name, Map<String, Object> properties) {
        custom(name, properties, null);
    }

    public void custom(String name, Map<String, Object> properties, ExceptionHandler handler) {
        try {
            doCustom(name, properties);
        } catch (RuntimeException e) {
            report(handler, e, "custom");
        }
    }

    /**
     * Logs, then rethrows when no handler was given; otherwise the handler gets the message, the
     * string "null" when the exception has none.
     */
    private void report(ExceptionHandler handler, RuntimeException e, String source) {
        logger.error(e, "%s failed", source);
        if (handler == null) {
            throw e;
        }
        handler.onExceptionOccurred(String.valueOf(e.getMessage()), null, source);
    }

    private void doCustom(String name, Map<String, Object> properties) {
        if (!enabled || name == null) {
            return;
        }
        Engagement payload = newPayload(Engagement.EngagementType.CUSTOM);
        PropertyMap map = new PropertyMap();
        ValueMap customEventData = new ValueMap();
        customEventData.put("name", name);
        // The properties sit under customEventData.properties, beside the event's name.
        customEventData.put("properties", new ValueMap(properties));
        map.put("customEventData", customEventData);
        payload.setPropertyMap(map);
        enqueue(payload);
        dispatch(payload);
    }

    /** Sends the queued events to the guides service now. */
    public void flush() {
        // Example: the queue holds A, B and C while a send of A and B is still running; this flush
        // sends only C and marks it in flight.
        final List<JSONObject> batch;
        // Read once so the batch and the send agree even if setEnable runs meanwhile.
        final boolean on = enabled;
        synchronized (queue) {
            batch = new ArrayList<>(queue);
            batch.removeAll(inFlight);
            if (on) {
                inFlight.addAll(batch);
            }
        }
        if (on && !batch.isEmpty()) {
            // The ids are taken at flush time and go in the request body for the whole batch, not
            // per event.
            final String aptrinsicId = userSession.getAptrinsicId();
            final String sessionId = userSession.getSessionId();
            networkExecutor.submit(new LoggedTask.EditorTaskBase(logger) {
                @Override
                protected String taskName() {
                    return "BrasarioPX - flush events";
                }

                @Override
                protected void perform() {
                    send(batch, aptrinsicId, sessionId);
                }
            });
        }
        for (BaseManager manager : managers()) {
            manager.onFlush();
        }
    }

    /** Forgets the user, the session and the queued events (the user logged out). */
    public void reset() {
        synchronized (queue) {
            // inFlight is left alone; a send already running finishes, and on success its removal
            // finds nothing left to remove.
            queue.clear();
        }
        userSession.reset();
        ScreenTracker.getInstance().setCurrentScreenData(null);
        for (BaseManager manager : managers()) {
            manager.onManagerEvent(ManagerEvent.Reset);
        }
    }

    // endregion

    private Engagement newPayload(Engagement.EngagementType type) {
        return new Engagement(type, apiKey, new Date(), null, null, userSession.getSessionId(),
                userSession.getAptrinsicId(), false);
    }

    /** Hands the event to the managers, unless one holds events back (the editor is open). */
    private void dispatch(Engagement payload) {
        // All or nothing: if any manager refuses the event, no manager gets it, not even those
        // before it in the list.
        List<BaseManager> all = managers();
        for (BaseManager manager : all) {
            if (!manager.isAllowed(payload)) {
                return;
            }
        }
        for (BaseManager manager : all) {
            manager.onEvent(payload);
        }
    }

    /**
     * Returns a copy made under the lock, so loops run unlocked and a manager list filled by
     * applyConfig on the network thread does not disturb them.
     */
    private List<BaseManager> managers() {
        synchronized (managers) {
            return new ArrayList<>(managers);
        }
    }

    /**
     * Example: with maxQueueSize 1000 and 1000 events queued, index 0 is removed before the add,
     * so the size stays 1000. With flushQueueSize 20, the 20th event triggers a flush; a 21st
     * arriving while that send runs triggers another flush that sends only the 21st.
     */
    private void enqueue(Engagement payload) {
        if (!enabled) {
            return;
        }
        int size;
        synchronized (queue) {
            if (queue.size() >= maxQueueSize) {
                queue.remove(0);
            }
            if (!globalContext.isEmpty()) {
                // The global context is attached when the event is queued, so values set
                // afterwards don't reach it.
                payload.put("globalContext", new ValueMap(globalContext));
            }
            queue.add(payload.toJsonObject());
            size = queue.size();
        }
        // The size was read under the lock; flush runs after the lock is released and takes it
        // again itself.
        if (size >= flushQueueSize) {
            flush();
        }
    }

    private void send(List<JSONObject> batch, String aptrinsicId, String sessionId) {
        EngagementApi.ApiResponse response = null;
        try {
            JSONObject body = new JSONObject();
            body.put("apiKey", apiKey);
            // org.json drops a key put with a Java null, so JSONObject.NULL keeps aptrinsicId in
            // the body as null.
            body.put("aptrinsicId", aptrinsicId == null ? JSONObject.NULL : aptrinsicId);
            body.put("sessionId", sessionId);
            body.put("events", new JSONArray(batch));
            response = engagementApi.post("/rte/v1/mobile/events", EngagementApi.ApiResponse.RequestType.TRACK_EVENTS);
            OutputStream out = response.outputStream;
            out.write(body.toString().getBytes("UTF-8"));
            response.close();
            // Only HTTP 200 removes the batch; any other code leaves the events queued for a later
            // flush.
            if (response.connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                synchronized (queue) {
                    queue.removeAll(batch);
                }
            } else {
                logger.debug("Events not accepted: HTTP %d", response.connection.getResponseCode());
                errorReporter.logMessage(ErrorReporter.ErrorCategory.NETWORK_ERROR, "Events not accepted: HTTP " + response.connection.getResponseCode());
            }
        } catch (Exception e) {
            logger.error(e, "Unable to send events");
            errorReporter.logMessage(ErrorReporter.ErrorCategory.NETWORK_ERROR, "Unable to send events: " + e);
        } finally {
            // Runs on success, refusal and exception alike, so the events can be picked up by the
            // next flush.
            synchronized (queue) {
                inFlight.removeAll(batch);
            }
            Utils.closeQuietly(response);
        }
    }

    private void scheduleFlush() {
        // The runnable reposts itself after each flush, so the interval is counted from the end of
        // the previous timed flush.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flush();
                mainHandler.postDelayed(this, flushIntervalMillis);
            }
        }, flushIntervalMillis);
    }

    /** Reads the product's configuration, then builds the managers (or hands them the new one). */
    private void fetchConfig() {
        networkExecutor.submit(new LoggedTask.EditorTaskBase(logger) {
            @Override
            protected String taskName() {
                return "BrasarioPX - fetch configuration";
            }

            @Override
            protected void perform() {
                EngagementApi.ApiResponse response = null;
                try {
                    // Asks for this product key's configuration, with the SDK version as msv.
                    response = engagementApi.get("/rte/v1/mobile/config?p=" + apiKey + "&msv=" + SDK_VERSION,
                            EngagementApi.ApiResponse.RequestType.FETCH_CONFIG);
                    // Any other status is only logged; the managers and configHolder stay as they
                    // were.
                    if (response.connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        RemoteConfig config = new RemoteConfig(ValueMap.fromJson(new JSONObject(Utils.readStream(response.inputStream))));
                        configHolder.set(config);
                        errorReporter.applyServerLogConfig(config);
                        applyConfig(config);
                    } else {
                        logger.debug("Configuration not found: HTTP %d", response.connection.getResponseCode());
                    }
                } catch (Exception e) {
                    logger.error(e, "Unable to fetch the configuration");
                } finally {
                    Utils.closeQuietly(response);
                }
            }
        });
    }

    /**
     * The emptiness check and the creation share one lock, so two configurations cannot both build
     * managers; the return inside it keeps the first configuration from also reaching
     * onConfigurationUpdated. Factories returning null add no manager.
     */
    private void applyConfig(RemoteConfig config) {
        synchronized (managers) {
            if (managers.isEmpty()) {
                for (BaseManager.ManagerFactory factory : managerFactories) {
                    BaseManager manager = factory.create(config, this, screenStateHolder);
                    if (manager != null) {
                        managers.add(manager);
                    }
                }
                return;
            }
        }
        for (BaseManager manager : managers()) {
            manager.onConfigurationUpdated(config, this);
        }
    }

    /** A tap on a view of the app: recorded and sent with the other events. */
    void onTap(Engagement.EngagementType type, View view, int count) {
        if (!enabled || !shouldTrackTapEvents) {
            return;
        }
        Engagement payload = newPayload(type);
        PropertyMap properties = new PropertyMap();
        ValueMap tap = new ValueMap();
        tap.put("viewClass", view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids not defined in resources make getResourceEntryName throw NotFoundException,
                // and the tap is then recorded without a viewId.
                tap.put("viewId", view.getResources().getResourceEntryName(view.getId()));
            } catch (android.content.res.Resources.NotFoundException ignored) {
            }
        }
        // Buttons are TextViews, so their label is recorded too.
        if (view instanceof TextView) {
            tap.put("text", String.valueOf(((TextView) view).getText()));
        }
        tap.put("count", count);
        // Attaches the screen last set by doScreen (null after reset) so the tap can be tied to
        // its screen.
        ScreenEventData screen = ScreenTracker.getInstance().getCurrentScreenData();
        if (screen != null) {
            tap.put("screenEventData", screen);
        }
        properties.put("tapEventData", tap);
        payload.setPropertyMap(properties);
        enqueue(payload);
        dispatch(payload);
    }

    /** Gives the managers the activity steps, records each resumed screen and follows its taps. */
    private final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

        /**
         * Delivers activity steps to the managers, unlike the outer dispatch, which delivers
         * events and honours isAllowed.
         */
        private void dispatch(ActivityEvent event, Activity activity, Bundle bundle) {
            for (BaseManager manager : managers()) {
                manager.onActivityEvent(event, activity, bundle);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            dispatch(ActivityEvent.ActivityCreated, activity, bundle);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            dispatch(ActivityEvent.ActivityStarted, activity, null);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Set first, so a manager asking getCurrentActivity during ActivityResumed gets this
            // activity.
            screenStateHolder.updateActivity(activity);
            if (shouldTrackTapEvents) {
                // Passes the inverse of trackTapInAllLayouts; reinstalled on every resume of the
                // activity.
                InteractionTracker.install(activity, !trackTapInAllLayouts,
                        new TapGestureTracker(new TapGestureTracker.GestureDetectorFactory(activity), new TapGestureTracker.TapListener() {
                            @Override
                            public void onTap(Engagement.EngagementType engagementType, View view, int count) {
                                BrasarioPX.this.onTap(engagementType, view, count);
                            }
                        }));
            }
            dispatch(ActivityEvent.ActivityResumed, activity, null);
            if (shouldTrackPages) {
                // Example: an activity class com.example.MainActivity is recorded as screen
                // "MainActivity" with screen class "com.example.MainActivity". With no handler
                // given, an exception from screen() is rethrown into this callback.
                screen(new ScreenEventData(activity.getClass().getSimpleName()).putScreenClass(activity.getClass().getName()));
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            dispatch(ActivityEvent.ActivityPaused, activity, null);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatch(ActivityEvent.ActivityStopped, activity, null);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            dispatch(ActivityEvent.ActivitySaveInstanceState, activity, bundle);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            dispatch(ActivityEvent.ActivityDestroyed, activity, null);
            // Clears the held activity only if it is the one destroyed, since the next activity is
            // usually resumed before the previous one is destroyed.
            if (screenStateHolder.getState().getActivity() == activity) {
                screenStateHolder.updateActivity(null);
            }
        }
    }

    /**
     * What a guide reports: its views, steps and completion are sent as ENGAGEMENT events; its calls to action go to
     * the app's EngagementCallback.
     */
    final class EngagementHandler implements JsEventListener, EngagementCallback {

        @Override
        public void reportEngagementEvents(JSONObject event, JsEventAction action, JSONObject data) {
            // A null data object gives the builder a null source.
            Map<String, Object> source = data == null ? null : ValueMap.fromJson(data);
            EngagementEvent payload = new EngagementEvent.EngagementEventBuilder(event, source)
                    .apiKey(apiKey).sessionId(userSession.getSessionId()).aptrinsicId(userSession.getAptrinsicId())
                    .customProperties(null).build();
            payload.put("action", action.name());
            // Queued only: not passed to dispatch and not flushed at once.
            enqueue(payload);
        }

        @Override
        public void onEngagementFinished(String engagementId) {
            logger.debug("Engagement finished: %s", engagementId);
            for (BaseManager manager : managers()) {
                // Flag 2 means the guide was shown to its end; every manager is told, not only the
                // previewing one.
                manager.onPreviewCompleted(2, engagementId);
            }
        }

        @Override
        public boolean onCallback(EngagementMetaData metaData) {
            // False when the app gave no callback.
            return appEngagementCallback != null && appEngagementCallback.onCallback(metaData);
        }
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        /**
         * Defaults: US region, no logging, no taps, screens recorded, queue cap 1000, flush at 20
         * events or every 30 seconds.
         */
        private String host = PXHost.US.url;
        private LogLevel logLevel = LogLevel.NONE;
        private boolean trackTapEvents;
        private boolean trackTapInAllLayouts;
        private boolean recordScreenViews = true;
        private boolean trackLifecycle = true;
        private boolean reportIssues;
        private int maxQueueSize = 1000;
        private int flushQueueSize = 20;
        private long flushIntervalMillis = 30000;
        private String proxy;
        private EngagementCallback engagementCallback;

        public Builder(Context context, String apiKey) {
            // An empty product key is refused as well as a null one.
            if (context == null || apiKey == null || apiKey.isEmpty()) {
                throw new IllegalArgumentException("A context and a product key are required");
            }
            this.context = context;
            this.apiKey = apiKey;
        }

        public Builder pxHost(PXHost host) {
            this.host = host.url;
            return this;
        }

        /** A region's name ("us", "us2", "eu") or the service's URL. */
        public Builder pxHost(String host) {
            // Example: "Eu" matches EU case-insensitively and takes its URL; a string matching no
            // region is used as the URL as it is.
            for (PXHost region : PXHost.values()) {
                if (region.name().equalsIgnoreCase(host)) {
                    return pxHost(region);
                }
            }
            this.host = host;
            return this;
        }

        public Builder shouldTrackTapEvents(boolean track) {
            this.trackTapEvents = track;
            return this;
        }

        /** Whether taps are reported on any view, not only on clickable ones. */
        public Builder isTrackTapInAllLayouts(boolean all) {
            this.trackTapInAllLayouts = all;
            return this;
        }

        public Builder logLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder recordScreenViews(boolean record) {
            this.recordScreenViews = record;
            return this;
        }

        public Builder trackApplicationLifecycleEvents(boolean track) {
            this.trackLifecycle = track;
            return this;
        }

        public Builder shouldReportIssuesToServer(boolean report) {
            this.reportIssues = report;
            return this;
        }

        public Builder maxQueueSize(int size) {
            this.maxQueueSize = Math.max(1, size);
            return this;
        }

        public Builder flushQueueSize(int size) {
            this.flushQueueSize = Math.max(1, size);
            return this;
        }

        public Builder flushInterval(long interval, TimeUnit unit) {
            // Example: flushInterval(100, TimeUnit.MILLISECONDS) is raised to 1000 ms.
            this.flushIntervalMillis = Math.max(1000, unit.toMillis(interval));
            return this;
        }

        public Builder proxy(String proxy) {
            this.proxy = proxy;
            return this;
        }

        public Builder engagementCallback(EngagementCallback callback) {
            this.engagementCallback = callback;
            return this;
        }

        public BrasarioPX build() {
            return new BrasarioPX(this);
        }
    }
}
