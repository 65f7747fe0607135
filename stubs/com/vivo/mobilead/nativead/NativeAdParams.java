// Stand-in for the vivo ads SDK's NativeAdParams: it holds the position id.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
	public final String posId;

	private NativeAdParams(String posId) {
		this.posId = posId;
	}

	public static class Builder {
		private final String posId;

		public Builder(String posId) {
			this.posId = posId;
		}

		public NativeAdParams build() {
			return new NativeAdParams(posId);
		}
	}
}
