/*
 * Maps InAppNotifsEntity objects to the IN_APP_NOTIFS_ENTITY SQLite table for greenDAO's
 * AbstractDao, which calls the overridden hooks below. The Properties ordinals, createTable's
 * columns, the bind indexes and the cursor reads share one order, from id through showAfter. Six
 * fields map straight to INTEGER or TEXT. showAfter is converted: written as Date.getTime()
 * milliseconds and rebuilt with new Date(long) on read. updateKeyAfterInsert sets the generated id
 * after an insert.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "IN_APP_NOTIFS_ENTITY".
 */
public class InAppNotifsEntityDao extends AbstractDao<InAppNotifsEntity, Long> {

    public static final String TABLENAME = "IN_APP_NOTIFS_ENTITY";

    /**
     * Properties of entity InAppNotifsEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * id is the key, in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NotificationId = new Property(1, String.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property ButtonText = new Property(4, String.class, "buttonText", false, "BUTTON_TEXT");
        public final static Property ButtonUrl = new Property(5, String.class, "buttonUrl", false, "BUTTON_URL");
        /**
         * The property type is Date, but the column holds a plain integer, so queries on this
         * property compare millisecond values.
         */
        public final static Property ShowAfter = new Property(6, java.util.Date.class, "showAfter", false, "SHOW_AFTER");
    }


    public InAppNotifsEntityDao(DaoConfig config) {
        super(config);
    }

    public InAppNotifsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SHOW_AFTER is INTEGER because bindValues writes the Date's millisecond count, not a text
        // date.
        db.execSQL("CREATE TABLE " + constraint + "\"IN_APP_NOTIFS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOTIFICATION_ID\" TEXT," + // 1: notificationId
                "\"TITLE\" TEXT," + // 2: title
                "\"MESSAGE\" TEXT," + // 3: message
                "\"BUTTON_TEXT\" TEXT," + // 4: buttonText
                "\"BUTTON_URL\" TEXT," + // 5: buttonUrl
                "\"SHOW_AFTER\" INTEGER);"); // 6: showAfter
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no such table, execSQL throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IN_APP_NOTIFS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InAppNotifsEntity entity) {
        // Clears every binding so null fields skipped below are stored as NULL, not as values from
        // the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Indexes are 1-based, one above the ordinal. A null id leaves _id NULL, so SQLite
            // chooses the row id.
            stmt.bindLong(1, id);
        }

        String notificationId = entity.getNotificationId();
        if (notificationId != null) {
            stmt.bindString(2, notificationId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }

        String buttonText = entity.getButtonText();
        if (buttonText != null) {
            stmt.bindString(5, buttonText);
        }

        String buttonUrl = entity.getButtonUrl();
        if (buttonUrl != null) {
            stmt.bindString(6, buttonUrl);
        }

        java.util.Date showAfter = entity.getShowAfter();
        if (showAfter != null) {
            // Stores milliseconds since the epoch; a Date one second after the epoch binds as 1000
            // at index 7.
            stmt.bindLong(7, showAfter.getTime());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset, the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected InAppNotifsEntity readEntity(Cursor cursor, int offset) {
        // Each field is read from offset plus ordinal; with offset 0, showAfter is column 6. A
        // stored 1000 becomes a Date one second after the epoch, and NULL stays a null Date rather
        // than a Date built from getLong.
        InAppNotifsEntity entity = new InAppNotifsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // notificationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // buttonText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // buttonUrl
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // showAfter
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, InAppNotifsEntity entity, int offset) {
        // Refills an existing object in place; each NULL column sets the matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotificationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setButtonText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setButtonUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Creates a new Date object on every read, so the entity never shares a Date with the
        // cursor code.
        entity.setShowAfter(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }

    @Override
    protected Long updateKeyAfterInsert(InAppNotifsEntity entity, long rowId) {
        // Copies the new row id onto the entity so it has its key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(InAppNotifsEntity entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
