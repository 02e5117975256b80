/*
 * Keeps per-type club settings in static enum maps that last as long as the process and start
 * empty. Every accessor is static and locks on the class, so a value written on one thread is seen
 * on another. A null type is ignored on write and reads as the default. Flag getters return false
 * for any type never set, and getTitle falls back to a fixed default title. setJoinedCount stores
 * the count and then posts an event after releasing the lock.
 */
package com.taltevo.android.group.utils;

import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.rest.group.ClubType;

import java.util.EnumMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * What is known of each club type while the app runs: its title and the flags of the group
 * parameters (may users create clubs, may members post, may admins broadcast, is a new club
 * verified), and how many clubs of it the user has joined. Filled by the club tab.
 */
public class ClubHelper {

    /**
     * Returned for a null type, for a type with no stored title, or when the stored title is null.
     */
    private static final String DEFAULT_TITLE = "俱乐部";

    private static final Map<ClubType, String> sTitles = new EnumMap<>(ClubType.class);
    private static final Map<ClubType, Boolean> sCreateFlags = new EnumMap<>(ClubType.class);
    private static final Map<ClubType, Boolean> sMemberPostFlags = new EnumMap<>(ClubType.class);
    private static final Map<ClubType, Boolean> sAdminBroadcastFlags = new EnumMap<>(ClubType.class);
    private static final Map<ClubType, Boolean> sCreateVerifyFlags = new EnumMap<>(ClubType.class);
    private static final Map<ClubType, Integer> sJoinedCounts = new EnumMap<>(ClubType.class);

    /**
     * A null title is stored as given, but getTitle still returns the default for it.
     */
    public static synchronized void setTilt(ClubType type, String title) {
        if (type != null) {
            sTitles.put(type, title);
        }
    }

    public static synchronized String getTitle(ClubType type) {
        String title = type == null ? null : sTitles.get(type);
        return title == null ? DEFAULT_TITLE : title;
    }

    public static synchronized void setCreateFlag(ClubType type, boolean flag) {
        put(sCreateFlags, type, flag);
    }

    public static synchronized boolean getCreateFlag(ClubType type) {
        // Boolean.TRUE.equals turns a missing entry into false without unboxing a null.
        return type != null && Boolean.TRUE.equals(sCreateFlags.get(type));
    }

    public static synchronized void setMemberPostFlag(ClubType type, boolean flag) {
        put(sMemberPostFlags, type, flag);
    }

    public static synchronized void setAdminBroadcastFlag(ClubType type, boolean flag) {
        put(sAdminBroadcastFlags, type, flag);
    }

    public static synchronized void setCreateVerifyFlag(ClubType type, boolean flag) {
        put(sCreateVerifyFlags, type, flag);
    }

    public static synchronized boolean getCreateVerifyFlag(ClubType type) {
        return type != null && Boolean.TRUE.equals(sCreateVerifyFlags.get(type));
    }

    /**
     * Also tells the club tab of the type which list to show: all clubs when none is joined, the
     * joined ones otherwise.
     */
    public static void setJoinedCount(ClubType type, int count) {
        if (type == null) {
            return;
        }
        // Only the map write holds the lock. The event is posted afterwards, so subscribers, which
        // EventBus runs on the posting thread by default, do not run while the class lock is held.
        // For example, a count of 0 posts empty = true and a count of 3 posts empty = false.
        synchronized (ClubHelper.class) {
            sJoinedCounts.put(type, count);
        }
        EventBus.getDefault().post(new ClubLaunchpadShowEvent(type, count == 0));
    }

    /**
     * Called only from the synchronized setters, so it always runs under the class lock.
     */
    private static void put(Map<ClubType, Boolean> flags, ClubType type, boolean flag) {
        if (type != null) {
            flags.put(type, flag);
        }
    }
}
