package com.elvenor.advlib.trdparty.unionset.adapter.adx;

import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.trdparty.unionset.common.IPriceComparator;

/**
 * Price and filter flag of a CPC (ADX) ad, as the ad carries them.
 */
public class CpcPriceComparator implements IPriceComparator {

    private AdsObject mAdsObject;

    /**
     * The ad must not be null. Both getters call it directly and would throw NullPointerException.
     */
    public CpcPriceComparator(AdsObject adsObject) {
        this.mAdsObject = adsObject;
    }

    @Override
    public boolean isFilterSDK() {
        return mAdsObject.isFilterSDK();
    }

    @Override
    public int getPrice() {
        return mAdsObject.getPrice();
    }
}
