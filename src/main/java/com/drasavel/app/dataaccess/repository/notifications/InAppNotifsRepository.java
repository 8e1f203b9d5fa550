/*
 * Keeps each user's in-app notifications in SharedPreferences as JSON, stored under that user's
 * id. fetchNotifs pulls the list from the server through the legacy API client, carries each
 * notification's stored show-after date over by id, and replaces the stored list. setShowAfterDate
 * changes one stored date, and getStoredNotifs and getCount read the stored list back. Each
 * read-modify-write runs under the repository's own monitor, which read and write also take, so a
 * fetch and a put-off cannot interleave and lose a date. Each Observable does its work on the io
 * scheduler when subscribed.
 */
package com.drasavel.app.dataaccess.repository.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasavel.app.account.UserManager;
import com.drasavel.app.dataaccess.datamodels.notifications.InAppNotifsData;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.model.requestParams.InAppNotifsParams;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.GenericJson;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.Key;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The user's in-app notifications: fetched from the server (GET in_app_notifications) and kept on the device per
 * user, each with the date from which it may be shown, which survives later fetches.
 */
public class InAppNotifsRepository {

    /** The server's list, as stored on the device too. */
    public static class InAppNotifsList extends GenericJson {
        /**
         * The same JSON key serves the server's response and the stored copy, so this one class
         * parses both.
         */
        @Key("in_app_notification")
        private List<InAppNotifsData> notifs;

        /**
         * Never returns null: a missing list reads as empty, so callers can iterate without a
         * check.
         */
        List<InAppNotifsData> getNotifs() {
            return notifs == null ? new ArrayList<InAppNotifsData>() : notifs;
        }
    }

    private static InAppNotifsRepository instance;

    /**
     * Creates the shared instance lazily; the method is synchronized so two first callers cannot
     * create two instances, which would lock on different monitors.
     */
    public static synchronized InAppNotifsRepository getInstance() {
        if (instance == null) {
            instance = new InAppNotifsRepository();
        }
        return instance;
    }

    /** Fetches the notifications meant for this app, keeps them (with their stored show-after dates) and emits them. */
    public Observable<List<InAppNotifsData>> fetchNotifs(final InAppNotifsParams params) {
        return Observable.fromCallable(() -> {
            ApiClientService client = RemoteExecutor.getInstance().getApiClient();
            HttpResponse response = client.execute("GET", "in_app_notifications", params);
            List<InAppNotifsData> fetched = response.parseAs(InAppNotifsList.class).getNotifs();
            String userId = currentUserId();
            // The monitor is held across the lookups and the write, so a concurrent
            // setShowAfterDate cannot be overwritten by this fetch's list.
            synchronized (this) {
                for (InAppNotifsData notif : fetched) {
                    // Example: stored [a until T], fetched [a, b]. Here a gets T, and b keeps what
                    // the server sent; none reads as time zero, so b shows at once.
                    InAppNotifsData stored = find(read(userId), notif.getId());
                    if (stored != null) {
                        notif.setShowAfterDate(stored.getShowAfterDate());
                    }
                }
                // Replaces the user's whole stored list, so stored notifications the server no
                // longer sends are dropped.
                write(userId, fetched);
            }
            return fetched;
        }).subscribeOn(Schedulers.io());
    }

    public Observable<List<InAppNotifsData>> getStoredNotifs() {
        // Reads the list stored for whoever is signed in now; it is empty if nothing was ever
        // fetched for that user.
        return Observable.fromCallable(() -> read(currentUserId())).subscribeOn(Schedulers.io());
    }

    /** Puts a notification off until the date (the far future: never again). */
    public Observable<Void> setShowAfterDate(final String id, final Date date) {
        return Observable.fromCallable(() -> {
            String userId = currentUserId();
            synchronized (this) {
                // When the id is not stored, nothing is written, but the Observable still emits
                // one null item and completes.
                List<InAppNotifsData> notifs = read(userId);
                InAppNotifsData notif = find(notifs, id);
                if (notif != null) {
                    notif.setShowAfterDate(date);
                    write(userId, notifs);
                }
            }
            return (Void) null;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Counts the list stored for the given user id, which need not be the signed-in user; a user
     * never fetched for gives 0.
     */
    public Observable<Integer> getCount(final String userId) {
        return Observable.fromCallable(() -> read(userId).size()).subscribeOn(Schedulers.io());
    }

    /**
     * The storage key: the signed-in user's id as decimal text.
     */
    private static String currentUserId() {
        return String.valueOf(UserManager.getInstance().getUserId());
    }

    /**
     * A linear search that returns the first match; stored entries without an id never match, and
     * neither does a null id argument.
     */
    private static InAppNotifsData find(List<InAppNotifsData> notifs, String id) {
        for (InAppNotifsData notif : notifs) {
            if (notif.getId() != null && notif.getId().equals(id)) {
                return notif;
            }
        }
        return null;
    }

    private SharedPreferences prefs() {
        return ApplicationUtil.getAppContext().getSharedPreferences("in_app_notifs", Context.MODE_PRIVATE);
    }

    /**
     * This lock is reentrant with the synchronized(this) blocks above. No stored JSON gives a new
     * empty list; otherwise the JSON is parsed with Gson through the list wrapper.
     */
    private synchronized List<InAppNotifsData> read(String userId) throws IOException {
        String json = prefs().getString(userId, null);
        if (json == null) {
            return new ArrayList<InAppNotifsData>();
        }
        return GsonFactory.getDefaultInstance().fromString(json, InAppNotifsList.class).getNotifs();
    }

    /**
     * Wraps the list so it serializes under the same key that read parses. apply() updates the
     * in-memory preferences at once and writes to disk in the background, so a read right after
     * sees the new list.
     */
    private synchronized void write(String userId, List<InAppNotifsData> notifs) throws IOException {
        InAppNotifsList list = new InAppNotifsList();
        list.notifs = notifs;
        prefs().edit().putString(userId, GsonFactory.getDefaultInstance().toString(list)).apply();
    }
}
