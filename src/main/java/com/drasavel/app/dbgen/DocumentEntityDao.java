/*
 * Maps DocumentEntity objects to the five-column DOCUMENT_ENTITY table through greenDAO's
 * AbstractDao: DaoMaster calls createTable and dropTable, and the base class calls bindValues to
 * write rows and readKey and readEntity to load them. Each column's position is shared by its
 * Properties ordinal, its CREATE TABLE slot, its bind index (ordinal + 1) and its cursor offset
 * (offset + ordinal). Unlike DiscussionEntityDao, it keeps no DaoSession and attaches nothing to
 * loaded entities.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOCUMENT_ENTITY".
 */
public class DocumentEntityDao extends AbstractDao<DocumentEntity, Long> {

    public static final String TABLENAME = "DOCUMENT_ENTITY";

    /**
     * Properties of entity DocumentEntity, referencing its column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SectionId = new Property(1, Long.class, "sectionId", false, "SECTION_ID");
        public final static Property FolderId = new Property(2, Long.class, "folderId", false, "FOLDER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * ATTACHMENTS_ID holds a plain INTEGER with no declared foreign key to ATTACHMENTS_ENTITY,
         * so the database does not check the link.
         */
        public final static Property AttachmentsId = new Property(4, Long.class, "attachmentsId", false, "ATTACHMENTS_ID");
    }


    public DocumentEntityDao(DaoConfig config) {
        super(config);
    }

    public DocumentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECTION_ID\" INTEGER," + // 1: sectionId
                "\"FOLDER_ID\" INTEGER," + // 2: folderId
                "\"TITLE\" TEXT," + // 3: title
                "\"ATTACHMENTS_ID\" INTEGER);"); // 4: attachmentsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DocumentEntity entity) {
        // Clears earlier bindings so that every null field below ends up as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so on insert SQLite assigns the next rowid.
            stmt.bindLong(1, id);
        }

        Long sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindLong(2, sectionId);
        }

        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(3, folderId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Long attachmentsId = entity.getAttachmentsId();
        if (attachmentsId != null) {
            stmt.bindLong(5, attachmentsId);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as null; offset is where this entity's columns start in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DocumentEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 4 and the DocumentEntity constructor's parameter
        // order; for example, at offset 0 the title comes from cursor column 3, and at offset 2
        // from column 5.
        DocumentEntity entity = new DocumentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sectionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // folderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // attachmentsId
        );
        return entity;
    }

    /**
     * Refills an existing entity in place; NULL columns overwrite fields with null.
     */
    @Override
    protected void readEntity(Cursor cursor, DocumentEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFolderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAttachmentsId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(DocumentEntity entity, long rowId) {
        // Stores the rowid from the insert as the entity's id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DocumentEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write the assigned key back through
        // updateKeyAfterInsert.
        return true;
    }

}
