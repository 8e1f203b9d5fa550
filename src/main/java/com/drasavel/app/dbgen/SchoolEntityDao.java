/*
 * Maps SchoolEntity objects onto the three-column SCHOOL_ENTITY table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * statement, and readKey and readEntity rebuild them from a cursor row. Both text columns pass
 * through unchanged, and a null field is stored as SQL NULL and read back as null.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCHOOL_ENTITY".
 */
public class SchoolEntityDao extends AbstractDao<SchoolEntity, Long> {

    public static final String TABLENAME = "SCHOOL_ENTITY";

    /**
     * Properties of entity SchoolEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and its column is _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Location = new Property(2, String.class, "location", false, "LOCATION");
    }


    public SchoolEntityDao(DaoConfig config) {
        super(config);
    }

    public SchoolEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a repeat call does nothing; with false, it throws when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"LOCATION\" TEXT);"); // 2: location
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SchoolEntity entity) {
        // Clears earlier bindings so that a null title or location, which is skipped below, goes
        // in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(3, location);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected SchoolEntity readEntity(Cursor cursor, int offset) {
        // Reads three columns starting at offset; with offset 0, _id comes from column 0, TITLE
        // from 1 and LOCATION from 2.
        SchoolEntity entity = new SchoolEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // location
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SchoolEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(SchoolEntity entity, long rowId) {
        // Copies the inserted row id into the entity, so getKey returns it from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SchoolEntity entity) {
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
