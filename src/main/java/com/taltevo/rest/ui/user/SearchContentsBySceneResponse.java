/*
 * Returns a page of SearchResultDto results together with a nextPageAnchor; this class offers
 * getters only.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.android.vendor.modual.search.model.SearchResultDto;

import java.util.List;

public class SearchContentsBySceneResponse {
    private List<SearchResultDto> dtos;

    private Long nextPageAnchor;

    public List<SearchResultDto> getDtos() {
        return dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
