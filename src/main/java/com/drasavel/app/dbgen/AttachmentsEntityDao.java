/*
 * Maps AttachmentsEntity objects to and from rows of the ATTACHMENTS_ENTITY table through
 * greenDAO's AbstractDao. DaoMaster calls the static createTable and dropTable to build the
 * schema; the base class then calls bindValues to write an entity into a prepared statement, and
 * readKey and readEntity to rebuild entities from cursor rows. Column positions 0 to 2 are shared
 * by the Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and the
 * cursor offsets, so all four must change together.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ATTACHMENTS_ENTITY".
 */
public class AttachmentsEntityDao extends AbstractDao<AttachmentsEntity, Long> {

    public static final String TABLENAME = "ATTACHMENTS_ENTITY";

    /**
     * Properties of entity AttachmentsEntity, referencing its column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParentType = new Property(1, String.class, "parentType", false, "PARENT_TYPE");
        public final static Property ParentId = new Property(2, Long.class, "parentId", false, "PARENT_ID");
    }


    public AttachmentsEntityDao(DaoConfig config) {
        super(config);
    }

    public AttachmentsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENTS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PARENT_TYPE\" TEXT," + // 1: parentType
                "\"PARENT_ID\" INTEGER);"); // 2: parentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENTS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AttachmentsEntity entity) {
        // Clearing first means a field skipped below because it is null is written as SQL NULL,
        // rather than keeping whatever an earlier use of this statement had bound at that index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so column 0 (_id) binds at index 1; a null id leaves _id
            // NULL, and SQLite then assigns a new rowid for the INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }

        String parentType = entity.getParentType();
        if (parentType != null) {
            stmt.bindString(2, parentType);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is read at offset rather than at 0, so this works when the entity's columns
        // start partway along a joined cursor; for example, offset 5 reads _id from cursor column
        // 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected AttachmentsEntity readEntity(Cursor cursor, int offset) {
        AttachmentsEntity entity = new AttachmentsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parentType
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // parentId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AttachmentsEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(AttachmentsEntity entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so an entity inserted with a null
        // id carries its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(AttachmentsEntity entity) {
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
