/*
 * Turns route strings into app navigation by way of static handlers, each tagged with @Router. The
 * annotation names the route and its typed parameters, and the handler reads those same keys back
 * from the Bundle it receives along with the caller's Context. Most handlers pass the values
 * straight to a screen's or service's static launcher. A few decide first: they choose among
 * screens from the values, build URLs or JSON payloads, or look up cached entities and message
 * sessions. The handlers share no state apart from app-wide helpers such as LocalPreferences,
 * EntityCache, CacheDoorKey and the message session manager.
 */
package com.taltevo.android.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.dispatcher.actions.ActionOfflineWebApp;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.group.AllClubFragment;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.group.fragment.PrivateGroupListFragment;
import com.taltevo.android.group.services.JoinGroupByQRCodeService;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.client.MessageSessionType;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.modual.activity.services.CheckInActivityService;
import com.taltevo.android.modual.address.IntoFamilyActivity;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.business.fragment.BusinessCategoryFragment;
import com.taltevo.android.oa.approval.activity.ApprovalMainActivity;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeMainActivity;
import com.taltevo.android.oa.filemanager.activity.FileManagerMainActivity;
import com.taltevo.android.oa.remind.activity.OARemindMainActivity;
import com.taltevo.android.oa.salary.activity.SalaryDetailActivity;
import com.taltevo.android.oa.salary.activity.SalaryMainActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportMainActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.android.vendor.modual.accesscontrol.AccesscontrolActivity;
import com.taltevo.android.vendor.modual.accesscontrol.model.AccessCapability;
import com.taltevo.android.vendor.modual.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceDefaultPageFragment;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceActionData;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceCateActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceCategoryListFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceGridFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceIconTabFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceTabFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.AccessControlActionData;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.common.OfflineWebAppActionData;
import com.taltevo.rest.common.RentalActionData;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.user.MessageChannelType;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and every handler is static, so calls never depend on one another and can come in
 * any order.
 */
public class RouterByAction {

    /**
     * The route resolves but does nothing, so it acts as a valid no-op target.
     */
    @Router(value = "action/none")
    public static void actionNone(Context context, Bundle bundle) {
    }

    @Router(value = "action/un-support")
    public static void actionUnsupport(Context context, Bundle bundle) {
        // Shows the generic "unsupported" toast and opens nothing.
        ToastManager.showToastShort(context, context.getString(R.string.unsupport));
    }

    @Router(value = "launcher/app-store/more" ,stringParams = {"itemLocation","itemGroup","displayName"})
    public static void actionMoreButton(Context context, Bundle bundle) {
        // Hands over the whole bundle unchanged, so itemLocation, itemGroup and displayName reach
        // the category screen under the same keys.
        BusinessCategoryFragment.actionActivity(context,bundle);
    }

    @Router(value = "launcher/navigation", stringParams = {"title", "layoutName", "itemLocation","entityTag"})
    public static void actionNavigation(Context context, Bundle bundle) {
        // Only title, layoutName and itemLocation are forwarded to the launchpad screen.
        LaunchpadFragment.actionActivity(context, bundle.getString("title"), bundle.getString("layoutName"),
                bundle.getString("itemLocation"));
    }

    @Router(value = "user/d", longParams = {"userId"})
    public static void actionUserDetail(Context context, Bundle bundle) {
        // Bundle.getLong returns 0 when the key is absent, so a missing userId reads as 0.
        long userId = bundle.getLong("userId");
        // A userId of 0 means no user was given, and the method then returns without opening
        // anything.
        if (0l != userId) {
            // 如果是自己，进我的资料
            if (userId == LocalPreferences.getUid(context)) {
                MyProfileEditorActivity.actionActivity(context);
            } else {
                // Any other non-zero id opens the public profile screen for that user.
                UserInfoActivity.actionActivity(context, userId);
            }
        }
    }

