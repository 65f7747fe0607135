// Stand-in for the vivo ads SDK's listener of interstitial and banner ads.
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {
	void onAdShow();
	void onAdReady();
	void onAdFailed(VivoAdError vivoAdError);
	void onAdClosed();
	void onAdClick();
}
