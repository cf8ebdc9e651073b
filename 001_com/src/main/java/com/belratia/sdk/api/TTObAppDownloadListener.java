package com.belratia.sdk.api;

/**
 * Hears the app download that a download ad (interaction type 4) starts when it is clicked.
 */
public interface TTObAppDownloadListener {

    void onIdle();

    /**
     * Progress is currBytes over totalBytes. For example, 2,500,000 of 10,000,000 bytes is 25%.
     * Keep the arithmetic in long.
     */
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
