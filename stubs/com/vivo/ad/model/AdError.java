// Stand-in for the vivo ads SDK's native-ad error: it carries a message.
package com.vivo.ad.model;

public class AdError {
	private final String msg;

	public AdError(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return msg;
	}
}
