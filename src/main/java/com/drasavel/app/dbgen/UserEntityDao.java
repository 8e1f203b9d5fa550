/*
 * Maps UserEntity objects to and from the USER_ENTITY SQLite table for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates and loads rows. Writes go through
 * bindValues, which fills a prepared statement by 1-based parameter index. Reads go through
 * readKey and the two readEntity methods, which take columns from a cursor starting at an offset.
 * The five columns keep one fixed order shared by Properties, createTable, bindValues and both
 * readers, so adding or moving a column means changing all of them together.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key. Each Property's first argument must
         * equal its column's position in the CREATE TABLE statement.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NameFirst = new Property(1, String.class, "nameFirst", false, "NAME_FIRST");
        public final static Property NameLast = new Property(2, String.class, "nameLast", false, "NAME_LAST");
        public final static Property SchoolId = new Property(3, Long.class, "schoolId", false, "SCHOOL_ID");
        public final static Property PictureUrl = new Property(4, String.class, "pictureUrl", false, "PICTURE_URL");
    }


    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is INTEGER PRIMARY KEY, so SQLite makes it the rowid, and inserting with a
        // null id lets SQLite assign the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME_FIRST\" TEXT," + // 1: nameFirst
                "\"NAME_LAST\" TEXT," + // 2: nameLast
                "\"SCHOOL_ID\" INTEGER," + // 3: schoolId
                "\"PICTURE_URL\" TEXT);"); // 4: pictureUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Statements are reused between rows, so old bindings are cleared first. A parameter left
        // unbound below then goes in as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1 and cursor columns from 0, so id is parameter 1
            // here and column offset + 0 in the readers.
            stmt.bindLong(1, id);
        }

        String nameFirst = entity.getNameFirst();
        if (nameFirst != null) {
            stmt.bindString(2, nameFirst);
        }

        String nameLast = entity.getNameLast();
        if (nameLast != null) {
            stmt.bindString(3, nameLast);
        }

        Long schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindLong(4, schoolId);
        }

        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(5, pictureUrl);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 3, id is read from
        // column 3 and pictureUrl from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nameFirst
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nameLast
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // schoolId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // pictureUrl
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, UserEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNameFirst(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNameLast(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPictureUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // rowId is the row SQLite just inserted. Since _id is the rowid, that value becomes the
        // entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(UserEntity entity) {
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
