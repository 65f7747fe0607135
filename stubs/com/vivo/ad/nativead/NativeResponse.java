// Stand-in for one vivo native ad, not the ad service: its texts come from the position id, it has
// no image, and the impression and the click are logged.
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.StandIn;

public class NativeResponse {
	private final String posId;

	public NativeResponse(String posId) {
		this.posId = posId;
	}

	public int getAdType() {
		return 2;
	}

	public String getTitle() {
		return "Native ad " + posId;
	}

	public String getDesc() {
		return "Stand-in for position " + posId;
	}

	public String getImgUrl() {
		return null;
	}

	public String getIconUrl() {
		return null;
	}

	public void onExposured(View view) {
		StandIn.log("NativeResponse", "onExposured " + posId);
	}

	public void onClicked(View view, int x, int y) {
		StandIn.log("NativeResponse", "onClicked " + posId + " at " + x + "," + y);
	}
}
