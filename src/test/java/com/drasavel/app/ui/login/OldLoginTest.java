/*
 * Drives the older login screen, LoginActivity, whose main fragment leads to an email form,
 * against a StubServer started for each test. ServerConfig points at that server, and the user
 * manager is logged out first. logInWithEmail opens the activity and sends the form, keeping its
 * controller so stopServer can pause, stop and destroy the activity before the server stops.
 * waitFor and shows poll the main looper and the view tree for the outcome. Tests cover a right
 * password, a wrong one, and a refusal that arrives after the form is gone.
 */
package com.drasavel.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The older login: LoginActivity's main fragment → the email fragment → util.LoginManager. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {

    private StubServer server;
    /**
     * Null until logInWithEmail builds an activity, so stopServer tears down only what was built.
     */
    private ActivityController<LoginActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        UserManager.getInstance().logout();
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 seconds, before failing with "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; a partial match
     * does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens LoginActivity, picks the email login on its main fragment and sends the email and password. */
    private LoginActivity logInWithEmail(String email, String password) {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        activity.findViewById(R.id.login_email_button).performClick();
        // Idling lets the switch to the email fragment finish, so its fields can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        // Returns as soon as the click is sent; the answer arrives later.
        return activity;
    }

    @Test
    public void emailLoginWithTheRightPasswordStoresTheAccountAndReturnsOk() throws Exception {
        LoginActivity activity = logInWithEmail("lisa@springfield.example", "saxophone");
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserManager users = UserManager.getInstance();
        assertTrue(users.isLoggedIn());
        assertEquals(101L, users.getUserId());
        assertEquals("tok-lisa", users.getToken());
    }

    @Test
    public void emailLoginWithAWrongPasswordReturnsToTheFormAndStoresNothing() throws Exception {
        LoginActivity activity = logInWithEmail("lisa@springfield.example", "trombone");
        String message = activity.getString(R.string.login_failed_long_text);
        // The message may show anywhere in the window, so the whole decor view is searched; the
        // extra idle then runs what was posted along with it.
        waitFor(() -> shows(activity.getWindow().getDecorView(), message));
        shadowOf(Looper.getMainLooper()).idle();

        // No back stack entry may be left, so the form is on screen again.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    /** The form gone before the server refuses the password: the refusal has no screen to show on, and is dropped. */
    @Test
    public void aRefusalAfterTheFormIsGoneIsDropped() throws Exception {
        LoginActivity activity = logInWithEmail("lisa@springfield.example", "trombone");
        shadowOf(Looper.getMainLooper()).idle();
        // commitNow removes the form fragment at once, before the refusal can arrive.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("LOGIN_EMAIL")).commitNow();

        // 120 rounds of 25 ms give about 3 seconds. With nothing on screen to wait for, the loop
        // runs its full length, and a crash on delivery would fail the test.
        for (int i = 0; i < 120; i++) { // the answer comes within this; without a screen it must not crash
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
