package com.drasavel.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.stub.StubServer;

import org.junit.After;
import org.junit.Before;

/** The tests' common start: the stand-in server on this machine, the app pointed at it, Lisa (101) signed in. */
public abstract class SignedInTest {

    protected StubServer server;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        RemoteExecutor.reset();
        UserManager.getInstance().storeAccount("Drasavel", "sec-lisa", "tok-lisa");
        UserManager.getInstance().setUserId(101);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first view of the type in the tree under view (itself included), or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the loads finish on their I/O threads, then runs what they post to the main thread. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
