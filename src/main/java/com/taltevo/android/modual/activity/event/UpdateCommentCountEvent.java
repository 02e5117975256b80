/*
 * Carries the new total comment count, not a difference; EvaluateFragment posts its list size
 * here.
 */
package com.taltevo.android.modual.activity.event;

/**
 * Posted when the number of comments on an activity has changed.
 */
public class UpdateCommentCountEvent {
    private int count;

    public UpdateCommentCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
