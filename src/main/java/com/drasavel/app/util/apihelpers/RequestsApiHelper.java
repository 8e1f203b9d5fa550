package com.drasavel.app.util.apihelpers;

import com.drasavel.app.ui.share.BaseApiHelper;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.FriendRequestObject;
import com.drasavel.restapi.model.response.Invite;
import com.drasavel.restapi.model.response.Invites;
import com.drasavel.restapi.services.mediator.calls.UserCalls;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * The user's pending requests: friend requests, then invitations to join groups and sections (each an
 * {@link FriendRequestObject} or an {@link Invite}); how many (polled), the list, and the answer to one.
 */
public class RequestsApiHelper extends BaseApiHelper {

    /** A request answered: the pollers count again at once. */
    private static final PublishSubject<Long> answered = PublishSubject.create();

    /**
     * 0 until withUserId is called. listInvites reads it when the request is built, and
     * listFriendRequests when the callable runs.
     */
    private long userId;

    public RequestsApiHelper() throws RemoteExecutor.SessionException, AuthenticationException {
        super();
    }

    public RequestsApiHelper withUserId(long userId) {
        this.userId = userId;
        return this;
    }

    private Observable<List<Invite>> listInvites(final String realm) {
        return getApi().request().invites().listInvites(userId, realm).map(new Func1<Invites, List<Invite>>() {
            @Override
            public List<Invite> call(Invites invites) {
                // Tags each invite with the realm it was listed under. The server's list is
                // changed in place and returned.
                for (Invite invite : invites.getInviteList()) {
                    invite.setRealm(realm);
                }
                return invites.getInviteList();
            }
        });
    }

    /** The friend requests sent to the user (the legacy users resource). */
    private Observable<List<FriendRequestObject>> listFriendRequests() {
        // The legacy call blocks, so it runs on the io scheduler. A null list becomes empty so
        // that zip and size() still work.
        return Observable.fromCallable(() -> {
            List<FriendRequestObject> requests = new RUser(RemoteExecutor.getInstance().getLegacyClient())
                    .listFriendRequests(userId).getFrndRequests();
            return requests == null ? new ArrayList<FriendRequestObject>() : requests;
        }).subscribeOn(Schedulers.io());
    }

    /** The friend requests, the group invitations, then the section invitations. */
    private Observable<List<Object>> listRequests() {
        // zip waits for all three. If any one fails, the whole list fails. The order is friend
        // requests, groups, then sections; for example 2 + 1 + 3 gives 6 items.
        return Observable.zip(listFriendRequests(), listInvites("groups"), listInvites("sections"),
                new Func3<List<FriendRequestObject>, List<Invite>, List<Invite>, List<Object>>() {
                    @Override
                    public List<Object> call(List<FriendRequestObject> friends, List<Invite> groups, List<Invite> sections) {
                        // Copies the friend list so the caller's lists are left unchanged.
                        List<Object> all = new ArrayList<Object>(friends);
                        all.addAll(groups);
                        all.addAll(sections);
                        return all;
                    }
                });
    }

    /** Every {@code seconds}, starting now, and when a request is answered, hands the number of pending requests to the observer. */
    public void startPolling(int seconds, Observer<Integer> observer) {
        unsubscribePersistent();
        // answered is static, so an answer given through any instance makes every running poller
        // count again at once. Its 0L is ignored like a tick. A failed count emits nothing, and
        // polling goes on.
        subscribe(true, Observable.merge(Observable.interval(0, seconds, TimeUnit.SECONDS), answered)
                .flatMap(new Func1<Long, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Long tick) {
                        return listRequests().map(new Func1<List<Object>, Integer>() {
                            @Override
                            public Integer call(List<Object> requests) {
                                return requests.size();
                            }
                        }).onErrorResumeNext(Observable.<Integer>empty());
                    }
                }), observer);
    }

    public void getRequests(Observer<List<Object>> observer) {
        subscribeTransient(listRequests(), observer);
    }

    /** Accepts or turns down the request (a friend request, a group or section invitation), through UserCalls. */
    public void answer(Object request, boolean accept, Observer<Response<String>> observer) {
        UserCalls calls = new UserCalls(getApi().request());
        Observable<Response<String>> call;
        // Anything that is not a FriendRequestObject is cast to Invite; another type throws
        // ClassCastException here.
        if (request instanceof FriendRequestObject) {
            long id = ((FriendRequestObject) request).getId();
            // The request id comes first, then the user's id.
            call = accept ? calls.acceptFriendRequest(id, userId) : calls.denyFriendRequest(id, userId);
        } else if (((Invite) request).isGroupInvite()) {
            Invite invite = (Invite) request;
            call = accept ? calls.acceptGroupInvite(invite.getRealmId(), invite.getId())
                    : calls.denyGroupInvite(invite.getRealmId(), invite.getId());
        } else {
            Invite invite = (Invite) request;
            call = accept ? calls.acceptSectionInvite(invite.getRealmId(), invite.getId())
                    : calls.denySectionInvite(invite.getRealmId(), invite.getId());
        }
        // The recount fires for every emitted response, before the observer sees it. An error ends
        // the call without a recount.
        subscribeTransient(call.doOnNext(response -> answered.onNext(0L)), observer);
    }
}
