package com.drasavel.app.ui.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.ui.DiscussionsFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A section's list activities, opened by their intents. */
@RunWith(RobolectricTestRunner.class)
public class ListActivitiesTest {

    private StubServer server;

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

    @Test
    public void theDiscussionsListShowsTheSectionsDiscussions() {
        Intent intent = new Intent().putExtra("RealmName", "sections").putExtra("RealmID", 301);
        DiscussionsListActivity activity = Robolectric.buildActivity(DiscussionsListActivity.class, intent).setup().get();
        SectionPagerTest.settle();

        assertEquals("Discussions", activity.getActionBar().getTitle().toString());
        DiscussionsFragment list = (DiscussionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DiscussionsFragment.class.getSimpleName());
        String shown = SectionPagerTest.texts(list.getView());
        assertTrue(shown, shown.contains("Favourite march") && !shown.contains("Best bebop solos"));
    }
}
