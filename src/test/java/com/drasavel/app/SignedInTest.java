package com.drasavel.app;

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
}
