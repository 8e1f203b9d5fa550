/*
 * Runs the app's sign-in flows under Robolectric against a StubServer started fresh for each test.
 * ServerConfig points at that server, and the user manager is logged out first. search types into
 * the school search and waits for suggestions, and openNativeLogin follows a school with native
 * login to LoginNativeActivity, where logIn fills and sends the form. postSignOnForm plays the
 * browser's part in a web single sign-on. Server answers arrive on background threads, so waitFor
 * keeps idling the main looper until a condition holds; tests then check the account kept by
 * UserManager, AccountManager and the last-login cache.
 */
package com.drasavel.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drasavel.app.DevSettingsActivity;
import com.drasavel.app.R;
import com.drasavel.app.account.LastLoginInfoCache;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.ui.widget.SearchView;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.restapi.services.SchoolSearchApi;
import com.drasavel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One server per test, started in startServer and stopped in stopServer.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Both hosts of the custom environment are the server's own, so the app's requests go to
        // it.
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        // Logging out first keeps an account stored by an earlier test from being seen.
        UserManager.getInstance().logout();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (work on background threads posts back to it). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a 25 ms sleep plus a looper idle, about 5 seconds. The final check
        // fails with "timed out" if the condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Types in the school search and returns the suggestion list once the server has answered. */
    private static ListAdapter search(LoginSearchActivity activity, String text) throws InterruptedException {
        SearchView searchView = activity.findViewById(R.id.school_searchview);
        AutoCompleteTextView editText = searchView.getEditText();
        editText.requestFocus();
        editText.setText(text);
        // The adapter is taken once and polled. The wait ends at the first row, which is either a
        // school or the single row shown when nothing matches.
        ListAdapter suggestions = editText.getAdapter();
        waitFor(() -> suggestions.getCount() > 0);
        return suggestions;
    }

    @Test
    public void typingPartOfANameListsTheMatchingSchool() throws Exception {
        LoginSearchActivity activity = Robolectric.buildActivity(LoginSearchActivity.class).setup().get();

        // An upper-case fragment from the middle of the name must still find the school.
        ListAdapter suggestions = search(activity, "ELEMENT");

        assertEquals(1, suggestions.getCount());
        SchoolSearchApi.School school = (SchoolSearchApi.School) suggestions.getItem(0);
        assertEquals("Springfield Elementary", school.title);
        // The row is built with the activity's parent layout as its parent, as the drop-down would
        // build it.
        View row = suggestions.getView(0, null, activity.findViewById(R.id.login_parent_layout));
        assertEquals("Springfield", ((TextView) row.findViewById(R.id.school_suggestion_location)).getText().toString());
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyRow() throws Exception {
        LoginSearchActivity activity = Robolectric.buildActivity(LoginSearchActivity.class).setup().get();

        ListAdapter suggestions = search(activity, "Capital City");

        assertEquals(1, suggestions.getCount());
        // The row shown when nothing matches is disabled, so it cannot be picked, and its text is
        // login_no_school_found.
        assertFalse(suggestions.isEnabled(0));
        View row = suggestions.getView(0, null, activity.findViewById(R.id.login_parent_layout));
        assertEquals(activity.getString(R.string.login_no_school_found), ((TextView) row).getText().toString());
    }

    /** Picks the school with native login on the search, and opens the login screen it leads to. */
    private LoginNativeActivity openNativeLogin() throws Exception {
        LoginSearchActivity search = Robolectric.buildActivity(LoginSearchActivity.class).setup().get();
        search(search, "springfield");
        AutoCompleteTextView editText = ((SearchView) search.findViewById(R.id.school_searchview)).getEditText();
        // Calling the item listener directly with position 0 picks the first suggestion without
        // showing a drop-down; null views and a zero id are passed.
        editText.getOnItemClickListener().onItemClick(null, null, 0, 0);

        Intent next = shadowOf(search).getNextStartedActivity();
        // This school uses native login, so the next activity must be LoginNativeActivity, showing
        // the school's name.
        assertEquals(LoginNativeActivity.class.getName(), next.getComponent().getClassName());
        LoginNativeActivity login = Robolectric.buildActivity(LoginNativeActivity.class, next).setup().get();
        assertEquals("Springfield Elementary", ((TextView) login.findViewById(R.id.login_native_school)).getText().toString());
        return login;
    }

    private static void logIn(LoginNativeActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // The click only sends the request; callers must wait for the answer.
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void nativeLoginWithTheRightPasswordStoresTheAccount() throws Exception {
        LoginNativeActivity login = openNativeLogin();

        logIn(login, "lisa", "saxophone");
        // A successful login finishes the activity, so waiting for that means the account has been
        // handled.
        waitFor(login::isFinishing);

        UserManager users = UserManager.getInstance();
        assertTrue(users.isLoggedIn());
        assertEquals(101L, users.getUserId());
        assertEquals("tok-lisa", users.getToken());
        assertEquals("sec-lisa", users.getTokenSecret());
        // The picked school is kept as the last one used, with the same id 11 the section page
        // gives for it.
        assertEquals(11L, LastLoginInfoCache.getInstance(login).getLastSchoolInfo().getId());
    }

    @Test
    public void nativeLoginWithAWrongPasswordShowsTheErrorAndStoresNothing() throws Exception {
        LoginNativeActivity login = openNativeLogin();
        TextView error = login.findViewById(R.id.login_error_text);

        logIn(login, "lisa", "trombone");
        // The error text turns visible once the refusal arrives; the button is enabled again so
        // the user can retry.
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(login.getString(R.string.login_failed_long_text), error.getText().toString());
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        assertFalse(UserManager.getInstance().isLoggedIn());
        Context app = RuntimeEnvironment.getApplication();
        // No account of type "drasavel.com" may be left in AccountManager after a refusal.
        assertEquals(0, AccountManager.get(app).getAccountsByType("drasavel.com").length);
    }

    /** Sends the sign-on form of the page at formUrl and returns where the server redirects to, made absolute. */
    private static String postSignOnForm(String formUrl, String user, String password) throws Exception {
        // The form page is read first, to check that it has a password field.
        HttpURLConnection page = (HttpURLConnection) new URL(formUrl).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("name=\"password\""));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(formUrl).openConnection();
        // Redirects are not followed, so the Location header of the answer can be read.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String location = post.getHeaderField("Location");
        post.disconnect();
        return location == null ? null : new URL(new URL(formUrl), location).toString();
    }

    @Test
    public void singleSignOnInTheWebViewLogsInWithTheTokensOfTheRemoteLink() throws Exception {
        LoginSearchActivity search = Robolectric.buildActivity(LoginSearchActivity.class).setup().get();
        // This school signs in externally, so picking it leads to LoginExternalActivity, which
        // starts LoginWebViewActivity for a result.
        search(search, "shelby");
        ((SearchView) search.findViewById(R.id.school_searchview)).getEditText().getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(LoginExternalActivity.class.getName(), next.getComponent().getClassName());

        LoginExternalActivity external = Robolectric.buildActivity(LoginExternalActivity.class, next).setup().get();
        ShadowActivity.IntentForResult web = shadowOf(external).getNextStartedActivityForResult();
        assertEquals(LoginWebViewActivity.class.getName(), web.intent.getComponent().getClassName());
        LoginWebViewActivity webLogin = Robolectric.buildActivity(LoginWebViewActivity.class, web.intent).setup().get();
        WebView webView = webLogin.findViewById(R.id.sso_loginWebView);
        String formUrl = shadowOf(webView).getLastLoadedUrl();
        // The web view opens the school's sign-on page on the server.
        assertEquals("http://" + server.host() + "/login/saml?school=12", formUrl);

        // The page's form, sent with the school user's name and password, redirects to /login/remote: the web view
        // is handed that redirect as the page would be.
        String redirect = postSignOnForm(formUrl, "nelson", "haha");
        // The client must take over the redirect by returning true, and end the web login with
        // result code 528.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        assertTrue(webLogin.isFinishing());
        assertEquals(528, shadowOf(webLogin).getResultCode());

        // The result and its intent go back to LoginExternalActivity as if the web login had
        // finished. It then finishes with RESULT_OK once the account is stored.
        shadowOf(external).receiveResult(web.intent, 528, shadowOf(webLogin).getResultIntent());
        waitFor(external::isFinishing);

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(external).getResultCode());
        UserManager users = UserManager.getInstance();
        assertTrue(users.isLoggedIn());
        assertEquals(201L, users.getUserId());
        assertEquals("tok-nelson", users.getToken());
        assertEquals("sec-nelson", users.getTokenSecret());
    }

    /** The sign-on web view's own navigations: a plain link is loaded once, by the client with the app's headers;
     *  the home page, with a session cookie, starts one login however often the web view reaches it. */
    @Test
    public void theSignOnWebViewLoadsALinkOnceAndLogsInOnceFromTheHomePage() throws Exception {
        // The web login is started directly with the extras it reads, using the same sign-on URL
        // the other test reaches through the search.
        Intent intent = new Intent().putExtra("WEBVIEW_TYPE", 1)
                .putExtra("SSO_REDIRECT_URL", "http://" + server.host() + "/login/saml?school=12");
        LoginWebViewActivity webLogin = Robolectric.buildActivity(LoginWebViewActivity.class, intent).setup().get();
        WebView webView = webLogin.findViewById(R.id.sso_loginWebView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        String link = "http://" + server.host() + "/login/help";
        // For a plain link the client returns true and loads the URL itself, so the web view's
        // last load is that link.
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());

        String home = "http://" + server.host() + "/home";
        // With a session cookie set for the home page, reaching home starts the login; it is
        // reached twice to check that only one login follows.
        CookieManager.getInstance().setCookie(home, "SESS=nelson");
        assertTrue(client.shouldOverrideUrlLoading(webView, home));
        assertTrue(client.shouldOverrideUrlLoading(webView, home));
        // Once the first reload shows, 300 ms more and an idle give a second one time to appear;
        // exactly one must have happened.
        waitFor(() -> shadowOf(webView).getReloadInvocations() > 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    /** DevSettingsActivity's quick login "custom:lisa" (loginDebug.xml on the device's storage) signs her in on the custom server. */
    @Test
    public void quickLoginOnTheCustomServerSignsInThere() throws Exception {
        // The file holds one entry whose name is the value chosen below and whose text is the
        // password.
        Files.writeString(Environment.getExternalStorageDirectory().toPath().resolve("loginDebug.xml"),
                "<logins><login name=\"custom:lisa\">saxophone</login></logins>");
        DevSettingsActivity settings = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        ListPreference quickLogin = (ListPreference) settings.findPreference(settings.getString(R.string.pref_key_dev_settings_login));

        // The preference change listener is called directly, with the entry's name as the new
        // value.
        quickLogin.getOnPreferenceChangeListener().onPreferenceChange(quickLogin, "custom:lisa");
        waitFor(settings::isFinishing);

        assertEquals(101L, UserManager.getInstance().getUserId());
        // The API URL must be the custom server's, which is the server's host.
        assertEquals("http://" + server.host(), ServerConfig.getInstance().getApiUrl());
    }

    @Test
    public void logOutForgetsTheStoredAccount() throws Exception {
        LoginNativeActivity login = openNativeLogin();
        logIn(login, "lisa", "saxophone");
        waitFor(login::isFinishing);
        Context app = RuntimeEnvironment.getApplication();
        // The login is checked through ApplicationUtil's login manager as well as UserManager,
        // since logOut must clear both.
        assertTrue(ApplicationUtil.getLoginManager(app).isLoggedIn());

        ApplicationUtil.getInstance(app).logOut();

        assertFalse(ApplicationUtil.getLoginManager(app).isLoggedIn());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // The token is dropped too, not only the logged-in flag.
        assertNull(UserManager.getInstance().getToken());
    }
}
