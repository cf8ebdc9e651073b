package com.norvarel.open.h5cache.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer to a package check request: one record per package to change.
 */
public class PackageUpdateResponse {

    @SerializedName("records")
    private List<PackageRecord> records;

    /**
     * This is null when the answer has no "records" field, because Gson leaves missing fields
     * unset.
     */
    public List<PackageRecord> getRecords() {
        return records;
    }
}
