/*
 * Connects the Cocos2d-x script layer to the Android ad, analytics and exit SDKs through static
 * methods. showAd reads a remote config through AdParamUtil, then picks an SDK or native banner or
 * interstitial for each scene. showVideo loads and plays a rewarded video and reports its outcome
 * back to script through videoCallBack. All state sits in static fields shared by every caller.
 * init must run first, because most methods dereference mActivity. Banner views are created lazily
 * on the UI thread, and the native ads are built once and then reused.
 */
package com.velsavex.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so one set of ad instances and config values serves the whole process.
 */
public class JNIHelper {
    /**
     * Set only by init. It stays null until then, and any method that reaches it before init
     * throws NullPointerException.
     */
    private static Cocos2dxActivity mActivity = null;
    private static String TAG = JNIHelper.class.getCanonicalName();
    /**
     * When false, logOut drops every message, so all Log.i output from this class is switched off
     * in one place.
     */
    private static boolean isLog = true;
    public static String appId = "YOUR_VIVO_APP_ID";
    public static String appAdId="YOUR_VIVO_APP_AD_ID";
    public static String splashId="YOUR_SPLASH_AD_ID";

    //--------------banner--------------------------
    private static String bannerId="YOUR_BANNER_AD_ID";
    /**
     * The view that holds the SDK banner. It is created once by initBannerContainerView, and its
     * child count tells showBanner whether a banner is already attached.
     */
    private static RelativeLayout bannerContainerView;
    /**
     * A full-screen RelativeLayout laid over the activity content so the banner container can be
     * positioned inside it.
     */
    private static RelativeLayout rootContainer;
    private static String homeInterstitialId="YOUR_INTERSTITIAL_AD_ID";
    private static String characterMapInterstitialId="YOUR_INTERSTITIAL_AD_ID";
    private static String overPauseInterstitialId="YOUR_INTERSTITIAL_AD_ID";
    private static String safeSceneInterstitialId="YOUR_INTERSTITIAL_AD_ID";
    //------------------视频平台广告id------------------------
    private static String videoId="YOUR_VIDEO_AD_ID";
    /**
     * Created lazily by showBanner. When the user closes the banner, hideBanner(true) destroys it
     * and sets it back to null, so the next showBanner builds a new one.
     */
    private static VivoBannerAd mVivoBanner;
    /**
     * Set by the video listener's onAdLoad. playVideoAD plays from it, or reports code 3 to script
     * when it is still null.
     */
    private static VideoAdResponse mVideoAdResponse;
    /**
     * Replaced on every showInterstitialAd(String) call. The listener reads this field when the ad
     * becomes ready.
     */
    private static VivoInterstitialAd mVivoInterstitialAd;
    private static VivoVideoAd mVivoVideoAd;
    /**
     * Public, and taken from the current video ad just before each playback in playVideoAD.
     */
    public static ActivityBridge mActivityBridge;
    //-----------------icon------------------------
    private static String nativeIconId="YOUR_NATIVE_AD_ID";
    private static NativeBannerAd nativeBannerAd;
    private static NativeInterstitialAd nativeInterstitialAd;
    /**
     * Package-private and true by default. showAd overwrites it from the config's "bool" value.
     */
    static boolean interstitialEnabled=true;
    //-----------------raw coordinates of the last touch, for the native ads' click reports--------
    public static int mRawX;
    public static int mRawY;
    /**
     * Must be called with the running activity before any other method that uses mActivity.
     */
    public static void init(Cocos2dxActivity activity) {
        mActivity = activity;

    }

