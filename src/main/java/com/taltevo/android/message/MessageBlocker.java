/*
 * Decides whether an incoming message should be blocked, and runs side effects for certain message
 * kinds on the way. At construction it builds a lookup from "appId/objectType" to private methods
 * marked with MetaAppHandler, and judge uses it after checking the uid against the include and
 * exclude lists in the message meta. A matched handler's boolean result is final. When no handler
 * was invoked, the mute check on group channels and then the action-message check decide the
 * result. Handlers either start DataSync services or post group membership events on the default
 * EventBus.
 */
package com.taltevo.android.message;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.PushNotification;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberMuteNotificationFlag;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageBlocker {

    private Context context;

    private MessageSessionManager messageSessionManager;

    public MessageBlocker(Context context, MessageSessionManager messageSessionManager) {
        this.context = context;
        this.messageSessionManager = messageSessionManager;
        // The table must be filled here because judge reads handler without a null check.
        collectHandler();
    }

    /**
     * Keys are the annotation id and objectType joined by a slash, e.g. "12/group.member.delete";
     * a later method with the same pair would overwrite the earlier one.
     */
    private HashMap<String, Method> handler;

    /**
     * Only methods declared directly on the runtime class are scanned, so each handler must be
     * declared in the class that is instantiated.
     */
    private void collectHandler() {
        handler = new HashMap<>();
        for (Method method : this.getClass().getDeclaredMethods()) {
            MetaAppHandler annotation = method.getAnnotation(MetaAppHandler.class);
            if (annotation != null) {
                // The handlers are private, and reflective invoke would throw
                // IllegalAccessException without this.
                method.setAccessible(true);
                handler.put(annotation.id() + "/" + annotation.objectType(), method);
            }
        }
    }

    /**
     * Returns true to block. The order is fixed: include list, exclude list, meta-app handler,
     * group mute, then action message; the first rule that decides ends the method.
     */
    public boolean judge(MessageDTO message) {
        Map<String, String> meta = message.getMeta();
        if (meta != null) {
            // include holds a JSON array of uids. Example: include "[7,9]" with local uid 8 blocks
            // the message; uid 9 lets it go on to the next check.
            if (!Utils.isNullString(meta.get("include"))) {
                List<Long> includes = GsonHelper.newGson().fromJson(meta.get("include"), new TypeToken<List<Long>>() {
                }.getType());
                if (includes != null && !includes.contains(LocalPreferences.getUid(context))) {
                    return true;
                }
            }

            // exclude is the reverse: "[8]" with local uid 8 blocks.
            if (!Utils.isNullString(meta.get("exclude"))) {
                List<Long> excludes = GsonHelper.newGson().fromJson(meta.get("exclude"), new TypeToken<List<Long>>() {
                }.getType());
                if (excludes != null && excludes.contains(LocalPreferences.getUid(context))) {
                    return true;
                }
            }
        }

        // 自定义 meta-object-type 的有效性
        if (meta != null && meta.get("metaAppId") != null && !Utils.isNullString(meta.get("meta-object-type"))) {
            // Example: metaAppId "31" and meta-object-type "enterprise.agreeToJoin" give the key
            // "31/enterprise.agreeToJoin".
            Method method = handler.get(meta.get("metaAppId") + "/" + meta.get("meta-object-type"));
            if (null == method) {
                // 获取默认的处理方式
                method = handler.get(meta.get("metaAppId") + "/" + '*');

                if (null == method) {
                    // A meta-app message with no handler and no app-wide default is not blocked,
                    // and the mute and action checks are skipped.
                    return false;
                }
            }

            try {
                // Handlers must take one MessageDTO and return boolean; their result is returned
                // as is.
                boolean result = (boolean) method.invoke(this, message);
                return result;
            } catch (IllegalAccessException e) {
                // If invocation fails, the method carries on to the mute and action checks as if
                // no handler existed.
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // messages of muted groups are blocked
        if(isMuteMessage(message)){
            return true;
        }

        return judgeActionMsg(message);
    }

    /**
     * Returns true only when meta has both actionType and actionData; such a message is shown as a
     * push notification instead of passing through.
     */
    private boolean judgeActionMsg(MessageDTO message){
        boolean isActionMessage = false;
        if(message != null){
            Map<String, String> meta = message.getMeta();
            if(meta != null){
                if(meta.containsKey("actionType") && meta.containsKey("actionData")){
                    PushNotification.getInstance(context).sendNotification(message);
                    isActionMessage = true;
                }
            }
        }
        return isActionMessage;
    }

    //judge whether group is mute.
    private boolean isMuteMessage(MessageDTO messageDTO){
        boolean isMute = false;
        if(messageDTO == null){
            return isMute;
        }

        List<MessageChannel> messageChannels = messageDTO.getChannels();
        if(messageChannels != null && messageChannels.size() > 0){
            for(MessageChannel messageChannel : messageChannels){
                // Only channels whose type equals the GROUP code and that carry a non-empty token
                // are checked; others are skipped.
                if(messageChannel == null || Utils.isNullString(messageChannel.getChannelType())
                        || !messageChannel.getChannelType().equals(ChannelType.GROUP.getCode())
                        || Utils.isNullString(messageChannel.getChannelToken())){
                    continue;
                }

                long groupId = 0;
                try {
                    // If the token is not a number, groupId stays 0 and the cache is still queried
                    // with 0.
                    groupId = Long.parseLong(messageChannel.getChannelToken());
                }catch (NumberFormatException e){
                    if(e != null){
                        e.printStackTrace();
                    }
                }

                GroupDTO groupDTO = GroupCacheSupport.getByGroupId(context, groupId);
                // The first muted group found ends the loop; groups missing from the cache never
                // count as muted.
                if(groupDTO != null && groupDTO.getMuteNotificationFlag() == GroupMemberMuteNotificationFlag.MUTE.getCode()){
                    isMute = true;
                    break;
                }
            }
        }
        return isMute;
    }

    /**
     * meta-object-type: family.agreeToJoin
     */
    @MetaAppHandler(id = "9", objectType = "family.agreeToJoin")
    private boolean agreeToJoinFamily(MessageDTO messageDTO) {
        // Refreshes scenes and addresses, then returns true so the message itself is blocked.
        DataSync.startService(TaltevoApp.getContext(), DataSync.DS_SYNC_SCENES);
        DataSync.startService(TaltevoApp.getContext(), DataSync.DS_SYNC_ADDRESSES);
        return true;
    }

    /**
     * meta-object-type: group.member.delete
     * description: remove user from group by group manager.
     */
    @MetaAppHandler(id = "12", objectType = "group.member.delete")
    private boolean onGroupMemberDelete(MessageDTO messageDTO){
         // Posts one RevokedByGroupManagerEvent for every group channel whose token parses as a
         // long; tokens that do not parse are skipped.
         List<MessageChannel> messageChannels = messageDTO.getChannels();
         if(messageChannels != null && messageChannels.size() > 0){
             for(MessageChannel messageChannel : messageChannels){
                    if(messageChannel == null || Utils.isNullString(messageChannel.getChannelType())
                            || !messageChannel.getChannelType().equals(ChannelType.GROUP.getCode())
                            || Utils.isNullString(messageChannel.getChannelToken())){
                        continue;
                    }

                    try {
                        long groupId = Long.parseLong(messageChannel.getChannelToken());
                        RevokedByGroupManagerEvent revokedByGroupManagerEvent = new RevokedByGroupManagerEvent(groupId);
                        EventBus.getDefault().post(revokedByGroupManagerEvent);
                    }catch (NumberFormatException ex){
                        ex.printStackTrace();
                    }
             }
         }
        // Blocked regardless of how many events were posted, even when there are none.
        return true;
    }

    /**
     * meta-object-type: group.inviteToJoin.free
     * description: add user to group by group manager.
     */
    @MetaAppHandler(id = "12", objectType = "group.inviteToJoin.free")
    private boolean onAddToGroupMember(MessageDTO messageDTO){
        // Same channel filtering as onGroupMemberDelete, but posts AddByGroupManagerEvent.
        List<MessageChannel> messageChannels = messageDTO.getChannels();
        if(messageChannels != null && messageChannels.size() > 0){
            for(MessageChannel messageChannel : messageChannels){
                if(messageChannel == null || Utils.isNullString(messageChannel.getChannelType())
                        || !messageChannel.getChannelType().equals(ChannelType.GROUP.getCode())
                        || Utils.isNullString(messageChannel.getChannelToken())){
                    continue;
                }

                try {
                    long groupId = Long.parseLong(messageChannel.getChannelToken());
                    AddByGroupManagerEvent event = new AddByGroupManagerEvent(groupId);
                    EventBus.getDefault().post(event);
                }catch (NumberFormatException ex){
                    ex.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * meta-object-type: enterprise.listEnterpriseByPhone
     */
    @MetaAppHandler(id = "31", objectType = "enterprise.listEnterpriseByPhone")
    private boolean listEnterpriseByPhone(MessageDTO messageDTO) {
        // Starts an entity sync but returns false, so the message is not blocked; the mute and
        // action checks are still skipped.
        DataSync.startService(context, DataSync.DS_SYNC_ENTITIES);
        return false;
    }

    /**
     * 企业管理员允许你加入
     * meta-object-type: enterprise.agreeToJoin
     */
    @MetaAppHandler(id = "31", objectType = "enterprise.agreeToJoin")
    private boolean agreeToJoinEnterprise(MessageDTO messageDTO) {
        // Same syncs as agreeToJoinFamily; returns true, so the message is blocked.
        DataSync.startService(TaltevoApp.getContext(), DataSync.DS_SYNC_SCENES);
        DataSync.startService(TaltevoApp.getContext(), DataSync.DS_SYNC_ADDRESSES);
        return true;
    }

}
