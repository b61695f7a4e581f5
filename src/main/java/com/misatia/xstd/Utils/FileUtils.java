/*
 * Queues an OkDownload task that saves url into dir and reports its progress to listener.
 */
package com.misatia.xstd.Utils;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

public class FileUtils {
    // 下载url到dir目录
    public static void download(String url, File dir, DownloadListener listener) {
        new DownloadTask.Builder(url, dir).build().enqueue(listener);
    }
}
