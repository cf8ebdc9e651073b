/*
 * Tells whether a model is a CPC (ADX) ad: true only for an AdsObject, false for null.
 */
package com.elvenor.advlib.trdparty.unionset.adapter.adx;

import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;

public class CpcAdConvertor {

    public static boolean canHandleAd(Object adModel) {
        return adModel instanceof AdsObject;
    }
}
