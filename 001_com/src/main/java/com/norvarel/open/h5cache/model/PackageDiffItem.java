package com.norvarel.open.h5cache.model;

import com.google.gson.annotations.SerializedName;

/**
 * A package the client wants newer than the version it has (0 when it has none).
 */
public class PackageDiffItem {

    @SerializedName("id")
    private long id;

    @SerializedName("version")
    private long version;

    /**
     * Both values go into the request unchecked, so a negative id or version is sent as it is.
     */
    public PackageDiffItem(long id, long version) {
        this.id = id;
        this.version = version;
    }
}
