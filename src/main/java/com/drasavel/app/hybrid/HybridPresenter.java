package com.drasavel.app.hybrid;

import com.drasavel.app.hybrid.websession.WebSession;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.observers.Observers;
import rx.subjects.BehaviorSubject;

/**
 * Turns what happens in the web session and what the user does (try again, pull to refresh) into the
 * hybrid view model, and drives its rendering.
 */
public final class HybridPresenter {
    private final HybridInteractor interactor;
    /**
     * Holds the latest model, so a renderer that subscribes late still gets it at once.
     */
    private final BehaviorSubject<HybridViewModel> models = BehaviorSubject.create();

    public HybridPresenter(HybridInteractor interactor) {
        this.interactor = interactor;
    }

    public final void setViewModel(HybridViewModel viewModel) {
        models.onNext(viewModel);
    }

    /** The view models to render: the current one, then each change. */
    public final Observable<HybridViewModel> renderDriver() {
        return models.asObservable();
    }

    private HybridViewModel current() {
        HybridViewModel model = models.getValue();
        // Before any model is set, changes start from a blank one: not loading, not refreshing, no
        // error, no back.
        return model != null ? model : new HybridViewModel(new ConsumableStates(), false, false, false, false);
    }

    /** Renews the session and opens the current page again. */
    private void reload(boolean refreshing) {
        String url = interactor.currentUrl();
        if (url == null) {
            return;
        }
        // A refresh shows the swipe spinner; any other reload shows the loading view. Both clear
        // the error. with() drops the directives, so the cookie directive is attached after it.
        models.onNext(current().with(!refreshing, refreshing, false)
                .withConsumableStates(new ConsumableStates(new UpdateCookieDirective(url))));
    }

    /** Starts from this view model (a new screen's, or the one its renderer showed last). */
    public final void initialize(HybridViewModel viewModel) {
        models.onNext(viewModel);
    }

    /** Renews the session and opens the current page again, showing it loading. */
    public final void reload() {
        reload(false);
    }

    /**
     * The same observer as webViewEventObserver; the three methods below are also aliases.
     */
    public final Observer<WebSession.WebViewEvent> pageEventObserver() {
        return webViewEventObserver();
    }

    public final Observer<String> errorEventObserver() {
        return signalObserver();
    }

    public final Observer<Boolean> navigationEventObserver() {
        return backModeObserver();
    }

    public final Observer<String> messageEventObserver() {
        return messageObserver();
    }

    public final Observer<WebSession.WebViewEvent> webViewEventObserver() {
        return Observers.create(new Action1<WebSession.WebViewEvent>() {
            @Override
            public void call(WebSession.WebViewEvent event) {
                switch (event) {
                    case PAGE_STARTED:
                        // During a refresh the spinner stands in for the loading view, so a page
                        // start leaves the model as it is.
                        if (!current().isRefreshing()) {
                            models.onNext(current().with(true, false, false));
                        }
                        break;
                    case PAGE_FINISHED:
                        // A failed page that later reports finished keeps its error state until a
                        // reload clears it.
                        if (!current().isError()) {
                            models.onNext(current().with(false, false, false));
                        }
                        break;
                    case PAGE_FAILED:
                        // Clears loading and refreshing, so the error view shows alone.
                        models.onNext(current().with(false, false, true));
                        break;
                }
            }
        });
    }

    /** A message the page posts is the address of a screen it asks the app to open. */
    public final Observer<String> messageObserver() {
        return Observers.create(new Action1<String>() {
            @Override
            public void call(String message) {
                // Replaces the current directives, so a cookie directive that has not been
                // consumed yet is dropped.
                models.onNext(current().withConsumableStates(new ConsumableStates(null, new UriRouteDirective(message))));
            }
        });
    }

    /** The session ended on the server: show the error state; trying again renews it. */
    public final Observer<String> signalObserver() {
        return Observers.create(new Action1<String>() {
            @Override
            public void call(String signal) {
                // Every other signal is ignored.
                if (WebSession.SIGNAL_SESSION_EXPIRED.equals(signal)) {
                    models.onNext(current().with(false, false, true));
                }
            }
        });
    }

    public final Observer<Boolean> backModeObserver() {
        return Observers.create(new Action1<Boolean>() {
            @Override
            public void call(Boolean canGoBack) {
                // Like with(), this drops any directives not yet consumed.
                models.onNext(current().withCanGoBack(canGoBack));
            }
        });
    }

    public final Observer<Object> tryAgainObserver() {
        return Observers.create(new Action1<Object>() {
            @Override
            public void call(Object click) {
                reload(false);
            }
        });
    }

    public final Observer<Object> refreshObserver() {
        return Observers.create(new Action1<Object>() {
            @Override
            public void call(Object refresh) {
                reload(true);
            }
        });
    }
}
