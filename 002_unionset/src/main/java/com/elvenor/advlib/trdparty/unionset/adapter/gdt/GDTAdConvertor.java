/*
 * Tells whether a model is a GDT ad: true only for a NativeUnifiedADData, false for null.
 */
package com.elvenor.advlib.trdparty.unionset.adapter.gdt;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class GDTAdConvertor {

    public static boolean canHandleAd(Object adModel) {
        return adModel instanceof NativeUnifiedADData;
    }
}
