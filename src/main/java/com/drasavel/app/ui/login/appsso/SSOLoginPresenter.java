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

    public SSOLoginPresenter(SSOLoginInteractor interactor) {
        this.interactor = interactor;
    }

    public void login(String ssoToken, View view) {
        subscription = interactor.login(ssoToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loggedIn -> {
                    if (loggedIn) {
                        view.onLoggedIn();
                    } else {
                        view.showError();
                    }
                }, error -> view.showError());
    }

    public void detach() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
