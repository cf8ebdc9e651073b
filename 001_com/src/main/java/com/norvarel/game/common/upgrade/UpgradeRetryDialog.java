/*
 * Shows the download-failed message with a retry button, which reports to the caller's listener,
 * and a cancel button. setForce decides whether the dialog can be left at all.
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
 * Tells that the package download failed and offers to download it again; a forced upgrade
 * offers no way out.
 */
public class UpgradeRetryDialog extends Dialog {

    public interface OnRetryListener {
        void onRetry();
    }

    private final Button cancelButton;

    public UpgradeRetryDialog(Activity activity, final OnRetryListener listener) {
        super(activity);
        MethodBeat.i(1075);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade_message);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside never close it. The back key still works until setForce(true) turns
        // cancelling off.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.upgrade_message)).setText("The download failed. Try again?");
        Button retryButton = (Button) findViewById(R.id.upgrade_positive);
        retryButton.setText("Retry");
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(1076);
                // Retry does not dismiss the dialog; closing it, if wanted, is left to the
                // listener. A null listener makes retry do nothing.
                if (listener != null) listener.onRetry();
                MethodBeat.o(1076);
            }
        });
        cancelButton = (Button) findViewById(R.id.upgrade_negative);
        cancelButton.setText("Cancel");
        // The cancel button is shown explicitly because the message layout is shared; only
        // setForce(true) hides it again.
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(1077);
                // Uses cancel rather than dismiss, so any cancel listener the caller sets hears
                // about it.
                cancel();
                MethodBeat.o(1077);
            }
        });
        MethodBeat.o(1075);
    }

    public void setForce(boolean force) {
        MethodBeat.i(1078);
        setCancelable(!force);
        cancelButton.setVisibility(force ? View.GONE : View.VISIBLE);
        MethodBeat.o(1078);
    }
}
