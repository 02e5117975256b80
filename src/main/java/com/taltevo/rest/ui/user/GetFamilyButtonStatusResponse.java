/*
 * Returns display text and flags for a family button: a title, a button detail and a blank detail
 * string, and four Byte flags.
 */
package com.taltevo.rest.ui.user;

public class GetFamilyButtonStatusResponse {
    /**
     * Strings are passed through unchanged; the setters do no trimming or defaulting.
     */
    private String title;

    private String buttonDetail;

    private String blankDetail;

    /**
     * The four flags are boxed Byte values, so each may be null as well as any byte; this class
     * gives their values no meaning and does no range check.
     */
    private Byte modifyFlag;

    private Byte familiesFlag;

    private Byte qrcodeFlag;

    private Byte deleteFlag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtonDetail() {
        return buttonDetail;
    }

    public void setButtonDetail(String buttonDetail) {
        this.buttonDetail = buttonDetail;
    }

    public String getBlankDetail() {
        return blankDetail;
    }

    public void setBlankDetail(String blankDetail) {
        this.blankDetail = blankDetail;
    }

    public Byte getModifyFlag() {
        return modifyFlag;
    }

    public void setModifyFlag(Byte modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public Byte getFamiliesFlag() {
        return familiesFlag;
    }

    public void setFamiliesFlag(Byte familiesFlag) {
        this.familiesFlag = familiesFlag;
    }

    public Byte getQrcodeFlag() {
        return qrcodeFlag;
    }

    public void setQrcodeFlag(Byte qrcodeFlag) {
        this.qrcodeFlag = qrcodeFlag;
    }

    public Byte getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Byte deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
