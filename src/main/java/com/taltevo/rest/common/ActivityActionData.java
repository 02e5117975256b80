/*
 * Action payload configuring an activity view: scope, publish and live privileges, list style and
 * style as Byte codes, plus a category id.
 */
package com.taltevo.rest.common;

public class ActivityActionData {
    private Byte scope;

    /**
     * Only scope, style and categoryId have getters. publishPrivilege, livePrivilege and listStyle
     * are setter-only, so code holding this object cannot read them back through accessors.
     */
    private Byte publishPrivilege;

    private Byte livePrivilege;

    private Byte listStyle;

    private Byte style;

    private Long categoryId;

    public Byte getScope() {
        return scope;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

    public void setPublishPrivilege(Byte publishPrivilege) {
        this.publishPrivilege = publishPrivilege;
    }

    public void setLivePrivilege(Byte livePrivilege) {
        this.livePrivilege = livePrivilege;
    }

    public void setListStyle(Byte listStyle) {
        this.listStyle = listStyle;
    }

    public Byte getStyle() {
        return style;
    }

    public void setStyle(Byte style) {
        this.style = style;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
