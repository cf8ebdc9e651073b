package com.elvenor.advlib.__remote__.framework.config;

import com.elvenor.advlib.__remote__.framework.config.stylemap.ComparePriceBean;
import com.elvenor.advlib.__remote__.framework.config.stylemap.SlotAndStyleBean;

import java.util.List;

/**
 * Stand-in for the CPC ad library's remote config: the bidding DSP permissions per package and the
 * ADX slot to DSP slot/style list, as the server would hand them down.
 */
public class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private List<ComparePriceBean> biddingDspPermissons;
    private List<SlotAndStyleBean> slotAndStyleList;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public List<ComparePriceBean> getBiddingDspPermissons() {
        return biddingDspPermissons;
    }

    public void setBiddingDspPermissons(List<ComparePriceBean> biddingDspPermissons) {
        this.biddingDspPermissons = biddingDspPermissons;
    }

    public List<SlotAndStyleBean> getSlotAndStyleList() {
        return slotAndStyleList;
    }

    public void setSlotAndStyleList(List<SlotAndStyleBean> slotAndStyleList) {
        this.slotAndStyleList = slotAndStyleList;
    }
}
