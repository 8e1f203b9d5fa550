/*
 * Sets up the whole greenDAO schema for this database at version 1. Static methods create or drop
 * every entity table, and the OpenHelper classes hook these into SQLiteOpenHelper's create and
 * upgrade callbacks. An instance registers each DAO class, so newSession can build DaoSession
 * objects from the shared daoConfigMap. A new entity needs its DAO added to all three lists
 * (createAllTables, dropAllTables and the constructor), and a schema change needs SCHEMA_VERSION
 * raised so that onUpgrade runs.
 */
package com.drasavel.app.dbgen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs, creates their tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it above the version stored in an existing database file
     * makes Android call onUpgrade on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this can run against a database where some tables already exist;
        // with false, execSQL throws on the first table that already exists, and the later calls
        // do not run.
        SectionEntityDao.createTable(db, ifNotExists);
        OfflineInfoEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
        SchoolEntityDao.createTable(db, ifNotExists);
        AlbumEntityDao.createTable(db, ifNotExists);
        FolderEntityDao.createTable(db, ifNotExists);
        AttachmentsEntityDao.createTable(db, ifNotExists);
        FileEntityDao.createTable(db, ifNotExists);
        VideoEntityDao.createTable(db, ifNotExists);
        EmbedEntityDao.createTable(db, ifNotExists);
        LinkEntityDao.createTable(db, ifNotExists);
        AssignmentEntityDao.createTable(db, ifNotExists);
        DocumentEntityDao.createTable(db, ifNotExists);
        DiscussionEntityDao.createTable(db, ifNotExists);
        PageEntityDao.createTable(db, ifNotExists);
        CompletionRuleSyncEntityDao.createTable(db, ifNotExists);
        FileReferenceUsageDao.createTable(db, ifNotExists);
        InAppNotifsEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SectionEntityDao.dropTable(db, ifExists);
        OfflineInfoEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
        SchoolEntityDao.dropTable(db, ifExists);
        AlbumEntityDao.dropTable(db, ifExists);
        FolderEntityDao.dropTable(db, ifExists);
        AttachmentsEntityDao.dropTable(db, ifExists);
        FileEntityDao.dropTable(db, ifExists);
        VideoEntityDao.dropTable(db, ifExists);
        EmbedEntityDao.dropTable(db, ifExists);
        LinkEntityDao.dropTable(db, ifExists);
        AssignmentEntityDao.dropTable(db, ifExists);
        DocumentEntityDao.dropTable(db, ifExists);
        DiscussionEntityDao.dropTable(db, ifExists);
        PageEntityDao.dropTable(db, ifExists);
        CompletionRuleSyncEntityDao.dropTable(db, ifExists);
        FileReferenceUsageDao.dropTable(db, ifExists);
        InAppNotifsEntityDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * No version parameter is taken: SCHEMA_VERSION is always supplied, so subclasses cannot
         * open the database at another version.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // SQLiteOpenHelper calls onCreate only for a database with no stored version yet, so
            // plain CREATE TABLE (ifNotExists false) is used here.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped with IF EXISTS and then recreated empty, so all stored rows
            // are lost on any version change; IF EXISTS keeps the drop from failing on a table
            // that the older schema lacked.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The base constructor keeps db; each registerDaoClass call adds a DaoConfig for that DAO
        // to daoConfigMap, which both newSession overloads pass to DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(SectionEntityDao.class);
        registerDaoClass(OfflineInfoEntityDao.class);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(SchoolEntityDao.class);
        registerDaoClass(AlbumEntityDao.class);
        registerDaoClass(FolderEntityDao.class);
        registerDaoClass(AttachmentsEntityDao.class);
        registerDaoClass(FileEntityDao.class);
        registerDaoClass(VideoEntityDao.class);
        registerDaoClass(EmbedEntityDao.class);
        registerDaoClass(LinkEntityDao.class);
        registerDaoClass(AssignmentEntityDao.class);
        registerDaoClass(DocumentEntityDao.class);
        registerDaoClass(DiscussionEntityDao.class);
        registerDaoClass(PageEntityDao.class);
        registerDaoClass(CompletionRuleSyncEntityDao.class);
        registerDaoClass(FileReferenceUsageDao.class);
        registerDaoClass(InAppNotifsEntityDao.class);
    }

    public DaoSession newSession() {
        // Defaults to the Session identity scope, under which the session caches loaded entities
        // by key, so repeated loads of one key return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
