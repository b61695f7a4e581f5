package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for MMKV, whose native library can't load on the JVM: keeps the values in the app's SharedPreferences.
 */
public class MMKV {
    private static Context context;

    public static void initialize(Context c) {
        context = c;
    }

    public static MMKV defaultMMKV() {
        // Never throws here; MMKV throws when uninitialized.
        return new MMKV();
    }

    private SharedPreferences sp() {
        return context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public boolean encode(String key, boolean value) {
        return sp().edit().putBoolean(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }
}
