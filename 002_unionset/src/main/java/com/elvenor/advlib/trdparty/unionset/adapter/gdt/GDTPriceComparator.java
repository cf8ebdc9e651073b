package com.elvenor.advlib.trdparty.unionset.adapter.gdt;

import com.elvenor.advlib.trdparty.unionset.common.IPriceComparator;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * Reads the eCPM of a GDT native ad as its price.
 */
public class GDTPriceComparator implements IPriceComparator {

    private Object mAdModel;

    public GDTPriceComparator(Object gdtAdModel) {
        this.mAdModel = gdtAdModel;
    }

    @Override
    public boolean isFilterSDK() {
        return false;
    }

    @Override
    public int getPrice() {
        // Throws ClassCastException unless the model is a NativeUnifiedADData, so check
        // GDTAdConvertor.canHandleAd first.
        return ((NativeUnifiedADData) mAdModel).getECPM();
    }
}
