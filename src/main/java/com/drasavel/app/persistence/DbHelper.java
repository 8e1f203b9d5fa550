package com.drasavel.app.persistence;

import com.drasavel.app.dbgen.DaoMaster;
import com.drasavel.app.dbgen.DaoSession;
import com.drasavel.app.util.ApplicationUtil;

/** The app's local database of the signed-in user's data. */
public class DbHelper {

    public static final String DATABASE_NAME = "drasavel.db";

    private static DbHelper instance;

    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    private DaoMaster.DevOpenHelper openHelper;
    private DaoSession daoSession;

    /** The session of the app's database (greenDAO), opened, and its tables created, on first use. */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // Opened on the app context, so the session does not hold on to any activity.
            openHelper = new DaoMaster.DevOpenHelper(ApplicationUtil.getAppContext(), DATABASE_NAME, null);
            daoSession = new DaoMaster(openHelper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    /** Deletes the database file (and its journal), closing it first if it is open. */
    public synchronized boolean deleteDatabase() {
        if (openHelper != null) {
            // Closing and nulling both fields means the next getDaoSession opens a new database.
            openHelper.close();
            openHelper = null;
            daoSession = null;
        }
        // Returns false when the file could not be deleted, for instance when it does not exist.
        return ApplicationUtil.getAppContext().deleteDatabase(DATABASE_NAME);
    }
}
