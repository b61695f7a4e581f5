/*
 * Singleton over the default MMKV store, holding one boolean under key loginType that defaults to
 * false.
 */
package com.misatia.xstd.Utils;

import com.tencent.mmkv.MMKV;

public class SpMMKV {
    private static final SpMMKV INSTANCE = new SpMMKV();
    /**
     * Fetched when the singleton is built, so MMKV must be initialized before this class is first
     * used.
     */
    private final MMKV mmkv = MMKV.defaultMMKV();

    public static SpMMKV getInstance() {
        return INSTANCE;
    }

    // 是否已同意隐私政策
    public boolean getLoginType() {
        return mmkv.decodeBool("loginType", false);
    }

    public void setLoginType(boolean loginType) {
        mmkv.encode("loginType", loginType);
    }
}
