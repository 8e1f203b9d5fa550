package com.drasavel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.pushnotification.GCMIntentService;
import com.drasavel.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * The start command (README): starts the stand-in server, points the app at it, launches the manifest's
 * launcher under Robolectric and prints the screen; then reads commands from standard input:
 * `tap TEXT-OR-ID`, `type ID TEXT`, `menu [TITLE]`, `open .ACTIVITY` (or `open LINK`), `put FILE TEXT`, `push PATH`,
 * `back`, `quit`. After each it waits for the screen to settle, as a user would: for the app's threads to finish
 * their work (its calls to the server) and the screen to stay the same for a moment. Not a test: surefire does not
 * pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = NoNativeGif.class)
public class StartApp {

    /**
     * The open activities, top first. An empty stack ends the command loop.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The number of toasts already printed, so each toast is printed once.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        System.out.println("stand-in server on http://" + server.host());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Stops on quit, at the end of input, or when the last screen closes.
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            // At most three words. The third keeps its spaces, so `type ID TEXT` can type a
            // sentence.
            String[] words = line.trim().split(" ", 3);
            if (words[0].equals("quit")) {
                break;
            } else if (words[0].equals("open") && words.length > 1) { // a screen nothing in the tree starts, by its own intent
                // A name starting with "." is a class in the app's package. Anything else is
                // treated as a link.
                open(words[1].startsWith(".") ? new Intent().setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageName() + words[1])
                        : link(words[1])); // or a link another app opens
                // open settles by itself, so the settle below is skipped.
                continue;
            } else if (words[0].equals("put") && words.length > 2) { // a file on the device's storage, as adb push puts it
                // Nothing on screen changes, so there is no settle.
                Files.writeString(Environment.getExternalStorageDirectory().toPath().resolve(words[1]), words[2]);
                continue;
            } else if (words[0].equals("push") && words.length > 1) { // a push message about the path; its notification is tapped
                push(words[1]);
                continue;
            } else if (words[0].equals("back")) {
                // The top activity's own back handling runs. settle then pops it if it finished.
                stack.peek().get().onBackPressed();
            } else if (words[0].equals("tap") && words.length > 1) {
                // Takes the rest of the line after "tap ", spaces included, so a label with spaces
                // matches.
                View view = find(screen(), line.trim().substring(4));
                if (view == null) System.out.println("no view: " + line.trim().substring(4)); else tap(view);
            } else if (words[0].equals("menu")) { // the options menu: its items, or a tap on the one with that title
                // Listing the menu changes nothing, so there is no settle.
                if (!menu(words.length > 1 ? line.trim().substring(5) : null)) continue;
            } else if (words[0].equals("type") && words.length > 2) {
                View view = find(screen(), words[1]);
                // Focus comes first, as a tap would give it. suggest then opens the drop-down that
                // the host would not open.
                if (view instanceof EditText) { view.requestFocus(); type((EditText) view, words[2]); suggest(view); } else System.out.println("no field: " + words[1]);
            } else {
                System.out.println("commands: tap TEXT-OR-ID | type ID TEXT | menu [TITLE] | open .ACTIVITY|LINK | put FILE TEXT | push PATH | back | quit");
                continue;
            }
            settle();
        }
        server.stop();
    }

    private void open(Intent intent) {
        // The covered screen is paused and stopped, unless it is already finishing (settle pops
        // those).
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) stack.peek().pause().stop();
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        stack.push(controller);
        settle();
    }

    /** A link as another app opens it: the app's screen that takes it. */
    private static Intent link(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return intent.setClassName(screen.packageName, screen.name);
    }

