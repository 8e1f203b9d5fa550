/*
 * Maps PageEntity objects onto the six-column PAGE_ENTITY table for greenDAO's AbstractDao.
 * bindValues writes fields by 1-based parameter index, and readKey and both readEntity methods
 * read them by 0-based cursor index relative to an offset. updateKeyAfterInsert stores the
 * inserted row id back into the entity. SECTION_ID, FOLDER_ID and ATTACHMENTS_ID share one type,
 * so an index slip among them raises no error but mixes up the values.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PAGE_ENTITY".
 */
public class PageEntityDao extends AbstractDao<PageEntity, Long> {

    public static final String TABLENAME = "PAGE_ENTITY";

    /**
     * Properties of entity PageEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 give each column's position: bindValues uses the ordinal plus one, and
         * readEntity uses the offset plus the ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SectionId = new Property(1, Long.class, "sectionId", false, "SECTION_ID");
        public final static Property FolderId = new Property(2, Long.class, "folderId", false, "FOLDER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Body = new Property(4, String.class, "body", false, "BODY");
        public final static Property AttachmentsId = new Property(5, Long.class, "attachmentsId", false, "ATTACHMENTS_ID");
    }


    public PageEntityDao(DaoConfig config) {
        super(config);
    }

    public PageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint. The reference columns are plain INTEGERs, so the database
        // does not require a matching row elsewhere for their values.
        db.execSQL("CREATE TABLE " + constraint + "\"PAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECTION_ID\" INTEGER," + // 1: sectionId
                "\"FOLDER_ID\" INTEGER," + // 2: folderId
                "\"TITLE\" TEXT," + // 3: title
                "\"BODY\" TEXT," + // 4: body
                "\"ATTACHMENTS_ID\" INTEGER);"); // 5: attachmentsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PageEntity entity) {
        // Without this reset, a null title or body would keep a string bound by an earlier use of
        // the statement instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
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
            // An example of the index shift: title has ordinal 3, so it binds at parameter 4 and
            // is read back at cursor column offset + 3.
            stmt.bindString(4, title);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(5, body);
        }

        Long attachmentsId = entity.getAttachmentsId();
        if (attachmentsId != null) {
            stmt.bindLong(6, attachmentsId);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected PageEntity readEntity(Cursor cursor, int offset) {
        // The offset lets this mapping read page columns that start partway along a cursor row;
        // with offset 0 they are read at columns 0 through 5.
        PageEntity entity = new PageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sectionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // folderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // body
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // attachmentsId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PageEntity entity, int offset) {
        // Overwrites every field, so NULL columns clear values the entity already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFolderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttachmentsId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(PageEntity entity, long rowId) {
        // rowId becomes the entity's id, so a page inserted with a null id carries its new key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(PageEntity entity) {
        // A null entity yields a null key rather than throwing.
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