    @Router(value = "family/d", longParams = {"familyId", "inviterId"})
    public static void actionFamilyDetails(Context context, Bundle bundle) {
        // A missing familyId reads as 0 and takes the else branch, which shows the invalid-id
        // toast.
        Long familyId = bundle.getLong("familyId");
        if (familyId != null && familyId != 0) {
            // Looks up the family in the entity cache under the FAMILY entity type code.
            Entity entity = EntityCache.get(context, UserCurrentEntityType.FAMILY.getCode(), familyId);
            // With no cached entity the screen gets a null JSON. With a cached one it gets the
            // entity's JSON, so it starts with what is already known about the family.
            if (entity == null) {
                IntoFamilyActivity.actionActivity(context, familyId, null);
            } else {
                IntoFamilyActivity.actionActivity(context, familyId, entity.getEntityJson());
            }
        } else {
            ToastManager.showToastShort(context, R.string.toast_family_detail_invalid_id);
        }
    }

    @Router(value = "group/d", byteParams = "privateFlag" , longParams = { "groupId" , "inviterId" } , stringParams = "scanJoinUrl")
    public static void actionGroupDetails(Context context, Bundle bundle) {

        // privateFlag, groupId and inviterId each read as 0 when their key is absent.
        Byte privateFlag = bundle.getByte("privateFlag");
        Long groupId = bundle.getLong("groupId");
        Long inviterId = bundle.getLong("inviterId");

        // 如果是私有群，并且扫码加入私有群URL不为空，跳转URL
        if (null != privateFlag && privateFlag.byteValue() == GroupPrivacy.PRIVATE.getCode()) {
            String scanJoinUrl = bundle.getString("scanJoinUrl");
            if (!Utils.isNullString(scanJoinUrl)) {
                // Appends groupId, the current user's id and inviterId as query parameters to the
                // scan-join URL, then hands the result to UrlHandler.
                StringBuilder urlBuilder = new StringBuilder(scanJoinUrl);
                // Picks the separator from whether the URL already has a query. For example "join"
                // becomes "join?groupId=5&userId=7&inviterId=3", while "join?a=1" becomes
                // "join?a=1&groupId=5&userId=7&inviterId=3".
                urlBuilder.append(scanJoinUrl.contains("?") ? "&" : "?");
                urlBuilder.append("groupId").append("=").append(groupId);
                urlBuilder.append("&").append("userId").append("=").append(LocalPreferences.getUid(context));
                urlBuilder.append("&").append("inviterId").append("=").append(inviterId);
                UrlHandler.redirect(context, urlBuilder.toString());
            }else {
                // A private group with no scan-join URL is joined through the QR-code join
                // service, using the same groupId and inviterId.
                JoinGroupByQRCodeService.startService(context, groupId, inviterId);
            }
        } else {
            // Any non-private flag value opens the ordinary club detail screen for groupId.
            ClubDetailActivity.actionActivity(context, groupId);
        }
    }

    @Router(value = "action/download", stringParams = {"androidUrl", "iosUrl"})
    public static void actionDownloadApp(Context context, Bundle bundle) {
        //打开下载网址
        String androidUrl = bundle.getString("androidUrl");
        // Only androidUrl is used. If it is missing or empty, nothing opens.
        if (!TextUtils.isEmpty(androidUrl)) {
            // Opens the URL with a generic ACTION_VIEW intent, so the system picks the app that
            // handles it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(androidUrl)));
        }
    }

    @Router(value = "activity/check-in", longParams = {"forumId", "topicId", "activityId"})
    public static void actionActivityCheckIn(Context context, Bundle bundle){
        // Each of the three ids reads as 0 when absent.
        CheckInActivityService.startService(context, bundle.getLong("forumId"), bundle.getLong("topicId"), bundle.getLong("activityId"));
    }

