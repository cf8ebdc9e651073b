package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK's native ad loader; its presence is what DspSupportUtils looks up.
 */
public class NativeUnifiedAD {
}
