/*
 * Maps FileReferenceUsage objects to the FILE_REFERENCE_USAGE SQLite table for greenDAO's
 * AbstractDao, which calls the overridden hooks below. One column order is shared by the
 * Properties ordinals, createTable, bindValues and both readEntity methods: id, fileId,
 * referenceId, referenceType. Inserts bind through bindValues, and updateKeyAfterInsert then sets
 * the generated id. Reads start at a given cursor column offset.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FILE_REFERENCE_USAGE".
 */
public class FileReferenceUsageDao extends AbstractDao<FileReferenceUsage, Long> {

    public static final String TABLENAME = "FILE_REFERENCE_USAGE";

    /**
     * Properties of entity FileReferenceUsage, referencing its column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; id is
         * the only key, in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileId = new Property(1, Long.class, "fileId", false, "FILE_ID");
        public final static Property ReferenceId = new Property(2, Long.class, "referenceId", false, "REFERENCE_ID");
        public final static Property ReferenceType = new Property(3, String.class, "referenceType", false, "REFERENCE_TYPE");
    }


    public FileReferenceUsageDao(DaoConfig config) {
        super(config);
    }

    public FileReferenceUsageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // fileId and referenceId are plain INTEGER columns without foreign keys, so the database
        // does not check them against other tables.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_REFERENCE_USAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FILE_ID\" INTEGER," + // 1: fileId
                "\"REFERENCE_ID\" INTEGER," + // 2: referenceId
                "\"REFERENCE_TYPE\" TEXT);"); // 3: referenceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no such table, execSQL throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_REFERENCE_USAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FileReferenceUsage entity) {
        // Clears earlier bindings so each null field skipped below is inserted as NULL, not as a
        // value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Indexes are 1-based, one above the ordinal. Leaving _id NULL when id is null lets
            // SQLite assign the row id.
            stmt.bindLong(1, id);
        }

        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(2, fileId);
        }

        Long referenceId = entity.getReferenceId();
        if (referenceId != null) {
            stmt.bindLong(3, referenceId);
        }

        String referenceType = entity.getReferenceType();
        if (referenceType != null) {
            stmt.bindString(4, referenceType);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected FileReferenceUsage readEntity(Cursor cursor, int offset) {
        // Column offset plus ordinal gives each field; with offset 2, referenceType comes from
        // column 5. NULL columns become null fields.
        FileReferenceUsage entity = new FileReferenceUsage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fileId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // referenceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // referenceType
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FileReferenceUsage entity, int offset) {
        // Updates an existing object in place, and a NULL column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReferenceId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setReferenceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(FileReferenceUsage entity, long rowId) {
        // Copies the new row id onto the entity so it has a key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(FileReferenceUsage entity) {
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
