package com.norvarel.framework.http.model;

/**
 * Progress of a transfer: bytes done so far out of total (-1 when the size is unknown).
 */
public class ProgressUpdateEvent {

    public final long bytes;
    /**
     * OkHttp reports -1 as the content length when the size is unknown.
     */
    public final long total;

    public ProgressUpdateEvent(long bytes, long total) {
        this.bytes = bytes;
        this.total = total;
    }
}
