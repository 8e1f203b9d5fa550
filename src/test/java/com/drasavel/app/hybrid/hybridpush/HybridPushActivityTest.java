/*
 * Runs HybridPushActivity under Robolectric against the local server that SignedInTest starts and
 * signs in to. The shared open helper builds the screen for a page and polls the web view's last
 * loaded URL until it matches. The tests then check the loaded URL and toolbar title, that the
 * page's cookie lets a plain HTTP request load it, that a camera photo from the file chooser
 * reaches the page's callback, and that try again reloads the page.
 */
package com.drasavel.app.hybrid.hybridpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.drasavel.app.NoNativeGif;
import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A pushed hybrid screen (ElementaryCourseNavHandler's new screens), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = NoNativeGif.class)
public class HybridPushActivityTest extends SignedInTest {

    /** Opens the screen on the page, as ElementaryCourseNavHandler does, and waits for its web view to load it. */
    private static WebView open(String page, HybridPushActivity[] screen) throws InterruptedException {
        // The one-element array hands the built activity back to the caller along with the web
        // view.
        screen[0] = Robolectric.buildActivity(HybridPushActivity.class,
                HybridPushActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), page, "301", "Music")).setup().get();
        // The web view is the first child of the container.
        WebView webView = (WebView) ((FrameLayout) screen[0].findViewById(R.id.webviewContainer)).getChildAt(0);
        // At most 50 rounds of 100 ms, about 5 s, idling the main looper each round; if the URL
        // never matches, the helper returns anyway and the callers' assertions fail.
        for (int i = 0; i < 50 && !page.equals(shadowOf(webView).getLastLoadedUrl()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return webView;
    }

    @Test
    public void loadsThePageWithTheSessionCookie() throws Exception {
        String page = "http://" + server.host() + "/course/301/materials-unified";
        HybridPushActivity[] screen = new HybridPushActivity[1];
        WebView webView = open(page, screen);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Music", ((Toolbar) screen[0].findViewById(R.id.toolbar)).getTitle());

        // A request made outside the WebView, carrying only CookieManager's cookie; status 200 and
        // the heading show the server accepts that session.
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(page));
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Music</h1>"));
        }
    }

    /** An assignment's file input: the camera writes the photo through the app's file provider, the page gets it. */
    @Test
    public void theFileInputsCameraPhotoReachesThePage() throws Exception {
        HybridPushActivity[] screen = new HybridPushActivity[1];
        WebView webView = open("http://" + server.host() + "/course/301/materials-unified", screen);
        shadowOf(screen[0].getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Uri[][] chosen = new Uri[1][];
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> chosen[0] = uris, null));

        ShadowActivity.IntentForResult chooser = shadowOf(screen[0]).getNextStartedActivityForResult();
        // The first initial intent is the photo capture.
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content Uri from the file provider, not a file Uri.
        assertEquals("content", output.getScheme());
        // Writes the photo into the cache file named by the Uri's last segment, as the camera app
        // would.
        Files.write(new File(screen[0].getCacheDir(), output.getLastPathSegment()).toPath(), new byte[]{1, 2, 3}); // the camera app
        // RESULT_OK with no data means nothing was picked, so the captured file is the single Uri
        // the page receives.
        shadowOf(screen[0]).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(1, chosen[0].length);
    }

    @Test
    public void tryAgainReloadsThePageOfTheScreensSession() throws Exception {
        String page = "http://" + server.host() + "/course/301/materials-unified";
        HybridPushActivity[] screen = new HybridPushActivity[1];
        WebView webView = open(page, screen);
        // Stands in for an error that replaced the page.
        webView.loadUrl("about:blank"); // the page gone, as after an error

        screen[0].findViewById(R.id.tryAgainButton).performClick();
        // Waits up to about 5 s for the reload to replace about:blank.
        for (int i = 0; i < 50 && "about:blank".equals(shadowOf(webView).getLastLoadedUrl()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }
}
