/*
 * Keeps one process-wide manager that compares the server's list of H5 cache packages with the
 * local OfflineCacheStore and asks the server for updates where they differ. init must run first,
 * because each check silently does nothing before it. A check fetches the list from the config's
 * offline URL, diffs it in handleCheckResponse, posts the resulting version list in requestUpdate,
 * and applies the returned records in handleUpdateResponse. The volatile updating flag spans this
 * asynchronous chain and is cleared on each exit path. Static helpers map relative paths to files
 * under the cache root.
 */
package com.norvarel.open.h5cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.callback.StringCallback;
import com.norvarel.open.h5cache.core.OfflineCacheStore;
import com.norvarel.open.h5cache.core.SyncControl;
import com.norvarel.open.h5cache.model.CachePackage;
import com.norvarel.open.h5cache.model.PackageCheckRequest;
import com.norvarel.open.h5cache.model.PackageDiffItem;
import com.norvarel.open.h5cache.model.PackageListResponse;
import com.norvarel.open.h5cache.model.PackageRecord;
import com.norvarel.open.h5cache.model.PackageUpdateResponse;
import com.norvarel.open.h5cache.preload.PackagePreloader;
import com.norvarel.platform.log.PlatformLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @desc 缓存管理
 */
public class H5CacheManager {

    private final static String TAG = H5CacheManager.class.getSimpleName();

    /**
     * True from the start of a check until its chain finishes or fails. Any early return that
     * leaves it set blocks every later check.
     */
    private volatile boolean updating;

    private Context context;
    private H5CacheConfig config;

    private static H5CacheManager instance;
    private static volatile boolean initialized = false;

