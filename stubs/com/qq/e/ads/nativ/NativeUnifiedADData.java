package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK's native ad model: one loaded ad and its eCPM.
 */
public class NativeUnifiedADData {

    private final int ecpm;

    public NativeUnifiedADData(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }
}
