package com.belratia.sdk.adapter;

import com.bytedance.sdk.openadsdk.ag;

/**
 * Wraps an ag native ad. It hands the ad to NativeAdWrapper, which does all the work; a null ad
 * is kept as is, so every method falls back to its null-ad default.
 */
public class NativeObWrapper extends NativeAdWrapper {

    public NativeObWrapper(ag nativeAd) {
        // nativeAd is the inherited field that every NativeAdWrapper method reads.
        this.nativeAd = nativeAd;
    }
}
