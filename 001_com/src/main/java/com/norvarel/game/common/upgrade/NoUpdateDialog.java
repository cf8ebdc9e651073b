/*
 * Shows a plain message dialog saying the app is already current. Its single OK button only
 * dismisses it, and nothing is reported back to the caller.
 */
package com.norvarel.game.common.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvarel.game.common.R;
import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * Answers a manual check that found no newer version.
 */
public class NoUpdateDialog extends Dialog {

    public NoUpdateDialog(Activity activity) {
        super(activity);
        MethodBeat.i(1079);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This layout is shared with UpgradeRetryDialog. This dialog fills in only the message and
        // the positive button, and leaves the negative button as the layout sets it.
        setContentView(R.layout.dialog_upgrade_message);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.upgrade_message)).setText("You have the latest version.");
        Button okButton = (Button) findViewById(R.id.upgrade_positive);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(1080);
                dismiss();
                MethodBeat.o(1080);
            }
        });
        MethodBeat.o(1079);
    }
}
