/*
 * Checks JNIHelper's bridge calls against the fresh AppActivity that Started builds. The calls
 * covered are the touch and Umeng lifecycle hooks, showAd's use of the shipped ad_param.json,
 * banner, interstitial and video flows, analytics events, the exit dialog, toasts from another
 * thread, and unit conversions. Each mocked static is opened in a try block, so it applies only
 * inside that block. idle() runs the main-thread work a call posted before its result is checked.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.velsavex.cjxfy.vivo.AppActivity;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.video.VivoVideoAd;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JNIHelperTest extends Started {
    @Test
    public void startKeepsTouchesAndTellsUmengOfTheActivitysLife() {
        // The static mock is opened before the activity is built, so the onResume that setup()
        // triggers is recorded.
        try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
            ActivityController<AppActivity> started = Robolectric.buildActivity(AppActivity.class).setup();
            AppActivity game = started.get();
            long now = SystemClock.uptimeMillis();
            // MotionEvent.obtain with no offset gives raw coordinates equal to x and y, so the
            // expected 123 and 45 are the truncated values.
            game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 123.6f, 45.2f, 0));
            assertEquals(123, JNIHelper.mRawX);
            assertEquals(45, JNIHelper.mRawY);
            // Pausing the controller runs onPause, which the second verify expects.
            started.pause();
            umeng.verify(() -> MobclickAgent.onResume(game));
            umeng.verify(() -> MobclickAgent.onPause(game));
        }
    }

    @Test
    public void showAdReadsTheShippedSwitches() throws Exception {
        JSONObject shipped = AdParamUtil.getConfigParam(activity);
        assertEquals(1, shipped.getInt("ys_cp"));
        assertTrue(shipped.getBoolean("bool"));
        JNIHelper.showAd("over");
        idle();
        // With the shipped switches, the scene "over" shows both the SDK interstitial and the SDK
        // banner.
        assertEquals("sdk interstitial+sdk banner", shown());
        // The system's assets hold no ad_param.json, so open throws and the method answers null.
        assertNull(AdParamUtil.getConfigParam(new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        }));
    }

    @Test
    public void switchTwoSplitsTheSceneBetweenNativeAndSdkInterstitials() throws Exception {
        try (MockedStatic<AdParamUtil> config = switches("ys_cp=2")) {
            for (String scene : new String[] {"over", "pause", "interstitial"}) {
                // getShownDialogs keeps every dialog shown so far, so the growth over 40 calls
                // counts the SDK interstitials for this scene alone.
                int before = ShadowDialog.getShownDialogs().size();
                for (int i = 0; i < 40; i++) {
                    JNIHelper.showAd(scene);
                    idle();
                }
                int sdk = ShadowDialog.getShownDialogs().size() - before;
                // Bounds of 5 to 35 out of 40 allow for chance but fail if one kind never or
                // always shows.
                assertTrue(scene + " showed " + sdk + " of 40 from the SDK", sdk > 4 && sdk < 36);
            }
        }
        assertTrue(shown().contains("native interstitial"));
    }

    @Test
    public void interstitialIsGatedByTheBoolSwitch() throws Exception {
        JNIHelper.showInterstitialAd();
        idle();
        assertEquals("sdk interstitial", shown());
        // The dismissal lets the final shown() be "" only if nothing new appears.
        ShadowDialog.getLatestDialog().dismiss();
        try (MockedStatic<AdParamUtil> config = switches("bool=false")) {
            // The bool switch read here outlasts the mock: the later call still shows nothing,
            // which is why Started resets interstitialEnabled.
            JNIHelper.showAd("gameback");
        }
        JNIHelper.showInterstitialAd();
        idle();
        assertEquals("", shown());
    }

    @Test
    public void bannerStaysOnASecondCallAndIsBuiltAnewAfterItsClose() {
        JNIHelper.showBanner();
        // The second call must not build another banner: getAdView is logged exactly once.
        JNIHelper.showBanner();
        idle();
        View banner = sdkBanner(activity.getWindow().getDecorView());
        View container = (View) banner.getParent();
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(1, Collections.frequency(log("vivo-standin"), "VivoBannerAd: getAdView YOUR_BANNER_AD_ID"));
        // Child 1 of the banner bar is tapped; after that the bar is gone, and the next showBanner
        // builds a new one.
        tap(((ViewGroup) banner).getChildAt(1));
        idle();
        assertNull(sdkBanner(activity.getWindow().getDecorView()));
        JNIHelper.showBanner();
        idle();
        assertNotNull(sdkBanner(activity.getWindow().getDecorView()));
        assertNotSame(banner, sdkBanner(activity.getWindow().getDecorView()));
    }

    @Test
    public void videoPlaysThePlacesAdAndAnswersCompleted() {
        JNIHelper.showVideo("winner");
        idle();
        // The "winner" place loads its own video position, and callback code 1 answers a completed
        // video.
        assertTrue(log("vivo-standin").contains("VivoVideoAd: loadAd YOUR_WINNER_VIDEO_AD_ID"));
        assertEquals(List.of("evalString: cc.NativeCallBack.videoCallBack(1)"), log("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void videoAnswersFailedWithoutAnAdAndLimitWithNothingLoaded() {
        // Calling with no video loaded answers 3; then, with noFill set, showVideo gets no ad and
        // answers 2.
        JNIHelper.playVideoAD();
        idle();
        StandIn.noFill = true;
        JNIHelper.showVideo("signed");
        idle();
        assertEquals(List.of("evalString: cc.NativeCallBack.videoCallBack(3)",
                "evalString: cc.NativeCallBack.videoCallBack(2)"), log("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void videoAnswersFailedOnANetworkError() {
        VideoAdListener[] listener = new VideoAdListener[1];
        // The construction mock captures the third constructor argument, the listener, so the test
        // can fire onNetError itself.
        try (MockedConstruction<VivoVideoAd> sdk = mockConstruction(VivoVideoAd.class,
                (ad, made) -> listener[0] = (VideoAdListener) made.arguments().get(2))) {
            JNIHelper.showVideo("skipLevel");
        }
        listener[0].onNetError("timeout");
        idle();
        assertEquals(List.of("evalString: cc.NativeCallBack.videoCallBack(2)"), log("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void eventSendsTheParamsUnderTheirModel() {
        try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
            String params = "{\"model\":\"m1\",\"level\":3}";
            JNIHelper.event("level_end", params);
            // The whole params string is sent as the value, under the key taken from its "model"
            // field.
            umeng.verify(() -> MobclickAgent.onEvent(activity, "level_end", Map.of("m1", params)));
        }
    }

    @Test
    public void eventWithoutAModelSendsNothing() {
        try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class)) {
            JNIHelper.event("level_end", "{\"level\":3}");
            umeng.verify(() -> MobclickAgent.onEvent(any(), anyString(), anyMap()), never());
        }
    }

    @Test
    public void exitConfirmFinishesTheGame() {
        JNIHelper.gameExit();
        idle();
        // Only the positive button finishes the activity; the negative one just dismisses the
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitCancelKeepsTheGame() {
        JNIHelper.gameExit();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toastShowsFromAnyThread() throws Exception {
        // Called from a thread other than main; idle() then runs what showToast posted to the main
        // looper.
        Thread gl = new Thread(() -> JNIHelper.showToast("hello"));
        gl.start();
        gl.join();
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-420dpi")
    public void unitsFollowTheScreensDensity() {
        // At 420 dpi the density is 2.625, so 640×360 dp give 1680×945 px.
        assertEquals(1680f, JNIHelper.getWidthInPx(activity), 0f);
        assertEquals(945f, JNIHelper.getHeightInPx(activity), 0f);
        assertEquals(640, JNIHelper.getWidthInDp(activity));
        assertEquals(360, JNIHelper.getHeightInDp(activity));
        // density 2.625: each conversion rounds to the nearest whole number
        assertEquals(3, JNIHelper.dip2px(activity, 1));
        // 100 / 2.625 = 38.1 rounds to 38; 4 / 2.625 = 1.52 rounds to 2, since at font scale 1 the
        // scaled density equals the density.
        assertEquals(38, JNIHelper.px2dip(activity, 100));
        assertEquals(2, JNIHelper.px2sp(activity, 4));
        assertEquals(3, JNIHelper.sp2px(activity, 1));
        assertEquals(3, NativeBannerAd.dip2px(activity, 1));
        assertEquals(3, NativeInterstitialAd.dip2px(activity, 1));
    }
}
