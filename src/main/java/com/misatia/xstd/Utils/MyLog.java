/*
 * Writes debug logs under the tag xstd, only in debug builds.
 */
package com.misatia.xstd.Utils;

import android.util.Log;

import com.misatia.xstd.BuildConfig;

public class MyLog {
    public static void d(String msg) {
        if (BuildConfig.DEBUG) Log.d("xstd", msg);
    }
}
