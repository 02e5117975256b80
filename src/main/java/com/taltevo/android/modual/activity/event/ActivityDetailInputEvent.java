/*
 * Carries one piece of typed text; EvaluateFragment adds it as an evaluation unless it is empty.
 */
package com.taltevo.android.modual.activity.event;

/**
 * Posted with the text typed in the activity detail's input bar.
 */
public class ActivityDetailInputEvent {
    private String content;

    public ActivityDetailInputEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
