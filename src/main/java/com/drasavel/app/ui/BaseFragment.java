package com.drasavel.app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.share.BaseApiHelper;
import com.drasavel.app.util.ToastSGY;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: sets up its data and requests on create, runs its Rx requests off the main
 * thread (ended with the fragment), reports loading and errors, and asks its host to close it.
 */
public abstract class BaseFragment extends Fragment {
    public static final String TAG = BaseFragment.class.getSimpleName();

    /** The host that removes a fragment when it asks to close. */
    public interface OnCloseListener {
        void onFragmentClose(Fragment fragment);
    }

    /** Told when the fragment starts and ends loading. */
    public interface LoaderEvents {
        void onLoadStart();

        void onLoadEnd();
    }

    /**
     * clear() unsubscribes every request but leaves the composite open, so later subscriptions are
     * still tracked.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private OnCloseListener onCloseListener;
    private LoaderEvents loaderEvents;
    private final List<BaseApiHelper> apiHelpers = new ArrayList<>();

    /** Called once the fragment is created, before its requests are set up. */
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is fixed: data first, then init, then the requests, so requests can rely on
        // both.
        onInitData(savedInstanceState);
        init(savedInstanceState);
        // Only setUpRequests errors are caught; they show as a toast instead of failing the
        // create.
        try {
            setUpRequests(getArguments());
        } catch (Exception e) {
            handleError(e);
        }
    }

    @Override
    public void onDestroy() {
        // Ends the fragment's own requests and those of every registered helper before the
        // fragment goes.
        subscriptions.clear();
        for (BaseApiHelper apiHelper : apiHelpers) {
            apiHelper.clearAllSubscriptions();
        }
        super.onDestroy();
    }

    /** Sets up the fragment's data (models, adapters) before its views exist. */
    protected void onInitData(Bundle savedInstanceState) {
    }

    /** Builds the fragment's requests from its arguments. */
    protected void setUpRequests(Bundle arguments) throws Exception {
    }

    /** A helper whose requests (polling included) end with the fragment. */
    protected void registerApiHelper(BaseApiHelper apiHelper) {
        // Helpers are kept in a plain list; one registered twice is cleared twice.
        apiHelpers.add(apiHelper);
    }

    public void onFragmentShown() {
    }

    public void onFragmentHidden() {
    }

    /** The manager of the fragments shown inside this fragment's views. */
    public FragmentManager getFragmentManagerCompat() {
        return getChildFragmentManager();
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void close() {
        if (onCloseListener != null) {
            onCloseListener.onFragmentClose(this);
        }
    }

    public void setLoaderEvents(LoaderEvents loaderEvents) {
        this.loaderEvents = loaderEvents;
    }

    /** Runs the request on an I/O thread and hands its results to the observer on the main thread. */
    protected <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        // Each subscription is held until onDestroy, which ends it along with the rest.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    protected void startLoading() {
        // Pull to refresh stays off while loading; stopLoading turns it back on in mirror order.
        setRefreshEnabled(false);
        showLoading();
        if (loaderEvents != null) {
            loaderEvents.onLoadStart();
        }
    }

    protected void stopLoading() {
        if (loaderEvents != null) {
            loaderEvents.onLoadEnd();
        }
        showContent();
        setRefreshEnabled(true);
    }

    /** Pull to refresh, for fragments that have it. */
    public void setRefreshEnabled(boolean enabled) {
    }

    public void showLoading() {
    }

    public void showContent() {
    }

    protected void handleError(Throwable error) {
        // The message follows connectivity at the time of the error, not the error's type.
        showError(error, isNetworkAvailable() ? R.string.str_error_loading : R.string.str_error_no_network);
    }

    protected void showError(Throwable error, int messageId) {
        Log.error(TAG, getClass().getSimpleName() + ": " + error, error);
        // A detached fragment gets no toast, though the error is still logged.
        if (getActivity() != null) {
            ToastSGY.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
        }
    }

    protected boolean isNetworkAvailable() {
        Context context = getActivity();
        // A detached fragment counts as offline, so handleError then shows the no-network message.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
