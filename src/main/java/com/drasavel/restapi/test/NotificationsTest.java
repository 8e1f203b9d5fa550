/*
 * Checks the notifications feed through the client built in initClient.
 * testNotificationsModelObject asserts that a page is non-null with a non-empty list, and the
 * other tests apply it to the first page, to the viewed variant, and to up to four further pages
 * reached through PageConversionInterpreter.
 */
package com.drasavel.restapi.test;

import com.drasavel.restapi.model.response.Notification;
import com.drasavel.restapi.model.response.Notifications;
import com.drasavel.restapi.model.response.NotificationsHolder;
import com.drasavel.restapi.services.DrasavelApi;
import com.drasavel.restapi.util.PageConversionInterpreter;

import org.d.Asserts;

/**
 * Tests for the notifications endpoints.
 */
public class NotificationsTest extends BaseTest {

    private DrasavelApi drasavel;

    @Override
    public void initClient() {
        drasavel = getClient(154256);
    }

    public void testNotifications() {
        Notifications notificationsHolder = drasavel.request().other().getNotifications().toBlocking().first();
        testNotificationsModelObject(notificationsHolder);

    }

    public void testNotificationsModelObject(Notifications notificationsHolder) {
        Asserts.check(notificationsHolder);
        Asserts.check(notificationsHolder.getNotificationList());
        // An empty notification list fails every test here, so the account needs at least one
        // notification.
        Asserts.check(notificationsHolder.getNotificationList().size() > 0);
    }

    public void testNotificationsViewed() {
        // Passes true, and every notification returned must then report isViewed.
        Notifications notificationsHolder = drasavel.request().other().getNotifications(true).toBlocking().first();
        testNotificationsModelObject(notificationsHolder);
        for (Notification n : notificationsHolder.getNotificationList()) {
            Asserts.check(n.isViewed());
        }
    }

    public void testFirstFivePages() {
        Notifications initialPage = drasavel.request().other().getNotifications().toBlocking().first();
        testNotificationsModelObject(initialPage);
        // Starting at 1 gives at most four fetches beyond the first page, five pages in all;
        // passes after the last page do nothing.
        for (int i = 1; i < 5; i++) {
            // A new interpreter wraps the latest page on each pass, and convertFrom unwraps the
            // NotificationsHolder that the next-page request yields into the Notifications the
            // loop works with.
            PageConversionInterpreter<Notifications, NotificationsHolder> interpreter = new PageConversionInterpreter<Notifications, NotificationsHolder>(initialPage) {
                @Override
                public Notifications convertFrom(NotificationsHolder modelObject) {
                    return modelObject.getNotifications();
                }
            };
            if (interpreter.hasNextPage()) {
                initialPage = interpreter.getNextPageObservable(drasavel).toBlocking().first();
                testNotificationsModelObject(initialPage);
            }
        }
    }
}
