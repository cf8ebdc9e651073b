package com.norvarel.open.h5cache.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.open.h5cache.H5CacheManager;
import com.norvarel.open.h5cache.model.CachePackage;
import com.norvarel.open.h5cache.model.PackageRecord;
import com.norvarel.platform.log.PlatformLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The local package list, kept in a file so it survives a restart. Packages are matched by their
 * key (keyPrefix + keySuffix); the list runs from the least to the most recently updated.
 */
public class OfflineCacheStore {

    private final static String TAG = OfflineCacheStore.class.getSimpleName();

    private static final String STORE_FILE = "h5_cache_packages.json";

    /**
     * The field is volatile so getInstance, which doesn't lock, sees the store that init
     * published.
     */
    private static volatile OfflineCacheStore instance;

    private final Context context;
    private final File storeFile;
    private final List<CachePackage> packages = new ArrayList<>();

    private OfflineCacheStore(Context context) {
        this.context = context;
        this.storeFile = new File(context.getFilesDir(), STORE_FILE);
        // The list is loaded before init publishes the instance, so no caller ever sees it half
        // filled.
        load();
    }

    /**
     * Only the first call creates the store; later calls, with any context, are ignored.
     */
    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = new OfflineCacheStore(context);
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static OfflineCacheStore getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("OfflineCacheStore is not initialized.");
        }
        return instance;
    }

    public static String keyOf(CachePackage pkg) {
        // A null part counts as empty: prefix "h/game" with suffix "/v2" gives "h/game/v2".
        String prefix = pkg.getKeyPrefix() == null ? "" : pkg.getKeyPrefix();
        String suffix = pkg.getKeySuffix() == null ? "" : pkg.getKeySuffix();
        return prefix + suffix;
    }

    public synchronized CachePackage findPackage(String name) {
        for (CachePackage pkg : packages) {
            // name must not be null, and a stored package with a null name never matches.
            if (name.equals(pkg.getName())) {
                return pkg;
            }
        }
        return null;
    }

    public synchronized CachePackage findPackageByKey(String key) {
        for (CachePackage pkg : packages) {
            if (keyOf(pkg).equals(key)) {
                return pkg;
            }
        }
        return null;
    }

    /**
     * A copy of the list, so callers may remove packages while going through it.
     */
    public synchronized Collection<CachePackage> getPackages() {
        return new ArrayList<>(packages);
    }

    /**
     * A package with a key already stored refreshes that entry instead.
     */
    public synchronized void addPackage(CachePackage pkg) {
        // A known key refreshes that entry instead of adding a second one.
        if (findPackageByKey(keyOf(pkg)) != null) {
            refreshPackage(pkg);
            return;
        }
        packages.add(pkg);
        save();
    }

    /**
     * Takes the given data into the stored entry of the same key and makes it the most recent one.
     * A package not stored is left out.
     */
    public synchronized void refreshPackage(CachePackage pkg) {
        CachePackage local = findPackageByKey(keyOf(pkg));
        if (local == null) {
            return;
        }
        // When the stored object itself is passed back, it is only moved.
        if (local != pkg) {
            local.refreshFrom(pkg);
        }
        // Removing and re-appending keeps the most recently updated entry last, so cleanUp removes
        // from the front.
        packages.remove(local);
        packages.add(local);
        save();
    }

    /**
     * Drops the entry and deletes the package's files.
     */
    public synchronized void removePackage(CachePackage pkg) {
        String key = keyOf(pkg);
        removeEntry(key);
        // Files are deleted only for a non-empty key; the entry is dropped either way.
        if (!TextUtils.isEmpty(key)) {
            deleteFiles(new File(H5CacheManager.getCacheFile(context, key)));
        }
    }

    /**
     * Drops only the entry: its files serve on until the package comes again as a new one.
     */
    public synchronized void removeRecord(PackageRecord record) {
        removeEntry(keyOf(record));
    }

    /**
     * Removes the least recently updated packages beyond the config's cache limit; packages being
     * synced stay.
     */
    public synchronized void cleanUp() {
        if (!H5CacheManager.isInitialized()) {
            return;
        }
        // For example, 12 packages with a limit of 10 give extra = 2. A zero or negative value
        // removes nothing.
        int extra = packages.size() - H5CacheManager.getInstance().getConfig().getCacheLimit();
        // The loop walks a copy because removePackage changes the list, and it goes oldest first.
        for (CachePackage pkg : new ArrayList<>(packages)) {
            if (extra <= 0) {
                break;
            }
            // A syncing package is skipped without counting, so the list may stay over the limit.
            if (!SyncControl.getInstance().isSyncing(pkg)) {
                removePackage(pkg);
                extra--;
            }
        }
    }

    /**
     * True when the url lies in a package that is disabled or being synced: the page then loads it
     * from the network.
     */
    public synchronized boolean shouldBypass(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String urlPath = uri.getHost() + uri.getPath();
        for (CachePackage pkg : packages) {
            String key = keyOf(pkg);
            // Trailing slashes are trimmed, so key "h/game/" matches "h/game" and "h/game/x" but
            // not "h/gamex". Empty keys never match.
            while (key.endsWith("/")) {
                key = key.substring(0, key.length() - 1);
            }
            if (key.length() > 0 && (urlPath.equals(key) || urlPath.startsWith(key + "/"))) {
                if (!pkg.isEnabled() || SyncControl.getInstance().isSyncing(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    //////////////////////////////Internal Methods/////////////////////////

    private void removeEntry(String key) {
        Iterator<CachePackage> iterator = packages.iterator();
        boolean removed = false;
        // Every entry with the key is removed, and the file is written only if one was.
        while (iterator.hasNext()) {
            if (keyOf(iterator.next()).equals(key)) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            save();
        }
    }

    private void load() {
        if (!storeFile.exists()) {
            return;
        }
        try {
            InputStream in = new FileInputStream(storeFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            List<CachePackage> stored = JSONUtils.fromJson(out.toString("UTF-8"), new TypeToken<ArrayList<CachePackage>>() {
            }.getType());
            if (stored != null) {
                for (CachePackage pkg : stored) {
                    // Null elements in the stored array are skipped, so lookups never meet null.
                    if (pkg != null) {
                        packages.add(pkg);
                    }
                }
            }
        } catch (Exception e) {
            // A read or parse failure is only logged, and the store starts empty.
            PlatformLog.error(TAG, "load store: " + e.toString());
        }
    }

    private void save() {
        // The list is written to a side file and renamed over the store, so a failed write leaves
        // the old file untouched. The in-memory list keeps its change either way.
        File tmp = new File(storeFile.getPath() + ".tmp");
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(JSONUtils.toJson(new ArrayList<>(packages)).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(storeFile)) {
                PlatformLog.error(TAG, "save store: rename failed");
            }
        } catch (Exception e) {
            PlatformLog.error(TAG, "save store: " + e.toString());
        }
    }

    /**
     * This reads until the end of the stream and closes neither stream.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static void deleteFiles(File file) {
        // listFiles is null for a plain or missing file, which ends the recursion. Children go
        // first because a directory must be empty to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }
}
