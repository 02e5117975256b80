/*
 * Registers route path strings with Router from one static method, pairing each path with either a
 * class or a handler. Each Router.map call passes the path, then a class and a MethodInvoker,
 * exactly one of which is non-null, and last an ExtraTypes object. Each anonymous MethodInvoker
 * forwards its Context and Bundle unchanged to one static method elsewhere in the app. Before each
 * registration the method fills an ExtraTypes with Bundle key names grouped by primitive type,
 * each group given as a comma-separated string. Nothing is registered until map() runs, and the
 * registrations happen top to bottom in source order.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.enterprisecontact.EnterpriseMemberApplyHandleFragment;
import com.taltevo.android.contacts.type.EnterpriseContactsView;
import com.taltevo.android.dispatcher.RouterByAction;
import com.taltevo.android.family.FamilyMemberApplyHandleFragment;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.group.fragment.GroupManagerApplyHandleFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyApproveFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyHandleFragment;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentsActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.business.activity.AppManagementActivity;
import com.taltevo.android.modual.business.fragment.BusinessCategoryFragment;
import com.taltevo.android.modual.hotlines.HotlinesActivity;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeDetailActivity;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.punch.fragment.PunchFragment;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.remind.activity.OARemindCreateActivity;
import com.taltevo.android.oa.remind.activity.OARemindShareDetailActivity;
import com.taltevo.android.plugin.wifi.WifiConnectActivity;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.attachment.AttachmentListActivity;
import com.taltevo.android.vendor.modual.attendanceapproval.MyAttendanceApprovalActivity;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.BulletinManageFragment;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;
import com.taltevo.android.vendor.modual.communityenterprise.CommunityEnterprisesActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.CommunityMapActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledBaseActivity;
import com.taltevo.android.vendor.modual.hackerspace.HackerSpaceActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.vipparking.OrderDetailActivity;
import com.taltevo.android.vendor.modual.park.vipparking.ReserveActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceReserveActivity;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceEventDetailActivity;
import com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.vendor.modual.workflow.MyTaskActivity;
import com.taltevo.android.vendor.modual.workflow.SearchFlowCaseActivity;

/**
 * The class holds no fields; its only member is the static map() method, so callers never need an
 * instance.
 */
public final class RouterMapping_application {

