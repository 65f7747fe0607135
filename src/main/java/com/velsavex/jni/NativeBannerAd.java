/*
 * Shows a native ad as a strip along the bottom of the activity. The constructor builds or reuses
 * the shared views, creates the ad loader with a listener and requests one ad. When an ad arrives,
 * the listener shows the strip and loads its image through Picasso with rounded corners. It also
 * fills the title and description, wires the clicks, reports the exposure and shows the close
 * button after closeDelay milliseconds. An empty result or no ad hands off to
 * JNIHelper.showBanner. The views live in static fields, so every instance draws into the same
 * strip, and hideNativeAd and both loadNativeAd overloads act on it.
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

//原生banner
public class NativeBannerAd {
	private Activity mActivity;
	private Context mContext;

	private ImageView app_iv;

	private boolean noShow = false;

	private String nativePosId = "";
	/**
	 * The first response of the most recent load. The click listeners read this field when a click
	 * happens, so a newer load changes which ad a click reports.
	 */
	private NativeResponse adItem;

	/**
	 * Static and shared by all instances, so hiding from any instance hides the one strip.
	 */
	private static ViewGroup nativeIconAdView;

	private VivoNativeAd mVivoNativeAd;

	private int closeDelay;
	private ImageView closeView;
	protected AQuery mAQuery;
	private static RelativeLayout rootContainer;
	private static RelativeLayout bannerContainer;

	/**
	 * Builds the bottom banner views on first use and starts one load. closeDelay is the delay
	 * in milliseconds before the close button appears. The icon lookup below uses the shared
	 * nativeIconAdView, which initNativeBannerView builds for the first instance.
	 */
	public NativeBannerAd(final Activity activity, String posID, int closeDelay){
		mActivity = activity;
		this.closeDelay = closeDelay;
		mAQuery = new AQuery(mActivity);
		initNativeBannerView();
		app_iv = nativeIconAdView.findViewById(R.id.native_banner_icon);

		// The loader is an instance field, so it is always null here and a new loader is created
		// on every construction.
		if(mVivoNativeAd==null) {

			NativeAdParams.Builder builder = new NativeAdParams.Builder(posID);
			NativeAdParams adParams = builder.build();
			NativeAdListener mListener = new NativeAdListener() {
				@Override
				public void onADLoaded(List<NativeResponse> list) {
					if (list != null && list.size() > 0) {
						adItem = list.get(0);
						if (adItem != null) {
							if (nativeIconAdView != null && nativeIconAdView.getVisibility() != View.VISIBLE) {
								nativeIconAdView.setVisibility(View.VISIBLE);
							}
							// Type 1 loads the large image URL and any other type loads the icon
							// URL; both go through the 15-pixel corner transform into the same
							// ImageView.
							if(adItem.getAdType()==1){
								Picasso.with(mActivity).load(adItem.getImgUrl()).transform(new RoundCornerTransform(15)).into(app_iv);
							}else {
								Picasso.with(mActivity).load(adItem.getIconUrl()).transform(new RoundCornerTransform(15)).into(app_iv);
							}
							closeView = nativeIconAdView.findViewById(R.id.native_banner_close);

							// Timer tasks run on a background thread, so the close button is shown
							// through runOnUiThread. Each load schedules its own one-shot timer, which
							// then ends its thread.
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

							// A null description or title is shown as empty text; AQuery finds
							// these ids in the activity's views.
							mAQuery.id(R.id.native_banner_desc).text(adItem.getDesc() == null ? "" : adItem.getDesc());
							mAQuery.id(R.id.native_banner_title).text(adItem.getTitle() == null ? "" : adItem.getTitle());

							// The whole layout and the button both report the click with the last
							// touch coordinates held in JNIHelper, then hide the strip.
							mAQuery.id(R.id.native_banner_layout).clicked(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									adItem.onClicked(view, JNIHelper.mRawX, JNIHelper.mRawY);
									hideNativeAd();
								}
							});
							mAQuery.id(R.id.native_banner_but).clicked(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									adItem.onClicked(view, JNIHelper.mRawX, JNIHelper.mRawY);
									hideNativeAd();
								}
							});

							mAQuery.id(R.id.native_banner_close).clicked(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									hideNativeAd();
								}
							});

							// Reported only after the strip has been made visible and filled.
							adItem.onExposured(nativeIconAdView);
						}
					}else {
						// A null or empty list is handled the same way as onNoAD.
						JNIHelper.showBanner();
					}
				}

				@Override
				public void onNoAD(AdError adError) {
					JNIHelper.showBanner();
				}
			};
			mVivoNativeAd = new VivoNativeAd(mActivity, adParams, mListener);
		}
		mVivoNativeAd.loadAd();
	}

	private void initNativeBannerView() {
		// Views are built only while rootContainer is null, and later instances reuse them.
		if(rootContainer==null) {
			rootContainer = new RelativeLayout(mActivity);
			bannerContainer = new RelativeLayout(mActivity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// rootContainer covers the activity's content area on top of its existing views.
			// bannerContainer is pinned to its bottom with a height of 140 pixels, since layout
			// params take pixels rather than dp.
			mActivity.addContentView(rootContainer, params);
			RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					140);
			pa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); //把广告置于底部
			bannerContainer.setLayoutParams(pa);
			// Inflated without a parent and kept invisible until the first ad loads.
			nativeIconAdView = (RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.native_new_banner_layout, null);
			nativeIconAdView.setVisibility(View.INVISIBLE);
			nativeIconAdView.setLayoutParams(params);
			bannerContainer.addView(nativeIconAdView);
			rootContainer.addView(bannerContainer);
		}

	}

	/**
	 * Hides the close button before reloading, so that the new ad's timer shows it again after
	 * closeDelay. With no loader it calls JNIHelper.showInterstitialAd instead.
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
	 * Applies new layout params to the shared strip, then reloads; the close button is not reset
	 * here.
	 */
	public void loadNativeAd(RelativeLayout.LayoutParams params){
		if(mVivoNativeAd!=null) {
			nativeIconAdView.setLayoutParams(params);
			mVivoNativeAd.loadAd();
		}
	}

	/**
	 * Only hides the strip: the views stay attached, and the next successful load makes them
	 * visible again.
	 */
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
		 * Fills a rounded rectangle with a shader of the source, then draws the source again with
		 * SRC_IN so it lands only on pixels the rounded shape covered. For a 200x100 source with
		 * radius 15, the output is 200x100 with transparent corners.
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
			// A transformation that returns a new bitmap must recycle its input for Picasso.
			source.recycle();
			return out;
		}

		/**
		 * Picasso caches transformed images by this key, so transforms with equal radius share
		 * entries.
		 */
		@Override
		public String key() {
			return "round : radius = " + radius;
		}
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel: at density 2.0, 70 dp gives (int)
	 * 140.5 = 140.
	 */
	public static int dip2px(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * density + 0.5F);
	}
}
