package com.drasavel.app.ui.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The web course tools a section's folder item opens (FolderResourceClosure4's intents), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebToolsTest extends SignedInTest {

    /** Waits for the screen's background work and runs what it posts back to the main thread. */
    private static void settle(WebView webView) throws InterruptedException {
        // Polls for at most 50 × 100 ms = 5 s; on timeout it returns quietly, so the next
        // assertion reports the null URL.
        for (int i = 0; i < 50 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The page at url as the web view's cookies open it: its status and text. */
    private static String fetchWithCookies(String url) throws Exception {
        // The web view's cookie for url is the only credential sent; any status other than 200
        // fails here.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void webPackageLoadsItsPageWithTheSessionCookie() throws Exception {
        Intent intent = new Intent().putExtra("RealmName", "sections").putExtra("RealmID", 301).putExtra("PackageID", 608);
        WebPackagesWebView screen = Robolectric.buildActivity(WebPackagesWebView.class, intent).setup().get();
        WebView webView = screen.findViewById(R.id.embedWebView);
        settle(webView);
        String page = "http://" + server.host() + "/course/301/web_package/608";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // The intent holds no title, so "Scales trainer" must come from the server's answer for
        // package 608.
        assertEquals("Scales trainer", screen.getSupportActionBar().getTitle());
        assertTrue(fetchWithCookies(page).contains("Web package: Scales trainer</h1><p>Opened by Lisa"));
    }

    @Test
    public void webPackageOfAnotherSectionFallsBackToTheSite() throws Exception {
        // 608 is section 301's: asked under section 302 the server refuses it, and the screen shows the site instead
        Intent intent = new Intent().putExtra("RealmName", "sections").putExtra("RealmID", 302).putExtra("PackageID", 608);
        WebPackagesWebView screen = Robolectric.buildActivity(WebPackagesWebView.class, intent).setup().get();
        WebView webView = screen.findViewById(R.id.embedWebView);
        settle(webView);
        // The fallback is the site root with no trailing slash; the comparison is exact.
        assertEquals("http://" + server.host(), shadowOf(webView).getLastLoadedUrl());
    }
}
