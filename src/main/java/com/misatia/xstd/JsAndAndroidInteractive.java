/*
 * Exposes methods that a WebView page can call through JavascriptInterface. Each method takes a
 * JSON string, reads one or two fields from it, then acts on them. The actions are starting a
 * phone intent, posting a URL on the "ShareUrl" LiveEventBus channel that MainActivity observes to
 * run a download, or setting a JPush alias. JSON errors are printed and otherwise ignored.
 */
package com.misatia.xstd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.ViewModel;

import cn.jpush.android.api.JPushInterface;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.misatia.xstd.Utils.MyLog;
import com.misatia.xstd.application.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android与WebView 交互处理类
 */
public class JsAndAndroidInteractive extends ViewModel {
    private Activity activity;

    /**
     * The activity is kept to start intents from and to pass as the context for JPush.
     */
    public JsAndAndroidInteractive(Activity mActivity) {
        this.activity = mActivity;
    }

    //打电话
    @JavascriptInterface
    public void MakeAPhoneCall(String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            String phoneCode = jsonObject.getString("phoneCode");
            Intent intent;
            // With "isDirect" true, ACTION_CALL places the call at once; a SecurityException (for
            // example without CALL_PHONE) is caught. With false, ACTION_DIAL only opens the dialer
            // with the number filled in. Example: {"phoneCode":"123","isDirect":false} opens the
            // dialer with "tel:123".
            if (jsonObject.getBoolean("isDirect")) {
                intent = new Intent(Intent.ACTION_CALL);
            } else {
                intent = new Intent(Intent.ACTION_DIAL);
            }
            intent.setData(Uri.parse("tel:" + phoneCode));
            activity.startActivity(intent);
        } catch (JSONException | SecurityException e) {
            e.printStackTrace();
        }
    }

    //下载文件
    @JavascriptInterface
    public void download(String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            url = jsonObject.getString("url");
            MyLog.d("DownloadCachePath= " + App.APPCONTEXT.getFilesDir().getAbsolutePath());
            MyLog.d("url= " + url);
            // The parsed URL, not the raw JSON, is posted; MainActivity's observer downloads it
            // into the app files directory.
            LiveEventBus.get("ShareUrl").post(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //极光alias设置
    @JavascriptInterface
    public void setAlias(String alias) {
        try {
            JSONObject jsonObject = new JSONObject(alias);
            alias = jsonObject.getString("alias");
            // An empty or missing-value alias is skipped. Otherwise the fixed sequence number 10
            // is passed along with it.
            if (!TextUtils.isEmpty(alias)) {
                JPushInterface.setAlias(activity, 10, alias);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
