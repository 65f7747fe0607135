// Stand-in for the vivo ads SDK's InterstitialAdParams: it holds the position id.
package com.vivo.mobilead.interstitial;

public class InterstitialAdParams {
	public final String posId;

	private InterstitialAdParams(String posId) {
		this.posId = posId;
	}

	public static class Builder {
		private final String posId;

		public Builder(String posId) {
			this.posId = posId;
		}

		public InterstitialAdParams build() {
			return new InterstitialAdParams(posId);
		}
	}
}
