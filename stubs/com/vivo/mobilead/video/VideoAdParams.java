// Stand-in for the vivo ads SDK's VideoAdParams: it holds the position id.
package com.vivo.mobilead.video;

public class VideoAdParams {
	public final String posId;

	private VideoAdParams(String posId) {
		this.posId = posId;
	}

	public static class Builder {
		private final String posId;

		public Builder(String posId) {
			this.posId = posId;
		}

		public VideoAdParams build() {
			return new VideoAdParams(posId);
		}
	}
}
