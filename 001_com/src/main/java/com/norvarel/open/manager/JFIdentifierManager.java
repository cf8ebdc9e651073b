package com.norvarel.open.manager;

/**
 * The device identifiers the app reports. The OAID comes only from a vendor's identifier service,
 * which this build does not carry, so it is "" (the servers take an empty one as unknown).
 */
public class JFIdentifierManager {

    private static final JFIdentifierManager INSTANCE = new JFIdentifierManager();

    /**
     * Nothing in this class ever sets it, so getOaid always returns the empty string.
     */
    private String oaid = "";

    public static JFIdentifierManager getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }
}
