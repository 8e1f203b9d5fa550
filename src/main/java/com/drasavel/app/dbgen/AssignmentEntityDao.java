/*
 * Maps AssignmentEntity to the ASSIGNMENT_ENTITY SQLite table for greenDAO's AbstractDao, keyed by
 * a Long id. The property ordinals, the column order in createTable, the 1-based bind positions
 * and the cursor offsets must agree: ordinal n is column n, bind position n+1 and cursor position
 * offset+n. The due Date is converted to and from epoch milliseconds here, and maxPoints travels
 * as a REAL. AbstractDao calls these hooks to insert, load and refresh rows.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ASSIGNMENT_ENTITY".
 */
public class AssignmentEntityDao extends AbstractDao<AssignmentEntity, Long> {

    public static final String TABLENAME = "ASSIGNMENT_ENTITY";

    /**
     * Properties of entity AssignmentEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * The id maps to _id and is the only primary-key property; all seven others are plain
         * nullable columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SectionId = new Property(1, Long.class, "sectionId", false, "SECTION_ID");
        public final static Property FolderId = new Property(2, Long.class, "folderId", false, "FOLDER_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        /**
         * The due date is stored as an INTEGER of epoch milliseconds, not as text.
         */
        public final static Property Due = new Property(5, java.util.Date.class, "due", false, "DUE");
        public final static Property MaxPoints = new Property(6, Double.class, "maxPoints", false, "MAX_POINTS");
        public final static Property AttachmentsId = new Property(7, Long.class, "attachmentsId", false, "ATTACHMENTS_ID");
    }


    public AssignmentEntityDao(DaoConfig config) {
        super(config);
    }

    public AssignmentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. _id as INTEGER PRIMARY KEY is
        // SQLite's rowid alias, so a row inserted without an id gets one chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"ASSIGNMENT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECTION_ID\" INTEGER," + // 1: sectionId
                "\"FOLDER_ID\" INTEGER," + // 2: folderId
                "\"TITLE\" TEXT," + // 3: title
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"DUE\" INTEGER," + // 5: due
                "\"MAX_POINTS\" REAL," + // 6: maxPoints
                "\"ATTACHMENTS_ID\" INTEGER);"); // 7: attachmentsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSIGNMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AssignmentEntity entity) {
        // The statement is reused from row to row, and null fields are skipped below; clearing
        // first makes them bind as NULL instead of keeping the previous row's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: the property ordinal plus one.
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

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }

        java.util.Date due = entity.getDue();
        if (due != null) {
            // The date binds as its millisecond count; for example, a date 5,000 ms after the
            // epoch binds as 5000, and the read methods turn 5000 back into an equal Date.
            stmt.bindLong(6, due.getTime());
        }

        Double maxPoints = entity.getMaxPoints();
        if (maxPoints != null) {
            // Bound as a double into the REAL column; 10 points reads back as 10.0.
            stmt.bindDouble(7, maxPoints);
        }

        Long attachmentsId = entity.getAttachmentsId();
        if (attachmentsId != null) {
            stmt.bindLong(8, attachmentsId);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column counted from offset; a NULL _id reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected AssignmentEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the row can sit inside a wider cursor. Each NULL
        // becomes a null field, and a non-null due value is wrapped back into a Date.
        AssignmentEntity entity = new AssignmentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sectionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // folderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // due
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // maxPoints
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // attachmentsId
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AssignmentEntity entity, int offset) {
        // Refreshes an existing instance in place, in the same column order and with the same Date
        // conversion as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectionId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFolderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDue(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setMaxPoints(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setAttachmentsId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(AssignmentEntity entity, long rowId) {
        // The new rowid equals _id for this table, so the entity gets the key it was stored under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(AssignmentEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true because every field has a setter, which the in-place readEntity needs.
        return true;
    }

}
