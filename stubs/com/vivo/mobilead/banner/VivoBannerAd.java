// Stand-in for the vivo ads SDK's banner, not the ad service: its view is a plain bar with the word
// "Ad" and, when asked for, a close control that answers closed.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.listener.IAdListener;

/**
 * Builds a placeholder banner: getAdView makes and caches a fixed 240 by 60 green block, with a
 * close control only if setShowClose(true) came first, and destroy only detaches that cached view.
 */
public class VivoBannerAd {
	private final Activity activity;
	private final BannerAdParams params;
	private final IAdListener listener;
	private boolean showClose;
	private View adView;

	public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
		this.activity = activity;
		this.params = params;
		this.listener = listener;
	}

	public void setShowClose(boolean showClose) {
		StandIn.log("VivoBannerAd", "setShowClose " + showClose);
		this.showClose = showClose;
	}

	public void setRefresh(int seconds) {
		StandIn.log("VivoBannerAd", "setRefresh " + seconds);
	}

	public View getAdView() {
		StandIn.log("VivoBannerAd", "getAdView " + params.posId);
		if (adView == null) {
			LinearLayout bar = new LinearLayout(activity);
			bar.setBaselineAligned(false);
			bar.addView(StandIn.adView(activity, 0xFF2E7D32), new LinearLayout.LayoutParams(240, 60));
			if (showClose) {
				TextView close = StandIn.adView(activity, 0xFF424242);
				close.setText("Close");
				close.setPadding(16, 0, 16, 0);
				close.setOnClickListener(v -> StandIn.answer(listener::onAdClosed));
				bar.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60));
			}
			adView = bar;
		}
		return adView;
	}

	public void destroy() {
		StandIn.log("VivoBannerAd", "destroy");
		if (adView != null && adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}
}
