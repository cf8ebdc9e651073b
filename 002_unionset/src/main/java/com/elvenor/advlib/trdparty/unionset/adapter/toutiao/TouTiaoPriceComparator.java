/*
 * Reads an ad's bid price from the extra-info map of a Toutiao native or reward-video ad object,
 * so that the shared price comparison can rank it against other networks' ads.
 */
package com.elvenor.advlib.trdparty.unionset.adapter.toutiao;

import com.elvenor.advlib.trdparty.unionset.common.IPriceComparator;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTRewardVideoOb;

import java.util.Map;

public class TouTiaoPriceComparator implements IPriceComparator {

    /**
     * Held as a plain Object; getPrice checks its runtime type on each call.
     */
    private Object mAdModel;

    public TouTiaoPriceComparator(Object ttAdModel) {
        this.mAdModel = ttAdModel;
    }

    @Override
    public boolean isFilterSDK() {
        return false;
    }

    @Override
    public int getPrice() {
        int price = 0;
        Map<String, Object> mediaExtraInfo = null;

        if (mAdModel instanceof TTNativeOb) {
            mediaExtraInfo = ((TTNativeOb) mAdModel).getMediaExtraInfo();
        } else if (mAdModel instanceof TTRewardVideoOb){
            // Only the reward-video lookup is guarded: a Throwable is printed and leaves the map
            // null, so the price falls back to 0.
            try {
                mediaExtraInfo = ((TTRewardVideoOb)mAdModel).getMediaExtraInfo();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        // With no extra-info map, or no price in it, the price stays 0.
        if (mediaExtraInfo != null && mediaExtraInfo.get("price") != null) {
            price = (Integer) mediaExtraInfo.get("price");
        }

        return price;
    }
}
