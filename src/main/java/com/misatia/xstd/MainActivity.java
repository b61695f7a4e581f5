/*
 * Hosts the app's X5 WebView and wires everything around it. onCreate requests permissions, shows
 * the privacy dialog until it is accepted, and loads the start page. It also routes arc-menu taps
 * to page loads or cache clearing, feeds picked images back to the page's file inputs, and
 * downloads URLs posted on the "ShareUrl" channel before offering to share the file. getAppInfo
 * reads a version feed on a background thread and hands off to checkUpdate, which shows
 * UpdateDialog on the UI thread and feeds AppUpdater progress into it. Back presses walk the
 * WebView history first.
 */
package com.misatia.xstd;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.AppUpdateCallback;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.permissionx.guolindev.PermissionX;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.misatia.xstd.Utils.AlertDialogUtils;
import com.misatia.xstd.Utils.ApiConfig;
import com.misatia.xstd.Utils.FileUtils;
import com.misatia.xstd.Utils.HttpUtils;
import com.misatia.xstd.Utils.MyLog;
import com.misatia.xstd.Utils.NotificationUtil;
import com.misatia.xstd.Utils.ShowMsgDialogSpannable;
import com.misatia.xstd.Utils.SpMMKV;
import com.misatia.xstd.Utils.ToastUtil;
import com.misatia.xstd.Utils.UpdateDialog;
import com.misatia.xstd.Utils.VersionsService;
import com.misatia.xstd.Utils.WebViewX5;
import com.misatia.xstd.application.App;
import com.misatia.xstd.databinding.ActivityMainBinding;
import com.misatia.xstd.popup.LoadUrlPop;
import com.misatia.xstd.popup.ShareFilePop;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    ActivityMainBinding binding = null;
    /**
     * These update fields are written by getAppInfo's background thread and then read by
     * checkUpdate and the update button listener.
     */
    private String mUpdateUrl = "", mCheckUrl = ApiConfig.host, size = "", md5 = "", description = "", versionName = "";
    /**
     * newVersionCode and forceUpdate stay 0 if the version feed cannot be read or parsed.
     */
    private int newVersionCode = 0, forceUpdate = 0, REQUEST_CODE = 0;
    private ValueCallback<Uri[]> valueCallback2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The binding returned here is the only handle later code uses for webHome, ArcMenu and
        // the root view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        //权限处理
        setAuthority();

        // 首次使用时显示隐私政策提示
        if (!SpMMKV.getInstance().getLoginType()) {
            // Agreeing stores the login-type flag as true, so the check above skips this dialog on
            // later launches.
            new ShowMsgDialogSpannable().showMsgDialogSpannable(this, "      请你务必审慎阅读、充分理解“隐私政策”条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可以阅读《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。",
                    v -> SpMMKV.getInstance().setLoginType(true));
        }
        //WebX5初始化
        WebViewX5.init(binding.webHome, MainActivity.this, "https://portal.example/userCenter/index?t=" + TimeUtils.getNowMills());
        // Menu taps go to handleArcMenuClick with the tapped view and its position.
        binding.ArcMenu.setOnMenuItemClickListener(this::handleArcMenuClick);
        //X5事件监听
        binding.webHome.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // The URL is loaded in the same X5 view, and returning true stops any other
                // handler from taking the navigation.
                webView.loadUrl(s);
                MyLog.d("zky=" + webView.getUrl());
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // A page title containing "404" is the only signal used to report a server error.
                if (webView.getTitle().contains("404")) {
                    ToastUtil.show("当前服务器异常");
                }
                MyLog.d("Url=" + webView.getUrl());
            }

        });
        //文件上传(图片选择)
        binding.webHome.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the page waits on filePathCallback. For that reason both
                // the result path and the cancel path call it, each exactly once.
                Album.image(MainActivity.this)
                        .multipleChoice()
                        .camera(true)
                        .columnCount(3)
                        .afterFilterVisibility(false)
                        .onResult(images -> {
                            // Each picked image's file path becomes a Uri. Example: two images
                            // give a two-element array sent to the page, while none gives null
                            // plus a toast.
                            Uri[] dataArr = new Uri[images.size()];
                            for (int i = 0; i < images.size(); i++) {
                                dataArr[i] = Uri.parse(images.get(i).getPath());
                            }
                            if (dataArr.length > 0) {
                                filePathCallback.onReceiveValue(dataArr);
                            } else {
                                filePathCallback.onReceiveValue(null);
                                ToastUtil.show("图片为空");
                            }
                        })
                        .onCancel(result -> {
                            filePathCallback.onReceiveValue(null);
                            ToastUtil.show("未选中图片");
                        })
                        .start();
                return true;
            }
        });
        //判断通知是否打开
        if (!NotificationUtil.isNotifyEnabled(this)) {
            // The dialog's button opens the system notification settings for this app.
            AlertDialogUtils.Show(this, getString(R.string.Notice_txt), view -> NotificationUtil.intentNotice(this));
        }
        // Runs after the UI setup because the update dialog it may show needs this activity.
        getAppInfo();

        //文件下载
        LiveEventBus.get("ShareUrl", String.class).observe(this, file -> {
            // URLs arrive from JsAndAndroidInteractive.download. The observer is bound to this
            // activity's lifecycle and saves files into the app's internal files directory.
            FileUtils.download(file, App.APPCONTEXT.getFilesDir(), new DownloadListener() {
                @Override
                public void taskStart(DownloadTask task) {
                    ToastUtil.show("开始下载。。。");
                }

                // Only taskStart and taskEnd react; the progress and connection callbacks in
                // between are left empty.
                @Override
                public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {

                }

                @Override
                public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {

                }

                @Override
                public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {

                }

                @Override
                public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {

                }

                @Override
                public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

                }

                @Override
                public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

                }

                @Override
                public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {

                }

                @Override
                public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {

                }

                @Override
                public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {

                }

                @Override
                public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                    // Any end cause other than COMPLETED, such as an error or cancel, only shows a
                    // failure toast. A completed task opens ShareFilePop with the saved path and
                    // file name.
                    if (cause != EndCause.COMPLETED) { ToastUtil.show("下载失败"); return; }
                    ToastUtil.show("下载完成");
                    new ShareFilePop(MainActivity.this, task.getFile().getPath(), task.getFilename())
                            .showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
                }
            });
        });
    }

    // arcMenu点击事件
    private void handleArcMenuClick(View item, int position) {
        // Each tap marks the position as selected first. Positions 1 to 4 load fixed pages with
        // the current time appended as "t", so every request URL differs.
        MyLog.d("点击的按钮：" + position + item.getTag());
        binding.ArcMenu.setSelect(position);
        switch (position) {
            case 1: {
                binding.webHome.loadUrl("http://192.168.1.8:8188/login/index?t=" + TimeUtils.getNowMills());
                break;
            }
            case 2: {
                binding.webHome.loadUrl("http://192.168.0.43:8188/login/index?t=" + TimeUtils.getNowMills());
                break;
            }
            case 3: {
                binding.webHome.loadUrl("https://portal.example/userCenter/index?t=" + TimeUtils.getNowMills());
                break;
            }
            case 4: {
                binding.webHome.loadUrl("http://portal2.example/userCenter/index?t=" + TimeUtils.getNowMills());
                break;
            }
            case 5: {
                // The popup hands back the entered URL, which is loaded directly.
                new LoadUrlPop(this, url -> binding.webHome.loadUrl(url)).showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
                break;
            }
            case 6: {
                // The cache is cleared before reloading, so the page is fetched again rather than
                // served from the cache.
                WebViewX5.clearWebViewCache(this, binding.webHome);
                binding.webHome.loadUrl("http://portal2.example/userCenter/index?t=" + TimeUtils.getNowMills());
                break;
            }
        }
    }

    /**
     * 权限
     */
    private void setAuthority() {
        // Asks for location, camera, phone and storage at startup. The explain and result
        // callbacks are empty, so a denial does not block the app. Permissions that were refused
        // for good lead to a dialog pointing to settings.
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason((scope, deniedList) -> {

                })
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, getString(R.string.authority2), getString(R.string.determine)))
                .request((allGranted, grantedList, deniedList) -> {

                });
    }


    // 获取安装app信息
    public void getAppInfo() {
        // The network read runs off the main thread. Only the first "info" record is used.
        new Thread(() -> {
            InputStream inStream = HttpUtils.getXML(ApiConfig.VERSION_URL);
            try {
                List<HashMap<String, String>> list = VersionsService.readXML(inStream, "info");
                mUpdateUrl = list.get(0).get("updateUrl");
                // The update URL is stored decoded.
                mUpdateUrl = Uri.decode(mUpdateUrl);
                size = list.get(0).get("size");
                md5 = list.get(0).get("md5").trim(); //去掉首尾空白
                description = list.get(0).get("description");
                versionName = list.get(0).get("versionName");
                newVersionCode = Integer.parseInt(list.get(0).get("versionCode"));
                // Any failure here, including a missing field or a number that will not parse, is
                // swallowed. The fields keep whatever was set before the failure.
                forceUpdate = Integer.parseInt(list.get(0).get("forceupdate"));
            } catch (Exception e) {
            }
            // This is reached even after a failure, and then the stored newVersionCode decides
            // whether anything is shown.
            checkUpdate(forceUpdate);
        }).start();
    }

    //更新app
    public void checkUpdate(int forceupdate) {
        // An update is offered only when the feed's version code is strictly greater than the
        // installed one. The UI work is posted to the main thread because this runs on
        // getAppInfo's thread.
        if (newVersionCode > AppUtils.getAppVersionCode()) {
            ThreadUtils.runOnUiThread(() -> {
                if (!NetworkUtils.isWifiConnected()) {
                    ToastUtil.show("当前未连接wifi,请确认是否更新！");
                }
                UpdateDialog dialog = new UpdateDialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Only the value 1 makes the dialog non-cancelable. Any other value lets the user
                // dismiss it.
                if (forceupdate == 1) {
                    dialog.setCancelable(false);
                } else {
                    dialog.setCancelable(true);
                }
                dialog.show();
                dialog.setRightButton(view -> {
                    // The download is set to retry up to 3 times and uses the decoded URL from
                    // getAppInfo.
                    AppUpdater updater = new AppUpdater.Builder()
                            .setVersionCode(newVersionCode)
                            .setReDownload(true)
                            .setReDownloads(3)
                            .setUrl(mUpdateUrl)
                            .build(this);
                    updater.setUpdateCallback(new AppUpdateCallback() {
                        @Override
                        public void onStart(String url) {
                            super.onStart(url);
                            dialog.setVisibility();
                        }

                        @Override
                        public void onProgress(long progress, long total, boolean isChange) {
                            // The percentage is rounded from bytes received over the total.
                            // Example: 512 of 2048 bytes gives 25.
                            int pert = Math.round((progress * 1.0f / total) * 100);
                            dialog.setSchedule(pert);
                            MyLog.d(pert + "");
                        }

                        @Override
                        public void onFinish(File file) {
                            dialog.dismiss();
                        }
                    }).start();
                });
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigates WebView history first and leaves the activity only when there is no page
        // to go back to.
        if (binding.webHome.canGoBack()) {
            binding.webHome.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
