package com.elvenor.advlib.trdparty.unionset.common;

/**
 * Reads the bid price and the filter flag of one ad model.
 */
public interface IPriceComparator {

    /**
     * The tests read true as 1 and false as 0 through UnionUtils.
     */
    boolean isFilterSDK();

    int getPrice();
}
