// Stand-in for the vivo ads SDK's interstitial, not the ad service: load answers ready, showAd
// shows a plain placeholder dialog, and closing it answers closed.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
	private final Activity activity;
	private final InterstitialAdParams params;
	private final IAdListener listener;

	public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
		this.activity = activity;
		this.params = params;
		this.listener = listener;
	}

	public void load() {
		StandIn.log("VivoInterstitialAd", "load " + params.posId);
		StandIn.answer(() -> {
			if (StandIn.noFill) {
				listener.onAdFailed(new VivoAdError("no ad"));
			} else {
				listener.onAdReady();
			}
		});
	}

	public void showAd() {
		StandIn.log("VivoInterstitialAd", "showAd " + params.posId);
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(StandIn.adView(activity, 0xFF6A1B9A), new ViewGroup.LayoutParams(600, 400));
		dialog.setOnDismissListener(d -> listener.onAdClosed());
		dialog.show();
		StandIn.answer(listener::onAdShow);
	}
}
