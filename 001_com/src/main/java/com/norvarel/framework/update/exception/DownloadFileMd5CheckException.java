package com.norvarel.framework.update.exception;

import java.io.IOException;

/**
 * The downloaded package's md5 is not the one the update answer gave.
 */
public class DownloadFileMd5CheckException extends IOException {

    public DownloadFileMd5CheckException(String message) {
        // Being an IOException, it passes through fetch's throws clause.
        super(message);
    }
}
