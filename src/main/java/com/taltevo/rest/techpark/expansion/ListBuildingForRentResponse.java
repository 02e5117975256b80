/*
 * Holds one page of for-rent building DTOs together with nextPageAnchor, a Long cursor of the same
 * type as the command's pageAnchor.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

public class ListBuildingForRentResponse {
    private List<BuildingForRentDTO> dtos;

    private Long nextPageAnchor;

    public List<BuildingForRentDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<BuildingForRentDTO> dtos) {
        this.dtos = dtos;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
