package com.norvarel.game.words.request;

/**
 * A failed game server request: the server's error code, or -1 when no answer came.
 */
public class GameApiException extends Exception {

    private final int code;

    public GameApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * -1 means there was no usable answer; 0 means success came without data.
     */
    public int getCode() {
        return code;
    }
}
