// Stand-in for the vivo ads SDK's native ad, not the ad service: a load answers one response.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.StandIn;

import java.util.Collections;

public class VivoNativeAd {
	private final NativeAdParams params;
	private final NativeAdListener listener;

	public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
		this.params = params;
		this.listener = listener;
	}

	public void loadAd() {
		StandIn.log("VivoNativeAd", "loadAd " + params.posId);
		StandIn.answer(() -> {
			if (StandIn.noFill) {
				listener.onNoAD(new AdError("no ad"));
			} else {
				listener.onADLoaded(Collections.singletonList(new NativeResponse(params.posId)));
			}
		});
	}
}
