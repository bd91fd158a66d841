/*
 * Runs the app inside Robolectric the way a user would and prints the texts on screen after each
 * scripted action. start() sets up storage and the all-files access mode from system properties,
 * opens the launch intent and passes each script line to act(). screens and intents are parallel
 * stacks: open() pushes to both and follow() pops from both, so the top intent is always the one
 * that started the top screen. After every action, follow() opens activities the app started for
 * itself and records outside ones in outsidePage and outside. It also unwinds finished screens and
 * hands their results down, and show() then prints and clears what was collected.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.Phone.settle;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Starts the app the way a user does, with Robolectric as the host: the phone storage is the folder
 * in -Dphone (an SD card folder comes through SECONDARY_STORAGE, -Dsdcard), all-files access is
 * granted as the user grants it in the system settings, then the launcher activity opens. Then it
 * plays the user's actions from -Dscript, one a line (see README), prints the texts on screen after
 * each and saves a screenshot of the end (-Dscreenshot). Run through tools/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The application Robolectric created for this run; storage, access mode, preferences and
     * started intents are all read or set through it.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /** The app's open screens, the front one first, with the intent each was started by. */
    final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Pushed and popped together with screens, so a finished screen's result can be returned with
     * the intent that started it.
     */
    final Deque<Intent> intents = new ArrayDeque<>();
    /**
     * show() compares toasts by identity, so the same latest toast is printed only once.
     */
    CharSequence lastToast;
    /**
     * Lines about pages outside the app, gathered between two show() calls, which prints them and
     * then clears the list.
     */
    final List<String> outside = new ArrayList<>();
    /** The page outside the app that is open over the app, if any. */
    Intent outsidePage;

    @Test
    public void start() throws Exception {
        // -Dphone must be given; without it new File(null) throws before anything starts.
        File phone = new File(System.getProperty("phone")).getAbsoluteFile();
        ShadowEnvironment.setExternalStorageDirectory(phone.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(phone.toPath());
        ShadowEnvironment.addExternalDir(phone.getPath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Space is registered in 4096-byte blocks: a folder with 1,000,000,000 bytes in total
        // registers 244,140 blocks.
        long block = 4096;
        ShadowStatFs.registerStats(phone, (int) (phone.getTotalSpace() / block), (int) (phone.getFreeSpace() / block),
                (int) (phone.getUsableSpace() / block));
        // Only the value "none" denies access; any other value, or no value, grants it.
        allFilesAccess(!"none".equals(System.getProperty("access")));
        // If given, consent must be a whole number, or parseInt throws and the run stops before
        // the app opens.
        String consent = System.getProperty("consent", "");
        if (!consent.isEmpty()) {
            // what the consent server would answer for this user (see README: the consent stand-in)
            app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putInt("consent_status", Integer.parseInt(consent)).commit();
        }

        // The launch intent opens the first screen, and show("start") prints it before any script
        // line runs.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show("start");
        String script = System.getProperty("script", "");
        // Without a script the app only opens and the end screenshot is taken.
        List<String> lines = script.isEmpty() ? new ArrayList<>() : Files.readAllLines(new File(script).toPath());
        for (String line : lines) {
            // Blank lines are skipped, and once the app has closed, every remaining line is
            // skipped without printing.
            if (line.trim().isEmpty() || screens.isEmpty()) continue;
            // The limit of 2 keeps spaces in the argument: "tap Music files" gives "tap" and
            // "Music files".
            String[] words = line.trim().split("\\s+", 2);
            // NumberFormatException is an IllegalArgumentException, so bad numbers for swipe or
            // wait are reported here too, and show() still runs.
            try {
                act(words[0], words.length > 1 ? words[1] : "");
            } catch (IllegalArgumentException e) {
                System.out.println("? " + e.getMessage());
            }
            show(line.trim());
        }
        // The end screenshot goes to target/screenshot.png unless -Dscreenshot names a file, and
        // is skipped if the app has closed.
        if (!screens.isEmpty()) screenshot(new File(System.getProperty("screenshot", "target/screenshot.png")));
    }

    /**
     * Runs one script command against the front screen; settle() and follow() run after every
     * command, unknown ones included.
     */
    void act(String command, String argument) throws Exception {
        Activity front = screens.peek();
        switch (command) {
            case "tap":
                click(find(argument), argument);
                break;
            case "tick":
                click(inRow(argument, "multiselect_icon"), argument);
                break;
            case "icon":
                click(inRow(argument, "iconImg"), argument);
                break;
            case "menu":
                // Builds a fresh menu from the screen's onCreateOptionsMenu and clicks every item
                // whose title matches, ignoring case; if nothing matches, nothing happens.
                MenuBuilder menu = new MenuBuilder(front);
                front.onCreateOptionsMenu(menu);
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.getTitle().toString().equalsIgnoreCase(argument)) shadowOf(front).clickMenuItem(item.getItemId());
                }
                break;
            case "allow":
                // Grants access, then goes back, as a user does after turning the switch on in the
                // settings page.
                allFilesAccess(true);
                back(front);
                break;
            case "back":
                back(front);
                break;
            case "swipe":
                String[] xy = argument.split("\\s+");
                swipe(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(xy[2]), Float.parseFloat(xy[3]));
                break;
            case "wait":
                // Advances the main looper in 100 ms steps until uptime passes the end, so "wait
                // 0.25" runs three steps, 300 ms.
                long end = SystemClock.uptimeMillis() + (long) (Double.parseDouble(argument) * 1000);
                while (SystemClock.uptimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                break;
            case "shot":
                screenshot(new File(argument));
                break;
            default:
                System.out.println("? unknown action: " + command);
        }
        settle();
        follow();
    }

    /** The all-files access switch in the system settings, as the user sets it. */
    void allFilesAccess(boolean allowed) {
        // Being denied is set as MODE_ERRORED, and being allowed as MODE_ALLOWED.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Back from a page outside the app returns to the app's screen; else back goes to the app. */
    void back(Activity front) {
        // An open outside page is closed first, with RESULT_CANCELED sent for the intent that
        // opened it; next comes a showing dialog, and only then the screen's own back handling.
        Dialog dialog = dialog();
        if (outsidePage != null) {
            shadowOf(front).receiveResult(outsidePage, Activity.RESULT_CANCELED, null);
            outsidePage = null;
        } else if (dialog != null) {
            dialog.cancel();
        } else {
            front.onBackPressed();
        }
    }

    /** Opens the app's own screens that were started, and returns results to the screen below. */
    void follow() throws Exception {
        // Drains every intent started since the last call; one whose component is in the app's
        // package opens as a screen, and any other is recorded as the outside page.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                outsidePage = null;
                open(next);
            } else {
                outsidePage = next;
                // For a chooser, the data and text come from the wrapped intent, while the printed
                // action stays the chooser's.
                Intent shown = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                outside.add("-> outside the app: " + next.getAction() + " " + (shown.getDataString() != null ? shown.getDataString() : "")
                        + (shown.getStringExtra(Intent.EXTRA_TEXT) != null ? " \"" + shown.getStringExtra(Intent.EXTRA_TEXT) + "\"" : ""));
            }
        }
        // Pops finished screens from the top, each with its starting intent, and returns each
        // one's result code and data to the new top screen. The loop repeats, so a chain of
        // screens that finished one after another unwinds in one call.
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            Activity done = screens.pop();
            Intent started = intents.pop();
            if (!screens.isEmpty()) {
                shadowOf(screens.peek()).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                settle();
            }
        }
    }

    void open(Intent intent) throws Exception {
        // open() and follow() call each other, so a screen that starts another on creation opens
        // that screen straight away.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(screen, intent).setup().get());
        intents.push(intent);
        settle();
        follow();
    }

    /**
     * The latest dialog counts only while it is showing.
     */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * While a dialog shows, find() and inRow() search only the dialog.
     */
    View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : screens.peek().getWindow().getDecorView();
    }

    /** The view showing the text, scrolling the screen's lists to it when needed. */
    View find(String text) throws Exception {
        // Searches what is on screen first, then scrolls each list one position at a time,
        // settling after each scroll, until the text appears.
        View found = search(root(), text);
        for (RecyclerView list : lists(root(), new ArrayList<>())) {
            for (int i = 0; found == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                settle();
                found = search(root(), text);
            }
        }
        // The exception is reported by start(), and the script goes on.
        if (found == null) throw new IllegalArgumentException("nothing on screen reads \"" + text + "\"");
        return found;
    }

    /**
     * Climbs from the matched text up to the list's direct child, which is the row, then looks up
     * the named id within that row.
     */
    View inRow(String text, String idName) throws Exception {
        View view = find(text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
    }

    /**
     * Searches depth first for a whole-text match that ignores case; hidden views and everything
     * under them are skipped, and the first match wins.
     */
    static View search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects every RecyclerView in tree order, nested ones and hidden ones included.
     */
    static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) out.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Walks up from the view. A child of an AdapterView gets an item click at its position;
     * otherwise the first view that is clickable or has listeners gets the click. A null view
     * throws straight away.
     */
    static void click(View view, String text) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners() || v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("\"" + text + "\" can't be tapped");
    }

    /**
     * Sends a down event, ten moves 20 ms apart along a straight line, then an up event at 220 ms;
     * from (0,0) to (100,50), the third move is at (30,15).
     */
    void swipe(float x1, float y1, float x2, float y2) {
        View root = screens.peek().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * Prints the action, then the outside pages, a new toast and the front screen's texts, and
     * finally those of a showing dialog, indented one level deeper.
     */
    void show(String action) {
        System.out.println("== " + action);
        for (String line : outside) System.out.println("  " + line);
        outside.clear();
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) System.out.println("  [toast] " + toast);
        lastToast = toast;
        if (screens.isEmpty()) {
            System.out.println("  (the app closed)");
            return;
        }
        System.out.println("  [" + screens.peek().getClass().getSimpleName() + "]");
        print(screens.peek().getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView(), "    ");
        }
    }

    /**
     * Prints each visible TextView that has text, at the same indent at every depth, and adds
     * "[x]" when a checkable one is checked.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            System.out.println(indent + text.getText() + (text instanceof android.widget.Checkable && ((android.widget.Checkable) text).isChecked() ? "  [x]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    /**
     * Draws the screen, then any showing dialog over it at the same origin, into one bitmap the
     * size of the screen's window; a window with no size makes createBitmap throw.
     */
    void screenshot(File file) throws Exception {
        View root = screens.peek().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog dialog = dialog();
        if (dialog != null) dialog.getWindow().getDecorView().draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file.getAbsoluteFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [screenshot] " + file.getAbsolutePath());
    }
}
