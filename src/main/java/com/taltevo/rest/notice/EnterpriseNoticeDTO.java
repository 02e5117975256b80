/*
 * An enterprise notice with id, title, content, publisher, creation time, status, secret flag and
 * attachments. Status and secret flag are raw byte codes that EnterpriseNoticeStatus and
 * EnterpriseNoticeSecretFlag name; the id can only be read.
 */
package com.taltevo.rest.notice;

import java.sql.Timestamp;
import java.util.List;

public class EnterpriseNoticeDTO {
    private Long id;

    private String title;

    private String content;

    private String publisher;

    /**
     * java.sql.Timestamp, a subclass of java.util.Date that also keeps nanoseconds.
     */
    private Timestamp createTime;

    /**
     * EnterpriseNoticeStatus.fromCode accepts this Byte directly, including null, and returns null
     * for codes outside 0 to 2.
     */
    private Byte status;

    /**
     * A value of 0 matches EnterpriseNoticeSecretFlag.PUBLIC's code.
     */
    private Byte secretFlag;

    private List<EnterpriseNoticeAttachmentDTO> attachments;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getSecretFlag() {
        return secretFlag;
    }

    public void setSecretFlag(Byte secretFlag) {
        this.secretFlag = secretFlag;
    }

    public List<EnterpriseNoticeAttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<EnterpriseNoticeAttachmentDTO> attachments) {
        this.attachments = attachments;
    }
}
