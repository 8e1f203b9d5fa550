/*
 * Carries a notification's message and creation time as a Parcelable, so lists of them can travel
 * in fragment arguments. The public constructor copies both from the API model. The Parcel
 * constructor and writeToParcel read and write the same two fields in the same order: message,
 * then created.
 */
package com.drasavel.app.ui.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasavel.restapi.model.response.Notification;

/** A notification as a panel shows it (its text and when it happened), passed between the notification panels. */
public class NotificationArg implements Parcelable {

    private final String message;
    private final long created;

    public NotificationArg(Notification notification) {
        this.message = notification.getMessage();
        // A missing creation time becomes 0 instead of failing when the null is unboxed.
        this.created = notification.getCreated() != null ? notification.getCreated() : 0;
    }

    /**
     * Must read in exactly writeToParcel's order; swapping the two reads would misread the stream.
     */
    private NotificationArg(Parcel in) {
        message = in.readString();
        created = in.readLong();
    }

    public String getMessage() {
        return message;
    }

    /** When it happened (Unix seconds). */
    public long getCreated() {
        return created;
    }

    @Override
    public String toString() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeLong(created);
    }

    /**
     * The static factory Parcelable requires, used when a Bundle rebuilds these objects.
     */
    public static final Creator<NotificationArg> CREATOR = new Creator<NotificationArg>() {
        @Override
        public NotificationArg createFromParcel(Parcel in) {
            return new NotificationArg(in);
        }

        @Override
        public NotificationArg[] newArray(int size) {
            return new NotificationArg[size];
        }
    };
}
