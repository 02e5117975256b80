/*
 * Builds a fixed lookup table for greenrobot EventBus. For each listed subscriber class, the table
 * records which of its methods receive which event types and on which thread. The static
 * initializer fills one shared HashMap through putIndex, with one SimpleSubscriberInfo per class,
 * before any instance can be used. After that the map is only read. When this index is given to
 * EventBus and an object is registered, EventBus calls getSubscriberInfo for the class it is
 * examining and resolves the stored method names and event types against that class. For a class
 * that has no entry the method returns null, and EventBus then has to find that class's handlers
 * without this index, for example by reflection.
 */
package com.taltevo.android.events;

import com.taltevo.android.ads.AdsCompletedEvent;
import com.taltevo.android.events.activity.CloseActivityEvent;
import com.taltevo.android.events.activity.HideActivityBtnEvent;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;
import com.taltevo.android.events.reservation.RecordUpdateEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.events.user.TouristJumpToLogonEvent;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.forum.DeleteForumTopicEvent;
import com.taltevo.android.forum.PollSucEvent;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.oa.punch.event.PunchDayStatusEvent;
import com.taltevo.android.oa.punch.event.PunchMonthStatusEvent;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.scan.logon.LogonSucByScanEvent;
import com.taltevo.android.scan.logon.ScanLogonIdSucEvent;
import com.taltevo.android.scan.upload.ScanUploadIdSucEvent;
import com.taltevo.android.scan.upload.SyncFileCompleteEvent;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.support.qrcode.CheckBarcodeResultEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.event.RefreshRecordsEvent;
import com.taltevo.android.vendor.modual.park.apply.event.CategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.event.RefreshVIPOrderEvent;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Subscriber index mapping each subscriber class to its subscribed event methods. */
public class ApplicationEventBusIndex implements SubscriberInfoIndex {
    /**
     * Static, so every instance of the index shares it. It is keyed by Class object, so lookups go
     * by class identity and not by simple name. The two OrderDetailActivity entries and the two
     * OrderConfirmActivity entries come from different packages and so get separate keys. A plain
     * HashMap is enough because the map is written only during class initialization, which the JVM
     * finishes before any thread can call into the class.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must run before the first putIndex call, because putIndex writes into this field and
        // would throw NullPointerException while the field is still null.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry pairs a subscriber class with true as its superclass-check flag and an array
        // of method descriptors. A descriptor gives the handler's name as a string, its single
        // event parameter type, and its delivery thread. The name and type must match a method
        // declared on that class, or EventBus fails when an instance is registered. Renaming a
        // handler or changing its parameter type means editing the string or class here as well.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.fragment.PostShotsInCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // The handler here receives only CheckBarcodeResultEvent objects, delivered on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.support.qrcode.CaptureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckBarcodeResultEvent", CheckBarcodeResultEvent.class, ThreadMode.MAIN),
        }));

        // NewPostEvent has many subscribers in this table, among them the forum fragments,
        // PostListView, ClubDetailActivity, ClubFragment and FeedbackActivity. One posted
        // NewPostEvent reaches every instance of these that is registered at the time, each on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.InfoFlowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // PaymentNotifyEvent is listed for many payment and order screens. The bus delivers one
        // posted event to each registered instance among them, so the event type alone does not
        // choose which screen reacts.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // A class with several handlers lists one descriptor per handler. Dispatch picks the
        // descriptor whose event type matches the posted object. A RevokedByGroupManagerEvent
        // therefore goes to onRevokedByGroupManagerEvent and an AddByGroupManagerEvent to
        // onAddByGroupManagerEvent.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.message.conversation.Console.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRevokedByGroupManagerEvent", RevokedByGroupManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddByGroupManagerEvent", AddByGroupManagerEvent.class, ThreadMode.MAIN),
        }));

        // No thread mode is given, and the two-argument SubscriberMethodInfo constructor uses
        // ThreadMode.POSTING. onEvent therefore runs on whichever thread posted the
        // EventSelectionData, which need not be the main thread. The event type is a class from a
        // model package rather than an Event class, which EventBus allows because any class can
        // serve as an event type.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.FireButtonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSelectionData.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.apply.BrandCategoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCategoryLoadedEvent", CategoryLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSubCategoryLoadedEvent", SubCategoryLoadedEvent.class, ThreadMode.MAIN),
        }));

        // ApprovalUnReadCountChangeEvent is also listed for MyApprovalTaskFragment, under the same
        // method name. Both registered subscribers receive each posted event.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.approval.activity.ApprovalMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApprovalUnReadCountChangedEvent", ApprovalUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.tempcard.TempCardRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // This fragment has nine handlers, all with ThreadMode.MAIN. Web view events posted from
        // another thread are queued to the main thread before the fragment sees them. Events
        // posted from the main thread are handled directly inside the post call, before post
        // returns.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.browser.ui.WebViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPageStarted", PageStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageFinished", PageFinishedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedError", ReceivedErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJsCallbackEvent", JsCallbackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChooseFileResultEvent", WebViewChooseFileResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVisitedHistoryUpdate", VisitedHistoryUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProgressChanged", ProgressChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetworkBlocked", NetworkBlockedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedTitle", ReceivedTitleEvent.class, ThreadMode.MAIN),
        }));

        // The two scan-logon events arrive through separate handlers. Each descriptor is matched
        // on its own event type, so the order of the two lines in the array does not decide which
        // handler an event reaches.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.scan.logon.PcLogonStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanLogonIdSucEvent", ScanLogonIdSucEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogonSucByScanEvent", LogonSucByScanEvent.class, ThreadMode.MAIN),
        }));

        // POSTING again, as in the FireButtonActivity entry. ChoosenStaffData is delivered on the
        // posting thread, and changing this to ThreadMode.MAIN would move delivery onto the main
        // thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.NextSectionHandllerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ChoosenStaffData.class),
        }));

        // onEvent is a name shared by many classes in this table. The map key, which is the owning
        // class, together with the event type in the descriptor is what tells them apart. The same
        // DeleteForumTopicEvent handler is listed again for SearchDetailsListActivity.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.search.SearchCategoryListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DeleteForumTopicEvent.class, ThreadMode.MAIN),
        }));

        // SyncFileCompleteEvent goes to FileUploadActivity, PcDownloadStepActivity and
        // PcUploadStepActivity, whichever of them are registered, each on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.scan.upload.FileUploadActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.workflow.PaymentConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // AttachmentUploadSuccessEvent is also listed for WorkReportWriteReportFragment under the
        // same method name. One upload event reaches both if both are registered.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.approval.activity.ApprovalActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.workreport.activity.WorkReportMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportUnReadCountChangedEvent", WorkReportUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        // These are two overloads of onEvent on one class. The method is resolved by name together
        // with event type, so each descriptor reaches a different overload. FinishClubEvent is
        // also listed for ClubDetailActivity and ClubSettingActivity. RefreshClubEvent is also
        // listed for ClubDetailActivity, AllClubFragment and ClubFragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.MyClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.launchpad.view.PostListView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.fragment.PostShotsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // Both overloads use the two-argument constructor, so RefreshClubMemberEvent and
        // FinishMemberEvent run on the posting thread. MemberActivity has the same pair with the
        // same POSTING mode.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.SearchClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubMemberEvent.class),
            new SubscriberMethodInfo("onEvent", FinishMemberEvent.class),
        }));

        // This activity has eight handlers on the main thread. Several names do not follow their
        // event class: onPageCloseEvent takes CloseActivityEvent and onHideBtnEvent takes
        // HideActivityBtnEvent. Each string has to be copied from the declared method, not derived
        // from the event name.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.activity.activity.ActivityDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateCommentCountEvent", UpdateCommentCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageCloseEvent", CloseActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideBtnEvent", HideActivityBtnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateActivityDetailFloatingActionButtonEvent", UpdateActivityDetailFloatingActionButtonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateActivityDTOEvent", UpdateActivityDTOEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        // This has the same simple name as the resourcereservation OrderDetailActivity entry
        // further down. The fully qualified class literals make them distinct map keys, so neither
        // overwrites the other in putIndex.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.vipparking.OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.approval.fragment.MyApprovalTaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onApprovalUnReadCountChangedEvent", ApprovalUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        // ScanUploadIdSucEvent and SyncFileCompleteEvent are each listed for both
        // PcDownloadStepActivity and PcUploadStepActivity.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.scan.upload.PcDownloadStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.activity.PostDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PollSucEvent.class, ThreadMode.MAIN),
        }));

        // The month-status and day-status punch events are separate types, each delivered to its
        // own handler on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.punch.fragment.PunchLogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPunchMonthStatusEvent", PunchMonthStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPunchDayStatusEvent", PunchDayStatusEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.recharge.CardRenewalActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // EnterpriseAuthFinishEvent is listed for six classes, all under
        // onEnterpriseAuthFinishEvent on the main thread: this fragment,
        // EnterpriseAuthAccFragment, AuthEmailSendedFragment, EnterpriseAuthVerifyingFragment,
        // EnterpriseAuthByEmailActivity and EnterpriseChooserFragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.SignUpSuccessFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.ParkActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshVehicleEvent", RefreshVehicleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.enterprisesettled.ShowingsRecordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshRecordsEvent", RefreshRecordsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthAccFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.BroadcastActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkflowEvent", WorkflowEvent.class, ThreadMode.MAIN),
        }));

        // This is the second subscriber to AttachmentUploadSuccessEvent, alongside
        // ApprovalActivity.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.workreport.fragment.WorkReportWriteReportFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccessEvent.class, ThreadMode.MAIN),
        }));

        // The handler name onLogonByTokenSuccess does not match its event type AuthChangedEvent.
        // BaseFragmentActivity receives the same event type through a differently named method,
        // onAuthStatusChangedEvent.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.DataInitialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonByTokenSuccess", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.profile.MyProfileEditorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.auth.enterpriseauth2.fragment.AuthEmailSendedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // This entry mixes named handlers with two onEvent overloads. FinishClubEvent and
        // RefreshClubEvent each reach the matching overload, while NewBroadcastEvent and
        // NewPostEvent go to their named methods.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.ClubDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.ClubSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportDelectedEvent is listed here and for WorkReportReporterListFragment. A
        // deletion posted once can update both lists when both are registered.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.workreport.fragment.WorkReportReciverListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportDelectedEvent", WorkReportDelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWorkReportUpdateUnReadCountEvent", WorkReportUpdateUnReadCountEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.apply.ApplyCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportWriteReportEvent is also listed for WorkReportReporterListFragment, but under
        // the different name onWorkReportWriteReportEvent. The two strings are per class and must
        // not be unified.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportWriteReport", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.scan.upload.PcUploadStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        // The only handler in this table for SelectCategoryEvent is on this fragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.apply.fragment.SubCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSelectCategoryEvent", SelectCategoryEvent.class, ThreadMode.MAIN),
        }));

        // LogonEvent is also listed for AppGuidanceActivity under the same name, and for
        // ClubTabFragment as an onEvent overload.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.LogonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.search.SearchDetailsListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DeleteForumTopicEvent.class, ThreadMode.MAIN),
        }));

        // This is one more NewPostEvent subscriber, delivered on the main thread like the rest.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.ActivitiesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.resourcereservation.fragment.OrderRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecordUpdateEvent", RecordUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.bill.EnterPayAmountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.activity.FeedbackActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // OARemindCategoryChangedEvent is also listed for OARemindMainActivity under the same
        // method name.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.remind.activity.OARemindCreateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindCategoryChangedEvent", OARemindCategoryChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.AppGuidanceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // MainActivity has four main-thread handlers. AppVersionCheckerEvent is also listed for
        // SettingsFragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdsCompletedEvent", AdsCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogoffEvent", LogoffEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTouristJumpToLogon", TouristJumpToLogonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.vipparking.OrderConfirmActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthVerifyingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // RefreshClubEvent uses POSTING here but MAIN in ClubFragment, MyClubActivity and
        // ClubDetailActivity. One post can reach this fragment on the posting thread and the
        // others on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.AllClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.activity.PostWebDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.MemberActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubMemberEvent.class),
            new SubscriberMethodInfo("onEvent", FinishMemberEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // There are three onEvent overloads, told apart only by event type, LogonEvent among them.
        // Adding a fourth overload means adding another descriptor here.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.ClubTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ClubLaunchpadShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateLoadingStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // The handler name here is onWorkReportWriteReportEvent. WorkReportDetailActivity uses
        // onWorkReportWriteReport for the same event.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.workreport.fragment.WorkReportReporterListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportDelectedEvent", WorkReportDelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWorkReportWriteReportEvent", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.vipparking.VIPReserveFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshVIPOrderEvent", RefreshVIPOrderEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.fragment.ForumFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.activity.fragment.EvaluateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActivityDetailInputEvent", ActivityDetailInputEvent.class, ThreadMode.MAIN),
        }));

        // Keys need not be activities or fragments: views, listeners and controllers are
        // registered too, since EventBus accepts any object as a subscriber. The index is queried
        // with the exact class being examined, so a subclass of LaunchPadBaseView does not match
        // this key directly.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.launchpad.view.LaunchPadBaseView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLaunchpadUpdateEvent", LaunchpadUpdateEvent.class, ThreadMode.MAIN),
        }));

        // This is the resourcereservation OrderDetailActivity, kept apart from the vipparking one
        // by its package.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.ClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // OARemindSortEvent is also listed for OARemindCategoryManagerActivity. Each handler here
        // is matched by its own event type.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.remind.activity.OARemindMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindSortEvent", OARemindSortEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOARemindCategoryChangedEvent", OARemindCategoryChangedEvent.class, ThreadMode.MAIN),
        }));

        // A listener class is indexed like a screen. Its onPaymentNotifyEvent runs on the main
        // thread for each registered instance.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.independent.listener.OnReservationWorkflowButtonListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // Address itself is the event type. Any Address object posted on the bus reaches
        // onAddressEvent of a registered AddActivityActivity.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.activity.activity.AddActivityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", Address.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // The key is the base activity class. Its handler is found when the lookup reaches this
        // exact class, whether from an instance of it or while walking up from a subclass.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.base.BaseFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthStatusChangedEvent", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.remind.activity.OARemindCategoryManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOARemindSortEvent", OARemindSortEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseChooserFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // OnStatisticsEvent starts with a capital O. The string is matched exactly against the
        // declared method name, so this spelling must stay in step with the method.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.launchpad.LaunchPadLayoutController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnStatisticsEvent", StatisticsEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The key is whatever info.getSubscriberClass() returns. HashMap.put replaces any earlier value for an equal
     * key, so two calls for the same key keep only the last one.
     */
    private static void putIndex(SubscriberInfo info) {
        // putIndex is private and every call is in the static block, so the map is complete before
        // getSubscriberInfo can run.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Part of the SubscriberInfoIndex contract: EventBus asks each index it was given for a class,
     * one by one, and uses the first non-null answer.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // This is a single hash lookup by Class key, with no fallback to superclasses or to other
        // indexes inside this method.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return what the map lookup returned, so the method's result is exactly the
        // stored entry or null.
        if (info != null) {
            return info;
        } else {
            // This is reached for a class with no entry, and also for a null argument, because
            // HashMap.get(null) returns null when no null key was stored.
            return null;
        }
    }
}
