/*
 * Covers the legacy REST client against a StubServer that each test starts and points ServerConfig
 * at. Most tests sign in through the app's native login flow and take the ApiClientService that
 * RemoteExecutor then holds. They wrap that client in RUser, RSchool or ROUpdates, whose view,
 * list and getPermissions calls return the model objects checked here. One test builds the client
 * by hand from a mismatched Credential, and one calls RemoteExecutor with nobody signed in. Setup
 * must run in order: start the server, set the environment, log out, then reset RemoteExecutor.
 */
package com.drasavel.restapi.legacy.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drasavel.app.account.NativeLoginFlow;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.auth.Credential;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS.PERMISSION_TO;
import com.drasavel.restapi.legacy.services.data.ROUpdates;
import com.drasavel.restapi.legacy.services.data.RSchool;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.SchoolObject;
import com.drasavel.restapi.legacy.services.model.UpdateObject;
import com.drasavel.restapi.legacy.services.model.UpdatesM;
import com.drasavel.restapi.legacy.services.model.UserObject;
import com.drasavel.stub.StubServer;
import com.google.api.client.http.HttpResponseException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The legacy REST client (ApiClientService, handed out by RemoteExecutor) and its data classes. */
@RunWith(RobolectricTestRunner.class)
public class LegacyApiTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Both host arguments name the stub server, so every request this test makes goes to it.
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        // Logging out and then resetting RemoteExecutor makes each test start with no session; the
        // SessionException test depends on this.
        UserManager.getInstance().logout();
        RemoteExecutor.reset();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The login must succeed (await gives true) before RemoteExecutor is asked for a client, so
     * the client returned carries the signed-in user's credentials.
     */
    private static ApiClientService logIn(String user, String password) throws Exception {
        assertTrue(ApplicationUtil.getLoginManager(RuntimeEnvironment.getApplication())
                .login(NativeLoginFlow.createLoginFlow(user, password, null)).await());
        return RemoteExecutor.getInstance().getApiClient();
    }

    @Test
    public void theSignedInUserSeesTheirOwnExtendedProfile() throws Exception {
        ApiClientService client = logIn("lisa", "saxophone");

        // The id comes from RemoteExecutor after login rather than being written in, and for this
        // account it turns out to be 101.
        UserObject user = new RUser(client).view(RemoteExecutor.getInstance().getUserId());

        assertEquals(Long.valueOf(101), user.getId());
        assertEquals("Lisa", user.getNameFirst());
        assertEquals("Simpson", user.getNameLast());
        assertEquals(Long.valueOf(11), user.getSchoolId());
        assertEquals("Second chair, baritone saxophone.", user.getProfileObject().getBio());
    }

    @Test
    public void aRequestSignedWithAWrongTokenSecretIsRefused() throws Exception {
        // The token is Lisa's but the secret is Milhouse's, so the signature does not match and
        // the server answers 401, which the client raises as HttpResponseException.
        ApiClientService client = new ApiClientService(new Credential("tok-lisa", "sec-milhouse"));

        try {
            new RUser(client).view(101);
            fail("the server took a wrongly signed request");
        } catch (HttpResponseException e) {
            assertEquals(401, e.getStatusCode());
        }
    }

    /**
     * Setup logged out and reset RemoteExecutor, so asking for its instance has no session to
     * build on and throws.
     */
    @Test(expected = RemoteExecutor.SessionException.class)
    public void withNoUserSignedInThereIsNoSessionToSignWith() throws Exception {
        RemoteExecutor.getInstance();
    }

    @Test
    public void aSchoolIsShownFromItsId() throws Exception {
        ApiClientService client = logIn("lisa", "saxophone");

        SchoolObject school = new RSchool(client).view(11);

        // The legacy school model returns the id as the string "11", while the user model returns
        // the same school id as the Long 11.
        assertEquals("11", school.getSchool_id());
        assertEquals("Springfield Elementary", school.getSchool_name());
    }

    @Test
    public void aGroupsUpdatesAreListedNewestFirst() throws Exception {
        ApiClientService client = logIn("lisa", "saxophone");

        // Group 401 is the one Lisa belongs to, as the permission test shows; the list arrives
        // newest first.
        UpdatesM updates = new ROUpdates(client).list("groups", 401);

        assertEquals(2, updates.getUpdateList().size());
        UpdateObject newest = updates.getUpdateList().get(0);
        assertEquals("Bring your sheet music.", newest.getBody());
        assertEquals("Lisa Simpson", newest.getDisplay_name());
        assertEquals("Rehearsal moved to Thursday.", updates.getUpdateList().get(1).getBody());
    }

    @Test
    public void aMemberMayReadAndPostInTheirGroupButNotInAnother() throws Exception {
        ApiClientService client = logIn("lisa", "saxophone");

        Map<PERMISSION_TO, Boolean> own = new ROUpdates(client).getPermissions("groups", 401);
        // Group 402 is not Lisa's, so every permission read there is expected to be false.
        Map<PERMISSION_TO, Boolean> other = new ROUpdates(client).getPermissions("groups", 402);

        assertTrue(own.get(PERMISSION_TO.GET));
        assertTrue(own.get(PERMISSION_TO.POST));
        assertFalse(own.get(PERMISSION_TO.PUT));
        assertFalse(own.get(PERMISSION_TO.DELETE));
        assertFalse(other.get(PERMISSION_TO.GET));
        assertFalse(other.get(PERMISSION_TO.POST));
    }
}
