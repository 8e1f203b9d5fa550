/*
 * Declares an interface in this package with no members.
 */
package com.drasavel.app.pushnotification;

public interface PushNotificationContract {
}