    /**
     * Runs every registration in one straight sequence with no branching. The block comments such
     * as "ads", "base" and "vendor" group the calls roughly by the package of their target
     * classes. A single local variable is reassigned to a new ExtraTypes before each registration
     * or pair of registrations rather than being cleared and reused.
     */
    public static final void map() {
        /** ads */
        ExtraTypes extraTypes = new ExtraTypes();
        // setTransfer(null) is the first call on every new ExtraTypes in this method, made before
        // any typed-key setter; new routes added here follow the same pattern.
        extraTypes.setTransfer(null);
        // Handler route: the class argument is null, so what is registered is the anonymous
        // MethodInvoker, which hands the caller's Context and Bundle straight to
        // AdsPreloadService.preload. No typed keys are declared for this path.
        Router.map("internal/ads/preload", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.taltevo.android.ads.AdsPreloadService.preload(context, bundle);
            }
        }, extraTypes);
        // A fresh ExtraTypes is built here instead of adding setters to the one above. The poster
        // keys therefore go on an object that the preload route does not hold.
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Splitting on "," turns the key list into a String array. A single name such as "timeout"
        // yields the one-element array {"timeout"}, and a list such as "a,b" would yield two
        // elements.
        extraTypes.setIntExtra("timeout".split(","));
        extraTypes.setBooleanExtra("supportSkip".split(","));
        extraTypes.setByteExtra("action".split(","));
        // The poster path and its "/default" variant are passed the same class and the very same
        // ExtraTypes object. Both share one key declaration: timeout as int, supportSkip as
        // boolean and action as byte.
        Router.map("internal/ads/poster", com.taltevo.android.ads.PosterAdsActivity.class, null, extraTypes);
        Router.map("internal/ads/poster/default", com.taltevo.android.ads.PosterAdsActivity.class, null, extraTypes);
        // The video routes get their own instance, built with the same three key lists as the
        // poster routes. Setter calls on one of the two objects do not reach the other.
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setIntExtra("timeout".split(","));
        extraTypes.setBooleanExtra("supportSkip".split(","));
        extraTypes.setByteExtra("action".split(","));
        Router.map("internal/ads/video", com.taltevo.android.ads.VideoAdsActivity.class, null, extraTypes);
        Router.map("internal/ads/video/default", com.taltevo.android.ads.VideoAdsActivity.class, null, extraTypes);
        /** base */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Class route: FragmentLaunch.class is registered with a null invoker and no typed keys,
        // so only the path and the class are supplied.
        Router.map("internal/activity/fragmentlaunch", FragmentLaunch.class, null, extraTypes);
        /** browser */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // declareFlag is the only key typed for "browser/i". The "browser/e" route below gets a
        // fresh instance with no typed keys at all.
        extraTypes.setByteExtra("declareFlag".split(","));
        // The two browser paths differ only in which static UrlHandler method the invoker reaches:
        // redirect for this one, open for "browser/e".
        Router.map("browser/i", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.taltevo.android.browser.oauth.UrlHandler.redirect(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("browser/e", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.taltevo.android.browser.oauth.UrlHandler.open(context, bundle);
            }
        }, extraTypes);
        /** contacts */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Unlike a class route, these contacts paths run static actionActivity methods on a
        // fragment class and on a view class. The path itself does not name a class for Router to
        // start.
        Router.map("enterprise/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("enterprise/contact", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseContactsView.actionActivity(context, bundle);
            }
        }, extraTypes);
        /** dispatcher */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // From this path through "salary/payslip-detail", every handler forwards to a static
        // method on RouterByAction, and each path reaches a different method name.
        Router.map("action/none", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNone(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("action/un-support", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUnsupport(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("launcher/app-store/more", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionMoreButton(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("launcher/navigation", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNavigation(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // userId is the only key typed for this route, and it goes to setLongExtra.
        extraTypes.setLongExtra("userId".split(","));
        Router.map("user/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUserDetail(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // "familyId,inviterId" splits into the two-element array {"familyId","inviterId"}, and
        // both names are declared long.
        extraTypes.setLongExtra("familyId,inviterId".split(","));
        Router.map("family/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFamilyDetails(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // groupId and inviterId are typed as long, and privateFlag is typed as byte on the next
        // line. The "group/list" route types privateFlag as int, which is possible because every
        // route gets its own ExtraTypes.
        extraTypes.setLongExtra("groupId,inviterId".split(","));
        extraTypes.setByteExtra("privateFlag".split(","));
        Router.map("group/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroupDetails(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("action/download", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionDownloadApp(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Three long keys are declared here. The class route "activity/d" further down declares
        // the same trio, forumId, topicId and activityId.
        extraTypes.setLongExtra("forumId,topicId,activityId".split(","));
        Router.map("activity/check-in", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityCheckIn(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Splitting this string gives a three-element array: dstChannelId, srcChannelId and
        // senderUid, all declared long.
        extraTypes.setLongExtra("dstChannelId,srcChannelId,senderUid".split(","));
        Router.map("message/open-session", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOpenSession(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // "message/send" declares only dstChannelId, which is one of the three keys of
        // "message/open-session" above.
        extraTypes.setLongExtra("dstChannelId".split(","));
        Router.map("message/send", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSendMessage(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Seven names split into a seven-element array, and all of them, excludeCategories
        // included, go to setLongExtra. No key of this route is given any other type.
        extraTypes.setLongExtra("forumId,contentCategory,actionCategory,organizationId,communityId,embeddedAppId,excludeCategories".split(","));
        Router.map("post/list-by-category", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPostByCategory(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Neither "action/dial" nor "action/launch-intent" declares typed keys; their ExtraTypes
        // only receive setTransfer(null).
        Router.map("action/dial", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPhoneCall(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("action/launch-intent", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionLaunchIntent(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("service-alliance/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionServiceAlliance(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // privateFlag is typed as int for this path, whereas "group/d" above types it as byte.
        extraTypes.setIntExtra("privateFlag".split(","));
        Router.map("group/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroups(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("group/list-all-public", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionListPublicGroups(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Six flag names split into a six-element array, all declared int rather than boolean or
        // byte.
        extraTypes.setIntExtra("isSupportSmart,isSupportQR,isSupportKeyShowing,isHighlight,isSupportFace,isSupportLongRange".split(","));
        Router.map("access-control/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessControl(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Here scope is int, while "activity/list-by-tags" below types scope as byte. Types are
        // set per route, never shared across paths.
        extraTypes.setIntExtra("scope".split(","));
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("activity/list-nearby", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivities(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("browser/nar", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfflineWebApp(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("resourceTypeId".split(","));
        // One long key, resourceTypeId, and three byte keys, pageType, communityFilterFlag and
        // payMode, are declared on the same instance.
        extraTypes.setByteExtra("pageType,communityFilterFlag,payMode".split(","));
        Router.map("resource-reservation/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionResourceReservation(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // categoryId is declared long here, just as in "activity/list-nearby" and
        // "activity/list-by-tags" and in several park-service class routes further down.
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("activity/list-official", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfficialActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("access/auth", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNeedAuth(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("park-service/vehicle-release", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionVehicleRelease(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("categoryId".split(","));
        // Five names split into a five-element array of byte keys, alongside the single long key
        // categoryId.
        extraTypes.setByteExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
        Router.map("activity/list-by-tags", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityByTags(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("access-control/remote", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessRemote(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("approval/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionApprovalList(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("work-report/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionWorkReport(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // reportId and reportValId are both declared long, the only typed keys of the detail
        // route. "work-report/main" above has none.
        extraTypes.setLongExtra("reportId,reportValId".split(","));
        Router.map("work-report/details", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionWorkReportDetail(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("file-management/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFileManager(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("enterprise-bulletin/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionEnterpriseNoticeMain(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("remind/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOARemindMain(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("salary/payslip-list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSalaryMain(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // payslipDetailId is typed long for the detail path, while the list path above declares no
        // typed keys.
        extraTypes.setLongExtra("payslipDetailId".split(","));
        Router.map("salary/payslip-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSalaryDetail(context, bundle);
            }
        }, extraTypes);
        /** family */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The family member-apply path reaches FamilyMemberApplyHandleFragment.actionActivity,
        // following the same static-entry pattern as the enterprise and group apply routes.
        Router.map("family/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                FamilyMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        /** forum */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Class route for "post/d": PostDetailActivity is registered directly, with forumId and
        // topicId declared long.
        extraTypes.setLongExtra("forumId,topicId".split(","));
        Router.map("post/d", PostDetailActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Five long keys plus one byte key, visibleRegionType, are declared for the post editor
        // route.
        extraTypes.setLongExtra("forumId,actionCategory,contentCategory,visibleRegionId,embedAppId".split(","));
        extraTypes.setByteExtra("visibleRegionType".split(","));
        Router.map("post/new", PostEditorActivity.class, null, extraTypes);
        /** group */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The three group apply paths each reach a different fragment class. "group/member-apply"
        // goes to GroupMemberApplyApproveFragment and "group/invite-apply" goes to
        // GroupMemberApplyHandleFragment, so the class names do not follow the path words.
        Router.map("group/manager-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupManagerApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("group/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyApproveFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("group/invite-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        /** message */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // This route uses three typed setters on one instance: type and intentFlag as int, id as
        // long and back2main as boolean.
        extraTypes.setIntExtra("type,intentFlag".split(","));
        extraTypes.setLongExtra("id".split(","));
        // The parentheses around the literal do not change the result, which is the one-element
        // array {"back2main"}.
        extraTypes.setBooleanExtra(("back2main").split(","));
        Router.map("conversation/open", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ConversationActivity.conversation(context, bundle);
            }
        }, extraTypes);
        /** modual */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("activityId".split(","));
        // activityId is declared long, and the path reaches the static
        // ActivityAttachmentsActivity.actionActivity instead of registering that class.
        Router.map("activity/attachment", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityAttachmentsActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("forumId,topicId,activityId".split(","));
        // "activity/d" is a class route, unlike the neighbouring activity paths, which go through
        // invokers.
        Router.map("activity/d", ActivityDetailActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("activityId".split(","));
        Router.map("activity/enroll-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityEnrollDetailFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("address/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AllAddressFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // AppManagementActivity is registered as a class route with no typed keys.
        Router.map("launcher/app-store", AppManagementActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("launcher/app-store/more", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                BusinessCategoryFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // HotlinesActivity is registered directly for the hot-line path, with no typed keys.
        Router.map("park-service/hot-line", HotlinesActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // target_id, feedback_type and target_type are spelled with underscores, unlike the
        // camelCase keys elsewhere. The strings are passed exactly as written.
        extraTypes.setLongExtra("target_id".split(","));
        extraTypes.setByteExtra("feedback_type,target_type".split(","));
        Router.map("report/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ReportActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        /** oa */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("approvalId,sourceId".split(","));
        // ApprovalActivity is reached in two ways. "approval/create" registers the class with
        // approvalId and sourceId as long, while "form/create" calls
        // ApprovalActivity.actionActivity with sourceId and ownerId as long.
        Router.map("approval/create", ApprovalActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("sourceId,ownerId".split(","));
        Router.map("form/create", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ApprovalActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("bulletinId".split(","));
        extraTypes.setByteExtra("showType".split(","));
        // bulletinId is declared long and showType byte for the detail route, while
        // "enterprise-bulletin/main" above types nothing.
        Router.map("enterprise-bulletin/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseNoticeDetailActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("fileSize".split(","));
        extraTypes.setByteExtra("operationType".split(","));
        // fileSize is declared long and operationType byte. The handler calls launcherFragment
        // rather than the actionActivity name used by most handlers here.
        Router.map("file-management/preview-details", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                FileManagerViewerFragment.launcherFragment(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("attendance/punch", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PunchFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setByteExtra("type".split(","));
        // The handler sits on PunchUtils rather than on a fragment or activity class, and type is
        // declared byte for this path only.
        Router.map("attendance/punchClockTool", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PunchUtils.actionpunchClockTool(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // remindId is declared long for creation. "remind/share-detail" below adds remindUserId to
        // its own instance.
        extraTypes.setLongExtra("remindId".split(","));
        Router.map("remind/create", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                OARemindCreateActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("remindId,remindUserId".split(","));
        Router.map("remind/share-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                OARemindShareDetailActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        /** plugin */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The wifi path is a class route with no typed keys, grouped under the plugin block.
        Router.map("park-service/wifi", WifiConnectActivity.class, null, extraTypes);
        /** sdk */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The handler names ShareActivity by its fully qualified name, so no import is needed for
        // it.
        Router.map("share/default", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                com.taltevo.android.sdk.widget.dialog.ShareActivity.action(context, bundle);
            }
        }, extraTypes);
        /** support */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The scan path registers CaptureActivity directly with no typed keys.
        Router.map("native/scan", CaptureActivity.class, null, extraTypes);
        /** vendor */
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // versionCode is declared long for the association route.
        extraTypes.setLongExtra("versionCode".split(","));
        Router.map("association/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AssociationIndexFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // ownerId and businessType both go to setLongExtra for the attachment detail route.
        extraTypes.setLongExtra("ownerId,businessType".split(","));
        Router.map("attachment/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AttachmentListActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // MyAttendanceApprovalActivity is registered as a class route with no typed keys.
        Router.map("attendance/approval", MyAttendanceApprovalActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("bulletin/own-by-org", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                BulletinManageFragment.actionActivity(context, bundle);
            }
        }, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("categoryId".split(","));
        // categoryId as long recurs across several park-service class routes below; each route
        // declares it on its own ExtraTypes.
        Router.map("park-service/exchange-hall", CommunicationHallActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("park-service/enterprises", CommunityEnterprisesActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("community-map/main", CommunityMapActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The settle-building-list route types both communityId and categoryId as long.
        extraTypes.setLongExtra("communityId,categoryId".split(","));
        Router.map("park-service/settle-building-list", BuildingActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/settle", EnterpriseSettledBaseActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // Three long keys, forumId, categoryId and parentId, plus type as byte are declared for
        // the maker-zone route.
        extraTypes.setLongExtra("forumId,categoryId,parentId".split(","));
        extraTypes.setByteExtra("type".split(","));
        Router.map("park-service/maker-zone", HackerSpaceActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // NewsInDetailActivity is registered with no typed keys, unlike the news list routes that
        // follow.
        Router.map("community-news/d", NewsInDetailActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/news-feed", NewsListActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("categoryId".split(","));
        Router.map("park-service/newsflash", NewsFlashListActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // resourceTypeId is declared long and searchCarFlag byte. The two parking paths below then
        // share this one object.
        extraTypes.setLongExtra("resourceTypeId".split(","));
        extraTypes.setByteExtra("searchCarFlag".split(","));
        Router.map("parking/query", ParkActivity.class, null, extraTypes);
        // Same class and same ExtraTypes object as "parking/query", so both paths carry an
        // identical key declaration.
        Router.map("park-service/parking-recharge", ParkActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("orderId".split(","));
        // The simple name OrderDetailActivity here is the one imported from the park.vipparking
        // package.
        Router.map("resource-reservation/detail", OrderDetailActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("rentalSiteID".split(","));
        // booking-v2 goes to ReserveActivity and "resource-reservation/booking" below goes to
        // ResourceReserveActivity. Both declare rentalSiteID, with capital ID, as long.
        Router.map("resource-reservation/booking-v2", ReserveActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("orderId".split(","));
        // Java cannot import two classes with the same simple name, so the resourcereservation
        // OrderDetailActivity is written out in full here.
        Router.map("resource-reservation/detail", com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("rentalSiteID".split(","));
        Router.map("resource-reservation/booking", ResourceReserveActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("search/main", SearchActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("eventId".split(","));
        // eventId is declared long for the yellow-page event detail class route.
        Router.map("yellow-page/eventDetail", ServiceAllianceEventDetailActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        Router.map("vehiclerelease/create", VehicleReleaseActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("flowCaseId,moduleId".split(","));
        // "workflow/toDealDetail" and "workflow/detail" declare the same keys, flowCaseId and
        // moduleId as long, but register different classes.
        Router.map("workflow/toDealDetail", FlowCaseDetailActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        extraTypes.setLongExtra("flowCaseId,moduleId".split(","));
        Router.map("workflow/detail", FlowCaseSimpleDetailActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // MyTaskActivity is registered with no typed keys.
        Router.map("workflow/tasks", MyTaskActivity.class, null, extraTypes);
        extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The last route uses three typed setters on one instance: sourceType as int, module_id
        // and organization_id as long, and searchType as byte. It then forwards through an invoker
        // to SearchFlowCaseActivity.actionActivity.
        extraTypes.setIntExtra("sourceType".split(","));
        extraTypes.setLongExtra("module_id,organization_id".split(","));
        extraTypes.setByteExtra("searchType".split(","));
        Router.map("workflow/search", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                SearchFlowCaseActivity.actionActivity(context, bundle);
            }
        }, extraTypes);
    }
}
