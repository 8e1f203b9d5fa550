package com.drasavel.app.persistence;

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

    /** Deletes the database file (and its journal). */
    public boolean deleteDatabase() {
        return ApplicationUtil.getAppContext().deleteDatabase(DATABASE_NAME);
    }
}
