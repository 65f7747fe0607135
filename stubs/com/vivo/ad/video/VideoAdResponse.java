// Stand-in for a loaded vivo rewarded video, not the ad service: playing it runs to the end at once.
package com.vivo.ad.video;

import android.app.Activity;

import com.vivo.mobilead.StandIn;

public class VideoAdResponse {
	private final VideoAdListener listener;

	public VideoAdResponse(VideoAdListener listener) {
		this.listener = listener;
	}

	public void playVideoAD(Activity activity) {
		StandIn.log("VideoAdResponse", "playVideoAD");
		StandIn.answer(() -> {
			listener.onVideoStart();
			listener.onVideoCompletion();
			listener.onVideoCloseAfterComplete();
		});
	}
}