    private H5CacheManager(Context context, H5CacheConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Throws IllegalArgumentException rather than creating an instance, so callers must call init
     * first or test isInitialized.
     */
    public static H5CacheManager getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("H5CacheManager instance is null.");
        }
        return instance;
    }

    public static boolean isInitialized() {
        return initialized && instance != null;
    }

    /**
     * Synchronized so that only one instance is created. Later calls are ignored, so the context
     * and config from the first call stay in effect.
     */
    public synchronized static void init(Context context, H5CacheConfig config) {
        if (!isInitialized()) {
            OfflineCacheStore.init(context);
            instance = new H5CacheManager(context, config);
            initialized = true;
        }
    }

    public H5CacheConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public void checkUpdate() {
        checkUpdateFor(null);
    }

    /**
     * A null or empty name checks every package, while a given name checks that one package, which
     * must already exist in the store. The check is skipped while another check is running or
     * while SyncControl reports a sync in progress.
     */
    public void checkUpdateFor(final String packageName) {
        if (!isInitialized()) {
            return;
        }

        if (updating) {
            return;
        }

        if (SyncControl.getInstance().isSyncing()) {
            return;
        }

        updating = true;

        // request packages registered from server

        final CachePackage target;
        if (!TextUtils.isEmpty(packageName)) {
            target = OfflineCacheStore.getInstance().findPackage(packageName);
            // For an unknown package the flag must be cleared before leaving, or no later check
            // could start.
            if (target == null) {
                updating = false;
                return;
            }
        } else {
            target = null;
        }

        OkHttpUtils.get().url(config.getOfflineUrl()).build().execute(new StringCallback() {
            @Override
            @SuppressWarnings("all")
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                updating = false;
                PlatformLog.error(TAG, "check package list md5:" + e.toString());
            }

            public void handleResponse(String response, int id) {
                PlatformLog.info(TAG, "back: " + response);

                PackageListResponse listResponse = JSONUtils.fromJson(response, new TypeToken<PackageListResponse>() {
                }.getType());

                handleCheckResponse(listResponse, target);
            }
        });
    }

    /**
     * A full check (no target) and an enabled target both diff the whole server list. Only a
     * disabled target takes the single-package path below.
     */
    private void handleCheckResponse(PackageListResponse response, CachePackage target) {
        if (response == null || response.getPackages() == null) {
            updating = false;
            return;
        }

        if (target == null || target.isEnabled()) {
            List<PackageDiffItem> checkFilters = new ArrayList<>();

            for (CachePackage serverItem : response.getPackages()) {
                // Only entries with status 0 or 1 are matched against local packages. All others
                // are ignored and are therefore treated by the sweep below as absent from the
                // server.
                if (serverItem != null && (serverItem.getStatus() == 0 || serverItem.getStatus() == 1)) {
                    // Local packages are looked up by the concatenated key prefix and suffix, not
                    // by id.
                    String uniqueKey = serverItem.getKeyPrefix() + serverItem.getKeySuffix();
                    CachePackage localItem = OfflineCacheStore.getInstance().findPackageByKey(uniqueKey);
                    if (localItem == null) {
                        // A new package is stored with version 0, so on the next check any
                        // positive server version counts as newer.
                        serverItem.setVersion(0L);
                        serverItem.setSynced(true);

                        // a new enabled online package is reported with version 0
                        if (serverItem.isEnabled() && serverItem.getType().equals("online")) {
                            checkFilters.add(new PackageDiffItem(serverItem.getId(), 0L));
                        }

                        OfflineCacheStore.getInstance().addPackage(serverItem);
                    } else {
                        // Marks the package as seen in this response, which the sweep after the
                        // loop depends on.
                        localItem.setSynced(true);

                        // same version but a different type: refresh the package
                        if (localItem.getVersion() == serverItem.getVersion() && !localItem.getType().equals(serverItem.getType())) {
                            OfflineCacheStore.getInstance().refreshPackage(serverItem);
                        } else {
                            if (serverItem.isEnabled()) {
                                // Applies to an enabled package whose server type is not offline.
                                // For example, local version 2, server version 5 and a check time
                                // already past give a diff item (id, 2), which asks for the
                                // changes since version 2.
                                if (!serverItem.getType().equals("offline")) {
                                    // report a newer server version once the local check time has passed
                                    if ((localItem.getVersion() < serverItem.getVersion()) && (localItem.getCheckTime() < System.currentTimeMillis()))
                                        checkFilters.add(new PackageDiffItem(serverItem.getId(), localItem.getVersion()));
                                }
                            }
                        }
                    }
                }
            }

            // The flags set during the loop above must be cleared here, because the next check
            // treats any flag still false as unseen. A local package whose server entry has a
            // status other than 0 or 1 is removed as well.
            Collection<CachePackage> localPkgs = OfflineCacheStore.getInstance().getPackages();
            if (localPkgs != null) {
                // local packages the server did not list are removed, the others get their flag reset
                for (CachePackage localItem : localPkgs) {
                    if (localItem != null) {
                        if (localItem.isSynced()) {
                            localItem.setSynced(false);
                        } else {
                            OfflineCacheStore.getInstance().removePackage(localItem);
                        }
                    }
                }
            }

            // requestUpdate clears updating itself when the list is empty. Otherwise the flag
            // stays set until the update response is handled.
            requestUpdate(checkFilters);
        } else {

            // For a disabled target, only its own server entry, matched by id, is considered.
            CachePackage remotePkg = null;
            for (CachePackage serverItem : response.getPackages()) {
                if (serverItem != null && (serverItem.getId() == target.getId())) {
                    remotePkg = serverItem;
                    break;
                }
            }

            if (remotePkg != null) {
                // An update is requested only for a newer online version whose local check time
                // has passed.
                if (target.getVersion() < remotePkg.getVersion()
                        && target.getCheckTime() < System.currentTimeMillis()
                        && remotePkg.getType().equals("online")) {

                    List<PackageDiffItem> checkFilters = new ArrayList<>();
                    checkFilters.add(new PackageDiffItem(target.getId(), target.getVersion()));
                    requestUpdate(checkFilters);

                    updating = false;
                    return;

                } else {
                    if (target.getVersion() == remotePkg.getVersion() && !target.getType().equals(remotePkg.getType())) {
                        OfflineCacheStore.getInstance().refreshPackage(remotePkg);
                    }
                }

                updating = false;
                return;
            } else {
                // The server no longer lists the target, so it is dropped locally. This is the
                // only single-package outcome that reaches cleanUp below.
                OfflineCacheStore.getInstance().removePackage(target);
            }

            updating = false;
        }

        OfflineCacheStore.getInstance().cleanUp();
    }

    /**
     * Sends the diff list, serialized together with the config by PackageCheckRequest, as a JSON
     * POST to the package URL. A null or empty list ends the chain without making a request.
     */
    private void requestUpdate(List<PackageDiffItem> packages) {
        if (packages == null || packages.size() == 0) {
            updating = false;
            return;
        }

        String json = JSONUtils.toJson(new PackageCheckRequest(config, packages));

        OkHttpUtils
                .postString()
                .url(config.getH5PackageUrl())
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            @SuppressWarnings("all")
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                updating = false;
            }

            public void handleResponse(String response, int id) {
                PackageUpdateResponse updateResponse = JSONUtils.fromJson(response, new TypeToken<PackageUpdateResponse>() {
                }.getType());
                handleUpdateResponse(updateResponse);
            }
        });
    }

    /**
     * Applies each valid record by its type: online records are registered with SyncControl and
     * handed to the preloader, offline ones refresh the stored package, and remove ones delete it.
     * Any other type is ignored, and invalid records are passed to removeRecord.
     */
    private void handleUpdateResponse(PackageUpdateResponse response) {
        if (response == null || response.getRecords() == null || response.getRecords().size() == 0) {
            updating = false;
            return;
        }

        for (PackageRecord record : response.getRecords()) {
            if (record.isValid()) {
                switch (record.getType()) {
                    case "online":
                        SyncControl.getInstance().register(record);

                        // add preloading tasks

                        PackagePreloader.getInstance().preload(record);

                        break;

                    case "offline":
                        OfflineCacheStore.getInstance().refreshPackage(record);

                        break;

                    case "remove":
                        // clear package

                        OfflineCacheStore.getInstance().removePackage(record);

                        break;
                }
            } else {
                OfflineCacheStore.getInstance().removeRecord(record);
            }
        }

        // Cleared only after all records are applied, so a new check cannot begin while this loop
        // runs.
        updating = false;
    }

    //////////////////////////////Internal Methods/////////////////////////

    private static String stripPrefix(String path, String toStrip) {
        // A null or empty path becomes an empty string. Otherwise one leading character is dropped
        // when the path starts with toStrip.
        if (TextUtils.isEmpty(path)) {
            path = "";
        } else {
            if (path.startsWith(toStrip)) {
                path = path.substring(1);
            }
        }
        return path;
    }

    /**
     * All cached files live under the app's private files directory, in h5_local_cache.
     */
    public static String getCacheRoot(Context context) {
        return context.getFilesDir() + File.separator + "h5_local_cache";
    }

    /**
     * For example, the relative path /app/main.js loses its leading separator and maps to
     * <filesDir>/h5_local_cache/app/main.js.
     */
    public static String getCacheFile(Context context, String relativePath) {
        relativePath = stripPrefix(relativePath, File.separator);
        return getCacheRoot(context) + File.separator + relativePath;
    }
}
