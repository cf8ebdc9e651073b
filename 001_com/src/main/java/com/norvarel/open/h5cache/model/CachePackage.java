package com.norvarel.open.h5cache.model;

import com.google.gson.annotations.SerializedName;

/**
 * One web package as the server lists it and the local store keeps it. Its files stand under the
 * cache root at its key, keyPrefix + keySuffix (host and path, e.g. "game.example.com/words").
 */
public class CachePackage {

    /**
     * Gson fills these fields from the server's JSON names. Renaming a Java field does not change
     * which key is read.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("key_prefix")
    private String keyPrefix;

    @SerializedName("key_suffix")
    private String keySuffix;

    @SerializedName("version")
    private long version;

    /**
     * "online" (fetched as a zip), "offline", or in an update record "remove".
     */
    @SerializedName("type")
    private String type;

    /**
     * 1 enabled, 0 disabled; other values are not synced.
     */
    @SerializedName("status")
    private int status;

    /**
     * No newer version is fetched before this time (ms).
     */
    @SerializedName("check_time")
    private long checkTime;

    /**
     * Set while a check runs for the packages the server still lists; never stored.
     */
    private transient boolean synced;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public String getKeySuffix() {
        return keySuffix;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only status 1 counts as enabled. Both 0 and any unlisted value read as not enabled.
     */
    public boolean isEnabled() {
        return status == 1;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    /**
     * Takes the server's data of the same package; the synced flag stays.
     */
    public void refreshFrom(CachePackage other) {
        // This copies every serialized field. A field added to the class must also be copied here,
        // or a refresh keeps its old value.
        this.id = other.id;
        this.name = other.name;
        this.keyPrefix = other.keyPrefix;
        this.keySuffix = other.keySuffix;
        this.version = other.version;
        this.type = other.type;
        this.status = other.status;
        this.checkTime = other.checkTime;
    }
}
