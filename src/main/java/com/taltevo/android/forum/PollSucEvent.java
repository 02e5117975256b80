package com.taltevo.android.forum;

/**
 * Posted when the user's vote in a post's poll has been taken, so the post is shown again with
 * the new results.
 */
public class PollSucEvent {
}
