/*
 * Tests the school page's data path by wiring SchoolViewModel, SchoolRepository, SchoolApiFetcher
 * and SchoolBackend by hand, with Retrofit built the same way NetworkModule provides it. load
 * records every state the view model's LiveData emits and waits for two of them, a loading state
 * and then the outcome. Each test checks how a server answer for one school id is turned into an
 * error state.
 */
package com.drasavel.appv2.ui.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drasavel.app.SignedInTest;
import com.drasavel.app.api.OkHttpFactory;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.di.app.NetworkModule;
import com.drasavel.appv2.base.api.ErrorType;
import com.drasavel.appv2.ui.school.api.SchoolApiFetcher;
import com.drasavel.appv2.ui.school.api.SchoolBackend;
import com.drasavel.appv2.ui.school.viewstate.SchoolViewState;
import com.drasavel.appv2.ui.school.viewstate.SchoolViewStateConverter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

/** The newer school page's data layer: SchoolViewModel → repository → fetcher → backend on the API host. */
@RunWith(RobolectricTestRunner.class)
public class SchoolViewModelTest extends SignedInTest {

    private List<SchoolViewState> load(long schoolId) throws InterruptedException {
        NetworkModule network = new NetworkModule();
        // The credential and config come from the same module methods, so requests go to the
        // configured API host with the signed-in account.
        ServerConfig config = network.provideServerConfig();
        // The shared OkHttp client from OkHttpFactory is used.
        Retrofit retrofit = network.provideRetrofit(network.provideCredential(config), config, OkHttpFactory.INSTANCE.getClient());
        SchoolViewModel viewModel = new SchoolViewModel(new SchoolRepository(
                new SchoolApiFetcher(retrofit.create(SchoolBackend.class)), new SchoolViewStateConverter()));
        List<SchoolViewState> states = new ArrayList<>();
        // observeForever needs no lifecycle owner and is never removed, so every emission is
        // appended in order.
        viewModel.getSchoolViewStateLiveData().observeForever(states::add);
        viewModel.getSchoolDetails(schoolId);
        // Waits up to 30 rounds of 100 ms, about 3 seconds, and stops as soon as two states have
        // arrived. If they never do, the list is shorter and the tests' get(1) throws.
        for (int i = 0; i < 30 && states.size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return states;
    }

    /** Springfield Elementary has a title but no picture on the server: the converter calls that incomplete. */
    @Test
    public void schoolWithoutPictureIsIncomplete() throws Exception {
        List<SchoolViewState> states = load(11);
        // Loading comes first, and the converter's verdict on the school data comes second.
        assertEquals(SchoolViewState.Loading.INSTANCE, states.get(0));
        assertEquals(new SchoolViewState.Error(ErrorType.INCOMPLETE_DATA), states.get(1));
    }

    /** A school the server doesn't know answers 404: a server error. */
    @Test
    public void unknownSchoolIsAServerError() throws Exception {
        List<SchoolViewState> states = load(99);
        // Only the outcome is checked; the 404 maps to ErrorType.SERVER.
        assertEquals(new SchoolViewState.Error(ErrorType.SERVER), states.get(1));
    }
}
