package com.norvarel.game.common.upgrade;

/**
 * Called when the upgrade flow no longer shows anything (see AppUpgrader.checkUpgrade).
 */
public interface UpgradeFinishListener {
    /**
     * Callers that open a screen here should guard against a second call, as LauncherActivity
     * does.
     */
    void onFinished();
}
