/*
 * Checks which screen the app's launcher activity starts, depending on whether an account is
 * stored. Each test starts a local StubServer and points ServerConfig at its host. It then logs
 * out, so a test is signed out unless it stores an account itself.
 */
package com.drasavel.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.ui.login.LoginSearchActivity;
import com.drasavel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher as the manifest declares it: signed out it asks for a login, signed in it opens the home shell. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // The CUSTOM environment takes the stub's host for both of its host arguments, so the
        // configured environment points only at the stub.
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        // UserManager is a singleton that outlives each test, so logging out here keeps the
        // account stored by signedInOpensTheHomeShell from reaching the signed-out test.
        UserManager.getInstance().logout();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Intent launch() {
        // The launch intent comes from the package manager, as a home-screen tap would resolve it,
        // so the manifest's launcher declaration is what gets tested; setup() runs create, start
        // and resume, and the launcher's choice is the next activity it started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void signedOutOpensTheSchoolSearch() {
        assertEquals(LoginSearchActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void signedInOpensTheHomeShell() {
        // Storing the secret and token and setting user id 101 is what puts the session in the
        // signed-in state the launcher checks.
        UserManager.getInstance().storeAccount("Drasavel", "sec-lisa", "tok-lisa");
        UserManager.getInstance().setUserId(101);
        assertEquals(BaseActivity.class.getName(), launch().getComponent().getClassName());
    }
}
