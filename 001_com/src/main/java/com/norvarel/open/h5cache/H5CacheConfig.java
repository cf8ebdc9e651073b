/*
 * Holds the settings and device details that the H5 cache module sends and uses. The constructor
 * fills the device, app and network fields from platform utilities, and the nested Builder sets
 * the remaining options on that same instance. The URL getters combine the offline version and the
 * test-server flag to pick the package-list and package-update endpoints. getExtra asks an
 * optional ExtraProvider for extra text each time it is called.
 */
package com.norvarel.open.h5cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.inno.innosdk.pb.InnoMain;
import com.norvarel.framework.core.utils.AppUtil;
import com.norvarel.framework.core.utils.DeviceUtil;
import com.norvarel.framework.core.utils.NetworkUtil;

public class H5CacheConfig {

    @SerializedName("channel")
    private String channel;

    @SerializedName("app_version")
    private long appVersion;

    @SerializedName("version_name")
    private String versionName;

    @SerializedName("platform")
    private int platform;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("brand")
    private String brand;

    @SerializedName("model")
    private String model;

    @SerializedName("dtu")
    private String dtu;

    @SerializedName("tuid")
    private String tuid;

    @SerializedName("network")
    private String network;

    private Context context;

    private int offlineVersion;

    /**
     * Defaults to 10 unless the builder overrides it, and no range is checked.
     */
    private int cacheLimit = 10;

    private boolean useTestServer;

    private ExtraProvider extraProvider;

    public H5CacheConfig(Context context) {
        this.context = context;
        // No builder method changes this field, so every config reports platform 1.
        this.platform = 1; //default platform = 1
        this.osVersion = DeviceUtil.getOsVersion();
        this.versionName = AppUtil.getVersionName();
        this.brand = TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND;
        this.model = DeviceUtil.getModel();

        // Network, tuid and dtu need a Context, so with a null context they stay null.
        if (context != null) {
            this.network = String.valueOf(NetworkUtil.getNetworkType(context));
            this.tuid = InnoMain.loadTuid(context);
            this.dtu = AppUtil.getDtu(context);
        }
    }

    /**
     * Version 0 selects the unversioned file, and any other value is appended to the name, so
     * version 3 on the release server gives offline_3.json. The test-server flag switches to the
     * test path and to plain http.
     */
    public String getOfflineUrl() {
        return offlineVersion == 0 ? (
                useTestServer ? "http://static.cdn.example/strategy/test/offline.json" :
                        "https://static.cdn.example/strategy/offline.json")
                :
                (
                        useTestServer ? "http://static.cdn.example/strategy/test/offline_" + offlineVersion + ".json" :
                                "https://static.cdn.example/strategy/offline_" + offlineVersion + ".json");
    }

    /**
     * Makes the same choice as getOfflineUrl: version 0 uses the bare getH5Pkg endpoint, and
     * otherwise the version becomes a trailing path segment, as in getH5Pkg/3.
     */
    public String getH5PackageUrl() {
        return offlineVersion == 0 ?
                (useTestServer ? "http://test.api.example/app/getH5Pkg" :
                        "https://api.example/app/getH5Pkg")
                :
                (useTestServer ? "http://test.api.example/app/getH5Pkg/" + offlineVersion :
                        "https://api.example/app/getH5Pkg/" + offlineVersion);
    }

    public int getCacheLimit() {
        return cacheLimit;
    }

    /**
     * Calls the provider on every invocation, so the value can change between requests, and
     * returns an empty string when no provider was set.
     */
    public String getExtra() {
        return extraProvider != null ? extraProvider.provide() : "";
    }

    /**
     * Re-reads the network type live when a context exists. Without one the constructor never set
     * the field, so this returns null.
     */
    public String getNetwork() {
        return context == null ? network : String.valueOf(NetworkUtil.getNetworkType(context));
    }

    public String getDtu() {
        return dtu;
    }

    public String getChannel() {
        return channel;
    }

    public int getPlatform() {
        return platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public long getAppVersion() {
        return appVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getTuid() {
        return tuid;
    }

    public boolean isTestServer() {
        return useTestServer;
    }

    public interface ExtraProvider {
        String provide();
    }

    /**
     * Each with* method writes straight into the one config created by this builder's constructor,
     * and build returns that same object. Calling setters after build therefore also changes the
     * built config.
     */
    public static class Builder {
        private final H5CacheConfig config;

        public Builder(Context context) {
            this.config = new H5CacheConfig(context);
        }

        public Builder withChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder withOfflineVersion(int version) {
            config.offlineVersion = version;
            return this;
        }

        public Builder withCacheLimit(int limit) {
            config.cacheLimit = limit;
            return this;
        }

        public Builder withAppVersion(long appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder withTestServer(boolean isTest) {
            config.useTestServer = isTest;
            return this;
        }

        public Builder withExtra(ExtraProvider extraProvider) {
            config.extraProvider = extraProvider;
            return this;
        }

        public H5CacheConfig build() {
            return config;
        }
    }
}
