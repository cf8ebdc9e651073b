/*
 * Gson body of the package check call. The constructor reads every device, app and user field from
 * the given H5CacheConfig once, so a later change to that config does not reach a request that is
 * already built. The packages list is stored as passed and is not copied, so it is serialized in
 * whatever state it is in when the request is sent. Each PackageDiffItem in the list names one
 * package id and the version the client already has.
 */
package com.norvarel.open.h5cache.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.open.h5cache.H5CacheConfig;

import java.util.List;

/**
 * Body of the package check request: the config's device, app and user fields, its extra and the
 * packages wanted.
 */
public class PackageCheckRequest {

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

    @SerializedName("extra")
    private String extra;

    /**
     * Held by reference; items the caller adds after construction are still sent.
     */
    @SerializedName("packages")
    private List<PackageDiffItem> packages;

    public PackageCheckRequest(H5CacheConfig config, List<PackageDiffItem> packages) {
        this.channel = config.getChannel();
        this.appVersion = config.getAppVersion();
        this.versionName = config.getVersionName();
        this.platform = config.getPlatform();
        this.osVersion = config.getOsVersion();
        this.brand = config.getBrand();
        this.model = config.getModel();
        this.dtu = config.getDtu();
        this.tuid = config.getTuid();
        this.network = config.getNetwork();
        this.extra = config.getExtra();
        this.packages = packages;
    }
}
