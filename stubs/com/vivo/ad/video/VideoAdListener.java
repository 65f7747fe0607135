// Stand-in for the vivo ads SDK's rewarded-video listener.
package com.vivo.ad.video;

public interface VideoAdListener {
	void onAdLoad(VideoAdResponse response);
	void onAdFailed(String s);
	void onVideoStart();
	void onVideoCompletion();
	void onVideoClose(int closeType);
	void onVideoCloseAfterComplete();
	void onVideoError(String s);
	void onFrequency();
	void onNetError(String s);
	void onRequestLimit();
}
