/*
 * Robolectric tests that launch MainActivity through start() and then drive its web view shadow,
 * JS bridge, dialogs and popups. A local HttpServer serves the version and download traffic.
 * waitFor polls with short sleeps while idling the main looper, so results posted from background
 * threads get delivered.
 */
package com.misatia.xstd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.*;
import android.view.View;
import android.webkit.*;
import android.widget.*;

import androidx.databinding.DataBindingUtil;

import com.google.common.base.CaseFormat;
import com.king.app.updater.service.DownloadService;
import com.liulishuo.okdownload.OkDownload;
import com.misatia.xstd.Utils.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    MainActivity a;
    WebView web;
    HttpServer server;

    void start() {
        // Destroying the earlier activity lets a test relaunch it to check second-launch behavior,
        // such as saved privacy consent.
        if (controller != null) controller.destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        // The X5 view's getView gives the android.webkit.WebView that shadowOf can inspect.
        web = (WebView) a.binding.webHome.getView();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        // Clears OkDownload's static singleton so that App.onCreate in the next test can install a
        // new one.
        Field f = OkDownload.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
        if (server != null) server.stop(0);
    }

    String url() {
        // The last URL passed to loadUrl on the web view.
        return shadowOf(web).getLastLoadedUrl();
    }

    JsAndAndroidInteractive js() {
        // The bridge registered under the name android, the same name WebViewX5 uses.
        return (JsAndAndroidInteractive) shadowOf(web).getJavascriptInterface("android");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    String serve(Map<String, byte[]> files) throws Exception {
        // Port 0 asks for any free port, and the returned base URL carries the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The map is read on each request, so a test can change what a path returns between
            // launches. A path that is not in the map gives b null, and the handler fails.
            byte[] b = files.get(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Runs at most 100 rounds of 50 ms, about 5 s. It returns quietly on timeout, so callers
        // assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startLoadsPortalAndAsksPermissions() {
        start();
        // The default host, followed by a t query parameter.
        assertTrue(url().startsWith("https://portal.example/userCenter/index?t="));
        assertNotNull(js());
        // The menu button plus six items.
        assertEquals(7, a.binding.ArcMenu.getChildCount());
        // Launching asks for four runtime permissions in one request.
        assertEquals(4, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
    }

    @Test
    public void bindsEachLayout() {
        start();
        // Each layout must map to a class named after it, e.g. popup_load_url to
        // PopupLoadUrlBindingImpl.
        for (int id : new int[]{R.layout.activity_main, R.layout.activity_privacy, R.layout.msg_dialog3, R.layout.msg_popup,
                R.layout.popup_load_url, R.layout.popup_share_file, R.layout.update_dialog, R.layout.view_load, R.layout.view_title})
            assertEquals(CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, app.getResources().getResourceEntryName(id)) + "BindingImpl",
                    DataBindingUtil.inflate(a.getLayoutInflater(), id, null, false).getClass().getSimpleName());
    }

    @Test
    public void privacyConsentThenNotificationCheck() {
        start();
        // On first launch the latest dialog is the privacy prompt containing the policy title.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(d, R.id.msg).contains("《隐私政策》"));
        // Ok closes it. The next launch shows no dialog, so the consent was stored beyond the
        // activity.
        d.findViewById(R.id.ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clears recorded dialogs so that the null check below means that no dialog was shown on
        // that launch.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        // With notifications off, the next launch shows Notice_txt, and its ok opens this app's
        // notification settings.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        start();
        d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(app.getString(R.string.Notice_txt), text(d, R.id.msg));
        d.findViewById(R.id.ok).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, i.getAction());
        assertEquals("com.misatia.xstd", i.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void browsing() {
        start();
        var client = shadowOf(web).getWebViewClient();
        // The client keeps the navigation inside the web view and returns true.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/404"));
        assertEquals("http://127.0.0.1/404", url());
        client.onPageFinished(web, url());
        // Finishing that page is expected to show the server-error toast.
        assertEquals("当前服务器异常", ShadowToast.getTextOfLatestToast());
        shadowOf(web).setCanGoBack(true);
        // Back navigates history while the web view can go back, and finishes the activity only
        // when it cannot.
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneCall() {
        start();
        // Drops intents queued during launch, so only the call intent is seen.
        shadowOf(a).clearNextStartedActivities();
        // isDirect true places the call at once with ACTION_CALL; false only opens the dialer;
        // malformed JSON starts nothing.
        js().MakeAPhoneCall("{\"phoneCode\":\"10086\",\"isDirect\":true}");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, i.getAction());
        assertEquals("tel:10086", i.getDataString());
        js().MakeAPhoneCall("{\"phoneCode\":\"10086\",\"isDirect\":false}");
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
        js().MakeAPhoneCall("{bad");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pushAlias() {
        start();
        SharedPreferences sp = app.getSharedPreferences("jpush", 0);
        // An empty alias never reaches JPush, so the preferences stay without one.
        js().setAlias("{\"alias\":\"\"}");
        assertFalse(sp.contains("alias"));
        js().setAlias("{\"alias\":\"user1\"}");
        assertEquals("user1", sp.getString("alias", null));
        // The sequence number the bridge passed, expected to be 10.
        assertEquals(10, sp.getInt("sequence", 0));
    }

    @Test
    public void arcMenu() {
        start();
        var menu = a.binding.ArcMenu;
        // Opens the menu first, because the items are hidden until toggled.
        menu.getChildAt(0).performClick();
        // Item 6 clears the cache and switches to the second portal host.
        menu.getChildAt(6).performClick();
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertTrue(url().startsWith("http://portal2.example/userCenter/index?t="));
        // Item 3 becomes the only selected item and returns to the default host.
        menu.getChildAt(3).performClick();
        assertTrue(menu.getChildAt(3).isSelected() && !menu.getChildAt(6).isSelected());
        assertTrue(url().startsWith("https://portal.example/"));
        // Item 5 opens the URL popup. Pressing ok with an empty field keeps the popup open and
        // leaves the URL unchanged.
        menu.getChildAt(5).performClick();
        var pop = shadowOf(app).getLatestPopupWindow();
        View ok = pop.getContentView().findViewById(R.id.ok);
        ok.performClick();
        assertTrue(url().startsWith("https://portal.example/") && pop.isShowing());
        ((TextView) pop.getContentView().findViewById(R.id.url)).setText("http://127.0.0.1/page");
        // With text entered, ok loads that URL and closes the popup.
        ok.performClick();
        assertEquals("http://127.0.0.1/page", url());
        assertFalse(pop.isShowing());
    }

    @Test
    public void imageUpload() {
        start();
        // Two MediaStore rows give the picker two entries.
        for (int i = 0; i < 2; i++) {
            var v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, i + ".jpg");
            a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        // A one-element array lets the callback lambda write its result.
        Uri[][] result = new Uri[1][];
        // Run 0 picks both images and confirms, run 1 confirms with nothing picked, and run 2
        // cancels.
        for (int run = 0; run < 3; run++) {
            // Reset to a non-null value so that assertNull shows the callback really delivered
            // null.
            result[0] = new Uri[0];
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> result[0] = v, null);
            var d = ShadowAlertDialog.getLatestAlertDialog();
            var paths = shadowOf(d).getItems();
            if (run == 0) {
                shadowOf(d).clickOnItem(0);
                shadowOf(d).clickOnItem(1);
            }
            d.getButton(run < 2 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The expected URIs come from the dialog's path strings, in list order.
            if (run == 0) assertArrayEquals(new Uri[]{Uri.parse("" + paths[0]), Uri.parse("" + paths[1])}, result[0]);
            else assertNull(result[0]);
            // An empty pick and a cancel each show their own toast.
            if (run > 0) assertEquals(run == 1 ? "图片为空" : "未选中图片", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Points the version check at host, relaunches and waits for an UpdateDialog; null means none
     * appeared within the wait.
     */
    Dialog updateDialog(String host) throws Exception {
        // Resetting first stops a dialog from an earlier launch being taken for a new one.
        ShadowDialog.reset();
        ApiConfig.VERSION_URL = host + "/version.xml";
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return ShadowDialog.getLatestDialog() instanceof UpdateDialog ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void versionCheckAndUpdate() throws Exception {
        var files = new HashMap<String, byte[]>();
        // Each info element carries the child names that VersionsService turns into map keys.
        String host = serve(files), xml = "<v><info><versionCode>%d</versionCode><updateUrl>" + host
                + "/app.apk</updateUrl><md5> x </md5><forceupdate>1</forceupdate></info></v>";
        files.put("/app.apk", new byte[40000]);
        files.put("/version.xml", String.format(xml, 21).getBytes());
        // Version 21 shows no update dialog, nor does a server that cannot be reached; version 22
        // does.
        assertNull(updateDialog(host));
        assertNull(updateDialog("http://127.0.0.1:1"));
        files.put("/version.xml", String.format(xml, 22).getBytes());
        var d = updateDialog(host);
        // forceupdate 1 is expected to make the dialog impossible to cancel.
        assertFalse(shadowOf(d).isCancelable());
        // Binds the updater library's DownloadService directly so its download can run under
        // Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        // Update downloads the 40000-byte apk, fills the progress to 100% and then closes the
        // dialog.
        d.findViewById(R.id.update).performClick();
        waitFor(() -> !d.isShowing());
        assertFalse(d.isShowing());
        assertEquals(View.VISIBLE, d.findViewById(R.id.schedule).getVisibility());
        assertEquals("100%", text(d.getWindow().getDecorView(), R.id.percent));
    }

    @Test
    public void downloadAndShare() throws Exception {
        String host = serve(Map.of("/report.pdf", "PDF report".getBytes()));
        start();
        // Nothing listens on port 1, so this download fails with a toast and opens no share popup.
        js().download("{\"url\":\"http://127.0.0.1:1/x.pdf\"}");
        waitFor(() -> ShadowToast.showedToast("下载失败"));
        assertTrue(ShadowToast.showedToast("下载失败"));
        assertNull(shadowOf(app).getLatestPopupWindow());
        js().download("{\"url\":\"" + host + "/report.pdf\"}");
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        // The file is saved in the app's files directory under the last segment of its URL.
        assertEquals("PDF report", Files.readString(new File(app.getFilesDir(), "report.pdf").toPath()));
        assertTrue(ShadowToast.showedToast("开始下载。。。") && ShadowToast.showedToast("下载完成"));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("report.pdf", text(pop, R.id.name));
        shadowOf(a).clearNextStartedActivities();
        pop.findViewById(R.id.share).performClick();
        var send = (Intent) shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The URI comes from utilcode's file provider, whose files_path maps to the files
        // directory.
        assertEquals("content://com.misatia.xstd.utilcode.fileprovider/files_path/report.pdf", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
