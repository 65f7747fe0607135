// Stand-in for the vivo ads SDK's BannerAdParams: it holds the position id.
package com.vivo.mobilead.banner;

public class BannerAdParams {
	public final String posId;

	private BannerAdParams(String posId) {
		this.posId = posId;
	}

	public static class Builder {
		private final String posId;

		public Builder(String posId) {
			this.posId = posId;
		}

		public BannerAdParams build() {
			return new BannerAdParams(posId);
		}
	}
}
