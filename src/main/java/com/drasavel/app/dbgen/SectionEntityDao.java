/*
 * Persists SectionEntity objects in SECTION_ENTITY through greenDAO's AbstractDao, which calls
 * bindValues on writes, readKey and readEntity on reads, and updateKeyAfterInsert after an insert.
 * The six fields keep one order across the Properties ordinals, the createTable columns, the bind
 * indexes and the cursor offsets, so all of these must change together. lastSynced is the only
 * converted field: it is written as Date.getTime() and read back with new Date(long), while the
 * rest pass through as INTEGER or TEXT.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SECTION_ENTITY".
 */
public class SectionEntityDao extends AbstractDao<SectionEntity, Long> {

    public static final String TABLENAME = "SECTION_ENTITY";

    /**
     * Properties of entity SectionEntity, referencing its column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseTitle = new Property(1, String.class, "courseTitle", false, "COURSE_TITLE");
        public final static Property SectionTitle = new Property(2, String.class, "sectionTitle", false, "SECTION_TITLE");
        public final static Property SchoolId = new Property(3, Long.class, "schoolId", false, "SCHOOL_ID");
        public final static Property ProfileUrl = new Property(4, String.class, "profileUrl", false, "PROFILE_URL");
        /**
         * Declared as Date although LAST_SYNCED is an INTEGER column; the millisecond conversion
         * happens in bindValues and readEntity.
         */
        public final static Property LastSynced = new Property(5, java.util.Date.class, "lastSynced", false, "LAST_SYNCED");
    }


    public SectionEntityDao(DaoConfig config) {
        super(config);
    }

    public SectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As INTEGER PRIMARY KEY, _id is SQLite's rowid, so inserting with a null id lets SQLite
        // number the row, and updateKeyAfterInsert reads that number back.
        db.execSQL("CREATE TABLE " + constraint + "\"SECTION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COURSE_TITLE\" TEXT," + // 1: courseTitle
                "\"SECTION_TITLE\" TEXT," + // 2: sectionTitle
                "\"SCHOOL_ID\" INTEGER," + // 3: schoolId
                "\"PROFILE_URL\" TEXT," + // 4: profileUrl
                "\"LAST_SYNCED\" INTEGER);"); // 5: lastSynced
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SectionEntity entity) {
        // Parameters left unbound after this reset are NULL, which is how every null field below
        // gets stored.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String courseTitle = entity.getCourseTitle();
        if (courseTitle != null) {
            stmt.bindString(2, courseTitle);
        }

        String sectionTitle = entity.getSectionTitle();
        if (sectionTitle != null) {
            stmt.bindString(3, sectionTitle);
        }

        Long schoolId = entity.getSchoolId();
        if (schoolId != null) {
            // Binds at 4 because schoolId has ordinal 3; parameter indexes are one higher than
            // cursor columns.
            stmt.bindLong(4, schoolId);
        }

        String profileUrl = entity.getProfileUrl();
        if (profileUrl != null) {
            stmt.bindString(5, profileUrl);
        }

        java.util.Date lastSynced = entity.getLastSynced();
        if (lastSynced != null) {
            // A Date holding 90000 ms is bound as 90000 and read back as new Date(90000).
            stmt.bindLong(6, lastSynced.getTime());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected SectionEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The null checks come
        // first because getLong returns a primitive long and cannot report NULL.
        SectionEntity entity = new SectionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sectionTitle
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // schoolId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // profileUrl
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // lastSynced
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SectionEntity entity, int offset) {
        // Fills an existing entity, setting NULL columns to null so that no earlier value
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSectionTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProfileUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastSynced(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected Long updateKeyAfterInsert(SectionEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SectionEntity entity) {
        // Returns null both for a null entity and for one whose id is still null.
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
