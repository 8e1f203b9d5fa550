package com.drasavel.app.dataaccess.datamodels.notifications;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * An in-app notification as the server sends it (title, message, the button that opens its link, how long to wait
 * before showing it again when put off), with the date from which this device may show it.
 */
public class InAppNotifsData extends GenericJson {

    /**
     * These key names serve both the server's JSON and the copy stored on the device; renaming one
     * loses what is kept.
     */
    @Key("id")
    private String id;

    @Key("title")
    private String title;

    @Key("message")
    private String message;

    @Key("button_text")
    private String buttonText;

    @Key("button_url")
    private String buttonUrl;

    /** Seconds to wait before showing a notification again once put off. */
    @Key("display_interval")
    private Long displayInterval;

    /** When it may be shown (epoch milliseconds); none: at once. Kept on the device. */
    @Key("show_after")
    private Long showAfter;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public long getDisplayInterval(TimeUnit unit) {
        // A missing interval counts as zero. Example: 86400 seconds asked for in TimeUnit.HOURS
        // gives 24.
        return unit.convert(displayInterval == null ? 0 : displayInterval, TimeUnit.SECONDS);
    }

    public Date getShowAfterDate() {
        // A missing date gives the epoch, which is always past, so the notification may be shown
        // at once.
        return new Date(showAfter == null ? 0 : showAfter);
    }

    public void setShowAfterDate(Date date) {
        // The date must not be null; it is stored as epoch milliseconds.
        showAfter = date.getTime();
    }
}
