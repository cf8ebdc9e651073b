/*
 * Chooses the price reader for an ad object by asking each network's converter, in a fixed order,
 * whether it recognises the object, then wraps the object in that network's comparator.
 */
package com.elvenor.advlib.trdparty.unionset.common;

import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.trdparty.unionset.adapter.adx.CpcAdConvertor;
import com.elvenor.advlib.trdparty.unionset.adapter.adx.CpcPriceComparator;
import com.elvenor.advlib.trdparty.unionset.adapter.gdt.GDTAdConvertor;
import com.elvenor.advlib.trdparty.unionset.adapter.gdt.GDTPriceComparator;
import com.elvenor.advlib.trdparty.unionset.adapter.toutiao.TouTiaoAdConvertor;
import com.elvenor.advlib.trdparty.unionset.adapter.toutiao.TouTiaoPriceComparator;

//创建IPriceComparator
public class ComparatorAdapter implements IComparatorAdapter {

    @Override
    public IPriceComparator getCurPriceComparator(Object adModel) {
        // Both a null object and an object no converter claims give null.
        if (adModel == null) return null;
        IPriceComparator priceComparator = null;
        //判断是否能处理此广告类型，如果能创建对应的comparator
        if (TouTiaoAdConvertor.canHandleAd(adModel)) {
            priceComparator = new TouTiaoPriceComparator(adModel);
        } else if (CpcAdConvertor.canHandleAd(adModel)) {
            priceComparator = new CpcPriceComparator((AdsObject) adModel);
        } else if (GDTAdConvertor.canHandleAd(adModel)) {
            priceComparator = new GDTPriceComparator(adModel);
        }

        // UnionUtils turns this null into a price of -1.
        return priceComparator;
    }
}
