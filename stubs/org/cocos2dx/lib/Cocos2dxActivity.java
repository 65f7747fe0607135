// Stand-in for the Cocos2d-x engine's activity, not the engine: a plain view stands for the game's
// GL view, and the main looper stands for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View gameView = new View(this);
		gameView.setBackgroundColor(0xFF263238);
		setContentView(gameView);
		Log.i("Cocos2dxActivity", "onCreate: game view set");
	}

	public void runOnGLThread(Runnable runnable) {
		Log.i("Cocos2dxActivity", "runOnGLThread");
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
