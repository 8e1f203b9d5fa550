package com.drasavel.app.dataaccess.repository.user;

import com.drasavel.app.dataaccess.datamodels.UserData;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.services.mediator.calls.UserCalls;

import rx.Observable;

/** Users, read from the API (UserCalls). */
public class UserRepository {

    private static UserRepository instance;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository();
        }
        return instance;
    }

    /** The calls of the signed-in user's API client (an error when no one is signed in). */
    private Observable<UserCalls> calls() {
        // The client is looked up at each subscription. A throw becomes onError.
        return Observable.fromCallable(() -> new UserCalls(RemoteExecutor.getInstance().getApiService().request()));
    }

    /** The signed-in user. */
    public Observable<UserData> getCurrentUser() {
        // Each user the API returns is turned into UserData; its name is built as UserData.from
        // does.
        return calls().flatMap(UserCalls::getCurrentUser).map(UserData::from);
    }

    public Observable<UserData> getUser(long userId) {
        return calls().flatMap(calls -> calls.getUser(userId)).map(UserData::from);
    }
}
