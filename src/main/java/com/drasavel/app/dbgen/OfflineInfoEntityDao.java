/*
 * Persists OfflineInfoEntity rows in OFFLINE_INFO_ENTITY through greenDAO's AbstractDao, which
 * calls these overrides for inserts, updates and queries. SQLite has no boolean or date type, so
 * offlineEnabled is written as integer 1 or 0 and lastSynced as Date.getTime() milliseconds, and
 * readEntity reverses both. The property ordinals, the createTable columns, the bind indexes and
 * the cursor offsets all follow one five-column order, so a new column must take the same position
 * in each.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OFFLINE_INFO_ENTITY".
 */
public class OfflineInfoEntityDao extends AbstractDao<OfflineInfoEntity, Long> {

    public static final String TABLENAME = "OFFLINE_INFO_ENTITY";

    /**
     * Properties of entity OfflineInfoEntity, referencing its column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RealmId = new Property(1, Long.class, "realmId", false, "REALM_ID");
        public final static Property RealmType = new Property(2, String.class, "realmType", false, "REALM_TYPE");
        /**
         * Declared as Boolean although the column is INTEGER; bindValues and readEntity do the
         * conversion.
         */
        public final static Property OfflineEnabled = new Property(3, Boolean.class, "offlineEnabled", false, "OFFLINE_ENABLED");
        public final static Property LastSynced = new Property(4, java.util.Date.class, "lastSynced", false, "LAST_SYNCED");
    }


    public OfflineInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public OfflineInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REALM_ID\" INTEGER," + // 1: realmId
                "\"REALM_TYPE\" TEXT," + // 2: realmType
                "\"OFFLINE_ENABLED\" INTEGER," + // 3: offlineEnabled
                "\"LAST_SYNCED\" INTEGER);"); // 4: lastSynced
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OfflineInfoEntity entity) {
        // This reset makes the fields skipped below as null bind as NULL rather than keep values
        // from an earlier binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long realmId = entity.getRealmId();
        if (realmId != null) {
            stmt.bindLong(2, realmId);
        }

        String realmType = entity.getRealmType();
        if (realmType != null) {
            stmt.bindString(3, realmType);
        }

        Boolean offlineEnabled = entity.getOfflineEnabled();
        if (offlineEnabled != null) {
            // true is stored as 1 and false as 0; null binds nothing and so stays NULL.
            stmt.bindLong(4, offlineEnabled ? 1L: 0L);
        }

        java.util.Date lastSynced = entity.getLastSynced();
        if (lastSynced != null) {
            // Stored as milliseconds since the epoch; for example, new Date(1500) is written as
            // 1500.
            stmt.bindLong(5, lastSynced.getTime());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected OfflineInfoEntity readEntity(Cursor cursor, int offset) {
        // Any nonzero stored flag reads as true, so 2 becomes true and 0 becomes false. The date
        // is rebuilt from the same millisecond count.
        OfflineInfoEntity entity = new OfflineInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // realmId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // realmType
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // offlineEnabled
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // lastSynced
        );
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, OfflineInfoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRealmId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRealmType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOfflineEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setLastSynced(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
    }

    @Override
    protected Long updateKeyAfterInsert(OfflineInfoEntity entity, long rowId) {
        // With a null id, the insert leaves _id unbound, SQLite picks the rowid, and this copies
        // it back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(OfflineInfoEntity entity) {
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
