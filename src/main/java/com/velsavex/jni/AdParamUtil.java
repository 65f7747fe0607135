/*
 * Opens ad_param.json from the APK's assets and parses its whole text as a single JSON object.
 */
package com.velsavex.jni;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The ad switches that JNIHelper.showAd reads, from the settings file shipped in the app's assets.
 */
public class AdParamUtil {
    private static final String FILE_NAME = "ad_param.json";

    /**
     * Reads the file anew on every call. Null when it is missing or is not a JSON object, so that
     * the caller keeps its defaults.
     */
    public static JSONObject getConfigParam(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            // The \\A delimiter matches only at the start of input, so next() returns the entire
            // file; an empty file makes next() throw, and the catch turns that into null.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            return null;
        }
    }
}
