/*
 * Wraps site items so that Collections.sort can order them by their default order, then unwraps
 * them again. toSiteItemsComparable wraps and sorts; toSiteItemDTOs unwraps and keeps the sorted
 * order.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import com.taltevo.rest.rentalv2.SiteItemDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A site item ordered by its default order; items without one come last, in the order given.
 */
public class SiteItemComparable implements Comparable<SiteItemComparable> {

    private final SiteItemDTO mSiteItemDTO;

    public SiteItemComparable(SiteItemDTO siteItemDTO) {
        mSiteItemDTO = siteItemDTO;
    }

    @Override
    public int compareTo(SiteItemComparable another) {
        // The wrapped item must not be null, or this comparison throws.
        Integer order = mSiteItemDTO.getDefaultOrder();
        Integer anotherOrder = another.mSiteItemDTO.getDefaultOrder();
        // With orders 2 and null, the null side returns 1 and sorts after. Two nulls compare
        // equal, and because Collections.sort is stable they keep their input order.
        if (order == null || anotherOrder == null) {
            return order == null ? (anotherOrder == null ? 0 : 1) : -1;
        }
        // Two items with the same order compare equal and also keep their input order.
        return order.compareTo(anotherOrder);
    }

    /** Wraps and sorts; a null list gives an empty one. */
    public static List<SiteItemComparable> toSiteItemsComparable(List<SiteItemDTO> list) {
        List<SiteItemComparable> comparables = new ArrayList<>();
        if (list != null) {
            for (SiteItemDTO dto : list) {
                comparables.add(new SiteItemComparable(dto));
            }
        }
        // Sorting happens even when the list is empty, which leaves it empty.
        Collections.sort(comparables);
        return comparables;
    }

    /**
     * Unlike toSiteItemsComparable, this needs a non-null list; items come out in the list's
     * order.
     */
    public static List<SiteItemDTO> toSiteItemDTOs(List<SiteItemComparable> list) {
        List<SiteItemDTO> dtos = new ArrayList<>();
        for (SiteItemComparable comparable : list) {
            dtos.add(comparable.mSiteItemDTO);
        }
        return dtos;
    }
}
