/*
 * Sets up an X5 WebView for the portal: it turns on JavaScript and DOM storage, exposes a
 * JsAndAndroidInteractive bridge to page scripts as window.android, and then loads the URL.
 */
package com.misatia.xstd.Utils;

import android.app.Activity;
import android.content.Context;

import com.misatia.xstd.JsAndAndroidInteractive;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WebViewX5 {
    public static void init(WebView webView, Activity activity, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The bridge is registered before loadUrl, so the first page can already call it.
        webView.addJavascriptInterface(new JsAndAndroidInteractive(activity), "android");
        webView.loadUrl(url);
    }

    public static void clearWebViewCache(Context context, WebView webView) {
        // true also removes cached files on disk, not only memory.
        webView.clearCache(true);
        webView.clearHistory();
    }
}
