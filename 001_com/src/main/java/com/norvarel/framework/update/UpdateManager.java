/*
 * Runs an update check, then an optional download and install, for one release at a time. check()
 * asks the server and, on the main thread, stores the answered release in dataItem and reports it.
 * download() then fetches the package on a worker thread, and progress and finish are posted back
 * to the main thread. The static RUNNING map, keyed by release id, holds the manager that
 * currently receives a download's events. A later manager that checks or downloads the same
 * release replaces that entry, so events follow whichever one claimed the id last. download() does
 * nothing until a check has stored a release with a package url.
 */
package com.norvarel.framework.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.model.ProgressUpdateEvent;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.callback.StringCallback;
import com.norvarel.framework.update.basic.UpdateFileProvider;
import com.norvarel.framework.update.basic.UpdateInitializer;
import com.norvarel.framework.update.callback.UpdateCallback;
import com.norvarel.framework.update.exception.DownloadFileMd5CheckException;
import com.norvarel.framework.update.update.model.UpdateDataItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Checks the update server for a new release, downloads its package, checks the md5 and hands it
 * to the package installer.
 * <p>
 * The check GETs the url with the query params (plus the app's versionCode and versionName) and
 * headers; the answer is {"code": 0, "message": "...", "data": {UpdateDataItem}}, with no data (or
 * no package url) when there is no newer release. A code other than 0 or a failed request is
 * reported with its message. Downloads outlive the manager that started them: a later check that
 * answers the same release while its download runs gets isLast true and the download's events.
 * All callbacks run on the main thread.
 */
public class UpdateManager {

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * One fixed id, so every download shares a single progress notification, and finish cancels it
     * by the same id.
     */
    private static final int NOTIFICATION_ID = 0x7570;

    /** running downloads by release id; touched on the main thread only */
    private static final Map<Integer, UpdateManager> RUNNING = new HashMap<>();

    /**
     * Stored as the application context, so a manager kept in RUNNING after its screen ends
     * doesn't hold that screen.
     */
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private final Map<String, String> queryParams = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String downloadDir;
    private int icon;
    private String smallVersion;
    private UpdateCallback callback;
    /**
     * Set only by a check that answered a release with a package url; download() reads it.
     */
    private UpdateDataItem dataItem;

    public UpdateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public UpdateManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateManager setQueryParams(Map<String, String> params) {
        // Repeated calls accumulate, and a later value for the same key replaces the earlier one.
        if (params != null) queryParams.putAll(params);
        return this;
    }

    public UpdateManager setHeaders(Map<String, String> headers) {
        if (headers != null) this.headers.putAll(headers);
        return this;
    }

    public UpdateManager setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
        return this;
    }

    /**
     * The small icon of the download's progress notification (none when 0).
     */
    public UpdateManager setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public UpdateManager setCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The release's small (gray) version; the package request carries it for the server's count.
     */
    public void setSmallVersion(String smallVersion) {
        this.smallVersion = smallVersion;
    }

    /**
     * setUrl and setCallback must come first; the callback is called with no null check.
     */
    public void check() {
        // Works on a copy, so repeated checks don't store versionCode or versionName in
        // queryParams; the app's values overwrite any caller param with those names.
        Map<String, String> params = new LinkedHashMap<>(queryParams);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("versionCode", String.valueOf(info.versionCode));
            params.put("versionName", info.versionName == null ? "" : info.versionName);
        } catch (Exception e) {
            // the own package is always there
        }
        // The url is parsed synchronously inside build(), so a bad url throws here instead of
        // reaching onError; the catch reports it the same way.
        try {
            OkHttpUtils.get().url(url).params(params).headers(headers).build().execute(new StringCallback() {
                @Override
                public void onResponse(Object response, int id) {
                    // fromJson yields null for a body that isn't valid JSON, which onCheckAnswer
                    // reports as "bad update answer".
                    onCheckAnswer(JSONUtils.fromJson((String) response, CheckAnswer.class));
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    checkFailed(e.getMessage());
                }
            });
        } catch (RuntimeException e) {
            // a missing or malformed url
            checkFailed(e.getMessage());
        }
    }

    /**
     * Always posts, even when already on the main thread, so onCheckResult never runs inside the
     * check() call itself, including on the synchronous catch path.
     */
    private void checkFailed(final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // An empty or null message, e.g. from an exception with no message, is replaced by
                // a fixed default text.
                callback.onCheckResult(false, false, null, TextUtils.isEmpty(msg) ? "update check failed" : msg, false);
            }
        });
    }

    private void onCheckAnswer(CheckAnswer answer) {
        // A non-zero code reports the server's message; a null message there falls back to the
        // default text in checkFailed.
        if (answer == null || answer.code != 0) {
            checkFailed(answer == null ? "bad update answer" : answer.message);
            return;
        }
        UpdateDataItem item = answer.data;
        // Missing data or an empty package url means there is no newer release: success with an
        // empty message, not an error.
        if (item == null || TextUtils.isEmpty(item.url)) {
            callback.onCheckResult(false, false, null, "", false);
            return;
        }
        // Stored before the RUNNING check, so download() and retryDownload() on this manager have
        // a release to work with in either branch.
        dataItem = item;
        UpdateManager running = RUNNING.get(item.id);
        // An earlier manager is downloading this release: this one takes over the RUNNING entry,
        // so progress and the finish go to this callback and the old callback hears nothing more.
        if (running != null) {
            // the download's further events come here
            RUNNING.put(item.id, this);
            callback.onCheckResult(true, item.force == 1, item, "", true);
            return;
        }
        callback.onCheckResult(true, item.force == 1, item, "", false);
    }

    /**
     * Downloads the checked release's package (a matching one already there is reused), then
     * starts the installer. While that package's download runs, its events just come here.
     */
    public void download() {
        // Snapshot on the main thread; the worker thread uses only this copy and the other final
        // locals below.
        final UpdateDataItem item = dataItem;
        if (item == null) {
            return;
        }
        // put both claims the id and returns any earlier owner; a non-null result means a thread
        // is already running, so repeated taps start only one download.
        if (RUNNING.put(item.id, this) != null) {
            // already running: its events now come here
            return;
        }
        final File dir = new File(downloadDir);
        // The file name depends only on the release id, e.g. id 42 gives upgrade_42.apk, which
        // lets a later download find and reuse it.
        final File apk = new File(dir, "upgrade_" + item.id + ".apk");
        final String small = smallVersion;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An existing file is reused only when the answer gives an md5 that matches
                    // it; with no md5 the package is always fetched again. The comparison ignores
                    // case because md5() returns lowercase hex.
                    if (!apk.isFile() || TextUtils.isEmpty(item.md5) || !item.md5.equalsIgnoreCase(md5(apk))) {
                        fetch(item, small, dir, apk);
                    }
                    finish(item, apk, null);
                } catch (Exception e) {
                    finish(item, apk, e);
                }
            }
        }, "app-upgrade").start();
    }

    /**
     * Downloads the checked release's package again (after a failed download).
     */
    public void retryDownload() {
        // finish has removed the id from RUNNING by then, so this starts a new thread, reusing the
        // file only if its md5 matches.
        download();
    }

    private void fetch(final UpdateDataItem item, String small, File dir, File apk) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        HttpUrl.Builder packageUrl = HttpUrl.get(item.url).newBuilder();
        if (!TextUtils.isEmpty(small)) {
            // e.g. a package url ending "a.apk?x=1" with small "3" becomes
            // "a.apk?x=1&smallVersion=3".
            packageUrl.addQueryParameter("smallVersion", small);
        }
        // Writes to a .tmp file first, so a partial or corrupt download never sits under the apk
        // name that a later download would consider reusing.
        File tmp = new File(dir, apk.getName() + ".tmp");
        Request request = new Request.Builder().url(packageUrl.build()).build();
        // Synchronous execute is fine on this worker thread; try-with-resources closes the
        // response on every path.
        try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("package download failed, code = " + response.code());
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length.
            final long total = body.contentLength();
            long bytes = 0;
            long shown = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    bytes += n;
                    // With a known size, percent runs from 0 to 100, e.g. 4,000,000 of 8,000,000
                    // bytes gives 50, so at most 101 events are posted. With an unknown size,
                    // bytes >> 16 changes once per 64 KiB instead.
                    long percent = total > 0 ? bytes * 100 / total : bytes >> 16;
                    if (percent != shown) {
                        shown = percent;
                        progress(item.id, new ProgressUpdateEvent(bytes, total));
                    }
                }
            }
        }
        String md5 = md5(tmp);
        if (!TextUtils.isEmpty(item.md5) && !item.md5.equalsIgnoreCase(md5)) {
            // A mismatched file is deleted, so it can't be reused later.
            tmp.delete();
            throw new DownloadFileMd5CheckException("package md5 " + md5 + ", expected " + item.md5);
        }
        // renameTo doesn't reliably replace an existing file, so the old package, e.g. one whose
        // md5 didn't match, is removed first.
        apk.delete();
        if (!tmp.renameTo(apk)) {
            throw new IOException("can't move the package to " + apk);
        }
    }

    private void progress(final int id, final ProgressUpdateEvent event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The owner is looked up when the event is delivered, so events follow whichever
                // manager last claimed the id; with no entry the event is dropped.
                UpdateManager owner = RUNNING.get(id);
                if (owner != null) {
                    owner.notifyProgress(event);
                    owner.callback.onDownloadProgress(event);
                }
            }
        });
    }

    private void finish(final UpdateDataItem item, final File apk, final Exception error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Removing the entry lets a retry start a new download; the manager that started
                // the thread is used when no entry is left.
                UpdateManager owner = RUNNING.remove(item.id);
                if (owner == null) {
                    owner = UpdateManager.this;
                }
                NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The progress notification is cleared on success and on failure.
                if (notifications != null) notifications.cancel(NOTIFICATION_ID);
                if (error != null) {
                    owner.callback.onDownloadError(error, false, false);
                    return;
                }
                // onDownloadComplete comes before the install attempt, so an install failure shows
                // up as an error after completion.
                owner.callback.onDownloadComplete("");
                try {
                    owner.install(apk);
                } catch (RuntimeException e) {
                    // no installer, or the file can't be shared
                    owner.callback.onDownloadError(e, false, false);
                    return;
                }
                owner.callback.onInstall();
            }
        });
    }

    private void install(File apk) {
        // From Android 7 on the installer gets a content uri from UpdateFileProvider; earlier
        // versions take a file uri.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? UpdateFileProvider.getUri(context, apk) : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        // NEW_TASK is needed to start an activity from the application context; the read grant
        // lets the installer open the uri although the provider is not exported.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private void notifyProgress(ProgressUpdateEvent event) {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no icon set (0), no notification is shown, but onDownloadProgress still runs.
        if (icon == 0 || notifications == null) {
            return;
        }
        // On Android 8 and later the channel must already exist, which UpdateInitializer.init
        // ensures.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, UpdateInitializer.CHANNEL_ID) : new Notification.Builder(context);
        // An unknown total gives an indeterminate bar at 0; otherwise, e.g., 3 of 4 MB shows 75.
        int percent = event.total > 0 ? (int) (event.bytes * 100 / event.total) : 0;
        builder.setSmallIcon(icon)
                .setContentTitle(dataItem == null || dataItem.title == null ? "" : dataItem.title)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, percent, event.total <= 0);
        notifications.notify(NOTIFICATION_ID, builder.build());
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            // BigInteger with signum 1 reads the digest as positive, and %032x pads with leading
            // zeros, so a digest starting 0x0a gives "0a…" as 32 lowercase hex chars.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so callers handle a single exception type.
            throw new IOException(e);
        }
    }

    /**
     * Filled by Gson through reflection; a missing "code" stays 0 and counts as success, so "{}"
     * reads as "no newer release".
     */
    private static class CheckAnswer {
        int code;
        String message;
        UpdateDataItem data;
    }
}
