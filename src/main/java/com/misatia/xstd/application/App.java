/*
 * App startup stores the application as the global context that ToastUtil reads. It then
 * initializes MMKV, the utilcode helpers and the OkDownload singleton that later downloads use.
 */
package com.misatia.xstd.application;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.okdownload.OkDownload;
import com.tencent.mmkv.MMKV;

public class App extends Application {
    public static Context APPCONTEXT;

    @Override
    public void onCreate() {
        super.onCreate();
        APPCONTEXT = this;
        MMKV.initialize(this);
        Utils.init(this);
        OkDownload.setSingletonInstance(new OkDownload.Builder(this).build());
    }
}
