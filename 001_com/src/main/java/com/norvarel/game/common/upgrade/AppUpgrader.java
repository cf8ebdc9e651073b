/*
 * Checks a remote endpoint for a newer app build, then drives the dialogs, download retry and
 * stats reports that follow. checkUpgrade builds query parameters and a token header, configures
 * an UpdateManager and starts the check. Each UpdateManager callback goes first to an
 * UpgradeCallback, which shows or updates dialogs and records the current one; the caller's finish
 * listener is then bound to that dialog's dismissal, or called at once. The last fetched
 * UpdateDataItem and its task id live in static fields, so all instances share them and a later
 * check sends the stored id as sTaskId.
 */
package com.norvarel.game.common.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.inno.innosdk.pb.InnoMain;
import com.norvarel.framework.core.utils.ActivityUtil;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.StringUtil;
import com.norvarel.framework.ui.toast.ToastUtil;
import com.norvarel.framework.http.model.ProgressUpdateEvent;
import com.norvarel.framework.http.napi.util.Preconditions;
import com.norvarel.framework.update.UpdateManager;
import com.norvarel.framework.update.basic.UpdateInitializer;
import com.norvarel.framework.update.callback.UpdateCallback;
import com.norvarel.framework.update.exception.DownloadFileMd5CheckException;
import com.norvarel.framework.update.update.model.UpdateDataItem;
import com.norvarel.game.common.R;
import com.norvarel.open.manager.JFIdentifierManager;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.qukan.pop.DialogManager;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppUpgrader {
    /**
     * Set from the id of the last item that passed the network check in onCheckResult.
     * buildQueryParams sends it as sTaskId when it is non-empty, so it carries over to every later
     * check in the process.
     */
    private static String taskId;

    private static final String TAG;

    /**
     * Replaced only on automatic checks. handleDisplayMode writes either the item's smallVersion
     * or an empty string into it, so a manual check updates whichever session an earlier automatic
     * check left.
     */
    private static UpgradeSession session;
    /**
     * Most recent item reported with a new version. It stays set after later checks that find
     * nothing, and the isLast branch rebuilds its dialog from it. The download and install
     * handlers read its id.
     */
    private static UpdateDataItem updateItem;
    /**
     * Reassigned by every checkUpgrade call, so the callbacks, dialogs and retry action all act on
     * the manager of the latest check.
     */
    private UpdateManager updater;

    /**
     * Each report is skipped while this is null.
     */
    private static UpgradeStatsListener statsListener;

    static {
        MethodBeat.i(1059);
        TAG = AppUpgrader.class.getSimpleName();
        MethodBeat.o(1059);
    }

    public static AppUpgrader create(Context context) {
        MethodBeat.i(1051);
        AppUpgrader upgrader = new AppUpgrader(context);
        MethodBeat.o(1051);
        return upgrader;
    }

    public AppUpgrader(Context context) {
        MethodBeat.i(1052);
        // A null context fails here, before UpdateInitializer.init runs. The instance keeps no
        // reference to the context.
        Preconditions.checkNotNull(context, "App upgrade init context is NULL!!!");
        UpdateInitializer.init(context);
        MethodBeat.o(1052);
    }

    /**
     * 检查更新
     *
     * @param activity     调起更新流的页面，不会回传
     * @param manual       是否作为手动执行
     * @param redPointFlag 是否显示红点
     * @param listener     更新过程完成后的回调（更新界面已不可见时调起），如发现更新并下载阶段的用户取消，下载安装过程完成也会进入该方法
     */
    public void checkUpgrade(final Activity activity, final boolean manual, final boolean redPointFlag, @NonNull final UpgradeFinishListener listener) {
        MethodBeat.i(1053);
        // An empty URL ends the check early through the guard below.
        String updateUrl = UpgradeConfig.UPDATE_URL;

        // The account token travels as a request header named Token, not as a query parameter.
        HashMap<String, String> cookies = new HashMap<>();
        cookies.put("Token", AccountManager.getToken());

        // A missing activity and an empty URL both end here with one onFinished call and no
        // request, although the log text names only the activity.
        if (activity == null || !StringUtil.isNotEmpty(updateUrl)) {
            Log.e(TAG, "checkUpgrade: invalid param activity is null");
            listener.onFinished();
            MethodBeat.o(1053);
            return;
        }
        Preconditions.checkNotNull(activity, "App upgrade activity is NULL!!!");
        // A null result only produces a log line; the manager is still configured with it.
        HashMap<String, String> queryParams = buildQueryParams(activity, manual, redPointFlag);
        if (queryParams == null) {
            Log.e(TAG, "checkUpgrade: invalid query params");
        }
        File destDir = getUpgradeDir(activity);
        if (destDir == null) {
            Log.e(TAG, "checkUpgrade: invalid destDir");
        }

        // 应用更新进程
        final UpgradeCallback upgradeCallback = new UpgradeCallback(activity, manual);

        // A new manager replaces the field on each call. Downloads go to the upgrade folder in the
        // app's internal files directory, and every stage runs through the anonymous callback
        // below.
        updater = new UpdateManager(activity.getApplicationContext())
                .setUrl(updateUrl)
                .setQueryParams(queryParams)
                .setHeaders(cookies)
                .setDownloadDir(destDir.getAbsolutePath())
                .setIcon(R.drawable.ic_launcher)
                .setCallback(new UpdateCallback() {
                    // After each stage, the finish listener is re-bound to whichever dialog is now
                    // current. It fires on that dialog's dismiss, or at once if there is none (but
                    // for download progress).
                    @Override
                    public void onCheckResult(boolean hasNewVersion, boolean forceUpgrade, UpdateDataItem dataItem, String msg, boolean isLast) {
                        MethodBeat.i(1036);
                        upgradeCallback.onCheckResult(hasNewVersion, forceUpgrade, dataItem, msg, isLast);

                        Dialog dialog = upgradeCallback.getDialog();
                        bindDismissListener(dialog, listener);
                        MethodBeat.o(1036);
                    }

                    @Override
                    public void onDownloadComplete(String msg) {
                        MethodBeat.i(1037);
                        // onDownloadComplete never changes the current dialog, so the listener is
                        // rebound to whichever dialog an earlier stage left.
                        upgradeCallback.onDownloadComplete(msg);

                        Dialog dialog = upgradeCallback.getDialog();
                        bindDismissListener(dialog, listener);
                        MethodBeat.o(1037);
                    }

                    @Override
                    public void onDownloadError(Throwable e, boolean cancel, boolean fromUser) {
                        MethodBeat.i(1038);
                        // When a retry dialog is shown it becomes current, so the listener then
                        // waits for that dialog rather than for the progress dialog it cancelled.
                        upgradeCallback.onDownloadError(e, cancel, fromUser);

                        Dialog dialog = upgradeCallback.getDialog();
                        bindDismissListener(dialog, listener);
                        MethodBeat.o(1038);
                    }

                    @Override
                    public void onDownloadProgress(ProgressUpdateEvent event) {
                        MethodBeat.i(1039);
                        upgradeCallback.onDownloadProgress(event);

                        // Progress changes no dialog: with none current, the listener is not called
                        // for every event.
                        Dialog dialog = upgradeCallback.getDialog();
                        if (dialog != null) {
                            bindDismissListener(dialog, listener);
                        }
                        MethodBeat.o(1039);
                    }

                    @Override
                    public void onInstall() {
                        MethodBeat.i(1040);
                        // onInstall shows no dialog. With none current the listener fires here
                        // again, so one flow can deliver onFinished more than once.
                        upgradeCallback.onInstall();

                        Dialog dialog = upgradeCallback.getDialog();
                        bindDismissListener(dialog, listener);
                        MethodBeat.o(1040);
                    }
                });

        // Only automatic checks start a new session; a manual check leaves the stored one, or
        // none, in place.
        if (!manual) {
            session = new UpgradeSession(updater);
        }

        // Starts the request; all dialog handling happens in the callbacks bound above.
        updater.check();

        MethodBeat.o(1053);
    }

    /**
     * Calls onFinished at once when there is no dialog, otherwise on that dialog's next dismissal.
     * setOnDismissListener replaces any earlier listener, so rebinding the same dialog at each
     * stage gives one call per dismissal, not one per stage. A null listener is ignored.
     */
    private void bindDismissListener(Dialog dialog, final UpgradeFinishListener listener) {
        MethodBeat.i(1054);
        if (listener == null) {
            MethodBeat.o(1054);
            return;
        }

        if (dialog == null) {
            // 无弹窗时直接回调
            listener.onFinished();
        } else {
            // 存在弹窗时，等待dismiss后再回调
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MethodBeat.i(1041);
                    listener.onFinished();
                    MethodBeat.o(1041);
                }
            });
        }
        MethodBeat.o(1054);
    }

    /**
     * @return 下载目录
     */
    protected File getUpgradeDir(Activity activity) {
        MethodBeat.i(1055);
        // Only builds the path; the folder is not created here.
        File dir = new File(activity.getApplicationContext().getFilesDir(), "upgrade");
        MethodBeat.o(1055);
        return dir;
    }

    /**
     * 构建查询Map
     *
     * @param manual     是否手动触发
     * @param redPointOn 是否显示red point
     */
    protected HashMap<String, String> buildQueryParams(Activity activity, boolean manual, boolean redPointOn) {
        MethodBeat.i(1056);
        // Every value is a string: booleans become "1" or "0", and platform is always "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "1");
        params.put("manual", manual ? "1" : "0");

        // 是否显红点
        params.put("redPoint", redPointOn ? "1" : "0");

        params.put("tk", InnoMain.loadInfo(activity.getApplicationContext()));
        params.put("tuid", InnoMain.loadTuid(activity.getApplicationContext()));
        params.put("oaid", JFIdentifierManager.getInstance().getOaid());

        params.put("member_id", AccountManager.getMemberId());

        // The id comes from an earlier check's onCheckResult, so the first check in a process
        // sends no sTaskId.
        if (!TextUtils.isEmpty(taskId)) {
            params.put("sTaskId", taskId);
        }
        MethodBeat.o(1056);
        return params;
    }

    /**
     * 网络是否允许下载
     *
     * @param onlyWifi  可下载网络标识，1为仅wifi下载
     * @param context   环境
     * @return 当前是否处于可下载网络环境
     */
    protected boolean isNetworkAllowed(Context context, int onlyWifi) {
        MethodBeat.i(1057);
        if (context == null) {
            MethodBeat.o(1057);
            return false;
        }
        // 非wifi下载模式无需校验
        boolean allow = onlyWifi != 1 || NetworkUtil.getNetworkType(context) == NetworkUtil.NETWORK_WIFI;
        MethodBeat.o(1057);
        return allow;
    }

    /**
     * 更新结果回调
     */
    class UpgradeCallback implements UpdateCallback {
        /**
         * Dialog that shows download progress. It is replaced whenever an upgrade dialog is shown
         * and on retry, and is read by the progress, completion and retry handling.
         */
        private UpgradeDialog sessionDialog;
        /**
         * Kept so that a second download error does not stack another retry dialog while one is
         * showing.
         */
        private UpgradeRetryDialog retryDialog;
        /**
         * The last dialog this callback showed, of any type. The outer callback binds the finish
         * listener to it. It is never reset to null.
         */
        private Dialog currentDialog;
        /**
         * Weak, so the callback does not keep the activity alive. Handlers that show UI re-read it
         * and stop when the activity is gone.
         */
        private WeakReference<Activity> activityRef;

        private boolean manual;

        public UpgradeCallback(Activity activity, boolean manual) {
            MethodBeat.i(1043);
            this.activityRef = new WeakReference<>(activity);
            this.manual = manual;
            MethodBeat.o(1043);
        }

        @Override
        public void onCheckResult(boolean hasNewVersion, boolean forceUpgrade, UpdateDataItem newDataItem, String msg, boolean isLast) {
            MethodBeat.i(1044);
            // When the activity is gone, nothing is shown or stored, even if a new version was
            // found.
            Activity activity = activityRef.get();
            if (!ActivityUtil.isActivityAlive(activity)) {
                MethodBeat.o(1044);
                return;
            }

            // The isLast branch ignores the other arguments. It reopens the stored item's dialog
            // in the downloading state with progress visible, and does nothing if no item was
            // stored.
            if (isLast) {
                if (updateItem != null) {
                    UpdateDataItem item = updateItem;
                    UpgradeDialog dialog = buildDialog(item, activity);
                    dialog.setShowProgress(true);
                    dialog.setDownloading(true);
                    DialogManager.show(activity, dialog);

                    // 同一次上报session，变更上报的session
                    sessionDialog = dialog;
                    currentDialog = dialog;

                    handleDisplayMode(item);

                }
                MethodBeat.o(1044);
                return;
            }

            // On a manual check with no update, an empty msg brings up the no-update dialog and a
            // non-empty one only a toast. Automatic checks stay silent.
            if (!hasNewVersion) {
                if (manual) {
                    // 只在用户手动检测的情况弹框或toast提示
                    if (TextUtils.isEmpty(msg)) {
                        NoUpdateDialog dialog = new NoUpdateDialog(activity);
                        DialogManager.show(activity, dialog);
                        currentDialog = dialog;
                    } else {
                        ToastUtil.show(msg);
                    }
                }
                MethodBeat.o(1044);
                return;
            }

            // 无更新数据时不处理
            if (newDataItem == null) {
                MethodBeat.o(1044);
                return;
            }

            // Stored before the network check. An automatic check on a disallowed network still
            // records the item for a later isLast call but leaves taskId unchanged.
            updateItem = newDataItem;

            // Manual checks ignore the item's wifi flag. Automatic ones stop here when the flag is
            // 1 and the device is not on Wi-Fi, so no dialog is shown and no display-mode handling
            // runs.
            if (!manual && !isNetworkAllowed(activity.getApplicationContext(), newDataItem.wifi)) {
                // 非手动检测时，当前网络不满足下载要求则不处理
                MethodBeat.o(1044);
                return;
            }

            // Converted to a string for the next request's sTaskId; id 42 becomes "42".
            taskId = "" + newDataItem.id;

            // Display modes 2 and 3 show the dialog even on an automatic check, and other modes
            // show none. Progress is visible from the start only for a forced upgrade.
            if (manual || newDataItem.displayMode == 2 || newDataItem.displayMode == 3) {
                // 手动检测 / 显示模式为2/3显示升级弹框
                UpgradeDialog dialog = buildDialog(newDataItem, activity);
                dialog.setShowProgress(forceUpgrade);
                DialogManager.show(activity, dialog);

                // 显示dialog始终需要变更上报session参数
                sessionDialog = dialog;
                currentDialog = dialog;
            }

            // Runs whether or not a dialog was shown.
            handleDisplayMode(newDataItem);
            MethodBeat.o(1044);
        }

        /**
         * Automatic checks with mode 1 or 3 mark an upgrade as pending and give the session the
         * item's smallVersion. Every other case clears the flag and the session value, and a
         * manual check also hands smallVersion to the UpdateManager. For example, automatic mode 3
         * shows a dialog and sets the flag; automatic mode 2 shows a dialog and clears it.
         */
        private void handleDisplayMode(UpdateDataItem dataItem) {
            MethodBeat.i(1045);
            // 用于更新处理不同显示模式的标识
            if (!manual && (dataItem.displayMode == 1 || dataItem.displayMode == 3)) {
                UpgradeState.setHasPendingUpgrade(true);
                if (session != null) {
                    session.setTaskId(dataItem.smallVersion);
                }
            } else {
                if (manual) {
                    updater.setSmallVersion(dataItem.smallVersion);
                }
                UpgradeState.setHasPendingUpgrade(false);
                if (session != null) {
                    session.setTaskId("");
                }
            }
            MethodBeat.o(1045);
        }

        /**
         * Builds the dialog but does not show it. The text and force flag come from the given
         * item, while the id comes from the stored updateItem, which every caller has already set
         * to that same item.
         */
        @NonNull
        private UpgradeDialog buildDialog(UpdateDataItem item, Activity activity) {
            MethodBeat.i(1046);
            UpgradeDialog dialog = new UpgradeDialog(activity, updater, manual, updateItem.id);
            dialog.setTitle(item.title);
            dialog.setVersionInfo(item.version, item.size);
            dialog.setDescription(item.desc);
            dialog.setForce(item.force == 1);
            dialog.setMode(65538);
            MethodBeat.o(1046);
            return dialog;
        }

        @Override
        public void onDownloadComplete(String errorMsg) {
            MethodBeat.i(1047);
            // 拦截下载完成返回
            boolean forceDownload = updateItem != null && updateItem.force == 1;
            if (sessionDialog != null) {
                // 非强制更新， 直接dismiss
                if (!forceDownload) {
                    sessionDialog.dismiss();
                } else {
                    sessionDialog.setShowProgress(false);
                    sessionDialog.setDownloading(false);
                }
            }

            // status is 1 for a manual check and 0 otherwise. The error and install reports use
            // the same map shape with a different channel.
            Map<String, Object> map = new HashMap<>();
            map.put("channel", "download");
            map.put("status", manual ? 1 : 0);
            map.put("selectedId", updateItem.id);
            if (statsListener != null) statsListener.reportDownloadStatus(map);
            MethodBeat.o(1047);
        }

        @Override
        public void onDownloadError(Throwable exception, boolean cancel, boolean fromUser) {
            MethodBeat.i(1048);
            // The error is reported before the activity check, so it is counted even when no retry
            // dialog can be shown. An MD5 check exception is tagged md5, and any other throwable
            // is tagged download.
            Map<String, Object> map = new HashMap<>();
            map.put("channel", "download");
            map.put("status", manual ? 1 : 0);
            map.put("selectedId", updateItem.id);
            if (exception instanceof DownloadFileMd5CheckException) {
                map.put("type", "md5");
            } else {
                map.put("type", "download");
            }
            if (statsListener != null) statsListener.reportDownloadError(map);

            final Activity activity = activityRef.get();
            if (!ActivityUtil.isActivityAlive(activity)) {
                MethodBeat.o(1048);
                return;
            }

            if (cancel && !fromUser) {
                // 取消但非用户触发时不予处理
                MethodBeat.o(1048);
                return;
            }

            if (retryDialog != null && retryDialog.isShowing()) {
                // 重试弹窗已显示时不重复弹出
                MethodBeat.o(1048);
                return;
            }
            // Retry acts only when the progress dialog exists and is not showing, which holds
            // after the cancel below. It then restarts the download, shows a rebuilt progress
            // dialog in the downloading state and closes the retry dialog.
            retryDialog = new UpgradeRetryDialog(activity, new UpgradeRetryDialog.OnRetryListener() {
                @Override
                public void onRetry() {
                    MethodBeat.i(1042);
                    if (sessionDialog == null || sessionDialog.isShowing()) {
                        MethodBeat.o(1042);
                        return;
                    }
                    updater.retryDownload();
                    // The rebuilt dialog replaces sessionDialog, so later progress and completion
                    // events update the new one.
                    sessionDialog = (UpgradeDialog) sessionDialog.rebuild(activity);
                    sessionDialog.setMode(1048577);
                    sessionDialog.setDownloading(true);
                    DialogManager.show(activity, sessionDialog);
                    currentDialog = sessionDialog;

                    if (retryDialog != null && retryDialog.isShowing()) {
                        retryDialog.cancel();
                    }
                    MethodBeat.o(1042);
                }
            });
            // The retry dialog follows the item's force flag.
            if (updateItem != null) {
                retryDialog.setForce(updateItem.force == 1);
            }
            DialogManager.show(activity, retryDialog);
            // 弹出重试弹窗
            currentDialog = retryDialog;

            // Closing the progress dialog here is what lets onRetry's isShowing check pass later.
            if (sessionDialog != null && sessionDialog.isShowing()) {
                // 收起升级进度框
                sessionDialog.cancel();
            }

            MethodBeat.o(1048);
        }

        @Override
        public void onDownloadProgress(ProgressUpdateEvent event) {
            MethodBeat.i(1049);
            // 下载过程中回调，若存在升级弹窗则更新进度
            if (sessionDialog != null) {
                sessionDialog.setProgress(event.bytes, event.total);
            }
            MethodBeat.o(1049);
        }

        @Override
        public void onInstall() {
            MethodBeat.i(1050);
            Map<String, Object> map = new HashMap<>();
            map.put("channel", "install");
            map.put("status", manual ? 1 : 0);
            map.put("selectedId", updateItem.id);
            if (statsListener != null) statsListener.reportInstallStatus(map);
            MethodBeat.o(1050);
        }

        /**
         * Returns null until this callback has shown a dialog; after that it may return a dialog
         * from an earlier stage.
         */
        public Dialog getDialog() {
            return currentDialog;
        }
    }

    /**
     * Created only for automatic checks. handleDisplayMode sets its task value to the item's
     * smallVersion or to an empty string.
     */
    private class UpgradeSession {
        private UpdateManager updater;
        private String taskId;

        public UpgradeSession(UpdateManager updater) {
            this.updater = updater;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

    }

    /**
     * Each method receives a map with channel, status (1 for manual, 0 for automatic) and
     * selectedId; reportDownloadError also gets type set to md5 or download.
     */
    public interface UpgradeStatsListener {
        void reportDownloadStatus(Map<String, Object> params);

        void reportDownloadError(Map<String, Object> params);

        void reportInstallStatus(Map<String, Object> params);
    }
}
