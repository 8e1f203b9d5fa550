package com.drasavel.app.account;

import android.content.Context;

import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.logging.Log;
import com.drasavel.app.pushnotification.FirebaseNotificationRegistrar;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.Awaitable;

import rx.Observable;
import rx.Single;
import rx.subjects.PublishSubject;

/**
 * Signs the user in through a {@link LoginFlow}, keeps the token (AuthStorageWriter), registers the device for push
 * notifications, tells subscribers of each login's outcome, and signs out.
 */
public class LoginManager {

    public static final String TAG = LoginManager.class.getName();

    private final Context context;
    private final CleanupTask cleanupTask;
    private final AuthStorageWriter authStorageWriter;
    private final FirebaseNotificationRegistrar registrar;
    private final PublishSubject<LoginResult> loginResults = PublishSubject.create();

    public LoginManager(Context context, AuthStorageWriter authStorageWriter) {
        this(context, new LoginModule().provideCleanupTask(context, new ImageLoader()), authStorageWriter);
    }

    public LoginManager(Context context, CleanupTask cleanupTask, AuthStorageWriter authStorageWriter) {
        this(context, cleanupTask, authStorageWriter, new FirebaseNotificationRegistrar());
    }

    public LoginManager(Context context, CleanupTask cleanupTask, AuthStorageWriter authStorageWriter,
                        FirebaseNotificationRegistrar registrar) {
        this.registrar = registrar;
        // The application context lets the manager outlive any activity.
        this.context = context.getApplicationContext();
        this.cleanupTask = cleanupTask;
        this.authStorageWriter = authStorageWriter;
    }

    /** Logs in when awaited or subscribed; true once the account is stored. */
    public Awaitable<Boolean> login(LoginFlow flow) {
        return new Awaitable<>(loginForResult(flow).map(LoginResult::isSuccessful));
    }

    /** Logs in when subscribed (on a background thread): the result says why it failed, if it did. */
    public Single<LoginResult> loginForResult(LoginFlow flow) {
        // Nothing runs until subscribed, and each subscription logs in again.
        return Single.fromCallable(() -> authenticate(flow));
    }

    private LoginResult authenticate(LoginFlow flow) {
        LoginResult result;
        try {
            AuthToken token = flow.authenticate();
            // The token is stored before the device registers; a failing flow skips both.
            authStorageWriter.storeToken(token);
            registrar.registerDevice(context);
            result = LoginResult.success();
        } catch (TimeOffsetException | LoginFlowException e) {
            Log.warn(TAG, "Login failed", e);
            result = LoginResult.failure(e);
        }
        // Published on the login's thread; as a PublishSubject, it reaches only current
        // subscribers.
        loginResults.onNext(result);
        return result;
    }

    /** Each login's outcome, from now on. */
    public Observable<LoginResult> getLoginObservable() {
        return loginResults.asObservable();
    }

    public boolean isLoggedIn() {
        return authStorageWriter.isLoggedIn();
    }

    /** Takes the device off push, forgets the user's data (CleanupTask), the account and the web session. */
    public void logout() {
        // Runs first, while the token is still stored.
        registrar.unregisterDevice(context);
        com.drasavel.app.logging.brasario.Brasario.INSTANCE.flushAndReset();
        cleanupTask.execute();
        authStorageWriter.clearAuthInfo();
        ApplicationUtil.getInstance(context).clearCookies();
    }
}
