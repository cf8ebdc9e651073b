package com.norvarel.framework.http.napi.util;

/**
 * Argument checks that fail fast.
 */
public class Preconditions {

    /**
     * Returns reference, or throws a NullPointerException with the message when it is null.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // A null message still gives the text "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
