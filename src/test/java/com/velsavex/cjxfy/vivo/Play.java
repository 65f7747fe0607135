/*
 * Drives the real AppActivity and JNIHelper from a script of calls and prints, after each one, any
 * new toast, every visible named or texted view per window, and whether the activity is finishing.
 * play parses each call; invoke turns its words into arguments for a JNIHelper method by
 * reflection; run advances the main looper in real time; tap searches windows() with find and
 * sends a down and an up event. All helpers share the activity field, which play sets before the
 * first call.
 */
package com.velsavex.cjxfy.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velsavex.jni.JNIHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: opens the app's activity under Robolectric and plays the game script's part. Each of
 * the calls in -Dcalls (separated by ';') is a JNIHelper method name and its arguments, the last
 * taking the rest of the call; "tap NAME" touches and clicks a visible view by id name or text,
 * "wait MS" lets time pass. Named unlike a test, so that only -Dtest=Play runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    private AppActivity activity;

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        MobclickAgent.setDebugMode(true);
        // setup() takes the activity through create, start and resume, so JNIHelper.init and
        // Umeng's onResume have run before the first call.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        for (String call : System.getProperty("calls", "").split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("\n>>> " + call);
            // Taken before the call; the != below compares references, not texts, to tell whether
            // this call produced a newer toast.
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            // With a limit of 2, only the first space splits: "showBanner" gives rest "", and
            // "wait 500" gives rest "500".
            String[] words = call.split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            if (words[0].equals("wait")) {
                run(Long.parseLong(rest));
            } else if (words[0].equals("tap")) {
                tap(rest);
                // The 300 ms let work that the tap or call posted, such as an ad's load or a
                // dialog, run before the state is printed.
                run(300);
            } else {
                System.out.println("returned: " + invoke(words[0], rest));
                run(300);
            }
            System.out.println("<<< " + call);
            if (ShadowToast.getTextOfLatestToast() != toast) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The activity's window prints first, then each showing dialog in the order it was
            // shown.
            for (Window window : windows()) {
                System.out.println(window == activity.getWindow() ? "activity:" : "dialog:");
                print(window.getDecorView());
            }
            System.out.println("activity finished: " + activity.isFinishing());
        }
    }

    /** Calls JNIHelper's public static method as the engine's bridge would. */
    private Object invoke(String name, String rest) throws Exception {
        // getMethods also returns inherited public methods; the first one with a matching name is
        // called.
        for (Method method : JNIHelper.class.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            // A Context parameter takes no word from the script, because the activity is passed
            // for it; every other parameter takes one word.
            int words = 0;
            for (Class<?> type : types) {
                words += type == Context.class ? 0 : 1;
            }
            // The word limit keeps spaces inside the last argument: "event level_end
            // {\"model\":\"m1\", \"level\":3}" gives two words, with the JSON left whole. Fewer
            // words than parameters ends in ArrayIndexOutOfBoundsException.
            String[] given = words == 0 ? new String[0] : rest.split(" ", words);
            Object[] args = new Object[types.length];
            for (int i = 0, w = 0; i < types.length; i++) {
                if (types[i] == Context.class) {
                    args[i] = activity;
                } else if (types[i] == int.class) {
                    // A word that is not a number throws NumberFormatException here and ends the
                    // run.
                    args[i] = Integer.parseInt(given[w++]);
                } else if (types[i] == float.class) {
                    args[i] = Float.parseFloat(given[w++]);
                } else {
                    args[i] = given[w++];
                }
            }
            // The null receiver works only for static methods; an instance method would throw
            // NullPointerException.
            return method.invoke(null, args);
        }
        throw new IllegalArgumentException("JNIHelper has no public method " + name);
    }

    /** Lets the main looper, the ads' timers and Picasso's background looper run for ms. */
    private void run(long ms) throws InterruptedException {
        // Real time, not the looper's clock, limits the loop, so threads the ads start have wall
        // time to post their work.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        // This final idle runs work posted during the last sleep; with ms 0 the looper is still
        // idled twice.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity's window, then each dialog's that shows. */
    private List<Window> windows() {
        List<Window> windows = new ArrayList<>();
        windows.add(activity.getWindow());
        // getShownDialogs also keeps dialogs that have since been dismissed, so isShowing filters
        // them out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(dialog.getWindow());
            }
        }
        return windows;
    }

    /** Prints each visible view that has an id name or a text. */
    private void print(View view) {
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (!view.isShown()) {
            return;
        }
        String name = name(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (name != null || !text.isEmpty()) {
            System.out.println("  shown: " + view.getClass().getSimpleName()
                    + (name != null ? " #" + name : "") + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private String name(View view) {
        try {
            // Only ids from the app's own package are named, so framework ids such as those of the
            // decor view are skipped. An id missing from the resources throws
            // Resources.NotFoundException, which the catch turns into null.
            return view.getId() != View.NO_ID && view.getResources().getResourcePackageName(view.getId()).equals(activity.getPackageName())
                    ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private View find(View view, String wanted) {
        if (!view.isShown()) {
            return null;
        }
        if (wanted.equals(name(view))
                || view instanceof TextView && wanted.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first, so among overlapping matches the one drawn on
            // top is found.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Touches the view's centre through its window, the activity's or a dialog's, as a person's
     * touch goes; the touched views click as they would.
     */
    private void tap(String wanted) {
        List<Window> windows = windows();
        // Windows are tried from the last dialog back to the activity, matching what a person
        // would touch first.
        for (int w = windows.size() - 1; w >= 0; w--) {
            View view = find(windows.get(w).getDecorView(), wanted);
            if (view != null) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                // The centre comes from the view's place in its window: a view at 100,200 sized
                // 50×20 is touched at 125,210.
                float x = at[0] + view.getWidth() / 2f;
                float y = at[1] + view.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                // The window's callback is the Activity or Dialog, so
                // AppActivity.dispatchTouchEvent records the raw position exactly as a real touch
                // would.
                windows.get(w).getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                windows.get(w).getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                System.out.println("tapped " + wanted + "; last raw touch kept: " + JNIHelper.mRawX + "," + JNIHelper.mRawY);
                return;
            }
        }
        System.out.println("nothing shown is named " + wanted);
    }
}
