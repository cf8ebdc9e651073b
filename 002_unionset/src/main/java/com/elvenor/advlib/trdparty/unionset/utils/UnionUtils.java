/*
 * Static shortcuts that build a new ComparatorAdapter on each call to read an ad object's price or
 * filter flag.
 */
package com.elvenor.advlib.trdparty.unionset.utils;

import com.elvenor.advlib.trdparty.unionset.common.ComparatorAdapter;
import com.elvenor.advlib.trdparty.unionset.common.IPriceComparator;

public class UnionUtils {

    public static int getPriceFormModel(Object obModel) {
        ComparatorAdapter priceAdapter = new ComparatorAdapter();
        IPriceComparator priceComparator = priceAdapter.getCurPriceComparator(obModel);
        // -1 marks an object that no network recognises, which differs from a recognised ad
        // without a price; for Toutiao that case yields 0.
        return priceComparator != null ? priceComparator.getPrice() : -1;
    }

    public static int getIsFilterSDKFormModel(Object obModel) {
        ComparatorAdapter priceAdapter = new ComparatorAdapter();
        IPriceComparator priceComparator = priceAdapter.getCurPriceComparator(obModel);
        // 1 only when a comparator exists and asks for filtering; the Toutiao comparator never
        // does.
        return (priceComparator != null && priceComparator.isFilterSDK()) ? 1 : 0;
    }
}
