/*
 * Checks whether the server offers a newer version of the app, then downloads and installs the new
 * package. checkIsUpdate compares the server's dotted version with the app's versionName through
 * compareVersion. downloadNewApk streams the package on a new thread to the fixed path from
 * getApkFileAbPath and reports progress and the outcome to an UpdateDialog listener. installApk
 * then hands that file to the system installer through a FileProvider URI, so the download and
 * install steps are tied together only by that shared path.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.game.sdk.dialog.UpdateDialog;
import com.game.sdk.net.model.UpdateInfo;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.util.common.SystemUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新：版本比较、下载与安装新包
 */
public class UpdateUtil {

    /**
     * 服务端版本比当前应用的versionName新时返回true
     */
    public static boolean checkIsUpdate(Context context, UpdateInfo info) {
        if (info == null) {
            return false;
        }
        // The server version is the first argument, so a result of 1 means the server is ahead of
        // the installed app.
        return compareVersion(info.getVersion(), SystemUtil.getVersion(context)) > 0;
    }

    /**
     * Compares the parts as integers, not as text, so "1.10" is newer than "1.9" because 10 > 9.
     * It returns 1, -1 or 0.
     */
    private static int compareVersion(String v1, String v2) {
        String[] p1 = v1.split("\\.");
        String[] p2 = v2.split("\\.");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            // A missing trailing part counts as 0, so "1.0" against "1" gives 0. A non-numeric
            // part makes Integer.parseInt throw NumberFormatException.
            int n1 = i < p1.length ? Integer.parseInt(p1[i]) : 0;
            int n2 = i < p2.length ? Integer.parseInt(p2[i]) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * 在子线程下载新包到 getApkFileAbPath()
     */
    public static void downloadNewApk(Activity context, final String url, final UpdateDialog.DownLoadListener listener) {
        // Every listener call below runs on this worker thread, not on the main thread, so a
        // listener that updates views must switch threads itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getApkFileAbPath());
                try (Response response = OKHttpUtils.getInstance().doSyncGet(url)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    // contentLength is -1 when the server sends no length. In that case percent
                    // stays 0, and onDownloading is called once, with 0.
                    long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int last = -1;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            // Example: total is 20000 bytes and a first read returns 8192 bytes,
                            // so 8192 * 100 / 20000 = 40. sum is a long, so sum * 100 does not
                            // overflow for large files.
                            int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                            // Report only when the percentage changes, not on every buffer.
                            if (percent != last) {
                                last = percent;
                                listener.onDownloading(percent);
                            }
                        }
                    }
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // This is reached only when the try blocks finished without an exception, so the
                // streams and the response are already closed and the file is complete. A failure
                // returns above, so only one of onDownloadFailed and onDownloadSuccess is called.
                listener.onDownloadSuccess(file);
            }
        }).start();
    }

    public static String getApkFileAbPath() {
        // The file name is fixed and sits in the root of external storage, so each download
        // overwrites the one before.
        return new File(Environment.getExternalStorageDirectory(), "llhy_update.apk").getAbsolutePath();
    }

    public static void installApk(Activity context, String path) {
        // The authority must match a FileProvider declared in the app manifest; if it does not,
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK starts the installer in
        // its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
