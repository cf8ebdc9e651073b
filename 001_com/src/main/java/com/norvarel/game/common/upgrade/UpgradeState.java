package com.norvarel.game.common.upgrade;

/**
 * Whether an automatic check found an upgrade that is marked (display modes 1 and 3) for the
 * user to take later.
 */
public class UpgradeState {

    /**
     * The field is volatile so a value set on one thread is seen by readers on any other.
     */
    private static volatile boolean hasPendingUpgrade;

    public static void setHasPendingUpgrade(boolean pending) {
        hasPendingUpgrade = pending;
    }

    public static boolean hasPendingUpgrade() {
        return hasPendingUpgrade;
    }
}
