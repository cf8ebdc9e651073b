/*
 * Builds the upgrade offer dialog and keeps its contents in fields, so each setter both stores a
 * value and updates its view. The flag setters for force, mode, showProgress and downloading each
 * end in refresh, which recomputes the bar and both buttons from all the flags together, so the
 * setters may be called in any order. A click on update hands off to the UpdateManager's download.
 * rebuild replays the stored contents into a fresh dialog.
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

import com.norvarel.framework.update.UpdateManager;
import com.norvarel.game.common.R;
import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * Offers an upgrade: title, version and size, description, and an update button that starts the
 * updater's download. A forced one can't be declined. While it downloads (setDownloading) the
 * button waits and the bar shows the progress.
 */
public class UpgradeDialog extends Dialog {

    /** the low bits choose the update button's words: 2 first offer, 1 download again */
    private static final int MODE_RETRY = 1;

    /**
     * manual and id are not read here; they are kept only so that rebuild can pass them on to the
     * new dialog.
     */
    private final UpdateManager updater;
    private final boolean manual;
    private final int id;

    private final TextView titleView;
    private final TextView versionView;
    private final TextView descView;
    private final UpgradeProgressBar progressBar;
    private final Button updateButton;
    private final Button laterButton;

    /**
     * These fields mirror what the setters put on screen, so that rebuild can replay them. Until a
     * setter calls refresh, the bar and buttons show what the layout gives.
     */
    private CharSequence title;
    private String version;
    private String size;
    private String description;
    private boolean force;
    private int mode;
    private boolean showProgress;
    private boolean downloading;

    public UpgradeDialog(Activity activity, UpdateManager updater, boolean manual, int id) {
        super(activity);
        MethodBeat.i(1061);
        this.updater = updater;
        this.manual = manual;
        this.id = id;
        // The no-title feature has to be requested before setContentView. The transparent
        // background leaves the window with no fill of its own around the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleView = (TextView) findViewById(R.id.upgrade_title);
        versionView = (TextView) findViewById(R.id.upgrade_version);
        descView = (TextView) findViewById(R.id.upgrade_desc);
        progressBar = (UpgradeProgressBar) findViewById(R.id.upgrade_progress);
        updateButton = (Button) findViewById(R.id.upgrade_update);
        laterButton = (Button) findViewById(R.id.upgrade_later);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(1062);
                onUpdateClick();
                MethodBeat.o(1062);
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(1063);
                dismiss();
                MethodBeat.o(1063);
            }
        });
        MethodBeat.o(1061);
    }

    /**
     * A forced upgrade keeps the dialog up with its progress; otherwise the download goes on
     * behind and the dialog closes.
     */
    private void onUpdateClick() {
        MethodBeat.i(1064);
        // A click while downloading does nothing, so only one download starts per dialog, on top
        // of refresh disabling the button.
        if (downloading) {
            MethodBeat.o(1064);
            return;
        }
        if (force || showProgress) {
            // setDownloading runs before download, so the button is already disabled and the bar
            // is visible when progress starts arriving.
            setDownloading(true);
        } else {
            dismiss();
        }
        updater.download();
        MethodBeat.o(1064);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets only the layout's title view, not Dialog's own title, because the window has no
        // title bar.
        MethodBeat.i(1065);
        this.title = title;
        titleView.setText(title);
        MethodBeat.o(1065);
    }

    public void setVersionInfo(String version, String size) {
        MethodBeat.i(1066);
        this.version = version;
        this.size = size;
        // Null parts show as empty; for example, ("2.1", null) gives "Version 2.1    Size ".
        versionView.setText("Version " + (version == null ? "" : version) + "    Size " + (size == null ? "" : size));
        MethodBeat.o(1066);
    }

    public void setDescription(String description) {
        MethodBeat.i(1067);
        this.description = description;
        descView.setText(description);
        MethodBeat.o(1067);
    }

    public void setForce(boolean force) {
        MethodBeat.i(1068);
        this.force = force;
        // A forced dialog ignores the back key. Touches outside never close it, whether it is
        // forced or not.
        setCancelable(!force);
        setCanceledOnTouchOutside(false);
        refresh();
        MethodBeat.o(1068);
    }

    /**
     * 0x10002 when opened by a check, 0x100001 when reopened to download again.
     */
    public void setMode(int mode) {
        MethodBeat.i(1069);
        this.mode = mode;
        refresh();
        MethodBeat.o(1069);
    }

    public void setShowProgress(boolean showProgress) {
        MethodBeat.i(1070);
        this.showProgress = showProgress;
        refresh();
        MethodBeat.o(1070);
    }

    public void setDownloading(boolean downloading) {
        MethodBeat.i(1071);
        this.downloading = downloading;
        refresh();
        MethodBeat.o(1071);
    }

    public void setProgress(long bytes, long total) {
        MethodBeat.i(1072);
        // Passes a fraction to the bar: 512 of 2048 bytes gives 0.25. A zero or negative total
        // gives 0 instead of dividing by zero.
        progressBar.setProgress(total > 0 ? (double) bytes / total : 0);
        MethodBeat.o(1072);
    }

    private void refresh() {
        MethodBeat.i(1073);
        progressBar.setVisibility(showProgress || downloading ? View.VISIBLE : View.GONE);
        // The later button hides when the upgrade is forced or a download is running, so no
        // "later" choice is offered then.
        laterButton.setVisibility(force || downloading ? View.GONE : View.VISIBLE);
        updateButton.setEnabled(!downloading);
        // Only the low 16 bits of mode pick the words. 0x10002 & 0xFFFF is 2, giving "Update now",
        // and 0x100001 & 0xFFFF is 1, giving "Download again"; while downloading, "Downloading..."
        // overrides both.
        updateButton.setText(downloading ? "Downloading..." : (mode & 0xFFFF) == MODE_RETRY ? "Download again" : "Update now");
        MethodBeat.o(1073);
    }

    /**
     * A new dialog with the same contents, for showing again after this one was cancelled.
     */
    public Dialog rebuild(Activity activity) {
        MethodBeat.i(1074);
        // The downloading flag is not copied, so the rebuilt dialog starts with the update button
        // enabled and no progress until its setters are called again.
        UpgradeDialog dialog = new UpgradeDialog(activity, updater, manual, id);
        dialog.setTitle(title);
        dialog.setVersionInfo(version, size);
        dialog.setDescription(description);
        dialog.setForce(force);
        dialog.setMode(mode);
        dialog.setShowProgress(showProgress);
        MethodBeat.o(1074);
        return dialog;
    }
}