    @Router(value = "message/open-session", longParams = {"dstChannelId", "srcChannelId", "senderUid"}, stringParams = {"dstChannel", "srcChannel"})
    public static void actionOpenSession(Context context, Bundle bundle) {

        String dstChannel = bundle.getString("dstChannel");
        String srcChannel = bundle.getString("srcChannel");
        // The three ids read as 0 when their keys are missing.
        Long dstChannelId = bundle.getLong("dstChannelId");
        Long srcChannelId = bundle.getLong("srcChannelId");
        Long senderUid = bundle.getLong("senderUid");

        // The null check on srcChannelType below treats a source channel code that does not
        // resolve the same as having no source.
        ChannelType dstChannelType = ChannelType.fromCode(dstChannel);
        ChannelType srcChannelType = ChannelType.fromCode(srcChannel);

        // A usable source channel takes priority. For example, srcChannel with id 12 opens the
        // conversation keyed by that source and passes the destination along. With srcChannelId 0
        // the destination type decides instead.
        if (srcChannelType != null && srcChannelId != null && srcChannelId != 0l) {
            ConversationActivity.actionActivity(context, srcChannel, srcChannelId, dstChannel, dstChannelId, senderUid);
        } else {
            if (dstChannelType == ChannelType.GROUP) {
                // A group destination opens the group conversation directly, with no source
                // channel and a source id of 0.
                ConversationActivity.actionActivity(context, dstChannel, dstChannelId, null, 0l, senderUid);
            } else if (dstChannelType == ChannelType.USER) {
                // 有个潜规则 channelId 和 senderUid 相同
                ConversationActivity.actionActivity(context, ChannelType.USER.getCode(), senderUid, dstChannel, dstChannelId, senderUid);
            }
        }
    }

    @Router(value = "message/send", longParams = {"dstChannelId"}, stringParams = {"dstChannel"})
    public static void actionSendMessage(Context context, Bundle bundle) {

        String dstChannel = bundle.getString("dstChannel");
        Long dstChannelId = bundle.getLong("dstChannelId");

        // Uses the signed-in user's id as the second participant.
        long uid = LocalPreferences.getUid(context);

        MessageSessionManager messageSessionManager = TaltevoApp.getUserMessageApp().getMessageSessionManager();

        // Lists the destination first and the current user second. The list exists only so that
        // the session type can be derived from it.
        List<MessageChannel> participants = new ArrayList<>();
        MessageChannel messageChannelUser = new MessageChannel(MessageChannelType.USER.getCode(), String.valueOf(uid));
        MessageChannel messageChannelDST = new MessageChannel(dstChannel, String.valueOf(dstChannelId));
        participants.add(messageChannelDST);
        participants.add(messageChannelUser);
        MessageSession messageSession = new MessageSession();// fake object
        messageSession.setParticipants(participants);
        // The type comes from the participants alone. The temporary session is then replaced with
        // a real one in the switch below.
        MessageSessionType messageSessionType = messageSession.getSessionType(); // get session type

        // Each case asks the shared session manager for a session by dstChannelId. Both
        // user-to-user variants call getUserToUserSession with the same id, so they get the same
        // lookup. Any other type keeps the temporary session.
        switch (messageSessionType) {
            case U2U_SESSION:
                // 获取用户间单独会话
                messageSession = messageSessionManager.getUserToUserSession(dstChannelId);
                break;
            case U2G_SESSION:
                // 获取用户-群组间会话
                messageSession = messageSessionManager.getUserToGroupSession(uid, dstChannelId);
                break;
            case U2U_CONTEXT_SESSION:
                // 如果需要上下文敏感(哪里开始的会话就在哪里结束),那么获取用户上下文间单独会话
                messageSession = messageSessionManager.getUserToUserSession(dstChannelId);
                break;
            case GROUP_SESSION:
                // 获取群公共会话
                messageSession = messageSessionManager.getGroupSession(dstChannelId);
                break;
        }

        ConversationConfig conversationConfig = new ConversationConfig();
        // back2main is set to false for conversations opened through this route.
        conversationConfig.back2main = false;
        conversationConfig.messageSession = messageSession;

        Intent intent = new Intent(context, ConversationActivity.class);
        // The conversation screen gets its whole configuration as one JSON string under
        // "key_config".
        intent.putExtra("key_config", ConversationConfig.toJson(conversationConfig));
        context.startActivity(intent);
    }

    @Router(value = "post/list-by-category", stringParams = {"entityTag","displayName"}, longParams = {"forumId", "contentCategory", "actionCategory", "organizationId", "communityId", "embeddedAppId", "excludeCategories"})
    public static void actionPostByCategory(Context context, Bundle bundle){
        // The visibility scope is the COMMUNITY region code with the current community id from
        // EntityHelper. The route's organizationId and communityId parameters are not passed.
        // displayName is given as both the first and the last argument.
        PostShotsInCategoryFragment.actionActivity(context, bundle.getString("displayName") , bundle.getString("entityTag"), bundle.getLong("forumId"),
                VisibleRegionType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId(),
                bundle.getLong("contentCategory"),
                bundle.getLong("actionCategory"), bundle.getString("displayName"));
        }

