/*
 * Maps FileEntity objects to the eight-column FILE_ENTITY SQLite table for greenDAO's AbstractDao,
 * which calls the overridden hooks below. The Properties ordinals, the column list in createTable,
 * the bind indexes and the cursor reads all follow one order, from id through localPath. Adding or
 * moving a field means changing all four in step. Inserts bind through bindValues, and
 * updateKeyAfterInsert then copies the new row id onto the entity. Reads go through readEntity
 * starting at a column offset.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FILE_ENTITY".
 */
public class FileEntityDao extends AbstractDao<FileEntity, Long> {

    public static final String TABLENAME = "FILE_ENTITY";

    /**
     * Properties of entity FileEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * id is the key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AttachmentsId = new Property(1, Long.class, "attachmentsId", false, "ATTACHMENTS_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Filename = new Property(3, String.class, "filename", false, "FILENAME");
        public final static Property Filesize = new Property(4, Long.class, "filesize", false, "FILESIZE");
        public final static Property Filemime = new Property(5, String.class, "filemime", false, "FILEMIME");
        public final static Property DownloadPath = new Property(6, String.class, "downloadPath", false, "DOWNLOAD_PATH");
        public final static Property LocalPath = new Property(7, String.class, "localPath", false, "LOCAL_PATH");
    }


    public FileEntityDao(DaoConfig config) {
        super(config);
    }

    public FileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement is CREATE TABLE IF NOT EXISTS, so it is harmless
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ATTACHMENTS_ID\" INTEGER," + // 1: attachmentsId
                "\"TITLE\" TEXT," + // 2: title
                "\"FILENAME\" TEXT," + // 3: filename
                "\"FILESIZE\" INTEGER," + // 4: filesize
                "\"FILEMIME\" TEXT," + // 5: filemime
                "\"DOWNLOAD_PATH\" TEXT," + // 6: downloadPath
                "\"LOCAL_PATH\" TEXT);"); // 7: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no such table, execSQL throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FileEntity entity) {
        // Resets every parameter to NULL first, so each null field skipped below is stored as NULL
        // rather than as a value left from a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Properties ordinal; localPath, ordinal 7,
            // binds at 8. A null id leaves _id NULL, so SQLite picks the row id.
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

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(4, filename);
        }

        Long filesize = entity.getFilesize();
        if (filesize != null) {
            // filesize is unboxed here only after the null check, so a null size never causes an
            // unboxing exception.
            stmt.bindLong(5, filesize);
        }

        String filemime = entity.getFilemime();
        if (filemime != null) {
            stmt.bindString(6, filemime);
        }

        String downloadPath = entity.getDownloadPath();
        if (downloadPath != null) {
            stmt.bindString(7, downloadPath);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(8, localPath);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the first cursor column of this entity, which holds the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected FileEntity readEntity(Cursor cursor, int offset) {
        // Each field comes from column offset plus ordinal; with offset 0, localPath is read from
        // column 7, and with offset 8 from column 15. isNull is checked first so NULL stays null.
        FileEntity entity = new FileEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // attachmentsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filename
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // filesize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filemime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // downloadPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // localPath
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FileEntity entity, int offset) {
        // Refills an existing object in place; all eight setters run, so a NULL column clears
        // whatever the field held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachmentsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilesize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFilemime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDownloadPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(FileEntity entity, long rowId) {
        // Stores the SQLite row id on the entity so it carries its key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(FileEntity entity) {
        // A null entity gives a null key instead of a NullPointerException.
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
