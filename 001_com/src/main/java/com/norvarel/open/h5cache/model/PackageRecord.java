package com.norvarel.open.h5cache.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A package of the update answer, with the zip to download for it and that zip's md5.
 */
public class PackageRecord extends CachePackage {

    @SerializedName("url")
    private String downloadUrl;

    @SerializedName("md5")
    private String md5;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * A record needs its key and type; an online one also its zip url and md5.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(getKeyPrefix()) || TextUtils.isEmpty(getType())) {
            return false;
        }
        // Offline and remove records pass with only a key prefix and a type. The key suffix is
        // never checked. "online" must match exactly, including case.
        return !"online".equals(getType()) || (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(md5));
    }
}
