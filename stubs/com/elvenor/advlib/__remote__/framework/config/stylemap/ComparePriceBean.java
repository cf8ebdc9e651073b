package com.elvenor.advlib.__remote__.framework.config.stylemap;

/**
 * Stand-in for the remote config's bidding permission entry: the DSP names open to one package.
 */
public class ComparePriceBean {

    public String packageName;
    public String dspNames;
}
