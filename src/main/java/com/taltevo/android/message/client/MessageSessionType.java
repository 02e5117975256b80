package com.taltevo.android.message.client;

/**
 * Kinds of message sessions, by their participants.
 */
public enum MessageSessionType {
    /**
     * A group's public chat: the group alone.
     */
    GROUP_SESSION,
    /**
     * Two users, within a context (an address, say).
     */
    U2U_CONTEXT_SESSION,
    /**
     * Two users; the session of a user with himself holds the system notices.
     */
    U2U_SESSION,
    /**
     * A user and a group.
     */
    U2G_SESSION,
    /**
     * Two groups.
     */
    G2G_SESSION
}
