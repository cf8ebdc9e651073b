/*
 * Contract for turning an ad value of type T into its price comparator.
 */
package com.elvenor.advlib.trdparty.unionset.common;

public interface IComparatorAdapter<T> {

    IPriceComparator getCurPriceComparator(T value);

}
