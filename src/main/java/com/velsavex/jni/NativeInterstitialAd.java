/*
 * Shows a native ad as a centered overlay covering the activity. Each construction adds a new
 * container, inflates the interstitial layout into it hidden, creates a loader and requests one
 * ad. When an ad arrives, the listener starts the close-button timer and shows the overlay. It
 * then loads the image with rounded corners, fills the text, wires the clicks and reports the
 * exposure. A null or empty result or no ad hides the overlay and calls
 * JNIHelper.showInterstitialAd. The inflated view is an instance field, so each instance controls
 * only its own overlay.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.velsavex.cjxfy.vivo.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//原生插屏
public class NativeInterstitialAd {
	private Activity mActivity;
	private Context mContext;

	private ImageView app_iv;

	private boolean noShow = false;

	private String nativePosId = "";
	private NativeResponse adItem;

	/**
	 * Belongs to this instance; its container stays attached to the activity after hideNativeAd.
	 */
	private ViewGroup nativeIconAdView;

	private VivoNativeAd mVivoNativeAd;

	private int closeDelay;
	private ImageView closeView;
	protected AQuery mAQuery;


	/**
	 * Every call adds a new centered full-screen container and starts one load. closeDelay is
	 * the delay in milliseconds before the close button appears.
	 */
	public NativeInterstitialAd(final Activity activity,String posID, int closeDelay){
		mActivity = activity;
		this.closeDelay = closeDelay;
		mAQuery = new AQuery(mActivity);
		initNativeInterstitialView();
		app_iv = nativeIconAdView.findViewById(R.id.native_icon);

		// The loader is an instance field, so it is always null here and each instance creates its
		// own.
		if(mVivoNativeAd==null) {

			NativeAdParams.Builder builder = new NativeAdParams.Builder(posID);
			NativeAdParams adParams = builder.build();
			NativeAdListener mListener = new NativeAdListener() {
				@Override
				public void onADLoaded(List<NativeResponse> list) {
					if (list != null && list.size() > 0) {
						adItem = list.get(0);
						if (adItem != null) {
							closeView = nativeIconAdView.findViewById(R.id.native_close);

							// Scheduled before the overlay is shown. The one-shot task posts the
							// close button's display to the UI thread, because timer tasks run on
							// a background thread, then cancels the timer so its thread ends.
							Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									mActivity.runOnUiThread(new Runnable() {// UI thread
										@Override
										public void run() {//show close button

											closeView.setVisibility(View.VISIBLE);
										}
									});
									timer.cancel();
								}
							}, closeDelay);

							if (nativeIconAdView != null && nativeIconAdView.getVisibility() != View.VISIBLE) {
								nativeIconAdView.setVisibility(View.VISIBLE);
							}

							// Type 1 uses the large image URL and any other type uses the icon
							// URL, with 15-pixel corners.
							if(adItem.getAdType()==1){
								Picasso.with(mActivity).load(adItem.getImgUrl()).transform(new RoundCornerTransform(15)).into(app_iv);
							}else {
								Picasso.with(mActivity).load(adItem.getIconUrl()).transform(new RoundCornerTransform(15)).into(app_iv);
							}
							// Null text becomes an empty string.
							mAQuery.id(R.id.appdesc).text(adItem.getDesc() == null ? "" : adItem.getDesc());
							mAQuery.id(R.id.apptitle).text(adItem.getTitle() == null ? "" : adItem.getTitle());

							// The layout and the button both report the click with JNIHelper's
							// last touch coordinates, then hide the overlay.
							mAQuery.id(R.id.native_layout).clicked(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									adItem.onClicked(view, JNIHelper.mRawX, JNIHelper.mRawY);
									hideNativeAd();
								}
							});
							mAQuery.id(R.id.native_but).clicked(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									adItem.onClicked(view, JNIHelper.mRawX, JNIHelper.mRawY);
									hideNativeAd();
								}
							});

							mAQuery.id(R.id.native_close).clicked(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									hideNativeAd();
								}
							});

							adItem.onExposured(nativeIconAdView);
						}
					}else {
						// Hiding first means a reload that finds nothing leaves no earlier ad on
						// screen before the fallback runs.
						hideNativeAd();
						JNIHelper.showInterstitialAd();

					}
				}

				@Override
				public void onNoAD(AdError adError) {
					hideNativeAd();
					JNIHelper.showInterstitialAd();
				}
			};
			mVivoNativeAd = new VivoNativeAd(mActivity, adParams, mListener);
		}
		mVivoNativeAd.loadAd();
	}

	private void initNativeInterstitialView(){
		RelativeLayout containerView = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The container fills the content area and centers its child; the same full-size params
		// are then reused for the inflated view.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		containerView.setGravity(Gravity.CENTER);
		mActivity.addContentView(containerView,params);
		nativeIconAdView = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.native_new_interstitial_layout, null);
		nativeIconAdView.setVisibility(View.INVISIBLE);
		nativeIconAdView.setLayoutParams(params);
		containerView.addView(nativeIconAdView);
	}

	/**
	 * Resets the close button so that the next ad's timer shows it after closeDelay again.
	 */
	public void loadNativeAd(){
		if(closeView!=null){
			closeView.setVisibility(View.INVISIBLE);
		}
		if(mVivoNativeAd!=null){
			mVivoNativeAd.loadAd();
		}else {
			JNIHelper.showInterstitialAd();
		}
	}

	/**
	 * Replaces the overlay's layout params before reloading.
	 */
	public void loadNativeAd(RelativeLayout.LayoutParams params){
		if(mVivoNativeAd!=null) {
			nativeIconAdView.setLayoutParams(params);
			mVivoNativeAd.loadAd();
		}
	}

	public void hideNativeAd(){
		if(nativeIconAdView!=null){
			nativeIconAdView.setVisibility(View.INVISIBLE);
		}
	}

	private static void logOut(String log) {
		Log.i("NativeInterstitialAd", log);
	}

	/**
	 * 容器设置圆角
	 */
	public class RoundCornerTransform implements Transformation {

		private int radius = 0;

		public RoundCornerTransform(int radius) {
			this.radius = radius;
		}

		/**
		 * Draws a rounded rectangle shaded with the source, then redraws the source with SRC_IN so
		 * only the rounded area keeps pixels. A 120x120 source with radius 15 keeps its size and
		 * gets transparent corners.
		 */
		@Override
		public Bitmap transform(Bitmap source) {
			int width = source.getWidth();
			int height = source.getHeight();
			Bitmap out = Bitmap.createBitmap(width, height, source.getConfig());
			Paint p = new Paint();
			Canvas c = new Canvas(out);
			p.setAntiAlias(true);
			p.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));//此实例，指定了XY的拉伸模式都是边缘像素拉伸
			c.drawRoundRect(new RectF(new Rect(0, 0, width, height)), radius, radius, p);
			p.setFilterBitmap(true);//设置过滤，这样图像在缩放经过平扫,这样就把边置为平滑
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			c.drawBitmap(source, 0, 0, p);
			// Picasso requires the input to be recycled when a new bitmap is returned.
			source.recycle();
			return out;
		}

		/**
		 * Used by Picasso as the cache key, so equal radii share cached results.
		 */
		@Override
		public String key() {
			return "round : radius = " + radius;
		}
	}

	/**
	 * Rounds to the nearest pixel: at density 3.0, 10.2 dp gives (int) 31.1 = 31.
	 */
	public static int dip2px(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5F);
	}
}
