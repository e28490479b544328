package standin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the demo app in Robolectric: starts the stand-in server and the host setting, creates
 * the manifest's application and launches the launcher activity, then carries out the user's steps
 * and tells after each what the user would see. Activities the app starts are launched and
 * finished here, as the system would. System.exit is trapped: the app's process ends. The start
 * (DemoStart) and the job tests drive the app through it; it must be used from a Robolectric test
 * with a lazily loaded application (the hosts are set before the application is created).
 */
public class DemoHost {
    /**
     * Logs with this tag are always printed; other tags only when the system property start.log is
     * "all".
     */
    private static final String DEMO_TAG = "fx-main-demo";
    /**
     * A fixed id written to both settings tables in start, so the app sees the same device id on
     * every run.
     */
    public static final String ANDROID_ID = "5f3c9a17d2b04e68";

    /** Thrown in place of System.exit: the app's process ends. */
    static class AppExit extends SecurityException {
        AppExit(int status) {
            super("System.exit(" + status + ")");
        }
    }

    /**
     * Activity controllers, bottom to top; starts and stopped run parallel to this list, and
     * launch and finish add to and remove from all three together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The intent and request code each activity was started with; only a request code of 0 or more
     * leads to a result being delivered to the activity below.
     */
    private final List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
    /**
     * Whether each activity was stopped by an opaque one covering it, so that finish restarts it
     * before resuming and does not stop it twice.
     */
    private final List<Boolean> stopped = new ArrayList<>();
    /**
     * Lines from the server and from note, drained by print into the next transcript; being a
     * concurrent queue, it needs no lock from those who add to it.
     */
    private final ConcurrentLinkedQueue<String> serverLines = new ConcurrentLinkedQueue<>();
    /**
     * Events of the current step (opens, closes, errors starting with "!"), cleared by each print.
     */
    private final List<String> events = new ArrayList<>();
    private final boolean allLogs = "all".equals(System.getProperty("start.log"));
    private StandInServer server;
    private Application app;
    /**
     * logIndex and toastIndex count the logs and toasts earlier transcripts already showed, so
     * each print adds only new ones.
     */
    private int logIndex;
    private int toastIndex;
    /**
     * Set by the exit trap; volatile so that settle and print see a value set on any thread.
     */
    private volatile Integer exitStatus;

    /** Starts the app: the stand-in server, the host setting, the application, the launcher. */
    public String start() {
        return start(null);
    }

