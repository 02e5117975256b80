package com.taltevo.android.events.forum;

/**
 * Posted when a new post has been published, so post lists reload.
 */
public class NewPostEvent {
}
