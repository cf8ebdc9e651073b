package com.belratia.sdk.api;

/**
 * Controls the app download of a download ad.
 */
public interface TTObDownloadStatusController {

    /**
     * Pauses a running download or resumes a paused one.
     */
    void changeDownloadStatus();

    /**
     * Ends the ad's app download instead of pausing it.
     */
    void cancelDownload();
}
