/*
 * One page of WifiSettingDTO entries, held in a field named requests, plus a nextPageAnchor Long;
 * both are nullable and set on their own, and the list reference is stored without copying.
 */
package com.taltevo.rest.wifi;

import java.util.List;

public class ListWifiSettingResponse {
    private List<WifiSettingDTO> requests;

    private Long nextPageAnchor;

    public List<WifiSettingDTO> getRequests() {
        return requests;
    }

    public void setRequests(List<WifiSettingDTO> requests) {
        this.requests = requests;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
