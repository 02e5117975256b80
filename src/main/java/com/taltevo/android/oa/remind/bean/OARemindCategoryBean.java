/*
 * Plain holder for one remind category. Every field is a nullable wrapper or reference with a
 * matching getter and setter, and nothing here checks or derives a value, so callers must handle
 * null for each.
 */
package com.taltevo.android.oa.remind.bean;

import com.taltevo.rest.remind.ShareMemberDTO;

import java.util.List;

/**
 * A remind category as the local cache keeps it: its name, colour, place in the order and the
 * members it is shared with.
 */
public class OARemindCategoryBean {
    private Long id;

    private String name;

    private String colour;

    /**
     * Boxed, so an unset order reads as null rather than 0; code that sorts by it must allow for
     * null.
     */
    private Integer defaultOrder;

    /**
     * Stored as passed, not copied, so later changes to the caller's list show through
     * getShareToMembers.
     */
    private List<ShareMemberDTO> shareToMembers;

    /**
     * Kept beside shareToMembers with nothing linking the two; setting one does not refresh the
     * other.
     */
    private String shareShortDisplay;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(Integer defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public List<ShareMemberDTO> getShareToMembers() {
        return shareToMembers;
    }

    public void setShareToMembers(List<ShareMemberDTO> shareToMembers) {
        this.shareToMembers = shareToMembers;
    }

    public String getShareShortDisplay() {
        return shareShortDisplay;
    }

    public void setShareShortDisplay(String shareShortDisplay) {
        this.shareShortDisplay = shareShortDisplay;
    }
}
