/*
 * Turns an ADX slot id into the matching Toutiao or GDT slot id, or into a style id, by scanning
 * the slot-and-style list from the global config.
 */
package com.elvenor.advlib.trdparty.unionset.utils;

import android.text.TextUtils;

import com.elvenor.advlib.__remote__.framework.config.GlobalConfig;
import com.elvenor.advlib.__remote__.framework.config.stylemap.SlotAndStyleBean;

import java.util.List;

public class SlotIdMap {

    /**
     * 获取头条slotId
     */
    public static String getTouTiaoSlotId(String slotid) {
        // The first entry whose adxSlotID equals the argument wins; TextUtils.equals lets a null
        // slotid match an entry with a null adxSlotID.
        List<SlotAndStyleBean> slotAndStyleList = GlobalConfig.getInstance().getSlotAndStyleList();
        if (slotAndStyleList != null) {
            for (SlotAndStyleBean bean : slotAndStyleList) {
                if (TextUtils.equals(slotid, bean.adxSlotID)) return bean.toutiaoSlotID;
            }
        }

        // An empty string means there is no list or no matching entry.
        return "";
    }

    /**
     * 获取广点通slot
     */
    public static String getGDTSlotId(String slotid) {
        List<SlotAndStyleBean> slotAndStyleList = GlobalConfig.getInstance().getSlotAndStyleList();
        if (slotAndStyleList != null) {
            for (SlotAndStyleBean bean : slotAndStyleList) {
                if (TextUtils.equals(slotid, bean.adxSlotID)) return bean.gdtSlotID;
            }
        }

        return "";
    }

    /**
     * 获取样式
     */
    public static int getStyleId (String slotid) {
        // Uses the same first-match lookup as the slot id methods.
        List<SlotAndStyleBean> slotAndStyleList = GlobalConfig.getInstance().getSlotAndStyleList();
        if (slotAndStyleList != null) {
            for (SlotAndStyleBean bean : slotAndStyleList) {
                if (TextUtils.equals(slotid, bean.adxSlotID)) return bean.styleID;
            }
        }

        // With no match, a fixed default style id is returned.
        return 5001006;
    }
}
