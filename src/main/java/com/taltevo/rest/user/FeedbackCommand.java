/*
 * Holds feedback input: a feedback type byte, a target id and target type byte, the text content,
 * and a proof resource URI string.
 */
package com.taltevo.rest.user;

public class FeedbackCommand {
    private Byte feedbackType;

    private Long targetId;

    private Byte targetType;

    private String content;

    /**
     * The proof URI is only stored as a string; nothing here checks its form.
     */
    private String proofResourceUri;

    public void setFeedbackType(Byte feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(Byte targetType) {
        this.targetType = targetType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProofResourceUri(String proofResourceUri) {
        this.proofResourceUri = proofResourceUri;
    }
}
