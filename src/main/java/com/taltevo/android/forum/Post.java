/*
 * Wraps a PostDTO so it can be serialized as one object, and finds the picture that represents a
 * post by scanning its attachments.
 */
package com.taltevo.android.forum;

import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.forum.PostDTO;

/**
 * A forum post as the screens hand it on (in JSON, when they share it).
 */
public class Post {

    private PostDTO postDTO;

    public PostDTO getPostDTO() {
        return postDTO;
    }

    public void setPostDTO(PostDTO postDTO) {
        this.postDTO = postDTO;
    }

    /**
     * The post's first picture, the one that stands for it; null when it has none.
     */
    public static AttachmentDTO getPoster(PostDTO postDTO) {
        if (postDTO == null || postDTO.getAttachments() == null) {
            return null;
        }
        for (AttachmentDTO attachment : postDTO.getAttachments()) {
            // Null entries are skipped, and calling equals on the IMAGE code keeps a null content
            // type from throwing; the first image in list order wins.
            if (attachment != null && PostContentType.IMAGE.getCode().equals(attachment.getContentType())) {
                return attachment;
            }
        }
        return null;
    }
}
