/*
 * Checks the union-set helpers end to end. It covers the price and filter flag read from each kind
 * of ad model, ObserverEntity sorting results into per-network slots, DSP permission checks
 * against GlobalConfig, and slot-id mapping. Two kinds of shared state live across tests: the
 * static support fields in DspSupportUtils, reset before each test, and the GlobalConfig
 * singleton, cleared after each one. Without both, one test's results could carry into the next.
 */
package com.elvenor.advlib.trdparty.unionset;

import com.belratia.sdk.adapter.NativeAdWrapper;
import com.belratia.sdk.adapter.RewardVideoObWrapper;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTRewardVideoOb;
import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.__remote__.framework.config.GlobalConfig;
import com.elvenor.advlib.__remote__.framework.config.stylemap.ComparePriceBean;
import com.elvenor.advlib.__remote__.framework.config.stylemap.SlotAndStyleBean;
import com.elvenor.advlib.trdparty.unionset.network.ObserverEntity;
import com.elvenor.advlib.trdparty.unionset.utils.DspSupportUtils;
import com.elvenor.advlib.trdparty.unionset.utils.SlotIdMap;
import com.elvenor.advlib.trdparty.unionset.utils.UnionUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnionSetTest {

    /**
     * Builds the media extra info map with a "price" entry; the TouTiao cases below expect
     * getPriceFormModel to take the price from this key.
     */
    static Map<String, Object> priced(int price) {
        Map<String, Object> info = new HashMap<>();
        info.put("price", price);
        return info;
    }

    /**
     * Overrides only getMediaExtraInfo, so each test decides exactly what extra info the model
     * reports, including null.
     */
    static TTNativeOb nativeOb(final Map<String, Object> info) {
        return new NativeAdWrapper() {
            @Override
            public Map<String, Object> getMediaExtraInfo() {
                return info;
            }
        };
    }

    /**
     * Same idea for reward videos: only getMediaExtraInfo is overridden, to return the given map.
     */
    static TTRewardVideoOb rewardOb(final Map<String, Object> info) {
        return new RewardVideoObWrapper(null) {
            @Override
            public Map<String, Object> getMediaExtraInfo() {
                return info;
            }
        };
    }

    /**
     * Puts the static isSupportTouTiao and isSupportGDT fields back to DSP_DEFAULT through
     * reflection. The next support check then starts from the default rather than a value left by
     * an earlier check. Tests that change the permission list part-way also call this directly.
     */
    @Before
    public void resetDspCache() throws Exception {
        for (String name : new String[]{"isSupportTouTiao", "isSupportGDT"}) {
            Field field = DspSupportUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(null, DspSupportUtils.DSP_DEFAULT);
        }
    }

    /**
     * GlobalConfig is a singleton that outlives each test, so its permission list and slot list
     * are nulled here.
     */
    @After
    public void clearConfig() {
        GlobalConfig.getInstance().setBiddingDspPermissons(null);
        GlobalConfig.getInstance().setSlotAndStyleList(null);
    }

    @Test
    public void pricesEachModelFromWhatItCarries() {
        // Each kind prices from what it carries: priced(120) gives 120 from the extra info,
        // AdsObject(45, false) gives 45, and NativeUnifiedADData(88) gives its eCPM of 88.
        assertEquals(120, UnionUtils.getPriceFormModel(nativeOb(priced(120))));
        assertEquals(300, UnionUtils.getPriceFormModel(rewardOb(priced(300))));
        assertEquals(45, UnionUtils.getPriceFormModel(new AdsObject(45, false)));
        assertEquals(88, UnionUtils.getPriceFormModel(new NativeUnifiedADData(88)));
        // no extra info: priced as 0, unlike a model nobody recognises
        assertEquals(0, UnionUtils.getPriceFormModel(nativeOb(null)));
        assertEquals(0, UnionUtils.getPriceFormModel(rewardOb(new HashMap<String, Object>())));
        // A model no convertor recognises, and null, are priced -1.
        assertEquals(-1, UnionUtils.getPriceFormModel(new Object()));
        assertEquals(-1, UnionUtils.getPriceFormModel(null));
    }

    @Test
    public void filterFlagOnlyWhereTheComparatorFilters() {
        // Only an AdsObject whose flag is set gives 1. GDTPriceComparator always answers false,
        // and an unrecognised model gives 0 here, not -1.
        assertEquals(1, UnionUtils.getIsFilterSDKFormModel(new AdsObject(45, true)));
        assertEquals(0, UnionUtils.getIsFilterSDKFormModel(new AdsObject(45, false)));
        assertEquals(0, UnionUtils.getIsFilterSDKFormModel(nativeOb(priced(1))));
        assertEquals(0, UnionUtils.getIsFilterSDKFormModel(new NativeUnifiedADData(1)));
        assertEquals(0, UnionUtils.getIsFilterSDKFormModel(new Object()));
    }

    @Test
    public void observerEntityRoutesEachKindToItsSlot() {
        // Each setResultAdModel call is expected to store the model in the slot of its kind. The
        // String matches no kind and leaves getTargetAdModel null.
        ObserverEntity entity = new ObserverEntity();
        AdsObject cpc = new AdsObject(1, false);
        NativeUnifiedADData gdt = new NativeUnifiedADData(1);
        TTNativeOb toutiao = nativeOb(null);
        entity.setResultAdModel(cpc);
        entity.setResultAdModel(gdt);
        entity.setResultAdModel(toutiao);
        entity.setResultAdModel("unknown");
        assertSame(cpc, entity.getAdxAdModel());
        assertSame(gdt, entity.getGdtAdModel());
        assertSame(toutiao, entity.getToutiaoAdModel());
        assertNull(entity.getTargetAdModel());
    }

    /**
     * A permission entry: the package it applies to and the DSP names it allows.
     */
    static ComparePriceBean permission(String packageName, String dspNames) {
        ComparePriceBean bean = new ComparePriceBean();
        bean.packageName = packageName;
        bean.dspNames = dspNames;
        return bean;
    }

    @Test
    public void dspOpenWithoutListOrEntryAndTheSdkPresent() throws Exception {
        // With no permission list, GDT counts as supported.
        assertTrue(DspSupportUtils.isSupportGDT());
        resetDspCache();
        // An entry for a different package restricts nothing, so GDT and ADX stay supported.
        GlobalConfig.getInstance().setBiddingDspPermissons(Collections.singletonList(permission("other.app", "")));
        assertTrue(DspSupportUtils.isSupportGDT());
        assertTrue(DspSupportUtils.isSupportADX());
    }

    @Test
    public void dspPermissionEntryOfThisPackageDecides() throws Exception {
        // An entry for the test app's own package with empty dspNames turns both GDT and TouTiao
        // off.
        GlobalConfig.getInstance().setBiddingDspPermissons(Collections.singletonList(permission("com.norvarel.game.common", "")));
        assertFalse(DspSupportUtils.isSupportGDT());
        assertFalse(DspSupportUtils.isSupportTouTiao());
        resetDspCache();
        // Naming only TouTiao still leaves GDT off.
        GlobalConfig.getInstance().setBiddingDspPermissons(Collections.singletonList(permission("com.norvarel.game.common", "toutiao_union_name")));
        assertFalse(DspSupportUtils.isSupportGDT());
        resetDspCache();
        // Naming gdt_union_name turns GDT on, and the test expects two supported DSPs in all.
        GlobalConfig.getInstance().setBiddingDspPermissons(Collections.singletonList(permission("com.norvarel.game.common", "gdt_union_name")));
        assertTrue(DspSupportUtils.isSupportGDT());
        assertEquals(2, DspSupportUtils.getDspSuportCount());
    }

    @Test
    public void slotIdMapMapsAConfiguredSlotAndFallsBack() {
        // The slot config is keyed by the ADX slot id. "adx-1" maps to its TouTiao id, GDT id and
        // style 7, while the unknown "adx-2" falls back to empty ids and style 5001006.
        SlotAndStyleBean bean = new SlotAndStyleBean();
        bean.adxSlotID = "adx-1";
        bean.toutiaoSlotID = "tt-1";
        bean.gdtSlotID = "gdt-1";
        bean.styleID = 7;
        GlobalConfig.getInstance().setSlotAndStyleList(Collections.singletonList(bean));
        assertEquals("tt-1", SlotIdMap.getTouTiaoSlotId("adx-1"));
        assertEquals("gdt-1", SlotIdMap.getGDTSlotId("adx-1"));
        assertEquals(7, SlotIdMap.getStyleId("adx-1"));
        assertEquals("", SlotIdMap.getTouTiaoSlotId("adx-2"));
        assertEquals("", SlotIdMap.getGDTSlotId("adx-2"));
        assertEquals(5001006, SlotIdMap.getStyleId("adx-2"));
    }
}
