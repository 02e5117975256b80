/*
 * Wraps a list of participant channels and derives the session key and kind from it. identifierOf
 * builds the key from a sorted, duplicate-free set, so list order and null channels do not change
 * it; getSessionType counts group and user channels to classify the session.
 */
package com.taltevo.android.message.client;

import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A conversation, named by its participants (channels). Its identifier is the sorted set of
 * "type:token" of the participants, so the same participants always give the same session,
 * whichever side lists them and in whatever order; a message belongs to the session of its
 * channels.
 */
public class MessageSession {

    private List<MessageChannel> participants = new ArrayList<>();

    public MessageSession() {
    }

    public MessageSession(List<MessageChannel> participants) {
        setParticipants(participants);
    }

    public List<MessageChannel> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MessageChannel> participants) {
        // The given list is kept, not copied, so later changes to it change the identifier; null
        // becomes an empty list, so participants is never null.
        this.participants = participants == null ? new ArrayList<MessageChannel>() : participants;
    }

    public String getSessionIdentifier() {
        return identifierOf(participants);
    }

    public static String identifierOf(List<MessageChannel> channels) {
        TreeSet<String> keys = new TreeSet<>();
        if (channels != null) {
            for (MessageChannel channel : channels) {
                if (channel != null) {
                    // Example: channels (type "2", token "9") and ("1", "4") give keys "2:9" and
                    // "1:4"; the TreeSet orders them, so either order yields "1:4|2:9", and a
                    // repeated channel counts once.
                    keys.add(channel.getChannelType() + ":" + channel.getChannelToken());
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append(key);
        }
        // A null or empty list gives an empty identifier.
        return builder.toString();
    }

    public MessageSessionType getSessionType() {
        int groups = 0;
        int users = 0;
        for (MessageChannel channel : participants) {
            if (channel == null) {
                continue;
            }
            if (ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                groups++;
            } else if (ChannelType.USER.getCode().equals(channel.getChannelType())) {
                users++;
            }
        }
        // Two or more groups give G2G whatever else is listed; one group gives U2G with any user,
        // else GROUP; no group gives U2U, even for channels of other types. U2U_CONTEXT_SESSION is
        // never returned here.
        if (groups >= 2) {
            return MessageSessionType.G2G_SESSION;
        }
        if (groups == 1) {
            return users > 0 ? MessageSessionType.U2G_SESSION : MessageSessionType.GROUP_SESSION;
        }
        return MessageSessionType.U2U_SESSION;
    }

    /**
     * The token of the first participant of the given channel type, or null.
     */
    public String getToken(String channelType) {
        for (MessageChannel channel : participants) {
            // channelType must not be null; the first match in list order wins.
            if (channel != null && channelType.equals(channel.getChannelType())) {
                return channel.getChannelToken();
            }
        }
        return null;
    }
}
