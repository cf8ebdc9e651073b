package com.norvarel.open.h5cache.core;

import com.norvarel.open.h5cache.model.CachePackage;

import java.util.HashSet;
import java.util.Set;

/**
 * The packages being synced: a record is registered before its preload and done when the preload
 * ends, whatever its outcome.
 */
public class SyncControl {

    private static final SyncControl INSTANCE = new SyncControl();

    /**
     * Keys are held rather than package objects, so a record and the store entry for the same
     * package count as one. Registering twice needs only one done.
     */
    private final Set<String> syncing = new HashSet<>();

    private SyncControl() {
    }

    public static SyncControl getInstance() {
        return INSTANCE;
    }

    public synchronized void register(CachePackage pkg) {
        syncing.add(OfflineCacheStore.keyOf(pkg));
    }

    public synchronized void done(CachePackage pkg) {
        syncing.remove(OfflineCacheStore.keyOf(pkg));
    }

    /**
     * True while any registered package is not yet preloaded.
     */
    public synchronized boolean isSyncing() {
        return !syncing.isEmpty();
    }

    public synchronized boolean isSyncing(CachePackage pkg) {
        return syncing.contains(OfflineCacheStore.keyOf(pkg));
    }
}
