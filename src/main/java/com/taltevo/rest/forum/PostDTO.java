/*
 * One forum post as returned for a topic: its ids, subject and content, a share link, a favorite
 * flag, attachments and a linked ActivityDTO. id, forumId and activity have getters only,
 * favoriteFlag has a setter only, and the remaining fields have both.
 */
package com.taltevo.rest.forum;

import com.taltevo.rest.activity.ActivityDTO;

import java.util.List;

public class PostDTO {
    private Long id;

    private Long forumId;

    private String subject;

    private String content;

    private String shareUrl;

    /**
     * A boxed Byte with no values defined in this class. It can be set but is never read back
     * through any method here.
     */
    private Byte favoriteFlag;

    /**
     * Stored by reference, so a caller that changes the list after setAttachments changes this
     * post as well.
     */
    private List<AttachmentDTO> attachments;

    /**
     * The activity that the post publishes, for a post of an activity.
     */
    private ActivityDTO activity;

    public Long getId() {
        return id;
    }

    public Long getForumId() {
        return forumId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setFavoriteFlag(Byte favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public ActivityDTO getActivity() {
        return activity;
    }
}
