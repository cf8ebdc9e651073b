package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's app-download listener: hears the download a download ad starts.
 */
public interface u {

    /** Idle: no download yet. */
    void a();

    /** Active. */
    void a(long totalBytes, long currBytes, String fileName, String appName);

    /** Paused. */
    void b(long totalBytes, long currBytes, String fileName, String appName);

    /** Failed (or cancelled before the end). */
    void c(long totalBytes, long currBytes, String fileName, String appName);

    /** Finished. */
    void a(long totalBytes, String fileName, String appName);

    /** Installed. */
    void a(String fileName, String appName);
}