    /** Starts the app as start() does, launching the given activity (a game's) in place of the launcher. */
    public String start(Class<? extends Activity> game) {
        // Installed before anything else runs, so a System.exit during start is already caught;
        // checkPermission allows everything else, and stop removes the manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded first: even if app code catches the thrown AppExit,
                // settle still sees the status and ends the step.
                exitStatus = status;
                throw new AppExit(status);
            }
        });
        // The device's ANDROID_ID (Robolectric's has none). On a device Settings.System answers
        // this moved key from Settings.Secure; Robolectric's shadow does not, so it is put in both.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
        Settings.System.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
        server = StandIn.start();
        server.setOut(serverLines::add);
        // RuntimeEnvironment.getApplication runs inside the step, so with lazy loading the
        // application is created only now, after the settings and the server are ready.
        return run("start", () -> {
            app = RuntimeEnvironment.getApplication();
            // A game class is launched directly; otherwise the package's launcher intent is used.
            Intent launch = game != null ? new Intent(app, game)
                    : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Request code -1: the first activity has no caller to return a result to.
            launch(new ShadowActivity.IntentForResult(launch, -1));
        });
    }

    /** Carries out one step (click, type, back, dialog, link, login, page close, wait). */
    public String step(String step) {
        // The step is trimmed and split on whitespace, so "click btn_agree" becomes the verb
        // click, with the remaining words joined back as the name.
        return run(step.trim(), () -> step(step.trim().split("\\s+")));
    }

    /** Starts the app, lets the splash end and agrees to the protocol; returns what the user sees. */
    public String startAgreed() {
        start();
        // Two seconds of waiting let the splash finish before the agree button is looked for.
        step("wait 2");
        return step("click btn_agree");
    }

    /** Logs the user in on the login page and lets the login finish; returns what the user sees. */
    public String logIn(String name, String password) {
        step("click btn_login");
        step("login " + name + " " + password);
        return step("wait 3");
    }

    /** True once the app has exited (System.exit, or no activity left). */
    public boolean exited() {
        // An empty stack also counts as an exit, as when the last activity finishes.
        return exitStatus != null || stack.isEmpty();
    }

    public Activity top() {
        // Throws IndexOutOfBoundsException on an empty stack.
        return stack.get(stack.size() - 1).get();
    }

    public StandInServer server() {
        return server;
    }

    /** Lifts the System.exit trap. */
    public void stop() {
        // Belongs in a finally block after start; otherwise the trap stays installed for the rest
        // of the test run.
        System.setSecurityManager(null);
    }

    /** Adds a line (e.g. a callback the game received) to the next transcript, among the server's. */
    public void note(String line) {
        serverLines.add(line);
    }

    /** Runs a step (here: a game's call), then prints and returns what the user sees. */
    public String run(String name, Runnable action) {
        try {
            action.run();
            // The looper is settled only if the action returned normally; after an exception, the
            // transcript shows the state as the exception left it.
            settle();
        } catch (AppExit e) {
            // the app's process ended: print() says so
        } catch (RuntimeException | LinkageError e) {
            // Other failures become one transcript event, so the test sees them in the returned
            // text rather than as a thrown exception; LinkageError also covers classes that fail
            // to load.
            StringBuilder out = new StringBuilder();
            trace(e, out);
            // trace starts with a four-space indent: substring(2) drops two spaces and trim the
            // rest plus the final newline, so the event reads "!" followed by the exception.
            events.add("!" + out.substring(2).trim());
        }
        // Each transcript starts with "== name", so the printed output shows which step produced
        // it.
        String seen = "== " + name + "\n" + print();
        System.out.println(seen);
        System.out.flush();
        return seen;
    }

    /**
     * a[0] is the verb and the rest its arguments; a missing argument throws
     * ArrayIndexOutOfBoundsException, which run reports as an error event.
     */
    private void step(String[] a) {
        switch (a[0]) {
            case "click": {
                View v = find(join(a, 1));
                if (v.getParent() instanceof AdapterView) {
                    // an item of a list or of a choice: the choice opens its list, the list takes the item
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    // performItemClick needs the item's id, which is taken from the adapter at the
                    // view's position.
                    int position = list.getPositionForView(v);
                    if (list instanceof Spinner) list.performClick();
                    else list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else {
                    v.performClick();
                }
                break;
            }
            case "type": {
                View v = find(a[1]);
                // A TextInputLayout name types into its inner EditText; any other view that is not
                // an EditText fails the cast.
                EditText edit = v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (EditText) v;
                edit.setText(join(a, 2));
                break;
            }
            case "back":
                back();
                break;
            case "dialog": {
                // "positive" maps to button1, "negative" to button2, and any other word to
                // button3, the neutral button.
                int id = "positive".equals(a[1]) ? android.R.id.button1
                        : "negative".equals(a[1]) ? android.R.id.button2 : android.R.id.button3;
                View button = null;
                // Looks through every non-activity window and keeps the last match, so the topmost
                // dialog's button wins when several are open.
                for (View root : windowsOnTop()) {
                    if (!isActivityWindow(root) && root.findViewById(id) != null) button = root.findViewById(id);
                }
                if (button == null) throw new IllegalStateException("no dialog button " + a[1]);
                button.performClick();
                break;
            }
            case "link": {
                List<Object[]> links = new ArrayList<>();
                for (View root : windowsOnTop()) collectLinks(root, links);
                // Links are numbered from 1 across the visible windows, bottom to top and in span
                // order within a view, so "link 2" takes index 1.
                Object[] link = links.get(Integer.parseInt(a[1]) - 1);
                ((ClickableSpan) link[1]).onClick((View) link[0]);
                break;
            }
            case "login":
                StandIn.pages().login(loginPage(), a[1], a.length > 2 ? a[2] : "");
                break;
            case "page":
                // Only "page close" is accepted; it closes the topmost bridge web view of any
                // kind.
                if (!"close".equals(a.length > 1 ? a[1] : "")) throw new IllegalArgumentException("page close");
                StandIn.pages().close(webView(false));
                break;
            case "wait": {
                // Seconds may be fractional: "wait 0.25" gives 250 ms, run as slices of 100, 100
                // and 50 ms.
                long ms = (long) (1000 * (a.length > 1 ? Double.parseDouble(a[1]) : 1));
                for (long t = 0; t < ms; t += 100) {
                    long slice = Math.min(100, ms - t);
                    // Each slice sleeps in real time as well as advancing the paused looper clock,
                    // so work on other threads and delayed looper messages both progress;
                    // activities are managed after every slice.
                    sleep(slice);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
                    manageActivities();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step: " + String.join(" ", a)
                        + " (click, type, back, dialog, link, login, page close, wait)");
        }
    }

    // ---- the system's part: activities, time ----

    /** Runs the main looper and the activities until the app and the server are quiet. */
    private void settle() {
        // Gives up after 30 seconds of real time even if the app never goes quiet.
        long end = System.nanoTime() + 30_000_000_000L;
        int quiet = 0;
        // Quiet means twelve rounds in a row (about 300 ms of sleeps) with no pending looper work,
        // no activity launched or finished, and no request served in the last 300 ms.
        while (quiet < 12 && System.nanoTime() < end && exitStatus == null && !stack.isEmpty()) {
            // Read before idle() runs, since idle empties the queue.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= manageActivities();
            busy |= System.nanoTime() - server.lastServed() < 300_000_000L;
            quiet = busy ? 0 : quiet + 1;
            sleep(25);
        }
        // An exit seen while settling is rethrown as AppExit, so run treats it like one thrown by
        // the action.
        if (exitStatus != null) throw new AppExit(exitStatus);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of throwing, so an interrupted sleep just ends
            // the slice early.
            Thread.currentThread().interrupt();
        }
    }

    /** Launches the activities the app started and ends the finished ones; true if any. */
    private boolean manageActivities() {
        boolean changed = false;
        if (!stack.isEmpty()) {
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            // Only the top activity's recorded starts are read; each is inserted at the front, so
            // they are launched in the reverse of the order the shadow returns them.
            while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                started.add(0, next);
            }
            for (ShadowActivity.IntentForResult s : started) {
                launch(s);
                changed = true;
            }
        }
        // Scans from the top down, so removing index i leaves the indexes still to visit
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                finish(i);
                changed = true;
            }
        }
        return changed;
    }

    /** The system's running task, as ActivityManager.getRunningTasks reports it. */
    private void updateTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        if (!stack.isEmpty()) {
            // The base is the bottom activity and the top the last one, all reported as one task.
            task.baseActivity = stack.get(0).get().getComponentName();
            task.topActivity = top().getComponentName();
            task.numActivities = stack.size();
        }
        // An empty stack reports no tasks at all rather than one empty task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(stack.isEmpty() ? Collections.emptyList() : Collections.singletonList(task));
    }

    private void launch(ShadowActivity.IntentForResult s) {
        ComponentName component = s.intent.getComponent();
        // Intents without a component are resolved through the package manager; one that resolves
        // to nothing or to another package is only logged as opening outside the app.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(s.intent, 0);
            if (info != null) component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            events.add("opens outside the app: " + s.intent);
            return;
        }
        events.add("opens " + component.getShortClassName());
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The activity below is paused before the new one is created.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, s.intent);
        stack.add(c);
        starts.add(s);
        stopped.add(false);
        c.create();
        // updateTask runs between create and start, so from onStart on the running task lists the
        // new activity as top, while onCreate still sees the old stack.
        updateTask();
        c.start().postCreate(null).resume().visible();
        // A translucent activity leaves the one below paused but not stopped; an opaque one stops
        // it and marks it as stopped.
        if (below != null && !translucent(c.get())) {
            below.stop();
            stopped.set(stack.size() - 2, true);
        }
    }

    private void finish(int i) {
        ActivityController<? extends Activity> c = stack.get(i);
        Activity a = c.get();
        boolean wasTop = i == stack.size() - 1;
        // A result code is shown only for activities started for a result (request code 0 or
        // more).
        events.add("closes " + a.getClass().getSimpleName()
                + (starts.get(i).requestCode >= 0 ? " (result " + shadowOf(a).getResultCode() + ")" : ""));
        // Only the top activity is resumed, so only it is paused; an activity already destroyed
        // gets no more callbacks.
        if (!a.isDestroyed() && wasTop) c.pause();
        stack.remove(i);
        ShadowActivity.IntentForResult s = starts.remove(i);
        boolean wasStopped = stopped.remove(i);
        updateTask();
        // The result goes to the activity directly below, which is taken as the caller; the bottom
        // activity (i == 0) has none.
        if (!stack.isEmpty() && s.requestCode >= 0 && i > 0) {
            shadowOf(stack.get(i - 1).get()).receiveResult(s.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        // Removing the top uncovers the next activity: it is restarted first if it was stopped,
        // then resumed.
        if (wasTop && !stack.isEmpty()) {
            int t = stack.size() - 1;
            if (stopped.get(t)) {
                stack.get(t).restart();
                stopped.set(t, false);
            }
            stack.get(t).resume();
        }
        // stop runs only if covering had not already stopped the activity, then destroy; an
        // activity already destroyed is just dropped.
        if (!a.isDestroyed()) {
            if (!wasStopped) c.stop();
            c.destroy();
        }
    }

    /** The back key goes to the topmost focusable window: a dialog or popup, else the activity. */
    private void back() {
        // Walks the windows from the top down and stops at the first activity window, so only a
        // focusable dialog or popup above the activity can take the key; windows flagged not
        // focusable are skipped.
        List<View> roots = windowsOnTop();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (isActivityWindow(root)) break;
            if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                // A full press is sent, down then up.
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            }
        }
        // With no focusable window above it, the top activity handles back; if it finishes,
        // manageActivities closes it.
        top().onBackPressed();
    }

    private static boolean translucent(Activity a) {
        // Read from the activity's theme; without the attribute the activity counts as opaque.
        TypedArray t = a.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = t.getBoolean(0, false);
        t.recycle();
        return translucent;
    }

    // ---- what the user sees ----

    private String print() {
        StringBuilder out = new StringBuilder();
        // Error events (starting with "!") print as they are; other events go in parentheses.
        for (String e : events) out.append(e.startsWith("!") ? "  " + e + "\n" : "  (" + e + ")\n");
        events.clear();
        String line;
        while ((line = serverLines.poll()) != null) out.append("  ").append(line).append('\n');
        // toastIndex and logIndex persist across prints, so each transcript lists only the toasts
        // and logs new since the previous one.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastIndex < toasts.size(); toastIndex++) {
            // The toast text is read from the shadow's private text field by reflection.
            out.append("  toast: ").append((String) ReflectionHelpers.getField(shadowOf(toasts.get(toastIndex)), "text")).append('\n');
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logIndex < logs.size(); logIndex++) {
            ShadowLog.LogItem l = logs.get(logIndex);
            if (allLogs || DEMO_TAG.equals(l.tag)) {
                // Maps the log priority to a letter, clamped at both ends: priority 2 gives V, up
                // to 7 as A; for example, Log.e at priority 6 gives index 4, which is E.
                // Continuation lines are indented.
                out.append("  log ").append("VDIWEA".charAt(Math.max(0, Math.min(5, l.type - 2)))).append('/')
                        .append(l.tag).append(": ").append(String.valueOf(l.msg).replace("\n", "\n      ")).append('\n');
                if (l.throwable != null) trace(l.throwable, out);
            }
        }
        // After an exit only that fact is printed; otherwise the stack's names from bottom to top,
        // then the visible windows.
        if (exitStatus != null || stack.isEmpty()) {
            out.append("  the app has exited").append(exitStatus == null ? "" : " (System.exit(" + exitStatus + "))").append('\n');
        } else {
            StringBuilder names = new StringBuilder();
            for (ActivityController<? extends Activity> c : stack) {
                names.append(names.length() == 0 ? "" : " > ").append(c.get().getClass().getSimpleName());
            }
            out.append("  screen: ").append(top().getClass().getName()).append("   [").append(names).append("]\n");
            List<View> roots = windowsOnTop();
            View decor = top().getWindow().peekDecorView();
            // The top activity's own window is described first, then each other window with its
            // owner; one listed before the decor view is marked as behind.
            if (roots.contains(decor)) describe(decor, out);
            for (View root : roots) {
                if (root == decor) continue;
                Activity owner = activityOf(root.getContext());
                out.append("  window ").append(typeName(root)).append(" of ")
                        .append(owner == null ? "the app" : owner.getClass().getSimpleName())
                        .append(roots.indexOf(root) < roots.indexOf(decor) ? " (behind)" : "").append(":\n");
                describe(root, out);
            }
        }
        return out.toString();
    }

    /** A throwable with its causes and the frames in the app's code. */
    private static void trace(Throwable t, StringBuilder out) {
        // Walks the cause chain; for each throwable it prints at most the first eight frames from
        // classes whose names start with "com.".
        for (; t != null; t = t.getCause()) {
            out.append("    ").append(t).append('\n');
            int n = 0;
            for (StackTraceElement el : t.getStackTrace()) {
                if (el.getClassName().startsWith("com.") && n++ < 8) out.append("      at ").append(el).append('\n');
            }
        }
    }

    private void describe(View v, StringBuilder out) {
        // An invisible view hides its whole subtree, so its children are not visited.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        if (v instanceof WebView) {
            String shown = v instanceof BridgeWebView ? StandIn.pages().shown((BridgeWebView) v) : "";
            out.append("    web page ").append(id).append(": ").append(shadowOf((WebView) v).getLastLoadedUrl())
                    .append(shown.isEmpty() ? "" : "   (page shows: " + shown + ")").append('\n');
            return;
        }
        if (v instanceof EditText) {
            // A field without its own id takes the id of its nearest ancestor that has one, such
            // as a TextInputLayout around it.
            for (View p = v; id.isEmpty() && p.getParent() instanceof View; p = (View) p.getParent()) {
                id = idName((View) p.getParent());
            }
            out.append("    field ").append(id).append(" = \"").append(((EditText) v).getText()).append("\"")
                    .append(((EditText) v).getHint() == null ? "" : " (" + ((EditText) v).getHint() + ")").append('\n');
        } else if (v instanceof CompoundButton) {
            out.append("    check ").append(id).append(((CompoundButton) v).isChecked() ? " [x] " : " [ ] ")
                    .append(text(v)).append('\n');
        } else if (v instanceof TextView && (v instanceof Button || v.isClickable() || ((TextView) v).getText().length() > 0)) {
            CharSequence t = ((TextView) v).getText();
            int links = t instanceof Spanned ? ((Spanned) t).getSpans(0, t.length(), ClickableSpan.class).length : 0;
            // A clickable text with link spans is shown as text with links, not as a button, since
            // its links are meant for the link step.
            out.append(v instanceof Button || (v.isClickable() && links == 0) ? "    button " : "    text ")
                    .append(id.isEmpty() ? "" : id + " ").append('"').append(text(v)).append('"')
                    .append(links > 0 ? " (links: " + links + ")" : "").append('\n');
        } else if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            out.append("    choice ").append(id).append(" = ").append(s.getSelectedItem()).append(" (of ").append(s.getCount()).append(")\n");
        } else if ((v instanceof ImageView || v instanceof ViewGroup) && v.hasOnClickListeners()) {
            out.append("    button ").append(id.isEmpty() ? typeName(v) : id)
                    .append(v instanceof ImageView ? " (image)" : "").append('\n');
        } else if (v instanceof ImageView && !id.isEmpty()) {
            out.append("    image ").append(id).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited after the view itself, in child index order.
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), out);
        }
    }

    private static String text(View v) {
        String t = String.valueOf(((TextView) v).getText()).replace("\n", " / ");
        // Text longer than 160 characters is cut to 160, followed by "...".
        return t.length() > 160 ? t.substring(0, 160) + "..." : t;
    }

    /** The view's class name, or its nearest named superclass's. */
    private static String typeName(View v) {
        Class<?> c = v.getClass();
        while (c.getSimpleName().isEmpty()) c = c.getSuperclass();
        return c.getSimpleName();
    }

    private static String idName(View v) {
        // A view without an id gives an empty name; an id with no resource entry falls back to its
        // hex value after "#".
        if (v.getId() == View.NO_ID || v.getId() == 0) return "";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    /** Every window root, bottom to top (WindowManagerGlobal's list). */
    private static List<View> windows() {
        // WindowManagerGlobal is not public API, so its singleton and its mViews list are reached
        // by reflection; returning a copy keeps later window changes out of the caller's list.
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(DemoHost.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return new ArrayList<>(views);
    }

    /**
     * The windows the user sees, bottom to top: those of the activities from the last opaque one
     * up (of the top one its own window too), then the app's own windows.
     */
    private List<View> windowsOnTop() {
        List<View> all = new ArrayList<>();
        for (View root : windows()) {
            // Activity decor views are dropped here and added back below only for the top
            // activity.
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && !isActivityWindow(root)) all.add(root);
        }
        int from = stack.size() - 1;
        while (from > 0 && translucent(stack.get(from).get())) from--;
        List<View> list = new ArrayList<>();
        for (int i = from; i < stack.size(); i++) {
            Activity a = stack.get(i).get();
            // Only the top activity's decor view is included, and only once it exists; lower
            // visible activities add just their other windows.
            if (i == stack.size() - 1 && a.getWindow().peekDecorView() != null) list.add(a.getWindow().getDecorView());
            for (View root : all) {
                if (activityOf(root.getContext()) == a) list.add(root);
            }
        }
        // Windows owned by no activity, such as ones made with the application context, go last,
        // on top.
        for (View root : all) {
            if (activityOf(root.getContext()) == null) list.add(root);
        }
        return list;
    }

    private boolean isActivityWindow(View root) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getWindow().peekDecorView() == root) return true;
        }
        // Besides the stack's decor views, any window of type TYPE_BASE_APPLICATION counts as an
        // activity window, whether or not its activity is still in the stack.
        return ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    private static Activity activityOf(Context c) {
        // Unwraps context wrappers until an Activity turns up; a context that never leads to one
        // gives null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The view named by its id name, or else by its text, topmost window first. */
    private View find(String name) {
        List<View> roots = windowsOnTop();
        // The topmost window is searched first, so a name in a dialog wins over the same name on
        // the activity below.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), name);
            if (v != null) return v;
        }
        throw new IllegalStateException("nothing named \"" + name + "\" on the screen");
    }

    private static View find(View v, String name) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // A view matches by resource entry name, by exact text, or, if it has a click listener, by
        // class name; the search is depth first, so the first match in child order wins.
        if (name.equals(idName(v)) || (v instanceof TextView && name.equals(String.valueOf(((TextView) v).getText())))
                || (v.hasOnClickListeners() && name.equals(typeName(v)))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectLinks(View v, List<Object[]> links) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned t = (Spanned) ((TextView) v).getText();
            // Each ClickableSpan adds a (view, span) pair, since the span's onClick needs the
            // view.
            for (ClickableSpan span : t.getSpans(0, t.length(), ClickableSpan.class)) links.add(new Object[]{v, span});
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectLinks(((ViewGroup) v).getChildAt(i), links);
        }
    }

    private BridgeWebView webView(boolean login) {
        List<View> roots = windowsOnTop();
        for (int i = roots.size() - 1; i >= 0; i--) {
            BridgeWebView w = webView(roots.get(i), login);
            if (w != null) return w;
        }
        throw new IllegalStateException(login ? "no login page on the screen" : "no page on the screen");
    }

    private BridgeWebView loginPage() {
        return webView(true);
    }

    private static BridgeWebView webView(View v, boolean login) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof BridgeWebView && (!login || StandIn.pages().isLoginPage((BridgeWebView) v))) {
            return (BridgeWebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BridgeWebView w = webView(((ViewGroup) v).getChildAt(i), login);
                if (w != null) return w;
            }
        }
        return null;
    }

    private static String join(String[] a, int from) {
        // Joins the words from index "from" on; a start past the end gives an empty string rather
        // than throwing, e.g. join(["type", "f"], 2) is "".
        return String.join(" ", Arrays.asList(a).subList(Math.min(from, a.length), a.length));
    }
}
