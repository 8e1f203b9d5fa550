/*
 * Maps EmbedEntity objects to the EMBED_ENTITY SQLite table for greenDAO's AbstractDao, which
 * calls the overridden hooks below. Properties fixes each field's column position. createTable,
 * bindValues and both readEntity methods must keep that same order: id, attachmentsId, title, url.
 * Writes go through bindValues. Reads go through readEntity starting at a column offset. After an
 * insert, updateKeyAfterInsert stores the new row id on the entity.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EMBED_ENTITY".
 */
public class EmbedEntityDao extends AbstractDao<EmbedEntity, Long> {

    public static final String TABLENAME = "EMBED_ENTITY";

    /**
     * Properties of entity EmbedEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * id is marked as key, mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AttachmentsId = new Property(1, Long.class, "attachmentsId", false, "ATTACHMENTS_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
    }


    public EmbedEntityDao(DaoConfig config) {
        super(config);
    }

    public EmbedEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMBED_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ATTACHMENTS_ID\" INTEGER," + // 1: attachmentsId
                "\"TITLE\" TEXT," + // 2: title
                "\"URL\" TEXT);"); // 3: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false and no such table, execSQL throws an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMBED_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EmbedEntity entity) {
        // Clearing first makes every field left unbound below go in as SQL NULL, instead of
        // keeping a value bound for a previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, one above the Properties ordinal. A null id leaves
            // _id NULL, so SQLite assigns a fresh row id for the INTEGER PRIMARY KEY.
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
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected EmbedEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; with offset 4, url comes from column 7.
        // Checking isNull first keeps a SQL NULL as a null field.
        EmbedEntity entity = new EmbedEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // attachmentsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // url
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, EmbedEntity entity, int offset) {
        // Overwrites all four fields of an existing object in place, so a NULL column replaces any
        // earlier value with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachmentsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(EmbedEntity entity, long rowId) {
        // Gives the entity its key right after insert, so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(EmbedEntity entity) {
        // A null entity yields a null key instead of throwing.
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