    @Router(value = "action/dial", stringParams = {"number"})
    public static void actionPhoneCall(Context context, Bundle bundle){
        // The raw number string goes to DeviceUtils.call as it is.
        DeviceUtils.call(context,bundle.getString("number"));
    }

    @Router(value = "action/launch-intent", stringParams = {"pkg", "download"})
    public static void actionLaunchIntent(Context context, Bundle bundle){
        String packageName = bundle.getString("pkg");
        String download = bundle.getString("download");
        // Asks the package manager for the package's launch intent. A null result means the
        // package cannot be launched.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // If the app cannot be launched and a download URL was given, that URL is opened with
        // ACTION_VIEW. With no download URL nothing happens.
        if(intent == null) {
            if(!TextUtils.isEmpty(download)){
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(download));
                context.startActivity(downloadIntent);
            }
        } else {
            // An installed app is started directly, and the download URL is ignored.
            context.startActivity(intent);
        }
    }

    @Router(value = "service-alliance/main", stringParams = {"actionData", "displayName"})
    public static void actionServiceAlliance(Context context, Bundle bundle){
        String actionData = bundle.getString("actionData");
        String displayName = bundle.getString("displayName");
        // Without actionData the method returns and opens nothing. displayName alone is not
        // enough.
        if(!Utils.isNullString(actionData)) {
            // The JSON gives the category type, parentId, an optional title and the displayType
            // that picks the layout.
            ServiceAllianceActionData data = GsonHelper.fromJson(actionData, ServiceAllianceActionData.class);
            long type = data.type;
            long parentId = data.parentId;
            String displayType = data.displayType;
            // A non-empty title from the JSON replaces the route's displayName.
            if(!Utils.isNullString(data.title)) {
                displayName = data.title;
            }
            // A missing or empty displayType opens the grid layout, the same screen as "grid".
            if(TextUtils.isEmpty(displayType)) {
                ServiceAllianceGridFragment.actionActivity(context, displayName, type, parentId);
            } else {
                // A displayType that matches none of the cases, for example "map", opens nothing.
                switch (displayType) {
                    case "tab":
                        ServiceAllianceTabFragment.actionActivity(context, displayName, type, parentId);
                        break;
                    case "grid":
                        ServiceAllianceGridFragment.actionActivity(context, displayName, type, parentId);
                        break;
                    case "list":
                        // "list" is the one layout launched as an Activity rather than through a
                        // fragment launcher.
                        ServiceAllianceCateActivity.actionActivity(context, displayName, type, parentId);
                        break;
                    case "typelist":
                        ServiceAllianceCategoryListFragment.actionActivity(context, displayName, type, parentId);
                        break;
                    case "icontab":
                        ServiceAllianceIconTabFragment.actionActivity(context, displayName, type, parentId);
                        break;
                }
            }
        }
    }

    @Router(value = "group/list",intParams = "privateFlag")
    public static void actionGroups(Context context, Bundle bundle){
        // Only privateFlag 1 opens the private group list. Any other value, including a missing
        // key (read as 0), does nothing.
        if(bundle.getInt("privateFlag") == 1) {
            PrivateGroupListFragment.actionActivity(context, 1);
        }
    }


    @Router(value = "group/list-all-public",stringParams = {"displayName"})
    public static void actionListPublicGroups(Context context, Bundle bundle){
        // Builds the arguments for the public club list from a false flag and the NORMAL club
        // type, then adds the route's displayName.
        Bundle args = AllClubFragment.newBundle(false, ClubType.NORMAL.getCode());
        args.putString("displayName", bundle.getString("displayName"));
        // Starts the fragment by class name through FragmentLaunch instead of through a static
        // launcher on the fragment.
        FragmentLaunch.launch(context, AllClubFragment.class.getName(), args);
    }

    @Router(value = "access-control/main", intParams = {"isSupportSmart" , "isSupportQR", "isSupportKeyShowing", "isHighlight", "isSupportFace", "isSupportLongRange"},
            stringParams = {"displayName","doorId","hardwareId"})
    public static void actionAccessControl(Context context, Bundle bundle){
        AccessCapability accessCapability = new AccessCapability();
        // getInt without a default also returns 0 when the key is missing, so every capability
        // flag ends up 0 when absent.
        accessCapability.setIsSupportQR(bundle.getInt("isSupportQR"));
        accessCapability.setIsSupportSmart(bundle.getInt("isSupportSmart"));
        // 以下参数可能缺失，默认0
        accessCapability.setIsShowMyKey(bundle.getInt("isSupportKeyShowing", 0));
        accessCapability.setIsHighlight(bundle.getInt("isHighlight", 0));
        accessCapability.setIsSupportFace(bundle.getInt("isSupportFace", 0));
        accessCapability.setIsSupportLongRange(bundle.getInt("isSupportLongRange", 0));

        if(accessCapability != null) {
            // QR or smart opening is required. For example, isSupportQR 0 with isSupportSmart 1
            // caches the capability and opens the screen, while both at 0 shows the unsupported
            // toast.
            if(accessCapability.getIsSupportQR() != 0 || accessCapability.getIsSupportSmart() != 0) {
                // Stores the capability as JSON through CacheDoorKey before the access-control
                // screen is opened.
                CacheDoorKey.cacheAccessCapapility(context, GsonHelper.toJson(accessCapability));
                AccesscontrolActivity.actionActivity(context, bundle.getString("displayName"), 2, 0);
            } else {
                ToastManager.showToastShort(context, context.getString(R.string.unsupport));
            }
        } else {
            ToastManager.showToastShort(context, context.getString(R.string.unsupport));
        }
    }

    @Router(value = "activity/list-nearby", intParams = "scope", longParams = "categoryId", stringParams = "displayName")
    public static void actionActivities(Context context, Bundle bundle){
        ActivitiesFragment.actionActivity(context, bundle.getString("displayName"), bundle.getInt("scope"), bundle.getLong("categoryId"));
    }

    @Router(value = "browser/nar",stringParams = {"realm","entry"})
    public static void actionOfflineWebApp(Context context, Bundle bundle) {
        // The offline web app action on the route's realm and entry.
        if (context instanceof Activity) {
            // Wraps realm and entry in offline web-app action data. It is passed as JSON together
            // with the OFFLINE_WEBAPP action type and an empty display name.
            OfflineWebAppActionData data = new OfflineWebAppActionData();
            data.setRealm(bundle.getString("realm"));
            data.setEntryUrl(bundle.getString("entry"));
            new ActionOfflineWebApp((Activity) context, ActionType.OFFLINE_WEBAPP.getCode(), "", GsonHelper.toJson(data), null);
        }
    }

    /**
     * 旺铺类型列表页
     */
    @Router(value = "resource-reservation/list",byteParams = {"pageType","communityFilterFlag","payMode"},
            longParams = "resourceTypeId", stringParams = "displayName")
    public static void actionResourceReservation(Context context, Bundle bundle) {
        bundle.getByte("pageType");
        String displayName = bundle.getString("displayName");
        // Builds the rental action data from the route values. payMode defaults explicitly to 0,
        // and the other byte and long values read as 0 when absent.
        RentalActionData data = new RentalActionData();
        data.setResourceTypeId(bundle.getLong("resourceTypeId"));
        data.setPageType(bundle.getByte("pageType"));
        data.setPayMode(bundle.getByte("payMode", (byte)0));
        data.setCommunityFilterFlag(bundle.getByte("communityFilterFlag"));
        ResourceDefaultPageFragment.actionActivity(context, displayName, data);
    }

    @Router(value = "activity/list-official",longParams = "categoryId",stringParams = "displayName")
    public static void actionOfficialActivity(Context context, Bundle bundle) {
        // categoryId reads as 0 when absent and is passed boxed.
        Long categoryId = bundle.getLong("categoryId");
        OfficialActivitesFragment.actionActivity(context,bundle.getString("displayName"),categoryId);
    }

    /**
     * 处理需要鉴权的入口
     */
    @Router(value = "access/auth")
    public static void actionNeedAuth(Context context, Bundle bundle) {
        // Ignores the bundle and always opens the address list screen.
        AllAddressFragment.actionActivity(context);
    }

    @Router(value = "park-service/vehicle-release")
    public static void actionVehicleRelease(Context context, Bundle bundle) {
        // Forwards to DispatchingController with the parking-clearance action type, the
        // displayName extra and no action data. The context is cast to Activity, so the caller
        // must supply an Activity here.
        DispatchingController.forward((Activity) context, ActionType.PARKING_CLEARANCE.getCode(), bundle.getString("displayName"), null);
    }

    @Router(value = "activity/list-by-tags",byteParams = {"scope", "publishPrivilege", "livePrivilege", "listStyle", "style"}
            ,longParams = "categoryId",stringParams = "displayName")
    public static void actionActivityByTags(Context context, Bundle bundle) {
        // Copies the five byte flags and categoryId into ActivityActionData. The screen receives
        // it serialized as JSON, and a missing value reads as 0.
        ActivityActionData actionData = new ActivityActionData();
        actionData.setScope(bundle.getByte("scope"));
        actionData.setPublishPrivilege(bundle.getByte("publishPrivilege"));
        actionData.setLivePrivilege(bundle.getByte("livePrivilege"));
        actionData.setListStyle(bundle.getByte("listStyle"));
        actionData.setStyle(bundle.getByte("style"));
        actionData.setCategoryId(bundle.getLong("categoryId"));
        ActivitiesScrollableTabFragment.actionActivity(context, bundle.getString("displayName"), GsonHelper.toJson(actionData));
    }

    @Router(value = "access-control/remote", stringParams = {"hardwareId", "displayName"})
    public static void actionAccessRemote(Context context, Bundle bundle) {
        // Only hardwareId goes into the action data. displayName travels as a separate argument to
        // the controller.
        AccessControlActionData data = new AccessControlActionData();
        data.setHardwareId(bundle.getString("hardwareId"));
        // This cast also requires the context to be an Activity.
        DispatchingController.forward((Activity) context, ActionType.ACLINK_REMOTE_OPEN.getCode(), bundle.getString("displayName"), GsonHelper.toJson(data));
    }

    @Router(value = "approval/list")
    public static void actionApprovalList(Context context, Bundle bundle) {
        // This route and the OA routes that follow, apart from the work-report details route, hand
        // over the whole bundle, so each screen reads its own extras.
        ApprovalMainActivity.actionActivity(context,bundle);
    }

    @Router(value = "work-report/main")
    public static void actionWorkReport(Context context, Bundle bundle) {
        WorkReportMainActivity.actionActivity(context,bundle);
    }

    @Router(value = "work-report/details", longParams = {"reportId", "reportValId"})
    public static void actionWorkReportDetail(Context context, Bundle bundle) {
        // reportId and reportValId each read as 0 when missing.
        WorkReportDetailActivity.actionActivity(context, bundle.getLong("reportId"), bundle.getLong("reportValId"));
    }

    @Router(value = "file-management/main",stringParams = "displayName")
    public static void actionFileManager(Context context, Bundle bundle) {
        FileManagerMainActivity.actionActivity(context, bundle);
    }

    @Router(value = "enterprise-bulletin/main")
    public static void actionEnterpriseNoticeMain(Context context, Bundle bundle){
        EnterpriseNoticeMainActivity.actionActivity(context, bundle);
    }

    @Router(value = "remind/main")
    public static void actionOARemindMain(Context context, Bundle bundle){
        OARemindMainActivity.actionActivity(context, bundle);
    }

    @Router(value = "salary/payslip-list", stringParams = {"displayName"})
    public static void actionSalaryMain(Context context, Bundle bundle){
        SalaryMainActivity.actionActivity(context, bundle);
    }

    @Router(value = "salary/payslip-detail", longParams = {"payslipDetailId"}, stringParams = {"salaryPeriod"})
    public static void actionSalaryDetail(Context context, Bundle bundle){
        // payslipDetailId and salaryPeriod reach the detail screen only as entries of the bundle
        // that is passed on.
        SalaryDetailActivity.actionActivity(context, bundle);
    }
}
