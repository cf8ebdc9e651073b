/*
 * Decides once per process which ad networks may bid and caches each answer in a static
 * three-state flag. Toutiao and GDT are supported only when the global config does not exclude
 * them for this app's package and their SDK class can be loaded. ADX is always supported, and
 * getDspSuportCount adds up the three answers.
 */
package com.elvenor.advlib.trdparty.unionset.utils;

import android.text.TextUtils;

import com.elvenor.advlib.__remote__.core.ICliUtils;
import com.elvenor.advlib.__remote__.framework.config.GlobalConfig;
import com.elvenor.advlib.__remote__.framework.config.stylemap.ComparePriceBean;

import java.util.List;

public class DspSupportUtils {

    public static final int DSP_DEFAULT = -1;
    public static final int DSP_SUPORT = 0;
    public static final int DSP_NOT_SUPORT = 1;

    /**
     * DSP_DEFAULT means not yet checked, so the first call does the work; after that the cached
     * answer stands even if the config changes.
     */
    private static int isSupportTouTiao = DSP_DEFAULT;
    private static int isSupportGDT = DSP_DEFAULT;
    /**
     * Starts as supported, and nothing here changes it.
     */
    private static int isSupportADX = DSP_SUPORT;

    /**
     * 是否支持头条
     */
    public static boolean isSupportTouTiao() {
        if (isSupportTouTiao == DSP_DEFAULT) {
            try {
                if (isDspPermissionOpen("toutiao_union_name")) {
                    // Class.forName throws when the SDK is not in the app, and the catch below
                    // then marks the network unsupported.
                    Class.forName("com.belratia.sdk.api.config.TTObManager");
                    isSupportTouTiao = DSP_SUPORT;
                } else {
                    isSupportTouTiao = DSP_NOT_SUPORT;
                }
            } catch (Throwable e) {
                isSupportTouTiao = DSP_NOT_SUPORT;
                e.printStackTrace();
            }
        }

        return isSupportTouTiao == DSP_SUPORT;
    }

    /**
     * 是否支持广点通
     */
    public static boolean isSupportGDT() {
        if (isSupportGDT == DSP_DEFAULT) {
            try {
                if (isDspPermissionOpen("gdt_union_name")) {
                    Class.forName("com.qq.e.ads.nativ.NativeUnifiedAD");
                    isSupportGDT = DSP_SUPORT;
                } else {
                    isSupportGDT = DSP_NOT_SUPORT;
                }
            } catch (Throwable e) {
                isSupportGDT = DSP_NOT_SUPORT;
                e.printStackTrace();
            }
        }

        return isSupportGDT == DSP_SUPORT;
    }

    /**
     * 是否支持ADX
     */
    public static boolean isSupportADX() {
        return isSupportADX == DSP_SUPORT;
    }

    /**
     * 统计dsp支持个数
     */
    public static int getDspSuportCount() {
        int count = 0;
        if (isSupportADX()) count++;
        if (isSupportGDT()) count++;
        if (isSupportTouTiao()) count++;
        return count;
    }

    /**
     * 根据配置结果来过滤dsp
     */
    private static boolean isDspPermissionOpen(String dspName) {
        String packageName = ICliUtils.ContextUtil.getAppContext().getPackageName();
        List<ComparePriceBean> biddingDspPermissons = GlobalConfig.getInstance().getBiddingDspPermissons();
        if (biddingDspPermissons != null) {
            for (ComparePriceBean bean : biddingDspPermissons) {
                if (TextUtils.equals(packageName, bean.packageName)) {
                    // A substring test: for example, dspNames "gdt_union_name,toutiao_union_name"
                    // allows both networks, while an empty or null dspNames allows none.
                    return !TextUtils.isEmpty(bean.dspNames) && bean.dspNames.contains(dspName);
                }
            }
        }
        return true;
    }
}
