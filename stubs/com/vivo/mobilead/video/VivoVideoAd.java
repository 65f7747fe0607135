// Stand-in for the vivo ads SDK's rewarded video, not the ad service: a load answers one response.
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.StandIn;

/**
 * Answers each load later on the main looper: failure while StandIn.noFill is set, else one
 * response sharing this listener.
 */
public class VivoVideoAd {
	private final VideoAdParams params;
	private final VideoAdListener listener;

	public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
		this.params = params;
		this.listener = listener;
	}

	public void loadAd() {
		StandIn.log("VivoVideoAd", "loadAd " + params.posId);
		StandIn.answer(() -> {
			if (StandIn.noFill) {
				listener.onAdFailed("no ad");
			} else {
				listener.onAdLoad(new VideoAdResponse(listener));
			}
		});
	}

	public ActivityBridge getActivityBridge() {
		StandIn.log("VivoVideoAd", "getActivityBridge");
		return new ActivityBridge();
	}
}
