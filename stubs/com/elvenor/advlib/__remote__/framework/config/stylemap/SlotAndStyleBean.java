package com.elvenor.advlib.__remote__.framework.config.stylemap;

/**
 * Stand-in for the remote config's slot entry: an ADX slot id with its TouTiao and GDT slot ids
 * and style id.
 */
public class SlotAndStyleBean {

    public String adxSlotID;
    public String toutiaoSlotID;
    public String gdtSlotID;
    public int styleID;
}
