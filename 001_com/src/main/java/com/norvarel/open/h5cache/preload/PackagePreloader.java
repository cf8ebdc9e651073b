/*
 * preload builds an OkHttp request from the record's url and enqueues it. The response callback
 * installs the zip on OkHttp's thread. install copies the body to a work file while hashing it,
 * compares the hash, unpacks into a staging folder, then renames that folder onto the package's
 * key path. finish then posts to the main thread, so the store refresh and SyncControl.done always
 * run there. A caller registers the record with SyncControl before calling preload, and every path
 * out of preload reaches finish exactly once.
 */
package com.norvarel.open.h5cache.preload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.open.h5cache.H5CacheManager;
import com.norvarel.open.h5cache.core.OfflineCacheStore;
import com.norvarel.open.h5cache.core.SyncControl;
import com.norvarel.open.h5cache.model.PackageRecord;
import com.norvarel.platform.log.PlatformLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a record's zip, checks its md5 and unpacks it under the cache root at the package's
 * key, where OfflineInterceptor looks files up (<host>/<path>). The store entry takes the record's
 * version only when that worked; SyncControl hears that the record is done either way.
 */
public class PackagePreloader {

    private final static String TAG = PackagePreloader.class.getSimpleName();

    private static final PackagePreloader INSTANCE = new PackagePreloader();

    /**
     * finish posts here so OfflineCacheStore and SyncControl are changed on the main thread,
     * whichever thread reported the result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PackagePreloader() {
    }

    public static PackagePreloader getInstance() {
        return INSTANCE;
    }

    public void preload(final PackageRecord record) {
        // Read before the download starts, because install later runs on OkHttp's callback thread.
        final Context context = H5CacheManager.getInstance().getContext();
        Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException for a url it cannot parse;
            // finish(false) still takes the record out of SyncControl.
            request = new Request.Builder().url(record.getDownloadUrl()).build();
        } catch (IllegalArgumentException e) {
            PlatformLog.error(TAG, "bad package url: " + record.getDownloadUrl());
            finish(record, false);
            return;
        }
        // Both callbacks run on OkHttp's dispatcher threads, not on the main thread.
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PlatformLog.error(TAG, "download " + record.getDownloadUrl() + ": " + e.toString());
                finish(record, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean installed = false;
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx answer becomes an exception, so it takes the same log-and-fail
                        // path as an install error.
                        throw new IOException("download failed, code = " + response.code());
                    }
                    installed = install(context, record, response.body().byteStream());
                } catch (Exception e) {
                    PlatformLog.error(TAG, "install " + record.getDownloadUrl() + ": " + e.toString());
                } finally {
                    // Runs on every outcome: the body is closed and finish is called once, with
                    // installed true only if install returned true.
                    response.close();
                    finish(record, installed);
                }
            }
        });
    }

    private void finish(final PackageRecord record, final boolean installed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a finished install moves the store entry to the record's version; done runs
                // either way, so isSyncing can turn false.
                if (installed) {
                    OfflineCacheStore.getInstance().refreshPackage(record);
                }
                SyncControl.getInstance().done(record);
            }
        });
    }

    /**
     * Unpacks into a staging folder first, so a bad zip leaves the files of the version before.
     */
    private boolean install(Context context, PackageRecord record, InputStream body) throws Exception {
        String key = OfflineCacheStore.keyOf(record);
        File work = new File(context.getFilesDir(), "h5_local_cache_sync");
        // Names come from id and version: id 42 with version 7 gives "42_7.zip" and a staging
        // folder "42_7" under h5_local_cache_sync.
        File zip = new File(work, record.getId() + "_" + record.getVersion() + ".zip");
        File staging = new File(work, record.getId() + "_" + record.getVersion());
        File target = new File(H5CacheManager.getCacheFile(context, key));
        try {
            work.mkdirs();
            // DigestInputStream updates the digest as copy reads, so the md5 covers exactly the
            // bytes written to the zip without a second pass.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            OutputStream out = new FileOutputStream(zip);
            try {
                OfflineCacheStore.copy(new DigestInputStream(body, digest), out);
            } finally {
                out.close();
            }
            String md5 = toHex(digest.digest());
            // The hex is lowercase and the compare ignores case; a null md5 on the record makes
            // equalsIgnoreCase false, so nothing is installed.
            if (!md5.equalsIgnoreCase(record.getMd5())) {
                PlatformLog.error(TAG, "md5 mismatch for " + key + ": " + md5);
                return false;
            }

            // Clears anything left in staging by an earlier attempt with the same id and version.
            OfflineCacheStore.deleteFiles(staging);
            staging.mkdirs();
            unzip(zip, staging);

            // The old files are removed only after the unzip succeeded, so that staging can be
            // renamed into place.
            OfflineCacheStore.deleteFiles(target);
            // The key has host and path levels, so the parent folders may not exist yet.
            target.getParentFile().mkdirs();
            // renameTo reports failure by returning false rather than by throwing, hence the
            // explicit exception.
            if (!staging.renameTo(target)) {
                throw new IOException("cannot move package to " + target);
            }
            PlatformLog.info(TAG, "installed " + key + " version " + record.getVersion());
            return true;
        } finally {
            // Runs on every path; after a successful rename staging no longer exists, so only
            // failed attempts leave something here to delete.
            zip.delete();
            OfflineCacheStore.deleteFiles(staging);
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        // The trailing separator stops a sibling folder from passing the prefix test: with root
        // "/w/42_7/", an entry "../42_70/x" resolves to "/w/42_70/x" and is rejected.
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // getCanonicalPath resolves ".." segments and symlinks, so the check below tests
                // the real location.
                File file = new File(dir, entry.getName());
                // entries may not climb out of the package's folder
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Zips may list files without their folder entries, so parents are created for
                // each file.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    // ZipInputStream reports end of stream at the end of the current entry, so
                    // copying from it to its end writes only this entry's bytes.
                    OfflineCacheStore.copy(in, out);
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // & 0xff makes the byte unsigned, so -1 prints "ff"; each byte takes two digits,
            // giving 32 chars for a 16-byte MD5.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