    /** A push message as GCM delivers it (the broadcast, the service it starts), then a tap on its notification. */
    private void push(String path) {
        Application app = RuntimeEnvironment.getApplication();
        // Addressed to the app's package and category, with the "alert" and "p" extras the push
        // carries.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("alert", "New comment").putExtra("p", path));
        // Runs the receiver, which queues the service start.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services. This runs the GCM service by hand and drops
        // the others.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
                Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
            }
        }
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The latest notification is taken as this push's.
        Notification last = shown.isEmpty() ? null : shown.get(shown.size() - 1);
        System.out.println(last == null ? "(no notification)" : "(notification: " + last.extras.getCharSequence(Notification.EXTRA_TEXT) + ")");
        // The tap: opens the intent saved in the notification's PendingIntent.
        if (last != null && last.contentIntent != null) open(shadowOf(last.contentIntent).getSavedIntent());
    }

    /**
     * Lets the screen's time pass until it settles, as a user waits for it: the app's threads idle (no call to the
     * server waiting for its answer), nothing it posted due within a second (a menu refresh, a pop-up's layout), and
     * the top window the same for half a second; then follows the activities started and finished, and prints the
     * top screen.
     */
    private void settle() {
        String before = null;
        // Up to 600 rounds, each 50 ms of looper time plus 50 ms of real sleep (about a minute).
        // The screen is settled after 10 still rounds in a row, which is half a second of looper
        // time.
        for (int still = 0, i = 0; still < 10 && i < 600; i++) {
            // Advances the main looper's clock by 50 ms and runs what falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A finishing top activity counts as an empty screen. It is popped after the loop.
            String now = stack.isEmpty() || stack.peek().get().isFinishing() ? "" : text(screen());
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            // A zero time means nothing is scheduled. A task due within 1000 ms, such as a menu
            // refresh 300 ms out, keeps the screen unsettled.
            boolean due = !next.isZero() && next.toMillis() - SystemClock.uptimeMillis() <= 1000;
            // Any change in the text, work on a thread, or task due resets the count.
            still = now.equals(before) && !working() && !due ? still + 1 : 0;
            before = now;
            // Real time, so the app's threads and the server can progress; the looper's clock does
            // not move them.
            try { Thread.sleep(50); } catch (InterruptedException e) { break; }
        }
        Intent next;
        // Opens only the first started activity that has a component. That open settles again and
        // follows any others.
        while (!stack.isEmpty() && (next = shadowOf(stack.peek().get()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) { // an intent for another app (browser, camera, ...)
                System.out.println("(opens outside the app: " + next + ")");
                continue;
            }
            // A screen that started another and then finished leaves the stack, so it is not
            // restarted later.
            if (stack.peek().get().isFinishing()) stack.pop();
            open(next);
            return;
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) { // hand a closed screen's result to the one below
            Activity done = stack.pop().get();
            if (!stack.isEmpty()) { // the screen below comes back: restarted, given the result, resumed
                // onRestart and onStart run first, then the result is delivered, and resume comes
                // last, as on a device.
                stack.peek().restart();
                try {
                    shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (NullPointerException e) {
                    // the screen below did not start it for a result (an `open`ed screen)
                }
                if (!stack.peek().get().isFinishing()) stack.peek().resume();
                // Settles the screen below, which may in turn close or start another.
                settle();
                return;
            }
        }
        if (stack.isEmpty()) {
            System.out.println("(the app closed)");
            return;
        }
        Activity top = stack.peek().get();
        // Only the latest toast's text is printed, so several toasts in one settle print one line.
        if (ShadowToast.shownToastCount() > toasts) { // a toast shows over the screen
            toasts = ShadowToast.shownToastCount();
            System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
        System.out.println("== " + top.getClass().getSimpleName() + " ==");
        System.out.print(text(screen()));
    }

    /** Whether a thread of the app is still at work: running, or waiting for the server's answer. */
    private static boolean working() {
        // A thread blocked in native I/O still reports RUNNABLE. Threads whose top frame waits in
        // epoll, a socket accept or a file read therefore count as idle.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            if (thread.getKey() == Thread.currentThread() || thread.getKey().getState() != Thread.State.RUNNABLE
                    || stack.length == 0 || thread.getKey().getThreadGroup() == null
                    || thread.getKey().getThreadGroup().getName().equals("system")) continue; // the JVM's own
            String top = stack[0].getClassName() + "." + stack[0].getMethodName();
            if (!top.contains("EPoll.wait") && !top.contains("Net.accept") && !top.contains("FileInputStream.read")) return true;
        }
        return false;
    }

    /**
     * The top screen's options menu (as the framework's action bar builds it): without a title it prints the visible
     * items; with one it taps that item, as its row in the overflow. Says whether the screen changes.
     */
    private boolean menu(String title) {
        Activity top = stack.peek().get();
        // Rebuilds the menu so its items match the screen's current state. The idle runs the
        // rebuild.
        top.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(top).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            if (title == null) System.out.println("[menu] " + item.getTitle());
            else if (String.valueOf(item.getTitle()).equals(title)) {
                // Flag 0 adds no extra behaviour, as a tap on the row does.
                menu.performIdentifierAction(item.getItemId(), 0);
                return true;
            }
        }
        // Also printed when there is no menu at all, even for a plain listing.
        if (menu == null || title != null) System.out.println("no menu item" + (title != null ? ": " + title : ""));
        return false;
    }

    /** The top window of the screen: the last dialog or pop-up (a field's suggestions) it shows, else the screen. */
    private View screen() {
        Activity top = stack.peek().get();
        try {
            // Reads every window root the process holds from the framework's private list. The
            // last shown root whose context unwraps to the top activity is the top window.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> roots = (List<?>) views.get(global);
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = (View) roots.get(i);
                Context context = root.getContext();
                // Dialogs and pop-ups wrap the activity in context wrappers, so the wrappers are
                // unwrapped to reach it.
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (root.isShown() && context == top) return root;
            }
        } catch (ReflectiveOperationException e) {
            // the screen itself, below
        }
        return top.getWindow().getDecorView();
    }

    /** Types the text over the field's, as a user does: the cursor after it (a token field filters what precedes it). */
    private static void type(EditText field, String text) {
        // Moves the cursor to the end first, so after the replace it sits after the new text.
        field.setSelection(field.length());
        field.getText().replace(0, field.length(), text);
    }

    /** Opens a field's suggestions once they come: the host gives its windows no focus, so they don't open alone. */
    private static void suggest(View view) {
        if (!(view instanceof AutoCompleteTextView)) return;
        AutoCompleteTextView field = (AutoCompleteTextView) view;
        // Waits up to 40 × 50 ms, about two seconds, for the suggestions to load.
        for (int i = 0; i < 40 && (field.getAdapter() == null || field.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { break; }
        }
        if (field.getAdapter() != null && field.getAdapter().getCount() > 0) field.showDropDown();
    }

    /** Clicks the view, or the row of a list that holds it, or its nearest clickable parent (a spinner opens). */
    private static void tap(View view) {
        // Walks up from the view to the root. The first list row or clickable view takes the
        // click; if none is found, nothing is clicked.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A spinner is an AdapterView too, but it is clicked to open rather than item-clicked.
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof AbsSpinner)) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name a component. A class that is not on the classpath ends in
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        print(view, view.getResources(), out);
        return out.toString();
    }

    private static void print(View view, Resources resources, StringBuilder out) {
        // Views that are not visible are left out, together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text shows its hint in parentheses, or "(null)" when there is no hint.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            out.append(idName(view, resources) + (view instanceof EditText ? " [field] " : " ") + shown).append('\n');
        } else if (view instanceof WebView) { // the host draws no web page: the address it loaded
            String url = ((WebView) view).getUrl();
            out.append(idName(view, resources) + " [web] " + (url != null ? url : "(its own content)")).append('\n');
        } else if (view.isClickable() && view.getId() != View.NO_ID) {
            CharSequence word = view.getContentDescription(); // an image button's word
            out.append(idName(view, resources) + " [" + view.getClass().getSimpleName() + "]" + (word != null ? " " + word : "")).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), resources, out);
        }
    }

    private static String idName(View view, Resources resources) {
        try {
            // An id with no resource name throws. Both that case and no id at all print "-".
            return view.getId() == View.NO_ID ? "-" : "#" + resources.getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "-";
        }
    }

    private static View find(View view, String textOrId) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Ids are written with "#", as they are printed, so views printed "-" can't be found by
        // id. The search is pre-order, and the first visible match by text or id wins.
        if (textOrId.startsWith("#") && !"-".equals(idName(view, view.getResources()))
                && idName(view, view.getResources()).equals(textOrId)) return view;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(textOrId)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), textOrId);
                if (found != null) return found;
            }
        }
        return null;
    }
}
