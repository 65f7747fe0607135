// Shared helper of the vivo SDK stand-ins in stubs/, not part of any SDK: logging, answers on the
// main looper, the placeholder ad view and the no-fill switch.
package com.vivo.mobilead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public final class StandIn {
	/** Off by default; only a test's own call sets it. While on, every load answers no ad. */
	public static boolean noFill = false;

	public static void log(String who, String msg) {
		Log.i("vivo-standin", who + ": " + msg);
	}

	/** The SDKs answer on the main looper, never inside the call. */
	public static void answer(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	/** A solid block with the word "Ad". */
	public static TextView adView(Context context, int colour) {
		TextView view = new TextView(context);
		view.setText("Ad");
		view.setGravity(Gravity.CENTER);
		view.setTextColor(0xFFFFFFFF);
		view.setBackgroundColor(colour);
		return view;
	}
}
