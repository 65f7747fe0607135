/*
 * Base for the JNIHelper tests. Before each test it clears JNIHelper's and NativeBannerAd's static
 * ad and view fields by reflection, resets StandIn.noFill, and starts a new AppActivity. It also
 * provides helpers: a static mock of AdParamUtil answering altered switches, looper idling, reads
 * of the SDK log, the shown() summary of visible ads, and a touch tap that goes through the
 * activity.
 */
package com.velsavex.jni;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavex.cjxfy.vivo.AppActivity;
import com.velsavex.cjxfy.vivo.R;
import com.vivo.mobilead.StandIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts the app's activity anew. JNIHelper's fields are static and outlive a test, so
 * the ones that hold a former test's ads and views are cleared first.
 */
public abstract class Started {
    protected AppActivity activity;

    @Before
    public void start() throws Exception {
        // The names must match JNIHelper's private static fields exactly; after a rename,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        for (String name : new String[] {"nativeBannerAd", "nativeInterstitialAd", "mVivoBanner",
                "bannerContainerView", "mVideoAdResponse"}) {
            set(JNIHelper.class, name, null);
        }
        set(JNIHelper.class, "interstitialEnabled", true);
        set(NativeBannerAd.class, "rootContainer", null);
        StandIn.noFill = false;
        // The activity is built after the reset, so JNIHelper.init never sees a former test's ads.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target works only because every field set here is static.
        field.set(null, value);
    }

    /**
     * The shipped switches with some changed ("ys_cp=0") or left out ("ys_cp="), as
     * AdParamUtil.getConfigParam answers while the returned mock is open.
     */
    protected MockedStatic<AdParamUtil> switches(String changes) throws Exception {
        // The shipped file is read anew and altered only in memory, so the asset itself never
        // changes.
        JSONObject json = AdParamUtil.getConfigParam(activity);
        for (String change : changes.split(" ")) {
            // A trailing empty string is dropped, so "ys_cp=" splits to ["ys_cp"] and the key is
            // removed. "ys_cp=0" puts Integer 0, "bool=false" puts Boolean false, and any other
            // text throws NumberFormatException.
            String[] keyValue = change.split("=");
            if (keyValue.length == 1) {
                json.remove(keyValue[0]);
            } else {
                json.put(keyValue[0], keyValue[1].matches("true|false")
                        ? (Object) Boolean.parseBoolean(keyValue[1]) : Integer.parseInt(keyValue[1]));
            }
        }
        return answering(json);
    }

    protected MockedStatic<AdParamUtil> answering(JSONObject json) {
        // The mock answers json for any Context until the caller closes it, so callers open it in
        // a try block.
        MockedStatic<AdParamUtil> config = mockStatic(AdParamUtil.class);
        config.when(() -> AdParamUtil.getConfigParam(any())).thenReturn(json);
        return config;
    }

    /** Lets the main looper and the ads' timer threads run until done holds, or fails. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 10 ms sleep, about two seconds of wall time, before failing.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag: the stand-ins' "vivo-standin" shows what reached the SDKs. */
    protected static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What shows: the SDK interstitial and banner, the native banner and interstitial. */
    protected String shown() {
        List<String> shown = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shown.add("sdk interstitial");
        }
        if (sdkBanner(activity.getWindow().getDecorView()) != null) {
            shown.add("sdk banner");
        }
        for (int id : new int[] {R.id.native_layout, R.id.native_banner_layout}) {
            View view = activity.findViewById(id);
            if (view != null && view.isShown()) {
                shown.add(id == R.id.native_layout ? "native interstitial" : "native banner");
            }
        }
        // The order is fixed: SDK interstitial, SDK banner, native interstitial, native banner;
        // the result is "" when none show.
        return String.join("+", shown);
    }

    /** The stand-in banner's bar, found by its "Ad" placeholder. */
    protected static View sdkBanner(View view) {
        // The first visible "Ad" text found depth-first decides; its parent is taken as the banner
        // bar.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals("Ad")) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = sdkBanner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A person's tap on the view's centre, through the activity; answers its "x,y". */
    protected String tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go straight to the activity, so this taps only views in the activity's
        // window, never in a dialog.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The int casts match AppActivity's truncation: a centre of 125.5,210.0 answers "125,210".
        return (int) x + "," + (int) y;
    }
}
