/*
 * Maps CompletionRuleSyncEntity objects to and from rows of a five-column SQLite table through
 * greenDAO's AbstractDao, which calls bindValues when writing and readKey or readEntity when
 * reading cursor rows. The ordinals in Properties match both the column order in createTable and
 * the cursor offsets used when reading, so the three must change together. createTable also builds
 * a unique index on the material and realm pair, and updateKeyAfterInsert copies the row id SQLite
 * assigns back into the entity.
 */
package com.drasavel.app.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "COMPLETION_RULE_SYNC_ENTITY".
 */
public class CompletionRuleSyncEntityDao extends AbstractDao<CompletionRuleSyncEntity, Long> {

    public static final String TABLENAME = "COMPLETION_RULE_SYNC_ENTITY";

    /**
     * Properties of entity CompletionRuleSyncEntity, referencing its column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks "_id" as the entity key that readKey and
         * getKey deal with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MaterialId = new Property(1, Long.class, "materialId", false, "MATERIAL_ID");
        public final static Property RealmId = new Property(2, Long.class, "realmId", false, "REALM_ID");
        public final static Property MaterialType = new Property(3, String.class, "materialType", false, "MATERIAL_TYPE");
        /**
         * The column is declared INTEGER, so the Date travels as its getTime() millisecond count
         * in both directions.
         */
        public final static Property LastModified = new Property(4, java.util.Date.class, "lastModified", false, "LAST_MODIFIED");
    }


    public CompletionRuleSyncEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPLETION_RULE_SYNC_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MATERIAL_ID\" INTEGER," + // 1: materialId
                "\"REALM_ID\" INTEGER," + // 2: realmId
                "\"MATERIAL_TYPE\" TEXT," + // 3: materialType
                "\"LAST_MODIFIED\" INTEGER);"); // 4: lastModified
        // The unique index makes an insert fail when another row already has the same MATERIAL_ID
        // and REALM_ID; since SQLite treats NULLs in a unique index as distinct, rows where either
        // value is null never collide.
        db.execSQL("CREATE UNIQUE INDEX " + (ifNotExists? "IF NOT EXISTS ": "") + "IDX_COMPLETION_RULE_SYNC_ENTITY_MATERIAL_ID_REALM_ID ON COMPLETION_RULE_SYNC_ENTITY" +
                " (\"MATERIAL_ID\",\"REALM_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPLETION_RULE_SYNC_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CompletionRuleSyncEntity entity) {
        // The statement is reused across entities and a null field is simply left unbound, so
        // without this reset a null would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so column ordinal 0 binds at position 1 and
            // ordinal 4 at position 5; a null id leaves the key unbound and SQLite assigns one.
            stmt.bindLong(1, id);
        }
 
        Long materialId = entity.getMaterialId();
        if (materialId != null) {
            stmt.bindLong(2, materialId);
        }
 
        Long realmId = entity.getRealmId();
        if (realmId != null) {
            stmt.bindLong(3, realmId);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(4, materialType);
        }
 
        java.util.Date lastModified = entity.getLastModified();
        if (lastModified != null) {
            stmt.bindLong(5, lastModified.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, letting the same code read
        // joined rows; with offset 5 the id comes from column 5 and LAST_MODIFIED from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CompletionRuleSyncEntity readEntity(Cursor cursor, int offset) {
        CompletionRuleSyncEntity entity = new CompletionRuleSyncEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // materialId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // realmId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // materialType
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // lastModified
        );
        return entity;
    }
    
    @Override
    protected void readEntity(Cursor cursor, CompletionRuleSyncEntity entity, int offset) {
        // Fills an existing instance in place rather than building a new one, using the same null
        // checks and column order as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaterialId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRealmId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMaterialType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastModified(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
    }

    @Override
    protected Long updateKeyAfterInsert(CompletionRuleSyncEntity entity, long rowId) {
        // Because "_id" is declared INTEGER PRIMARY KEY it is SQLite's rowid, so the id returned
        // by the insert is exactly the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CompletionRuleSyncEntity entity) {
        // A null entity yields a null key rather than an exception.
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
