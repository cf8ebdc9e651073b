package com.norvarel.framework.update.callback;

import com.norvarel.framework.http.model.ProgressUpdateEvent;
import com.norvarel.framework.update.update.model.UpdateDataItem;

/**
 * What an UpdateManager reports, always on the main thread.
 */
public interface UpdateCallback {

    /**
     * @param isLast the answered item's download is already running (started by an earlier check)
     */
    void onCheckResult(boolean hasNewVersion, boolean forceUpgrade, UpdateDataItem dataItem, String msg, boolean isLast);

    /**
     * UpdateManager always passes "".
     */
    void onDownloadComplete(String msg);

    /**
     * UpdateManager always passes false for cancel and fromUser.
     */
    void onDownloadError(Throwable e, boolean cancel, boolean fromUser);

    void onDownloadProgress(ProgressUpdateEvent event);

    void onInstall();
}
