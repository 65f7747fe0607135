// Stand-in for the vivo ads SDK's error: it carries a message.
package com.vivo.mobilead.model;

public class VivoAdError {
	private final String msg;

	public VivoAdError(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return msg;
	}
}
