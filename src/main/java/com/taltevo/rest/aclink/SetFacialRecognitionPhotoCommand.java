/*
 * Write-only request attaching an image to an owner, given by a numeric id and a Byte type. The
 * image is given both as an imgUri string and as an imgUrl string, each set on its own.
 */
package com.taltevo.rest.aclink;

public class SetFacialRecognitionPhotoCommand {
    private Long ownerId;

    private Byte ownerType;

    private String imgUri;

    private String imgUrl;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
