/*
 * Tests the app sign-on deep link by running SSOLoginActivity against a StubServer that is started
 * fresh before each test and stopped after it. Before each test, ServerConfig is pointed at that
 * server and the user is logged out, so every test begins signed out. Each test builds the
 * activity from a VIEW link that carries the token, then polls with waitFor until the activity
 * finishes or an error dialog appears. It then checks the result code, the next activity, the
 * stored account and the session cookie.
 */
package com.drasavel.app.ui.login.appsso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;

import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.navigation.StartupActivity;
import com.drasavel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SSOLoginTest {

    /**
     * A new server is created for each test in startServer and stopped in stopServer, so no server
     * state carries over between tests.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Both host arguments point at the same local server, so every request the environment
        // builds goes to it.
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        // UserManager is a singleton that outlives a single test, so an account left over from an
        // earlier test would otherwise make the login assertions meaningless.
        UserManager.getInstance().logout();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about 5 seconds in all. It stops as soon as the
     * condition holds, and fails with "timed out" if the condition is still false afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // The main looper is drained on each round because, under Robolectric, tasks posted to
            // the main thread only run when the looper is idled, so callbacks that finish the
            // activity would never run otherwise.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private SSOLoginActivity open(String token) {
        // The token is appended to the query unencoded, so tokens passed in must already be
        // URL-safe.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + server.host() + "/login/app_sso?token=" + token));
        // setup() runs create, start and resume, so the activity starts the sign-on by itself
        // before this returns.
        return Robolectric.buildActivity(SSOLoginActivity.class, link).setup().get();
    }

    @Test
    public void anAppSignOnTokenLogsInWithTheServersTokensAndOpensTheWebSession() throws Exception {
        // The assertions below expect this token to sign in user 101 with token "tok-lisa" and
        // secret "sec-lisa".
        SSOLoginActivity activity = open("appsso-lisa-1");
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(StartupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserManager users = UserManager.getInstance();
        assertTrue(users.isLoggedIn());
        assertEquals(101L, users.getUserId());
        assertEquals("tok-lisa", users.getToken());
        assertEquals("sec-lisa", users.getTokenSecret());
        // The session cookie must be stored for the base URL so that the web session opened
        // afterwards is already signed in.
        String cookies = CookieManager.getInstance().getCookie(ServerConfig.getInstance().getBaseUrl());
        assertTrue(cookies, cookies.contains("DRASAVEL_SESS="));
    }

    @Test
    public void theSignOnGoesOnWhenTheScreenIsRecreated() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + server.host() + "/login/app_sso?token=appsso-lisa-1"));
        // recreate() destroys and rebuilds the activity after setup, and get() returns the new
        // instance. A second exchange of the same token is refused with a dialog, as the next test
        // shows, so finishing with no dialog means the sign-on carried on without being sent
        // twice.
        SSOLoginActivity activity = Robolectric.buildActivity(SSOLoginActivity.class, link).setup().recreate().get();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(101L, UserManager.getInstance().getUserId());
    }

    @Test
    public void aUsedTokenIsRefusedWithTheErrorDialog() throws Exception {
        // The first open uses up the token. The logout then ensures the second attempt cannot
        // succeed just because an account is still stored.
        waitFor(open("appsso-lisa-1")::isFinishing);
        UserManager.getInstance().logout();

        SSOLoginActivity again = open("appsso-lisa-1");
        // A refused token leaves the activity open, so the test waits for the dialog instead of
        // for finishing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(again.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
