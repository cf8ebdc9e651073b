package com.norvarel.qu.open.web.bridge.basic;

/**
 * Answers one page call. Only the first answer reaches the page.
 */
public interface CompletionHandler {

    /**
     * Callable from any thread; calls after the first are ignored.
     */
    void complete(Object result);
}
