package com.taltevo.android.forum;

/**
 * Posted when the user has deleted a forum topic, so the lists that show it reload.
 */
public class DeleteForumTopicEvent {
}
