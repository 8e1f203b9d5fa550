/*
 * Mutable holder for one in-app notification row. It keeps a numeric row id, a separate string
 * notificationId, the title, message, button text and button URL, and a showAfter Date. Every
 * field may be null. InAppNotifsEntityDao persists them in this order and stores the Date as a
 * number of milliseconds.
 */
package com.drasavel.app.dbgen;

import java.util.Date;

/**
 * Entity mapped to table "IN_APP_NOTIFS_ENTITY": an in-app notification and when to show it again.
 */
public class InAppNotifsEntity {

    /**
     * Database key, null until the DAO inserts the object; unrelated to notificationId.
     */
    private Long id;
    /**
     * A string kept alongside the numeric id. The table neither makes it unique nor requires it.
     */
    private String notificationId;
    private String title;
    private String message;
    private String buttonText;
    private String buttonUrl;
    /**
     * The setter keeps the Date object it is given, so later changes to that same object show up
     * here too.
     */
    private Date showAfter;

    public InAppNotifsEntity() {
    }

    public InAppNotifsEntity(Long id) {
        this.id = id;
    }

    public InAppNotifsEntity(Long id, String notificationId, String title, String message, String buttonText, String buttonUrl, Date showAfter) {
        this.id = id;
        this.notificationId = notificationId;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.buttonUrl = buttonUrl;
        this.showAfter = showAfter;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public Date getShowAfter() {
        return showAfter;
    }

    public void setShowAfter(Date showAfter) {
        this.showAfter = showAfter;
    }

}
