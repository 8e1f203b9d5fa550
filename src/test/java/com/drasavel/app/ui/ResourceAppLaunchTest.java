/*
 * Checks that tapping a resource app in the Resources menu starts an ACTION_VIEW intent for the
 * app's launch URL, and that a failed launch request ends loading and starts nothing. Before each
 * test, the menu is hosted in a bare FragmentActivity. The test then takes the
 * CollectionResourceFragment that the menu places in collections_container and waits for its two
 * rows. The server and the signed-in user come from SignedInTest.
 */
package com.drasavel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.appv2.ui.collectionresource.CollectionResourceViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The home menu's Resources: tapping a resource app launches it through its launch token URL. */
@RunWith(RobolectricTestRunner.class)
public class ResourceAppLaunchTest extends SignedInTest {

    private FragmentActivity activity;
    private CollectionResourceFragment resources;

    @Before
    public void showResources() throws Exception {
        CollectionsCFragment menu = new CollectionsCFragment();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        // Idling lets the menu commit its child fragment before findFragmentById looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        resources = (CollectionResourceFragment) menu.getChildFragmentManager().findFragmentById(R.id.collections_container);
        waitFor(() -> list().getAdapter().getCount() == 2); // Home, then the school's Music Theory Flashcards app
    }

    private ListView list() {
        return resources.getView().findViewById(R.id.realm_list);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingAnAppOpensItsLaunchTokenUrl() throws Exception {
        list().performItemClick(null, 1, 1);

        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // intent the polling lambda found.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // The launch URL the app opens carries user_id=101, the signed-in user.
        assertEquals("https://flashcards.example/launch?user_id=101", opened[0].getDataString());
    }

    @Test
    public void aLaunchErrorEndsLoadingAndOpensNothing() throws Exception {
        // Deleting the app's server record makes its launch request fail with 404, while the row
        // on screen still shows the app.
        server.list("resource_apps").remove(0); // the school took the app away after the list was shown: 404
        // Using the fragment as the ViewModelProvider owner returns the fragment's own view model,
        // so the loading state checked is the one the fragment updates.
        CollectionResourceViewModel viewModel = new ViewModelProvider(resources).get(CollectionResourceViewModel.class);

        list().performItemClick(null, 1, 1);

        // The wait ends only on FALSE, not on null, so it stops once the failed request has ended
        // loading.
        waitFor(() -> Boolean.FALSE.equals(viewModel.getLoading().getValue()));
        assertEquals(View.GONE, resources.getView().findViewById(R.id.realm_list_progress).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
