package com.norvarel.game.words.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.norvarel.game.common.upgrade.AppUpgrader;
import com.norvarel.game.common.upgrade.UpgradeFinishListener;
import com.norvarel.game.words.bridge.WordsBridge;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginApi;
import com.norvarel.open.qbase.account.UserManager;

/**
 * The launcher: runs the automatic upgrade check, then enters the game, signing in first when no
 * user is stored.
 */
public class LauncherActivity extends Activity {

    /**
     * The upgrade flow may report its end more than once; the game is entered once.
     */
    private boolean entered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // The app's label shows as a plain title while the check runs.
        title.setText(getApplicationInfo().loadLabel(getPackageManager()));
        title.setTextSize(32);
        title.setGravity(Gravity.CENTER);
        setContentView(title);
        // The game is entered only from the upgrade flow's finish callback, never directly from
        // onCreate.
        AppUpgrader.create(this).checkUpgrade(this, false, false, new UpgradeFinishListener() {
            @Override
            public void onFinished() {
                enterGame();
            }
        });
    }

    private void enterGame() {
        // A repeated finish report must not open the game or the login a second time.
        if (entered) {
            return;
        }
        entered = true;
        UserModel user = UserManager.getUser();
        // A stored user with an empty member id counts as signed out and is sent to login.
        if (user != null && !TextUtils.isEmpty(user.getMemberId())) {
            new WordsBridge().toMainPage(this);
        } else {
            LoginApi.getInstance().login(this);
        }
    }
}
