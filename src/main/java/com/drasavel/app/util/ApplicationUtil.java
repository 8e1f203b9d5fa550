package com.drasavel.app.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.webkit.CookieManager;

import com.drasavel.app.account.LoginManager;
import com.drasavel.app.account.LoginResult;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.di.app.AppComponent;
import com.drasavel.app.di.app.ApplicationContextModule;
import com.drasavel.app.di.app.DaggerAppComponent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;

/**
 * The Application: holds the app's context for the classes that reach it statically, and the app's session.
 */
public class ApplicationUtil extends Application {

    /** How the REST API writes dates and times (due dates, timestamps). */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /** How the screens show a date and time (when a message was sent). */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault());
    /** How lists show a date and time to the user (e.g. a due date). */
    public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault());
    /** The same two under the names the comments screen (CommentsResourceV2) uses: times, and due dates. */
    public static final SimpleDateFormat dateTimeFormat = DATE_TIME_FORMAT;
    public static final SimpleDateFormat dueDateFormat = displayDateFormat;

    private static ApplicationUtil instance;

    /**
     * Per process: a new process starts with false until setInitialized is called.
     */
    private boolean initialized;

    @Inject
    LoginManager loginManager;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the graph is built, so getAppContext and isDebugBuild work for anything
        // created during injection.
        instance = this;
        appComponent = DaggerAppComponent.builder().setApplicationContextModule(new ApplicationContextModule(this)).build();
        // Fills loginManager. getLoginManager, getLoginObservable and logOut depend on onCreate
        // having run.
        appComponent.inject(this);
        com.drasavel.app.logging.brasario.AnalyticsHelperKt.initialize(this);
    }

    /** The app's object graph. */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Works from any Context of this app. The cast fails if the manifest names a different
     * Application class.
     */
    public static ApplicationUtil getInstance(Context context) {
        return (ApplicationUtil) context.getApplicationContext();
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return instance;
    }

    /** The signed-in account, if any. */
    public static UserManager getSession(Context context) {
        return UserManager.getInstance();
    }

    public static LoginManager getLoginManager(Context context) {
        return getInstance(context).loginManager;
    }

    /** Each login's outcome, from now on. */
    public Observable<LoginResult> getLoginObservable() {
        return loginManager.getLoginObservable();
    }

    /** Signs the user out: the account, its token and the web session are forgotten. */
    public void logOut() {
        loginManager.logout();
    }

    /** Whether StartupActivity has set the app going in this process. */
    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public static boolean isDebugBuild() {
        // Reads the manifest's debuggable flag. It needs onCreate to have set instance, or it
        // throws NullPointerException.
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Web views accept certificate errors only in debug builds. */
    public static boolean allowsSslErrors(Context context) {
        return isDebugBuild();
    }

    /** Forgets the web session: the cookies the web views hold. */
    public void clearCookies() {
        // Removal is asynchronous. With a null callback, nothing waits for it to finish.
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Children go first, because File.delete removes a directory only when it is empty. listFiles
     * is null for a plain file, so a plain file is simply deleted.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Deletes the files the app wrote in its private files folder. */
    public static void clearAppFiles() {
        // The files folder itself stays; only its contents are deleted.
        File[] files = instance.getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteRecursively(file);
            }
        }
    }
}
