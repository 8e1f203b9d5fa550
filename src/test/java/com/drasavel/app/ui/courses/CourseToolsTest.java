/*
 * Opens the web-view course tools (external LTI tool, SCORM package, assessment) and the
 * tests/quizzes list, and checks what each one loads. Loading runs on other threads, so
 * settle(done) polls the main looper until a condition holds, and loaded() uses it to wait for a
 * web view's last loaded URL. Session sharing is checked by reading CookieManager's cookies and
 * replaying them on a plain HttpURLConnection to the same page. The inherited server field
 * supplies the host and the records the app wrote, such as usage events.
 */
package com.drasavel.app.ui.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.deeplink.RouterActivity;
import com.drasavel.app.util.Constants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The course tools opened in web views (LTI, SCORM, assessments) and the tests/quizzes list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseToolsTest extends SignedInTest {

    /** Runs the main looper until done holds (the screens' calls run on other threads). */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Runs at most 50 rounds of a 100 ms sleep followed by a looper idle, about 5 seconds. The
        // condition is tested before the first sleep, so a condition that already holds returns at
        // once. A timeout returns without failing.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns null if nothing was loaded within the wait, and the caller's assertEquals then fails
     * on it.
     */
    private static String loaded(WebView webView) throws InterruptedException {
        settle(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The page at url as the web view's cookies open it. */
    private static String fetchWithCookies(String url) throws Exception {
        // A plain Java connection does not use the WebView's cookie store, so the Cookie header is
        // copied across by hand.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        // Requires a 200 status before reading the body; any other status fails here and shows the
        // code.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // Reads the stream to its end and decodes the body as UTF-8; try-with-resources closes
            // the stream.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** As CourseMaterialRouter.buildExternalToolIntent opens an external tool document. */
    private static Intent externalTool(long sectionId, long documentId) {
        // Section and document ids go in long extras here, unlike the int RealmID that the folder
        // intents carry.
        return new Intent(Intent.ACTION_VIEW).putExtra("RealmName", "sections").putExtra("RealmIDLong", sectionId)
                .putExtra("DocumentID", documentId);
    }

    @Test
    public void ltiToolLoadsItsFirstExternalToolWithTheSessionCookie() throws Exception {
        // the external-tool link as the router opens it (with its usage data)
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("drasavel://link?url="
                + Uri.encode("http://" + server.host() + "/course/301/materials/external-tool/611")));
        // The router handles the deep link and starts the tool screen. That started intent is
        // handed to LTIWebView, so the test uses the router's own extras.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        LTIWebView screen = Robolectric.buildActivity(LTIWebView.class, shadowOf(router).getNextStartedActivity()).setup().get();
        WebView webView = screen.findViewById(R.id.embedWebView);
        // The web view ends on the tool's launch URL, not on the course page named in the deep
        // link.
        assertEquals("https://tools.rhythmlab.example/lti/launch/71", loaded(webView));
        assertEquals("Rhythm lab", screen.getSupportActionBar().getTitle());
        String cookies = CookieManager.getInstance().getCookie("http://" + server.host());
        // The cookie string is name=value pairs separated by "; ". The pattern accepts
        // DRASAVEL_SESS at any position, with a 36-character value of lower-case hex digits and
        // dashes.
        assertTrue(cookies, cookies.matches("(.*; )?DRASAVEL_SESS=[0-9a-f-]{36}(; .*)?"));
        // the launch leaves the school's site: its outgoing event reaches the usage service
        settle(() -> server.list("usage_events").size() > 0);
        JsonObject event = server.list("usage_events").get(0).getAsJsonObject();
        assertEquals("outgoing", event.get("event").getAsString());
        assertEquals("611", event.get("material_id").getAsString());
    }

    @Test
    public void ltiDocumentOfAnotherSectionFallsBackToHome() throws Exception {
        // 611 is section 301's: asked under 302 the server answers 404, and the screen opens the home page instead
        LTIWebView screen = Robolectric.buildActivity(LTIWebView.class, externalTool(302, 611)).setup().get();
        // The fallback loads the home page on the same host rather than leaving the web view
        // empty.
        assertEquals("http://" + server.host() + "/home", loaded(screen.findViewById(R.id.embedWebView)));
    }

    @Test
    public void assessmentLoadsItsPageWithTheSessionCookie() throws Exception {
        // Only the assessment id is passed; the page URL asserted below is built from it alone.
        Intent intent = new Intent().putExtra("AssessmentID", 610);
        AssessmentWebView screen = Robolectric.buildActivity(AssessmentWebView.class, intent).setup().get();
        String page = "http://" + server.host() + "/assignment/610/assessment";
        assertEquals(page, loaded(screen.findViewById(R.id.embedWebView)));
        // Fetching the same page with the copied cookies must return the assessment as the
        // signed-in taker sees it, which shows the web view shares the session.
        assertTrue(fetchWithCookies(page).contains("Assessment: Note reading quiz</h1><p>Taken by Lisa"));
    }

    @Test
    public void scormPackageFromAFolderItemLoadsItsPage() throws Exception {
        // FolderResourceClosure4's "package" intent: int RealmID and PackageID
        Intent intent = new Intent().putExtra("RealmName", "sections").putExtra("RealmID", 301).putExtra("PackageID", 609);
        SCORMWebView screen = Robolectric.buildActivity(SCORMWebView.class, intent).setup().get();
        String page = "http://" + server.host() + "/course/301/package/609";
        assertEquals(page, loaded(screen.findViewById(R.id.embedWebView)));
        // The support action bar title comes from the package and is read once the load is seen.
        assertEquals("Rhythm course", screen.getSupportActionBar().getTitle());
        assertTrue(fetchWithCookies(page).contains("SCORM package: Rhythm course</h1><p>Opened by Lisa"));
    }

    @Test
    public void assessmentAsksForCameraAndMicrophoneBeforeLettingThePageIn() throws Exception {
        AssessmentWebView screen = Robolectric.buildActivity(AssessmentWebView.class,
                new Intent().putExtra("AssessmentID", 610)).setup().get();
        // The page's request asks for video and audio capture together.
        String[] resources = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        // One-element arrays record what the anonymous request's callbacks did, since inner
        // classes can only capture effectively final locals.
        String[][] granted = new String[1][];
        boolean[] denied = new boolean[1];
        PermissionRequest request = new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("http://" + server.host()); }
            @Override public String[] getResources() { return resources; }
            @Override public void grant(String[] r) { granted[0] = r; }
            @Override public void deny() { denied[0] = true; }
        };
        // Calls the screen's WebChromeClient directly, as the WebView would when the page asks for
        // the camera and microphone.
        shadowOf((WebView) screen.findViewById(R.id.embedWebView)).getWebChromeClient().onPermissionRequest(request);
        // not answered until the user has: the app asks for the camera and the microphone
        assertEquals(null, granted[0]);
        assertTrue(shadowOf(screen).getLastRequestedPermission().requestedPermissions.length > 0);
        // Answers the runtime prompt with the camera granted and the microphone denied. One denial
        // is enough: the web request is denied and nothing is granted.
        screen.onRequestPermissionsResult(Constants.AV_SUBMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied[0]);
        assertEquals(null, granted[0]);
        // once the user has allowed both, a page of another site, reached by a link from the assessment, is refused
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        boolean[] refused = new boolean[1];
        shadowOf((WebView) screen.findViewById(R.id.embedWebView)).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("http://quiz.test"); }
            @Override public String[] getResources() { return resources; }
            @Override public void grant(String[] r) { granted[0] = r; }
            @Override public void deny() { refused[0] = true; }
        });
        // The request from the other origin is denied, and grant is not called.
        assertTrue(refused[0]);
        assertEquals(null, granted[0]);
    }

    @Test
    public void assessmentsListShowsTheSectionsTestsAndQuizzes() throws Exception {
        Intent intent = new Intent().putExtra("RealmID", 301).putExtra("CourseAdminID", 0);
        AssessmentsListActivity screen = Robolectric.buildActivity(AssessmentsListActivity.class, intent).setup().get();
        // Checks for the view, then the adapter, then a row, in that order, so no null is
        // dereferenced while the screen is still loading.
        settle(() -> {
            ListView list = screen.findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        ListView list = screen.findViewById(R.id.listView);
        // section 301's materials hold one assessment besides its assignment: only the assessment is listed
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convert view inflates the row afresh, so its title can be read
        // without the list being laid out.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("Note reading quiz", title.getText().toString());
        // This screen sets the platform action bar's title, while the tool screens above use
        // getSupportActionBar.
        assertEquals("Tests/Quizzes", screen.getActionBar().getTitle());
    }
}
