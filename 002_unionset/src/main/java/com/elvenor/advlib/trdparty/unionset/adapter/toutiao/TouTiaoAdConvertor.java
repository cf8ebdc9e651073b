package com.elvenor.advlib.trdparty.unionset.adapter.toutiao;

import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTRewardVideoOb;

public class TouTiaoAdConvertor {

    /**
     * TouTiao models are the native and reward-video objects that TouTiaoPriceComparator reads.
     */
    public static boolean canHandleAd(Object adModel) {
        // Null is neither type, so a null model gives false.
        return adModel instanceof TTNativeOb || adModel instanceof TTRewardVideoOb;
    }
}
