package com.drasavel.app.ui.messages;

import com.drasavel.app.ui.share.BaseApiHelper;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.model.response.messages.Messages;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/** The user's messages: how many in the inbox are unread (polled). */
public class MessagesApiHelper extends BaseApiHelper {

    private long userId;

    public MessagesApiHelper() throws RemoteExecutor.SessionException, AuthenticationException {
        super();
    }

    public MessagesApiHelper withUserId(long userId) {
        this.userId = userId;
        return this;
    }

    private Observable<Integer> unreadCount() {
        return getApi().request().messages().getInboxMessages().map(new Func1<Messages, Integer>() {
            @Override
            public Integer call(Messages inbox) {
                return inbox.getUnreadCount();
            }
        });
    }

    /** Every {@code seconds}, starting now, hands the number of unread inbox messages to the observer. */
    public void startPolling(int seconds, Observer<Integer> observer) {
        // Any earlier poll stops first, so only one runs at a time.
        unsubscribePersistent();
        // The first tick comes at once (delay 0), then one every `seconds`.
        subscribe(true, Observable.interval(0, seconds, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Long tick) {
                        // A failed request yields nothing for that tick instead of ending the
                        // poll.
                        return unreadCount().onErrorResumeNext(Observable.<Integer>empty());
                    }
                }), observer);
    }

    public void getUnreadCount(Observer<Integer> observer) {
        // A single request, subscribed as transient and separate from the poll.
        subscribeTransient(unreadCount(), observer);
    }
}
