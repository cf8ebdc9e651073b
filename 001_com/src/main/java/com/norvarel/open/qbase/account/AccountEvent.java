package com.norvarel.open.qbase.account;

/**
 * Posted on the event bus when the account changes: 1 signed in, 2 signed out.
 */
public class AccountEvent {

    /**
     * Set once in the constructor. Subscribers read it directly.
     */
    public final int type;

    public AccountEvent(int type) {
        this.type = type;
    }
}
