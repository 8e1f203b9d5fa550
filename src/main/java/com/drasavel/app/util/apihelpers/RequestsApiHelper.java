package com.drasavel.app.util.apihelpers;

import com.drasavel.app.ui.share.BaseApiHelper;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.model.response.Invite;
import com.drasavel.restapi.model.response.Invites;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func2;

/** The user's pending requests: invitations to join groups and sections; how many (polled), and the list. */
public class RequestsApiHelper extends BaseApiHelper {

    private long userId;

    public RequestsApiHelper() throws RemoteExecutor.SessionException, AuthenticationException {
        super();
    }

    public RequestsApiHelper withUserId(long userId) {
        this.userId = userId;
        return this;
    }

    /** The group invitations, then the section invitations. */
    private Observable<List<Invite>> listRequests() {
        return Observable.zip(getApi().request().invites().listInvites(userId, "groups"),
                getApi().request().invites().listInvites(userId, "sections"),
                new Func2<Invites, Invites, List<Invite>>() {
                    @Override
                    public List<Invite> call(Invites groups, Invites sections) {
                        List<Invite> all = new ArrayList<>(groups.getInviteList());
                        all.addAll(sections.getInviteList());
                        return all;
                    }
                });
    }

    /** Every {@code seconds}, starting now, hands the number of pending requests to the observer. */
    public void startPolling(int seconds, Observer<Integer> observer) {
        unsubscribePersistent();
        subscribe(true, Observable.interval(0, seconds, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Long tick) {
                        return listRequests().map(new Func1<List<Invite>, Integer>() {
                            @Override
                            public Integer call(List<Invite> requests) {
                                return requests.size();
                            }
                        }).onErrorResumeNext(Observable.<Integer>empty());
                    }
                }), observer);
    }

    public void getRequests(Observer<List<Invite>> observer) {
        subscribeTransient(listRequests(), observer);
    }
}
