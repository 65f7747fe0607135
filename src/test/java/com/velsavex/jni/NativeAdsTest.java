/*
 * Checks the native banner and native interstitial that showAd chooses when ys_ban or ys_cp is 0.
 * The tests cover their texts, their impression and click reports to the SDK, the delayed close
 * button, and what happens when no ad fills. Each test starts from Started's fresh activity and
 * reads what reached the SDK from the "vivo-standin" log.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.velsavex.cjxfy.vivo.R;
import com.vivo.mobilead.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest extends Started {
    /**
     * The switches apply only while showAd runs; idle() afterwards runs the posted loading with
     * the mock already closed.
     */
    private void showAd(String scene, String changes) throws Exception {
        try (MockedStatic<AdParamUtil> config = switches(changes)) {
            JNIHelper.showAd(scene);
        }
        idle();
    }

    @Test
    public void nativeBannerFillsAndReportsTheTouchedClick() throws Exception {
        showAd("home", "ys_ban=0 ys_cl_ban=500");
        assertEquals("native banner", shown());
        TextView title = activity.findViewById(R.id.native_banner_title);
        assertEquals("Native ad YOUR_NATIVE_AD_ID", title.getText().toString());
        assertEquals("Stand-in for position YOUR_NATIVE_AD_ID",
                ((TextView) activity.findViewById(R.id.native_banner_desc)).getText().toString());
        assertTrue(log("vivo-standin").contains("NativeResponse: onExposured YOUR_NATIVE_AD_ID"));
        View close = activity.findViewById(R.id.native_banner_close);
        assertFalse(close.isShown());
        // The close button is hidden at first and appears only later, so the test waits on the
        // ads' timer.
        idleUntil(close::isShown);
        // The click must report the same truncated coordinates that tap returns, which reach the
        // ad through JNIHelper.mRawX and mRawY.
        String at = tap(title);
        assertTrue(log("vivo-standin").contains("NativeResponse: onClicked YOUR_NATIVE_AD_ID at " + at));
        // After a click, neither native ad remains shown.
        assertEquals("", shown());
    }

    @Test
    public void nativeBannerCloseHidesItWithoutAClick() throws Exception {
        showAd("game", "ys_ban=0");
        View close = activity.findViewById(R.id.native_banner_close);
        idleUntil(close::isShown);
        tap(close);
        assertEquals("", shown());
        // Closing must hide the banner without reporting any click to the SDK.
        assertFalse(String.join("\n", log("vivo-standin")).contains("onClicked"));
    }

    @Test
    public void aSecondNativeBannerFillsTheSharedViews() {
        // Both instances write into the same banner views, so the later fill, "second", is the one
        // shown.
        new NativeBannerAd(activity, "first", 0);
        new NativeBannerAd(activity, "second", 0);
        idle();
        assertEquals("Native ad second",
                ((TextView) activity.findViewById(R.id.native_banner_title)).getText().toString());
    }

    @Test
    public void nativeBannerWithoutAnAdFallsBackToTheSdkBanner() throws Exception {
        // With noFill set, the native banner request fails and showAd falls back to the SDK
        // banner.
        StandIn.noFill = true;
        showAd("home", "ys_ban=0");
        assertEquals("sdk banner", shown());
    }

    @Test
    public void nativeInterstitialFillsAndReportsTheTouchedClick() throws Exception {
        showAd("pause", "ys_cp=0 ys_cl_cp=500");
        assertEquals("native interstitial", shown());
        assertEquals("Native ad YOUR_NATIVE_AD_ID",
                ((TextView) activity.findViewById(R.id.apptitle)).getText().toString());
        assertEquals("Stand-in for position YOUR_NATIVE_AD_ID",
                ((TextView) activity.findViewById(R.id.appdesc)).getText().toString());
        assertTrue(log("vivo-standin").contains("NativeResponse: onExposured YOUR_NATIVE_AD_ID"));
        View close = activity.findViewById(R.id.native_close);
        assertFalse(close.isShown());
        idleUntil(close::isShown);
        // native_but is the interstitial's touch target; the click report must carry tap's
        // coordinates.
        String at = tap(activity.findViewById(R.id.native_but));
        assertTrue(log("vivo-standin").contains("NativeResponse: onClicked YOUR_NATIVE_AD_ID at " + at));
        assertEquals("", shown());
    }

    @Test
    public void nativeInterstitialWithoutAnAdHidesAndAsksTheSdkInterstitial() throws Exception {
        showAd("pause", "ys_cp=0");
        assertEquals("native interstitial", shown());
        StandIn.noFill = true;
        // The second request fails to fill, so the native interstitial already shown is hidden and
        // the SDK interstitial is loaded instead.
        showAd("pause", "ys_cp=0");
        assertEquals("", shown());
        assertTrue(log("vivo-standin").contains("VivoInterstitialAd: load YOUR_INTERSTITIAL_AD_ID"));
    }
}
