/*
 * Keeps the signed-in user's notification counts and lists on BaseApiHelper subscriptions: a
 * persistent poll that reports how many notifications are unseen, and a one-off fetch of the list.
 * startPolling cancels the earlier persistent subscription before it subscribes the new interval.
 */
package com.drasavel.app.util.apihelpers;

import com.drasavel.app.ui.share.BaseApiHelper;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.model.response.Notification;
import com.drasavel.restapi.model.response.Notifications;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/** The signed-in user's notifications: how many are unseen (polled), and the list (which marks them seen). */
public class NotificationApiHelper extends BaseApiHelper {

    public NotificationApiHelper() throws RemoteExecutor.SessionException, AuthenticationException {
        super();
    }

    /** Every {@code seconds}, starting now, hands the number of unseen notifications to the observer. */
    public void startPolling(int seconds, Observer<Integer> observer) {
        unsubscribePersistent();
        subscribe(true, Observable.interval(0, seconds, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Long tick) {
                        // Passes null here, where getNotifications passes true. A failed request
                        // resumes as an empty stream, so that tick reports nothing and the
                        // interval keeps running instead of ending.
                        return getApi().request().other().getNotifications(null)
                                .map(new Func1<Notifications, Integer>() {
                                    @Override
                                    public Integer call(Notifications notifications) {
                                        // Counts the notifications not yet viewed: five
                                        // notifications with two viewed report three.
                                        int unseen = 0;
                                        for (Notification notification : notifications.getNotificationList()) {
                                            unseen += notification.isViewed() ? 0 : 1;
                                        }
                                        return unseen;
                                    }
                                })
                                .onErrorResumeNext(Observable.<Integer>empty());
                    }
                }), observer);
    }

    /** The notifications, newest first; the server marks them as seen. */
    public void getNotifications(Observer<Notifications> observer) {
        // Uses a transient subscription, so this fetch runs alongside the persistent poll without
        // replacing it.
        subscribeTransient(getApi().request().other().getNotifications(true), observer);
    }
}
