/*
 * Holds one request's target ad object and the latest result from each ad network, with one field
 * per network. setResultAdModel picks the field by asking each network's converter in turn, while
 * the per-network setters write a field directly.
 */
package com.elvenor.advlib.trdparty.unionset.network;

import com.elvenor.advlib.trdparty.unionset.adapter.adx.CpcAdConvertor;
import com.elvenor.advlib.trdparty.unionset.adapter.gdt.GDTAdConvertor;
import com.elvenor.advlib.trdparty.unionset.adapter.toutiao.TouTiaoAdConvertor;

public class ObserverEntity {

    /**
     * Kept apart from the per-network results; setResultAdModel never touches it.
     */
    private Object targetAdModel;
    private Object adxAdModel;
    private Object gdtAdModel;
    private Object toutiaoAdModel;

    public Object getTargetAdModel() {
        return targetAdModel;
    }

    public void setTargetAdModel(Object targetAdModel) {
        this.targetAdModel = targetAdModel;
    }

    /**
     * The check order is ADX, GDT, then Toutiao, unlike ComparatorAdapter, which tries Toutiao
     * first. An object no converter accepts changes no field, and a later result from the same
     * network replaces the earlier one.
     */
    public void setResultAdModel(Object adModel) {
        if (CpcAdConvertor.canHandleAd(adModel)) {
            this.adxAdModel = adModel;
        } else if (GDTAdConvertor.canHandleAd(adModel)) {
            this.gdtAdModel = adModel;
        } else if (TouTiaoAdConvertor.canHandleAd(adModel)) {
            this.toutiaoAdModel = adModel;
        }
    }

    public Object getAdxAdModel() {
        return adxAdModel;
    }

    public void setAdxAdModel(Object adxAdModel) {
        this.adxAdModel = adxAdModel;
    }

    public Object getGdtAdModel() {
        return gdtAdModel;
    }

    public void setGdtAdModel(Object gdtAdModel) {
        this.gdtAdModel = gdtAdModel;
    }

    public Object getToutiaoAdModel() {
        return toutiaoAdModel;
    }

    public void setToutiaoAdModel(Object toutiaoAdModel) {
        this.toutiaoAdModel = toutiaoAdModel;
    }
}
