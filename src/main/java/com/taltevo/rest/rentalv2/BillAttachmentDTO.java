/*
 * Describes one bill attachment by a type byte and a content string: AttachmentDTO's first two
 * fields without its id lists.
 */
package com.taltevo.rest.rentalv2;

public class BillAttachmentDTO {
    private Byte attachmentType;
    private String content;

    public Byte getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(Byte attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
