/*
 * Describes one remind category: id, name, colour, default order, share members and a short share
 * display string. Only getters are shown, so the fields can be filled only without setters, for
 * example by reflection.
 */
package com.taltevo.rest.remind;

import java.util.List;

public class RemindCategoryDTO {
    private Long id;

    private String name;

    private String colour;

    /**
     * Boxed Integer, so it may be null; no ordering rule is applied here.
     */
    private Integer defaultOrder;

    private List<ShareMemberDTO> shareToMembers;

    private String shareShortDisplay;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColour() {
        return colour;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public List<ShareMemberDTO> getShareToMembers() {
        return shareToMembers;
    }

    public String getShareShortDisplay() {
        return shareShortDisplay;
    }
}
