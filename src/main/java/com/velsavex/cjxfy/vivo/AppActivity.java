/*
 * Runs the Cocos2d-x game activity, hands itself to JNIHelper once the engine has started, keeps
 * the raw position of every touch in JNIHelper's static fields before normal dispatch, and reports
 * each resume and pause to Umeng analytics.
 */
package com.velsavex.cjxfy.vivo;

import android.os.Bundle;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;
import com.velsavex.jni.JNIHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JNIHelper.init(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The native ads report each click with the raw coordinates of the last touch.
        JNIHelper.mRawX = (int) ev.getRawX();
        // The int casts truncate, so a raw touch at 123.6, 45.2 is kept as 123, 45.
        JNIHelper.mRawY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
