package com.drasavel.app.ui.login.appsso;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Runs the app sign-on off the main thread and tells the screen how it ended. */
public class SSOLoginPresenter {

    public interface View {
        void onLoggedIn();

        void showError();
    }

    private final SSOLoginInteractor interactor;
    private Subscription subscription;
    private View view;
    /**
     * Null while the sign-on runs, then whether it worked, kept so attach can replay it.
     */
    private Boolean loggedIn;

    public SSOLoginPresenter(SSOLoginInteractor interactor) {
        this.interactor = interactor;
    }

    public void login(String ssoToken, View view) {
        this.view = view;
        subscription = interactor.login(ssoToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> show(false));
    }

    /** A screen recreated by a configuration change takes over the running sign-on, or hears how it ended. */
    public void attach(View view) {
        this.view = view;
        if (loggedIn != null) {
            show(loggedIn);
        }
    }

    private void show(Boolean loggedIn) {
        this.loggedIn = loggedIn;
        if (loggedIn) {
            view.onLoggedIn();
        } else {
            view.showError();
        }
    }

    public void detach() {
        // Cancels the running sign-on, so show is not called for it.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
