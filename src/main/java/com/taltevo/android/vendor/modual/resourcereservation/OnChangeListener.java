/*
 * A single-method callback that a row calls on every quantity change, so the listener can add
 * price to its total without recomputing it.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

/**
 * Told of each change of an item's quantity: price is the change of the total (negative when the
 * quantity went down), count the new quantity, position the item's row.
 */
public interface OnChangeListener {
    void onChange(double price, Integer count, int position);
}
