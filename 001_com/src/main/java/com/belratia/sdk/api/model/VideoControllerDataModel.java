/*
 * Copies position, duration and the completed flag from an ah.VideoProgress when built. The model
 * is therefore a snapshot that later progress does not change. A null progress makes the
 * constructor throw NullPointerException.
 */
package com.belratia.sdk.api.model;

import com.bytedance.sdk.openadsdk.ah;

/**
 * Where an express ad's video stands when asked.
 */
public class VideoControllerDataModel {

    private final long currentPosition;
    private final long duration;
    private final boolean completed;

    public VideoControllerDataModel(ah.VideoProgress progress) {
        currentPosition = progress.position;
        duration = progress.duration;
        completed = progress.completed;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isCompleted() {
        return completed;
    }
}
