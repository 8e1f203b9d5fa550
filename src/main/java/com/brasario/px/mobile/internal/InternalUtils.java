/*
 * Static helpers with no shared state: stream and file copying, zip extraction with a
 * canonical-path check, null-tolerant JSON string reads, UTC date parsing against several
 * patterns, touch-area conversion and view hit testing. readFile builds on readStream and
 * closeQuietly, unzip hands each entry to copyToFile, and getString, optString and openLink all go
 * through getStringOrDefault. parseTouchRects just forwards to parseTouchAreas.
 */
package com.brasario.px.mobile.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The SDK's small helpers: streams and files, zip, JSON, dates, views. */
public class InternalUtils {

    /**
     * Protected rather than private so a subclass can extend it; the class keeps no state, so
     * instances are never needed.
     */
    protected InternalUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Whitespace-only text also counts as empty: for "  " the trimmed length is 0, so the result
     * is true.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0 || TextUtils.getTrimmedLength(text) == 0;
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Returns the value so a caller can check and assign in one expression; a null named "context"
     * fails with "context == null".
     */
    public static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " == null");
        }
        return value;
    }

    public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        // The has and isNull checks come first because org.json's optString turns a JSON null into
        // the text "null" rather than the default.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        // A non-string value comes back as its text, so a number 5 is read as "5".
        return json.optString(key, defaultValue);
    }

    public static String getString(JSONObject json, String key) {
        return getStringOrDefault(json, key, null);
    }

    /** A JSON object as a value map (nested objects and arrays converted). */
    public static com.brasario.px.mobile.ValueMap toValueMap(JSONObject json) {
        com.brasario.px.mobile.ValueMap map = new com.brasario.px.mobile.ValueMap();
        // The entries of fromJson's result are put into a fresh ValueMap, so the caller gets its
        // own map to change.
        map.putAll(com.brasario.px.mobile.ValueMap.fromJson(json));
        return map;
    }

    /** A handler on the view's thread (the main thread when it is not attached). */
    public static android.os.Handler getViewHandler(View view) {
        android.os.Handler handler = view.getHandler();
        return handler != null ? handler : new android.os.Handler(android.os.Looper.getMainLooper());
    }

    public static String optString(JSONObject json, String key, String defaultValue) {
        return getStringOrDefault(json, key, defaultValue);
    }

    public static SharedPreferences getSharedPreferences(Context context, String tag) {
        // Every tag gets the same prefix, so "session" opens the private file
        // "brasario-px-session".
        return context.getSharedPreferences("brasario-px-" + tag, Context.MODE_PRIVATE);
    }

    /** Parses an ISO 8601 date ("2024-05-01T10:00:00.000Z", with or without millis), in UTC. */
    public static Date parseDate(String text) {
        // Order matters because parse accepts a matching prefix: with "yyyy-MM-dd" first,
        // "2024-05-01T10:00:00Z" would parse as midnight and lose its time. A date-only text falls
        // through to the last pattern and means midnight UTC.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            // A new format is made for each attempt, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        // Reached only when none of the three patterns matched.
        throw new IllegalArgumentException("Not a date: " + text);
    }

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1; the stream is not closed here, so the
        // caller still owns it.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Bytes are decoded only once, at the end, so a UTF-8 character split across two chunks
        // still decodes correctly.
        return out.toString("UTF-8");
    }

    /** The file's text, or null when it can't be read. */
    public static String readFile(File file) {
        // A missing file and a failed read both give null, so callers cannot tell them apart.
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the successful return; closeQuietly skips the null
            // left when opening the file failed.
            closeQuietly(in);
        }
    }

    /**
     * Creates or overwrites the file and closes only the output; the input stays open, which is
     * what lets unzip keep reading the next entry.
     */
    public static void copyToFile(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    /** Unpacks the zip file into the folder (made if missing); entries may not leave the folder. */
    public static void unzip(String zipPath, String targetPath) throws IOException {
        File target = new File(targetPath);
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("Cannot create " + target);
        }
        // The trailing separator stops a sibling folder from passing the prefix test: for target
        // /data/out, the path /data/out2/x does not start with "/data/out/".
        String root = target.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(target, entry.getName());
                // The canonical path resolves ".." first: in /data/out, the entry "../x" becomes
                // /data/x, fails the prefix test, and the whole unzip stops with an IOException.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // The parent folder is made for each file, since an archive may list a file
                    // without a separate entry for its folder.
                    file.getParentFile().mkdirs();
                    // ZipInputStream returns -1 at the end of the current entry, so copyToFile
                    // writes just this entry's bytes.
                    copyToFile(zip, file);
                }
            }
        } finally {
            // Closing the zip stream also closes the FileInputStream it wraps.
            zip.close();
        }
    }

    /** Lets the window draw a web view overlay (hardware acceleration). */
    public static void configureWindow(Activity activity) {
        if (activity.getWindow() != null) {
            // Passing the flag as both value and mask sets only this bit and leaves the window's
            // other flags as they were.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /** Opens properties.url in the app that handles it. */
    public static void openLink(JSONObject properties, Context context) {
        // A missing, null or absent-object url means nothing is opened.
        String url = getStringOrDefault(properties, "url", null);
        if (url != null) {
            try {
                // NEW_TASK lets a non-activity context such as the application context start the
                // activity; when no app handles the link, it is silently ignored.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * The areas of a guide that take touches, from the render's TOUCH_AREA message
     * {"touchAreas":[{x, y, width, height}]} in CSS pixels, in window pixels below the given top; an area of -1s
     * stands for the whole screen.
     */
    public static List<Rect> parseTouchAreas(JSONObject properties, int top, float density) {
        List<Rect> areas = new ArrayList<>();
        JSONArray list = properties.optJSONArray("touchAreas");
        // Missing touchAreas gives an empty list, and entries that are not objects are skipped.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject area = list.optJSONObject(i);
            if (area == null) {
                continue;
            }
            // A missing coordinate or size reads as 0.
            double x = area.optDouble("x", 0), y = area.optDouble("y", 0);
            double width = area.optDouble("width", 0), height = area.optDouble("height", 0);
            // The whole-screen marker needs all four values negative; a single negative value
            // still yields an ordinary rectangle.
            if (x < 0 && y < 0 && width < 0 && height < 0) {
                areas.add(new Rect(-1, -1, -1, -1));
            } else {
                // CSS pixels times density, cut toward zero: x=10, y=20, width=100, height=50,
                // density 2 and top 80 give Rect(20, 120, 220, 220).
                int left = (int) (x * density), rectTop = top + (int) (y * density);
                areas.add(new Rect(left, rectTop, left + (int) (width * density), rectTop + (int) (height * density)));
            }
        }
        return areas;
    }

    /**
     * Another name for parseTouchAreas, with the same result.
     */
    public static List<Rect> parseTouchRects(JSONObject properties, int top, float density) {
        return parseTouchAreas(properties, top, density);
    }

    /**
     * The deepest visible view under the screen point (raw coordinates), searching at most maxDepth levels;
     * when interactive, the deepest clickable one.
     */
    public static View findViewAt(View root, int x, int y, int maxDepth, boolean interactive) {
        // Each level lowers maxDepth, so maxDepth 0 tests only the root, and children called with
        // -1 return null at once.
        if (root == null || root.getVisibility() != View.VISIBLE || maxDepth < 0) {
            return null;
        }
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        // The bounds are in screen coordinates, so x and y must be raw screen coordinates too.
        Rect bounds = new Rect(location[0], location[1], location[0] + root.getWidth(), location[1] + root.getHeight());
        if (!bounds.contains(x, y)) {
            return null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are walked last to first, since later children draw on top, and the first
            // hit is returned.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(group.getChildAt(i), x, y, maxDepth - 1, interactive);
                if (found != null) {
                    return found;
                }
            }
        }
        // When interactive and no clickable descendant was hit, a non-clickable view gives null,
        // so its parent tries its next child and then itself.
        return !interactive || root.isClickable() ? root : null;
    }
}
