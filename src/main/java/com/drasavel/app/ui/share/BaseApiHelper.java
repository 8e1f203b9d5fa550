package com.drasavel.app.ui.share;

import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.SafeObserver;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.services.DrasavelApi;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseApiHelper {
    /**
     * Both lists are created on first use; null means nothing is tracked yet.
     */
    private ArrayList<rx.Subscription> persistentSubscriptions;
    private ArrayList<rx.Subscription> transientSubscriptions;

    private DrasavelApi api;

    /**
     * ApiHelpers must authenticate the user and route API requests.  Any tasks
     * which need to be done before or during this process should take place in the
     * constructor of the subclass, or the base constructor if they must be
     * handled before any bound subclass logic or any subclass constructor
     * logic.
     */
    public BaseApiHelper() throws RemoteExecutor.SessionException, AuthenticationException {
        // Any SessionException or AuthenticationException from fetching the API service
        // propagates, so no helper is constructed in that case.
        api = RemoteExecutor.getInstance().getApiService();
    }

    /**
     * Most api helpers should use this as there is generally no benefit to persisting
     * any subscriptions longer than the helper is active.
     * @param observer should be an empty observer, to prevent any local leakages.
     */
    public <T> void subscribeTransient(Observable<T> observable, Observer<T> observer) {
        SafeObserver so = new SafeObserver<>(observer);
        subscribe(false, observable, so);
    }

    /**
     * Using the persistent boolean is generally only useful for long running ops such as syncservice
     * those should persist until the ApiHelper is explicitly shutdown
     * @param persistent true to track the subscription so that unsubscribePersistent releases it
     * @param observer should be an empty observer, to prevent any local leakages.
     */
    public <T> void subscribe(Boolean persistent, Observable<T> observable, Observer<T> observer) {
        SafeObserver so = new SafeObserver<>(observer);
        // persistent is a boxed Boolean, so passing null throws NullPointerException here.
        if (persistent) {
            // Observer callbacks are delivered on the Android main thread whatever thread the
            // observable emits on.
            trackPersistentSubscription(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(so));
        } else {
            // Transient subscriptions are released only by clearAllSubscriptions, so this list
            // keeps growing until then.
            trackTransientSubscription(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(so));
        }
    }

    public DrasavelApi getApi() {
        return api;
    }

    public void unsubscribePersistent() {
        if(persistentSubscriptions != null) {
            for(rx.Subscription subscription: persistentSubscriptions) {
                subscription.unsubscribe();
            }
        }
        // Dropping the list makes repeated calls harmless, and a later persistent subscribe starts
        // a fresh list.
        persistentSubscriptions = null;
    }

    private void trackPersistentSubscription(rx.Subscription subscription) {
        if(persistentSubscriptions == null) {
            persistentSubscriptions = new ArrayList<>();
        }
        persistentSubscriptions.add(subscription);
    }

    private void trackTransientSubscription(rx.Subscription subscription) {
        if(transientSubscriptions == null) {
            transientSubscriptions = new ArrayList<>();
        }
        transientSubscriptions.add(subscription);
    }

    /**
     * Releases both kinds; the helper can still subscribe afterwards, since the lists are
     * recreated lazily.
     */
    public void clearAllSubscriptions() {
        unsubscribePersistent();
        if(transientSubscriptions != null) {
            for(rx.Subscription subscription: transientSubscriptions) {
                subscription.unsubscribe();
            }
        }
        transientSubscriptions = null;
    }
}
