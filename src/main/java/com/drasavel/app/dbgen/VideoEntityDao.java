/*
 * Maps VideoEntity objects to and from the VIDEO_ENTITY SQLite table as a greenDAO AbstractDao.
 * The base class calls bindValues to fill insert and update statements, and readKey or readEntity
 * to turn cursor rows back into objects. updateKeyAfterInsert copies the new row id back into the
 * entity. Column order is shared by Properties, createTable, the bind indexes and the cursor
 * offsets, so a new or moved column has to change in all four places together.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_ENTITY".
 */
public class VideoEntityDao extends AbstractDao<VideoEntity, Long> {

    public static final String TABLENAME = "VIDEO_ENTITY";

    /**
     * Properties of entity VideoEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position and must match the CREATE TABLE
         * order. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AttachmentsId = new Property(1, Long.class, "attachmentsId", false, "ATTACHMENTS_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Thumbnail = new Property(4, String.class, "thumbnail", false, "THUMBNAIL");
    }


    public VideoEntityDao(DaoConfig config) {
        super(config);
    }

    public VideoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Passing ifNotExists as true turns a repeat call into a no-op instead of an SQLite error
        // when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ATTACHMENTS_ID\" INTEGER," + // 1: attachmentsId
                "\"TITLE\" TEXT," + // 2: title
                "\"URL\" TEXT," + // 3: url
                "\"THUMBNAIL\" TEXT);"); // 4: thumbnail
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VideoEntity entity) {
        // The compiled statement is reused for many rows, so bindings are cleared first. Any field
        // skipped below because it is null then binds as NULL instead of keeping the last video's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL. Because _id is INTEGER PRIMARY KEY, SQLite
            // then picks a new rowid for the insert.
            stmt.bindLong(1, id);
        }

        Long attachmentsId = entity.getAttachmentsId();
        if (attachmentsId != null) {
            stmt.bindLong(2, attachmentsId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Columns are read relative to offset so this entity can sit anywhere in a wider row. With
        // offset 2, the key is column 2 and thumbnail is column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected VideoEntity readEntity(Cursor cursor, int offset) {
        VideoEntity entity = new VideoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // attachmentsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // thumbnail
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, VideoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachmentsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumbnail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(VideoEntity entity, long rowId) {
        // rowId is the value SQLite returned for the insert, which is the same as _id here, so the
        // entity receives its database key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(VideoEntity entity) {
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