    /**
     * Maps a scene name to an ad. The config codes select the kind: for "main" and "selectmap", 0
     * shows an SDK interstitial; for "selectcharacter" and "safescene", 0 shows an SDK
     * interstitial and 2 a native one; for ys_cp, 0 shows a native interstitial and 2 picks at
     * random. With the defaults below, "main", "selectcharacter", "selectmap" and "safescene" show
     * nothing, while "over", "pause" and "interstitial" show the SDK interstitial.
     */
    public static void showAd(String adType){
        logOut("showAd");
        int main_cp;
        int map_cp;
        int ss_cp;
        int ys_cp;
        int ys_cl_cp;
        int ys_ban;
        int ys_cl_ban;
        // A null config falls to the first branch, so every code takes its default value.
        JSONObject jsonObject=AdParamUtil.getConfigParam(mActivity);
        if (jsonObject==null||jsonObject.equals("")){
            main_cp=1;
            map_cp=1;
            ss_cp=1;
            ys_cp=1;
            ys_cl_cp=0;
            ys_ban=1;
            ys_cl_ban=0;
        }else{
            // values read before a failure are kept, the rest stay at their defaults
            main_cp=1;
            map_cp=1;
            ss_cp=1;
            ys_cp=1;
            ys_cl_cp=0;
            ys_ban=1;
            ys_cl_ban=0;
            // getInt throws JSONException when a key is missing or is not a number. The reads run
            // in order, so one bad key stops every read after it, including nativeId and bool.
            try {
                main_cp=jsonObject.getInt("main_cp");
                map_cp=jsonObject.getInt("map_cp");
                ss_cp=jsonObject.getInt("ss_cp");
                ys_cp=jsonObject.getInt("ys_cp");
                ys_cl_cp=jsonObject.getInt("ys_cl_cp");
                ys_ban=jsonObject.getInt("ys_ban");
                ys_cl_ban=jsonObject.getInt("ys_cl_ban");
                String id=jsonObject.getString("nativeId");
                // Ids of two characters or fewer are ignored. An empty string or "0" leaves
                // nativeIconId as it was, and because the field is static, an id accepted on an
                // earlier call stays in use.
                if (id!=null&&id.length()>2){
                    nativeIconId=id;
                }
                // interstitialEnabled is a static field and is not reset on each call. When this
                // read is skipped or fails, it keeps the value from the last successful parse, or
                // true if there was none.
                interstitialEnabled=jsonObject.getBoolean("bool");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Matching is case-insensitive: "SelectMap" takes the "selectmap" case. A type that
        // matches no case shows nothing, and a null adType throws NullPointerException.
        switch (adType.toLowerCase()) {
            case "main":
                // Only 0 shows an ad here. Any other value, including the default 1, leaves the
                // main scene without one.
                if(main_cp==0){
                    showInterstitialAd(homeInterstitialId);
                }
                break;
            case "home":
            case "game":
                // ys_ban 0 picks the native banner with close delay ys_cl_ban; any other value
                // picks the SDK banner.
                if(ys_ban==0){
                    showNativeBannerAd(ys_cl_ban);
                }else{
                    showBanner();
                }
                break;
            case "over":
                // 0 always shows the native interstitial, 2 chooses at random, and any other value
                // shows the SDK interstitial. The banner below is shown in all three cases.
                if(ys_cp==0){
                    showNativeInterstitialAd(ys_cl_cp);
                }else if(ys_cp==2){
                    // r lies in 1 to 10. Its five even values (2, 4, 6, 8, 10) pick the native
                    // interstitial, so each kind comes up about half the time.
                    int r=(int)(Math.random()*10+1);
                    if(r%2==0){
                        showNativeInterstitialAd(ys_cl_cp);
                    }else{
                        showInterstitialAd(overPauseInterstitialId);
                    }
                }else{
                    showInterstitialAd(overPauseInterstitialId);
                }
                if(ys_ban==0){
                    showNativeBannerAd(ys_cl_ban);
                }else{
                    showBanner();
                }
                break;
            case "pause":
                if(ys_cp==0){
                    showNativeInterstitialAd(ys_cl_cp);
                }else if(ys_cp==2){
                    // Here the even values pick the SDK interstitial, the reverse of "over" and
                    // "interstitial". Since odd and even values are equally likely, the split is
                    // still about half and half.
                    int r=(int)(Math.random()*10+1);
                    if(r%2==0){
                        showInterstitialAd(overPauseInterstitialId);
                    }else{
                        showNativeInterstitialAd(ys_cl_cp);
                    }
                }else{
                    showInterstitialAd(overPauseInterstitialId);
                }
                break;
            case "selectcharacter":
                // 2 shows a native interstitial with the ys_cl_cp close delay. The "selectmap"
                // case below has no branch for 2.
                if(map_cp==0){
                    showInterstitialAd(characterMapInterstitialId);
                }else if(map_cp==2){
                    showNativeInterstitialAd(ys_cl_cp);
                }
                break;
            case "selectmap":
                if(map_cp==0){
                    showInterstitialAd(characterMapInterstitialId);
                }
                break;
            // Matched so that "gameback" shows no ad.
            case "gameback":
                break;
            case "interstitial":
                if(ys_cp==0){
                    showNativeInterstitialAd(ys_cl_cp);
                }else if(ys_cp==2){
                    int r=(int)(Math.random()*10+1);
                    if(r%2==0){
                        showNativeInterstitialAd(ys_cl_cp);
                    }else{
                        showInterstitialAd(overPauseInterstitialId);
                    }
                }else{
                    showInterstitialAd(overPauseInterstitialId);
                }
                break;
            case "safescene":
                // Same codes as "selectcharacter", but with ss_cp and the safe-scene interstitial
                // id.
                if(ss_cp==0){
                    showInterstitialAd(safeSceneInterstitialId);
                }else if(ss_cp==2){
                    showNativeInterstitialAd(ys_cl_cp);
                }
                break;
        }
    }
    /**
     * Reads "model" from params and uses it as the single key, with the whole params string as its
     * value. For example, {"model":"shop"} sends an event with the map {shop={"model":"shop"}}. If
     * params is not JSON or has no "model", the JSONException is caught and no event is sent.
     */
    public static void event(String eventName,String params){
        HashMap map=new HashMap();
        try {
            String p=new JSONObject(params).getString("model");
            map.put(p,params);
            MobclickAgent.onEvent(mActivity,eventName,map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Codes sent to script: 1 when the video completes; 2 on load failure, close, or a network
     * error; 3 on the frequency callback or when there is no loaded response to play. The call is
     * posted to the GL thread, where the script engine runs.
     */
    public static void videoCallBack(int value){
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For value 1, this evaluates cc.NativeCallBack.videoCallBack(1) in script.
                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.videoCallBack("+value+")");
            }
        });
    }
    /**
     * The type only chooses the ad unit. An unknown type keeps whichever videoId was set last,
     * because the field is static, and a null type throws NullPointerException in the switch. Each
     * call builds and loads a new VivoVideoAd, and onAdLoad starts playback straight away.
     */
    public static void showVideo(String type){
        logOut("showVideo location="+type);
        switch (type) {
            case "trialSkin":
                videoId="YOUR_TRIAL_SKIN_VIDEO_AD_ID";
                break;
            case "winner":
                videoId="YOUR_WINNER_VIDEO_AD_ID";
                break;
            case "signed":
                videoId="YOUR_SIGNED_VIDEO_AD_ID";
                break;
            case "skipLevel":
                videoId="YOUR_SKIP_LEVEL_VIDEO_AD_ID";
                break;
        }
        VideoAdParams.Builder builder = new VideoAdParams.Builder(videoId);
        mVivoVideoAd=new VivoVideoAd(mActivity,builder.build(), new VideoAdListener(){

            @Override
            public void onAdLoad(VideoAdResponse response) {
                // Stored before playVideoAD runs, because playVideoAD reads the field rather than
                // a parameter.
                mVideoAdResponse=response;
                logOut("onAdLoad");
                playVideoAD();
            }

            @Override
            public void onAdFailed(String s) {
                logOut("onAdFailed");
                videoCallBack(2);
            }

            @Override
            public void onVideoStart() {
                logOut("onVideoStart");
            }

            @Override
            public void onVideoCompletion() {
                logOut("onVideoCompletion");
                // This is the only callback that reports success (1) to script.
                videoCallBack(1);
            }

            @Override
            public void onVideoClose(int closeType) {
                logOut("onVideoClose");
                videoCallBack(2);
            }

            @Override
            public void onVideoCloseAfterComplete() {
                logOut("onVideoCloseAfterComplete");
            }

            @Override
            public void onVideoError(String s) {
                logOut("onVideoError");
            }

            @Override
            public void onFrequency() {
                logOut("onFrequency");
                // Code 3 is also what playVideoAD reports when there is nothing to play.
                videoCallBack(3);
            }

            @Override
            public void onNetError(String s) {
                logOut("onNetError");
                videoCallBack(2);
            }

            @Override
            public void onRequestLimit() {
                logOut("onRequestLimit");
            }
        });
        mVivoVideoAd.loadAd();
    }
    /**
     * Public, but in the shown code it is reached from onAdLoad. The bridge is fetched from the
     * current mVivoVideoAd before playback starts.
     */
    public static void playVideoAD(){
        if(mVideoAdResponse!=null){
            mActivityBridge=mVivoVideoAd.getActivityBridge();
            mVideoAdResponse.playVideoAD(mActivity);
        }else{
            videoCallBack(3);
        }
    }
    /**
     * Runs on the UI thread because it builds and loads views. Every call loads the native ad
     * again on the same reused instance.
     */
    private static void showNativeBannerAd(int closeDelay){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad is built only once, so nativeIconId and closeDelay come from the first
                // call. Later changes to "nativeId" or "ys_cl_ban" do not reach it.
                if(nativeBannerAd==null){
                    nativeBannerAd=new NativeBannerAd(mActivity,nativeIconId,closeDelay);
                }
                nativeBannerAd.loadNativeAd();
            }
        });
    }
    /**
     * The close delay passed in comes from ys_cl_cp, but only the first call's value is used.
     */
    private static void showNativeInterstitialAd(int closeDelay){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built only once, like the native banner: nativeIconId and closeDelay are fixed by
                // the first call.
                if(nativeInterstitialAd==null){
                    nativeInterstitialAd=new NativeInterstitialAd(mActivity,nativeIconId,closeDelay);
                }
                nativeInterstitialAd.loadNativeAd();
            }
        });
    }
    /**
     * Only this public entry is gated by interstitialEnabled (the config's "bool"); the showAd
     * paths call the id overload directly.
     */
    public static void showInterstitialAd(){
        if(interstitialEnabled)
            showInterstitialAd(overPauseInterstitialId);
    }
    /**
     * Each call creates a new ad, loads it, and shows it from onAdReady, so the ad appears
     * asynchronously after loading. Unlike the public overload, this one does not check
     * interstitialEnabled.
     */
    private static  void showInterstitialAd(String interstitialId){
        logOut("showInterstitialAd");
        InterstitialAdParams.Builder builder=new InterstitialAdParams.Builder(interstitialId);
        mVivoInterstitialAd=new VivoInterstitialAd(mActivity, builder.build(), new IAdListener() {
            @Override
            public void onAdShow() {
                logOut("showInterstitialAd onAdShow");
            }

            @Override
            public void onAdReady() {
                logOut("showInterstitialAd onAdReady");
                mVivoInterstitialAd.showAd();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {

            }

            @Override
            public void onAdClosed() {
                logOut("showInterstitialAd onAdClosed");
            }

            @Override
            public void onAdClick() {
                logOut("showInterstitialAd onAdClick");
            }
        });
        mVivoInterstitialAd.load();
    }
    /**
     * Starts from half the screen width and 50 dp of height, then adjusts by scene and width in
     * dp. Example: a 1280 px wide screen at density 2 is 640 dp, so "game" gives width 576 px,
     * right margin 256 px, height 90 px, at the top right. bannerContainerView must already exist,
     * and since this changes a view, it belongs on the UI thread.
     */
    private static void setBannerLocation(String sceneName){
        float widthInPx= JNIHelper.getWidthInPx(mActivity);
        float heightInPx=JNIHelper.getHeightInPx(mActivity);
        float w=JNIHelper.getWidthInDp(mActivity);
        float h=JNIHelper.getHeightInDp(mActivity);
        logOut("setBannerLocation widthInPx="+widthInPx+"#heightInPx="+heightInPx+
                "#widthInDp="+w+"#heightInDp="+h);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width= (int) (widthInPx*0.5);
        params.height=JNIHelper.dip2px(mActivity,50);
        if(sceneName.equals("game")){
            // Between 670 and 700 dp the banner narrows to 45 % at the bottom centre. Above 700 dp
            // it keeps the 50 % default.
            if(w<=670){
                params.width= (int) (widthInPx*0.45);
                params.rightMargin=(int)(widthInPx*0.2);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }else if(w<=700){
                params.width= (int) (widthInPx*0.45);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }else{
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            params.height=JNIHelper.dip2px(mActivity,45);
        }else if(sceneName.equals("over")){
            // In "over", only narrow screens (670 dp or less) shrink the banner and add a right
            // margin. Every width is bottom-centred.
            if(w<=670){
                params.width= (int) (widthInPx*0.45);
                params.rightMargin=(int)(widthInPx*0.2);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }else{
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        bannerContainerView.setLayoutParams(params);

    }
    /**
     * Called once from showBanner while the container is null. It adds the full-screen root over
     * the activity content and places the banner container inside it.
     */
    private static void initBannerContainerView(){
        rootContainer=new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mActivity.addContentView(rootContainer,layoutParams);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        bannerContainerView=new RelativeLayout(mActivity);
        bannerContainerView.setLayoutParams(params);
        rootContainer.addView(bannerContainerView);
    }
    /**
     * Turns on the close button and sets refresh to 20. When the user closes the banner, it is
     * destroyed so that the next showBanner starts fresh.
     */
    private static void initVivoBanner(){
        BannerAdParams.Builder builder=new BannerAdParams.Builder(bannerId);
        mVivoBanner=new VivoBannerAd(mActivity,builder.build(), new IAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
            }

            @Override
            public void onAdClosed() {
                JNIHelper.hideBanner(true);
            }

            @Override
            public void onAdClick() {
            }
        });
        mVivoBanner.setShowClose(true);
        mVivoBanner.setRefresh(20);
    }
    /**
     * The order is container first, then banner. The early return stops the same banner from being
     * attached twice. If getAdView returns null, nothing is attached, and a later call tries again
     * with the same mVivoBanner.
     */
    public static void showBanner(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerContainerView==null){
                    initBannerContainerView();
                }
                // Both checks are needed: after hideBanner(false) the container is empty but the
                // banner still exists, so the method goes on and attaches it again.
                if(bannerContainerView.getChildCount()>0&&mVivoBanner!=null){
                    return;
                }
                if(mVivoBanner==null){
                    initVivoBanner();
                }
                View banner=mVivoBanner.getAdView();
                if(banner!=null&&bannerContainerView!=null){
                    bannerContainerView.removeAllViews();
                    bannerContainerView.addView(banner);
                }
            }
        });

    }
    private static void hideBanner(){
        hideBanner(false);
    }
    /**
     * Always empties the container. Only when isDestroy is true does it destroy and null the
     * banner, which makes showBanner build a new one.
     */
    private static void hideBanner(final boolean isDestroy){
        logOut("hideBanner");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerContainerView!=null){
                    bannerContainerView.removeAllViews();
                }
                if(mVivoBanner!=null&&isDestroy){
                    mVivoBanner.destroy();
                    mVivoBanner=null;
                }
            }
        });
    }
    /**
     * Shows the SDK's exit confirmation. Confirming finishes the activity, and cancelling leaves
     * the game running.
     */
    public static  void gameExit(){
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                mActivity.finish();
            }

            @Override
            public void onExitCancel() {

            }
        });
    }
    /**
     * Posts through a Handler on the main looper, so it can be called from the GL thread or any
     * other thread. A new Handler is created for each toast.
     */
    public static void showToast(String str){
        logOut("showToast="+str);
        new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage( Message msg) {
                Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
                super.handleMessage(msg);
            }
        }.sendEmptyMessage(0);
    }

    /**
     * All logging in this class goes through here, under the class's canonical name as the tag.
     */
    private static void logOut(String msg) {
        if (isLog) {
            Log.i(TAG, msg);
        }
    }
    /** 获取屏幕高度 */
    public static final float getHeightInPx(Context context) {
        // heightPixels is an int, widened here to float.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**  获取屏幕宽度 */
    public static final float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    /**  获取屏幕高度 */
    public static final int getHeightInDp(Context context) {
        // Rounds to the nearest dp: 1920 px at density 3 is 640.0 + 0.5, truncated to 640.
        return px2dip(context, context.getResources().getDisplayMetrics().heightPixels);
    }

    /** 获取屏幕宽度 */
    public static final int getWidthInDp(Context context) {
        return px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
    }
    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 50 dp at density 2.75 is 137.5 +
     * 0.5, giving 138.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 1280 px at density 2 gives 640.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     *
     */
    public static int px2sp(Context context, float pxValue) {
        // Divides by scaledDensity, the density times the user's font scale: 48 px at density 3
        // and font scale 1 gives 16.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp(像素) 的单位 转成为 px
     */
    public static int sp2px(Context context, float spValue) {
        // Multiplies by scaledDensity and rounds: 16 sp at scaledDensity 3 gives 48.5, truncated
        // to 48.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
