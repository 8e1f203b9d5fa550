/*
 * Runs the guide and analytics SDK wrapper under Robolectric against a StubServer started for each
 * test. setUp clears the SDK singletons by reflection, starts the server, installs a fresh
 * environment subject on ServerConfig and initializes analytics. startAs then stores an account,
 * points ServerConfig at the server, waits for an identity to be persisted and initializes again,
 * which the tests treat as the next start. Tests check the server's recorded events through
 * received and receivedEvent, and reach into the SDK's private managers to find the guide web view
 * and drive its page callbacks. tearDown clears stored preferences, resets the singletons again
 * and stops the server.
 */
package com.drasavel.app.logging.brasario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.navigation.BaseActivity;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.model.response.BrasarioIdentity;
import com.drasavel.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import rx.subjects.BehaviorSubject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/**
 * In-app guides against the stand-in server: the identity the app's server gives turns tracking on or off at the
 * next start; a screen a guide targets shows it in the render web view, once; taps are reported; logout flushes
 * and resets.
 */
@RunWith(RobolectricTestRunner.class)
public class BrasarioGuidesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The reset comes first, so the initialize call below builds a new SDK instance instead of
        // reusing one left by an earlier test in the same process.
        resetSdk();
        server = StubServer.start();
        // ServerConfig outlives each test's app: earlier apps' subscribers would start (and reset) the SDK too, so
        // this app's start (ApplicationUtil.onCreate) subscribes to a fresh environment subject alone.
        Field changes = ServerConfig.class.getDeclaredField("changes");
        changes.setAccessible(true);
        // Seeding the subject with the current environment means a new subscriber gets that value
        // at once, since a BehaviorSubject replays its latest item.
        changes.set(ServerConfig.getInstance(), BehaviorSubject.create(ServerConfig.getInstance().getEnvironment()));
        // This first initialize runs before any user is stored; startAs initializes a second time
        // once an identity exists.
        AnalyticsHelperKt.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // This start's stored identity goes with it (the app's later starts in other tests begin without one).
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_preferences_data_store", 0).edit().clear().commit();
        resetSdk();
        server.stop();
    }

    /** The SDK and its wrapper are process singletons: each test starts as a fresh process would. */
    private static void resetSdk() throws Exception {
        // The field is static, so null is both the owner passed to set and the value written.
        Field singleton = Class.forName("com.brasario.px.mobile.BrasarioPX").getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // isInitialized is an instance field of the wrapper's INSTANCE, so it is written on that
        // object rather than statically.
        Field initialized = BrasarioSDKWrapper.class.getDeclaredField("isInitialized");
        initialized.setAccessible(true);
        initialized.set(BrasarioSDKWrapper.INSTANCE, false);
    }

    /**
     * Polls up to 300 times, 25 ms apart (about 7.5 s of sleep), idling the paused main looper on
     * each pass so posted callbacks run; the closing assert fails the test if the condition still
     * does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Logs the user in against the server (the identity is fetched and kept), then starts the app again. */
    private BrasarioIdentity startAs(long userId, String name) throws Exception {
        // Credentials come from the name: "lisa" gives secret "sec-lisa" and token "tok-lisa", the
        // same pairs SlidingMenuSectionFragmentTest passes to open().
        UserManager.getInstance().storeAccount("Drasavel", "sec-" + name, "tok-" + name);
        UserManager.getInstance().setUserId(userId);
        RemoteExecutor.reset();
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        SharedPreferencesBrasarioDataStore store = new SharedPreferencesBrasarioDataStore(RuntimeEnvironment.getApplication());
        // The identity arrives asynchronously after the environment change, so the store is polled
        // until load() returns non-null instead of being read once.
        waitFor(() -> store.load() != null);
        // This initialize reads the identity stored above, acting as the app's next start.
        AnalyticsHelperKt.initialize(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        return store.load();
    }

    private JsonArray received() {
        JsonArray received = server.data.getAsJsonObject("brasario").getAsJsonArray("received");
        // The "received" array may be absent before any event arrives; an empty array lets callers
        // iterate without a null check.
        return received == null ? new JsonArray() : received;
    }

    /**
     * True when any recorded event has the given type and, unless aptrinsicId is null, that
     * aptrinsicId; for example ("IDENTIFY", "101") matches once an IDENTIFY event for user 101 is
     * stored.
     */
    private boolean receivedEvent(String type, String aptrinsicId) {
        for (JsonElement event : received()) {
            if (event.getAsJsonObject().get("type").getAsString().equals(type)
                    && (aptrinsicId == null || aptrinsicId.equals(event.getAsJsonObject().get("aptrinsicId").getAsString()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none; the tests use it to tell whether a guide is attached to the window.
     */
    private static WebView guideView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = guideView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        // A Class owner means a static field of that class, read with a null receiver; any other
        // owner means an instance field of its runtime class. getDeclaredField does not search
        // superclasses, so an inherited field throws here.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    /**
     * The web view of the guide being shown, once its render page is loading (it joins the activity's views when the
     * page has rendered, which Robolectric's web view never does by itself).
     */
    private static WebView loadingGuide() {
        try {
            Object px = field(Class.forName("com.brasario.px.mobile.BrasarioPX"), "singleton");
            // Follows singleton to its managers list, takes the one whose simple class name is
            // EngagementsManager, then its renderer's webViewPresenter, and asks that presenter
            // for its view.
            for (Object manager : (java.util.List<?>) field(px, "managers")) {
                if (!manager.getClass().getSimpleName().equals("EngagementsManager")) continue;
                Object controller = field(manager, "renderer");
                if (controller != null) {
                    Object editor = field(controller, "webViewPresenter");
                    Method getView = editor.getClass().getDeclaredMethod("getView");
                    getView.setAccessible(true);
                    WebView web = (WebView) getView.invoke(editor);
                    // A web view with no loaded URL yet counts as no guide, so waitFor keeps
                    // polling until the render page starts loading.
                    return shadowOf(web).getLastLoadedUrl() != null ? web : null;
                }
            }
            return null;
        } catch (Exception e) {
            // Reflection failures become assertion errors, so a broken lookup fails the test
            // rather than reading as "no guide".
            throw new AssertionError(e);
        }
    }

    /** What the render page does: window.gpx.postMessage(json). */
    private static void postFromPage(WebView web, String json) throws Exception {
        // The object registered under "gpx" as the page's JavaScript interface is looked up on the
        // shadow and its postMessage is called with the raw JSON, as the page itself would.
        Object bridge = shadowOf(web).getJavascriptInterface("gpx");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lisa opens the home screen, which the welcome guide targets; its render page loads and renders. */
    private Activity openHomeWithGuide() throws Exception {
        startAs(101, "lisa");
        // Waiting for the IDENTIFY event first ensures the user is identified before the home
        // screen opens and emits its screen event.
        waitFor(() -> receivedEvent("IDENTIFY", "101"));
        Activity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        waitFor(() -> loadingGuide() != null);
        WebView web = loadingGuide();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("gpx_eng/render/index.html"));
        // Robolectric never finishes page loads, so onPageFinished is called by hand with the
        // loaded URL; the looper idle afterwards lets the guide's render step run.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void identityFromServerTurnsTrackingOnAtNextStart() throws Exception {
        BrasarioIdentity identity = startAs(101, "lisa");

        assertTrue(identity.getBrasarioOptions().getTrackingEnabled());
        assertEquals("101", identity.getBrasarioData().getBrasarioUser().get("id"));
        waitFor(() -> receivedEvent("IDENTIFY", "101"));
    }

    @Test
    public void userWithTrackingDisabledSendsNothing() throws Exception {
        BrasarioIdentity identity = startAs(102, "milhouse");
        Robolectric.buildActivity(BaseActivity.class).setup();
        // Nothing is expected to arrive, so a fixed wait replaces polling before the events are
        // checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(identity.getBrasarioOptions().getTrackingEnabled());
        for (JsonElement event : received()) {
            // Any event naming this user would contain the quoted id "102" in its JSON text, so
            // every recorded event is checked for it.
            assertFalse(event.toString(), event.toString().contains("\"102\""));
        }
    }

    @Test
    public void screenEventShowsGuideInRenderWebView() throws Exception {
        Activity home = openHomeWithGuide();
        WebView web = guideView(home.getWindow().getDecorView());

        assertNotNull(web);
        ShadowWebView shadow = shadowOf(web);
        // The last script evaluated in the web view is the render call, whose argument carries the
        // guide's text.
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("window.ui.render("));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("Your courses, groups and messages are in the menu."));
    }

    @Test
    public void guideLimitedToOnceIsNotShownAgain() throws Exception {
        Activity home = openHomeWithGuide();
        WebView web = guideView(home.getWindow().getDecorView());
        // The page first reports the guide as viewed and then asks to close, the order a shown
        // guide reports in.
        postFromPage(web, "{\"action\":\"ENGAGEMENTVIEWED\",\"properties\":{\"trackingType\":\"view\"}}");
        postFromPage(web, "{\"action\":\"CLOSEWEBVIEW\",\"properties\":{}}");
        waitFor(() -> guideView(home.getWindow().getDecorView()) == null);

        Activity again = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A guide not appearing cannot be polled for, so a fixed 1.5 s wait gives the SDK time to
        // start one before both lookups must come back empty.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loadingGuide());
        assertNull(guideView(again.getWindow().getDecorView()));
    }

    @Test
    public void tapOnViewIsReported() throws Exception {
        startAs(101, "lisa");
        waitFor(() -> receivedEvent("IDENTIFY", "101"));
        Activity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        View content = home.findViewById(android.R.id.content);
        int[] at = new int[2];
        content.getLocationOnScreen(at);
        // The touch lands 10 px right and below the content view's top-left corner on screen, so
        // it falls inside the activity's content.
        float x = at[0] + 10, y = at[1] + 10;
        long now = SystemClock.uptimeMillis();
        // Down and an up 50 ms later go through the window callback, the path a real touch takes
        // into the activity.
        home.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        home.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // flush sends queued events at once instead of waiting for the SDK's own schedule.
        com.brasario.px.mobile.BrasarioPX.with().flush();

        waitFor(() -> receivedEvent("TAP", "101"));
    }

    @Test
    public void logoutFlushesAndResets() throws Exception {
        startAs(101, "lisa");
        waitFor(() -> receivedEvent("IDENTIFY", "101"));
        Robolectric.buildActivity(BaseActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the screen opens its SCREEN event has not reached the server; its arrival
        // after logOut shows that logout flushed the queue.
        assertFalse(receivedEvent("SCREEN", "101"));

        ApplicationUtil.getInstance(RuntimeEnvironment.getApplication()).logOut();

        waitFor(() -> receivedEvent("SCREEN", "101"));
        BrasarioIdentity stored = new SharedPreferencesBrasarioDataStore(RuntimeEnvironment.getApplication()).load();
        assertNotNull(stored);
        // The identity stays stored, but its user map is emptied, and the wrapper keeps a reset
        // pending.
        assertTrue(stored.getBrasarioData().getBrasarioUser().isEmpty());
        assertTrue(BrasarioSDKWrapper.INSTANCE.isResetPending());
    }
}
