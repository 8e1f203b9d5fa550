/*
 * ElementaryCourseFragment is hosted in a plain AppCompatActivity to check two things. Its web
 * view must load the course's unified materials page, which the session cookie can fetch. A tapped
 * material link must be handed to PageActivity instead of being loaded. open stores the activity
 * and web view in fields for the link test; fetch reads a page with the cookie CookieManager holds
 * for it; tap builds the request a user's main-frame tap would pass. The Config instruments the
 * gif library's package and applies the NoNativeGif shadow.
 */
package com.drasavel.app.ui.elementary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavel.app.NoNativeGif;
import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.ui.page.PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** An elementary course's materials page (ElementaryCourseFragment), injected through the graph, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = NoNativeGif.class)
public class ElementaryCourseFragmentTest extends SignedInTest {

    private AppCompatActivity activity;
    private WebView webView;

    /** Shows the course's page in an activity, and waits until its web view loads a page. */
    private String open(long courseId) throws InterruptedException {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        controller.setup();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ElementaryCourseFragment.newInstance(courseId)).commitNow();
        // The web view is read as the first child of webviewContainer; the cast fails if that
        // child is something else.
        webView = (WebView) ((FrameLayout) activity.findViewById(R.id.webviewContainer)).getChildAt(0);
        // Polls for up to 50 rounds of 100 ms, about five seconds, until the web view has loaded
        // something, so open returns null if nothing loads.
        for (int i = 0; i < 50 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String fetch(String page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(page));
        // The status must be 200 before the body is read, so a refused cookie fails here rather
        // than in a content check.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void loadsTheCoursesMaterialsPageWithTheSessionCookie() throws Exception {
        String page = "http://" + server.host() + "/course/301/materials-unified";
        assertEquals(page, open(301));
        assertTrue(fetch(page).contains("<h1>Music</h1>"));
    }

    @Test
    public void aMaterialLinkOnThePageOpensItsScreenInsteadOfLoading() throws Exception {
        String page = open(301);
        // Pulls the href of the "Band rules" anchor out of the page's HTML; the href is a relative
        // path, so it is prefixed with the server host.
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">Band rules</a>").matcher(fetch(page));
        assertTrue(link.find());
        Uri url = Uri.parse("http://" + server.host() + link.group(1));

        // What the web view does when the link is tapped: asks its client whether to load it
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, tap(url)));
        // The looper is idled so that any start the client posted to the main thread has run
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(301L, opened.getLongExtra("RealmIDLong", 0));
        // The page id passed on is the one the link points at, and the realm is the course the
        // fragment was opened with.
        assertEquals(602L, opened.getLongExtra("PageID", 0));
        // The web view's last URL is still the materials page, which shows that it never navigated
        // to the link.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Builds a plain main-frame GET request with a user gesture, no redirect and no headers,
     * carrying only the tapped URL.
     */
    private static WebResourceRequest tap(Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
