/*
 * Gson fills packages with CachePackage objects; if the answer has no "packages" field,
 * getPackages returns null.
 */
package com.norvarel.open.h5cache.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's list of web packages.
 */
public class PackageListResponse {

    @SerializedName("packages")
    private List<CachePackage> packages;

    public List<CachePackage> getPackages() {
        return packages;
    }
}
