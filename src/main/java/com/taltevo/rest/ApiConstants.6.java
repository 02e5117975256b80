package com.taltevo.rest;

/**
 *  Constants define the web service url
 */
public interface ApiConstants {
	
	/**
	 * Every field in an interface is implicitly public, static and final, and these are
	 * compile-time String constants, so Java copies each value into any class that reads it.
	 * Changing a path here only reaches callers once they are recompiled. Each constant name is
	 * the path's segments upper-cased and joined by underscores, with _URL added. Every value
	 * starts with a slash and has no trailing slash.
	 */
	public static final String TECHPARK_ENTRY_UPDATEAPPLYENTRYSTATUS_URL = "/techpark/entry/updateApplyEntryStatus";
    /**
     * Entries are sorted by constant name, not by path. "UPDATELEASEBUILDINGORDER_URL" sorts
     * before "UPDATELEASEBUILDING_URL" because the letter 'O' sorts before '_'. Keep new entries
     * in this order so duplicates show up next to each other.
     */
    public static final String TECHPARK_ENTRY_UPDATELEASEBUILDINGORDER_URL = "/techpark/entry/updateLeaseBuildingOrder";
    public static final String TECHPARK_ENTRY_UPDATELEASEBUILDING_URL = "/techpark/entry/updateLeaseBuilding";
    public static final String TECHPARK_ENTRY_UPDATELEASEPROJECTORDER_URL = "/techpark/entry/updateLeaseProjectOrder";
    public static final String TECHPARK_ENTRY_UPDATELEASEPROJECT_URL = "/techpark/entry/updateLeaseProject";
    public static final String TECHPARK_ENTRY_UPDATELEASEPROMOTIONFORADMIN_URL = "/techpark/entry/updateLeasePromotionForAdmin";
    public static final String TECHPARK_ENTRY_UPDATELEASEPROMOTIONORDER_URL = "/techpark/entry/updateLeasePromotionOrder";
    public static final String TECHPARK_ENTRY_UPDATELEASEPROMOTIONREQUESTFORM_URL = "/techpark/entry/updateLeasePromotionRequestForm";
    public static final String TECHPARK_ENTRY_UPDATELEASEPROMOTIONSTATUS_URL = "/techpark/entry/updateLeasePromotionStatus";
    public static final String TECHPARK_ENTRY_UPDATELEASEPROMOTION_URL = "/techpark/entry/updateLeasePromotion";
    public static final String TECHPARK_ONLINEPAY_ONLINEPAYBILL_URL = "/techpark/onlinePay/onlinePayBill";
    public static final String TECHPARK_PARK_APPLYPARKINGCARD_URL = "/techpark/park/applyParkingCard";
    public static final String TECHPARK_PARK_GETPARKINGPREFERENTIALRULE_URL = "/techpark/park/getParkingPreferentialRule";
    public static final String TECHPARK_PARK_GETPAYMENTRANKING_URL = "/techpark/park/getPaymentRanking";
    public static final String TECHPARK_PARK_GETRECHARGEDPLATE_URL = "/techpark/park/getRechargedPlate";
    public static final String TECHPARK_PARK_LISTCARDTYPE_URL = "/techpark/park/listCardType";
    public static final String TECHPARK_PARK_LISTPARKINGCHARGE_URL = "/techpark/park/listParkingCharge";
    public static final String TECHPARK_PARK_LISTRECHARGERECORD_URL = "/techpark/park/listRechargeRecord";
    public static final String TECHPARK_PARK_QRYPREFERENTIALRULEBYCOMMUNITYID_URL = "/techpark/park/qryPreferentialRuleByCommunityId";
    public static final String TECHPARK_PARK_RECHARGERESULT_URL = "/techpark/park/rechargeResult";
    public static final String TECHPARK_PARK_RECHARGE_URL = "/techpark/park/recharge";
    public static final String TECHPARK_PARK_REFRESHPARKINGSYSTEM_URL = "/techpark/park/refreshParkingSystem";
    /**
     * This path and the next one, setPreferentialRule, are two separate endpoints. Their names
     * differ only by the word "Parking", so check which one a caller needs before using or
     * renaming either.
     */
    public static final String TECHPARK_PARK_SETPARKINGPREFERENTIALRULE_URL = "/techpark/park/setParkingPreferentialRule";
    public static final String TECHPARK_PARK_SETPREFERENTIALRULE_URL = "/techpark/park/setPreferentialRule";
    public static final String TECHPARK_PARK_UPDATERECHARGEORDER_URL = "/techpark/park/updateRechargeOrder";
    public static final String TECHPARK_PARK_VERIFYRECHARGEDPLATE_URL = "/techpark/park/verifyRechargedPlate";
    public static final String TECHPARK_PUNCH_ADDPUNCHPOINTS_URL = "/techpark/punch/addPunchPoints";
    public static final String TECHPARK_PUNCH_ADDPUNCHWIFIS_URL = "/techpark/punch/addPunchWifis";
    public static final String TECHPARK_PUNCH_APPROVALPUNCHEXCEPTION_URL = "/techpark/punch/approvalPunchException";
    public static final String TECHPARK_PUNCH_CHECKABNORMALSTATUS_URL = "/techpark/punch/checkAbnormalStatus";
    public static final String TECHPARK_PUNCH_CHECKPUNCHADMIN_URL = "/techpark/punch/checkPunchAdmin";
    public static final String TECHPARK_PUNCH_GETDAYPUNCHLOGS_URL = "/techpark/punch/getDayPunchLogs";
    public static final String TECHPARK_PUNCH_GETPUNCHDAYSTATUS_URL = "/techpark/punch/getPunchDayStatus";
    public static final String TECHPARK_PUNCH_GETPUNCHNEWEXCEPTION_URL = "/techpark/punch/getPunchNewException";
    public static final String TECHPARK_PUNCH_LISTAPPROVALCATEGORIES_URL = "/techpark/punch/listApprovalCategories";
    public static final String TECHPARK_PUNCH_LISTMONTHPUNCHLOGS_URL = "/techpark/punch/listMonthPunchLogs";
    public static final String TECHPARK_PUNCH_LISTPUNCHCOUNT_URL = "/techpark/punch/listPunchCount";
    public static final String TECHPARK_PUNCH_LISTPUNCHEXCEPTIONAPPROVAL_URL = "/techpark/punch/listPunchExceptionApproval";
    public static final String TECHPARK_PUNCH_LISTPUNCHEXCEPTIONREQUEST_URL = "/techpark/punch/listPunchExceptionRequest";
    public static final String TECHPARK_PUNCH_LISTPUNCHMONTHSTATUS_URL = "/techpark/punch/listPunchMonthStatus";
    public static final String TECHPARK_PUNCH_LISTPUNCHSUPPORTIVEADDRESS_URL = "/techpark/punch/listPunchSupportiveAddress";
    public static final String TECHPARK_PUNCH_LISTYEARPUNCHLOGS_URL = "/techpark/punch/listYearPunchLogs";
    public static final String TECHPARK_PUNCH_PUNCHCLOCK_URL = "/techpark/punch/punchClock";
    /**
     * The rental group holds both site and bill operations. Single and batch variants of an
     * action, such as completeBill and batchCompleteBill, have separate paths and separate
     * constants.
     */
    public static final String TECHPARK_RENTAL_ADDRENTALBILL_URL = "/techpark/rental/addRentalBill";
    public static final String TECHPARK_RENTAL_ADDRENTALITEMBILL_URL = "/techpark/rental/addRentalItemBill";
    public static final String TECHPARK_RENTAL_ADDRENTALSITEITEMS_URL = "/techpark/rental/addRentalSiteItems";
    public static final String TECHPARK_RENTAL_ADDRENTALSITESIMPLERULES_URL = "/techpark/rental/addRentalSiteSimpleRules";
    public static final String TECHPARK_RENTAL_ADDRENTALSITE_URL = "/techpark/rental/addRentalSite";
    public static final String TECHPARK_RENTAL_BATCHCOMPLETEBILL_URL = "/techpark/rental/batchCompleteBill";
    public static final String TECHPARK_RENTAL_BATCHINCOMPLETEBILL_URL = "/techpark/rental/batchIncompleteBill";
    public static final String TECHPARK_RENTAL_CANCELRENTALBILL_URL = "/techpark/rental/cancelRentalBill";
    public static final String TECHPARK_RENTAL_COMPLETEBILL_URL = "/techpark/rental/completeBill";
    public static final String TECHPARK_RENTAL_CONFIRMBILL_URL = "/techpark/rental/confirmBill";
    public static final String TECHPARK_RENTAL_DELETERENTALBILL_URL = "/techpark/rental/deleteRentalBill";
    public static final String TECHPARK_RENTAL_DELETERENTALSITEITEM_URL = "/techpark/rental/deleteRentalSiteItem";
    public static final String TECHPARK_RENTAL_DELETERENTALSITERULES_URL = "/techpark/rental/deleteRentalSiteRules";
    public static final String TECHPARK_RENTAL_DELETERENTALSITE_URL = "/techpark/rental/deleteRentalSite";
    public static final String TECHPARK_RENTAL_DISABLERENTALSITE_URL = "/techpark/rental/disableRentalSite";
    public static final String TECHPARK_RENTAL_ENABLERENTALSITE_URL = "/techpark/rental/enableRentalSite";
    public static final String TECHPARK_RENTAL_FINDRENTALBILLS_URL = "/techpark/rental/findRentalBills";
    public static final String TECHPARK_RENTAL_FINDRENTALSITEITEMS_URL = "/techpark/rental/findRentalSiteItems";
    public static final String TECHPARK_RENTAL_FINDRENTALSITERULES_URL = "/techpark/rental/findRentalSiteRules";
    public static final String TECHPARK_RENTAL_FINDRENTALSITESSTATUS_URL = "/techpark/rental/findRentalSitesStatus";
    public static final String TECHPARK_RENTAL_FINDRENTALSITES_URL = "/techpark/rental/findRentalSites";
    public static final String TECHPARK_RENTAL_FINDRENTALSITEWEEKSTATUS_URL = "/techpark/rental/findRentalSiteWeekStatus";
    public static final String TECHPARK_RENTAL_GETRENTALSITETYPE_URL = "/techpark/rental/getRentalSiteType";
    public static final String TECHPARK_RENTAL_GETRENTALTYPERULE_URL = "/techpark/rental/getRentalTypeRule";
    public static final String TECHPARK_RENTAL_INCOMPLETEBILL_URL = "/techpark/rental/incompleteBill";
    public static final String TECHPARK_RENTAL_LISTRENTALBILLCOUNT_URL = "/techpark/rental/listRentalBillCount";
    public static final String TECHPARK_RENTAL_LISTRENTALBILLS_URL = "/techpark/rental/listRentalBills";
    public static final String TECHPARK_RENTAL_LISTRENTALSITEITEMS_URL = "/techpark/rental/listRentalSiteItems";
    public static final String TECHPARK_RENTAL_ONLINEPAYCALLBACK_URL = "/techpark/rental/onlinePayCallback";
    public static final String TECHPARK_RENTAL_UPDATERENTALRULE_URL = "/techpark/rental/updateRentalRule";
    public static final String TECHPARK_RENTAL_UPDATERENTALSITE_URL = "/techpark/rental/updateRentalSite";
    public static final String TECHPARK_RENTAL_VERIFYSERVICERENTALBILL_URL = "/techpark/rental/verifyServiceRentalBill";
    /**
     * Paths under /ui/ that end in "ByScene" take scene-based variants of a request. They are
     * distinct strings from any similar path in another group, so each needs its own constant.
     */
    public static final String UI_ACTIVITY_LISTACTIVITYPROMOTIONENTITIESBYSCENE_URL = "/ui/activity/listActivityPromotionEntitiesByScene";
    public static final String UI_ACTIVITY_LISTNEARBYACTIVITIESBYSCENE_URL = "/ui/activity/listNearbyActivitiesByScene";
    public static final String UI_ACTIVITY_LISTOFFICIALACTIVITIESBYSCENE_URL = "/ui/activity/listOfficialActivitiesByScene";
    public static final String UI_APPROVAL_APPROVEAPPROVALREQUESTBYSCENE_URL = "/ui/approval/approveApprovalRequestByScene";
    public static final String UI_APPROVAL_CANCELAPPROVALREQUESTBYSCENE_URL = "/ui/approval/cancelApprovalRequestByScene";
    public static final String UI_APPROVAL_CREATEAPPROVALREQUESTBYSCENE_URL = "/ui/approval/createApprovalRequestByScene";
    public static final String UI_APPROVAL_GETAPPROVALBASICINFOOFREQUESTBYSCENE_URL = "/ui/approval/getApprovalBasicInfoOfRequestByScene";
    public static final String UI_APPROVAL_LISTAPPROVALCATEGORYBYSCENE_URL = "/ui/approval/listApprovalCategoryByScene";
    public static final String UI_APPROVAL_LISTAPPROVALFLOWOFREQUESTBYSCENE_URL = "/ui/approval/listApprovalFlowOfRequestByScene";
    public static final String UI_APPROVAL_LISTAPPROVALLOGANDFLOWOFREQUESTBYSCENE_URL = "/ui/approval/listApprovalLogAndFlowOfRequestByScene";
    public static final String UI_APPROVAL_LISTAPPROVALLOGOFREQUESTBYSCENE_URL = "/ui/approval/listApprovalLogOfRequestByScene";
    public static final String UI_APPROVAL_LISTAPPROVALREQUESTBYSCENE_URL = "/ui/approval/listApprovalRequestByScene";
    public static final String UI_APPROVAL_LISTMYAPPROVALSBYSCENE_URL = "/ui/approval/listMyApprovalsByScene";
    public static final String UI_APPROVAL_REJECTAPPROVALREQUESTBYSCENE_URL = "/ui/approval/rejectApprovalRequestByScene";
    public static final String UI_BANNER_GETBANNERSBYSCENE_URL = "/ui/banner/getBannersByScene";
    public static final String UI_COMMUNITY_LISTCOMMUNITIESBYSCENE_URL = "/ui/community/listCommunitiesByScene";
    public static final String UI_FORUM_GETTOPICQUERYFILTERS_URL = "/ui/forum/getTopicQueryFilters";
    public static final String UI_FORUM_GETTOPICSENTSCOPES_URL = "/ui/forum/getTopicSentScopes";
    public static final String UI_FORUM_LISTNOTICEBYSCENE_URL = "/ui/forum/listNoticeByScene";
    public static final String UI_FORUM_NEWTOPICBYSCENE_URL = "/ui/forum/newTopicByScene";
    public static final String UI_FORUM_SEARCHBYSCENE_URL = "/ui/forum/searchByScene";
    public static final String UI_GROUP_LISTNEARBYGROUPSBYSCENE_URL = "/ui/group/listNearbyGroupsByScene";
    public static final String UI_LAUNCHPAD_ADDLAUNCHPADITEMBYSCENE_URL = "/ui/launchpad/addLaunchPadItemByScene";
    public static final String UI_LAUNCHPAD_CANCELFAVORITEBUSINESSBYSCENE_URL = "/ui/launchpad/cancelFavoriteBusinessByScene";
    public static final String UI_LAUNCHPAD_DELETELAUNCHPADITEMBYSCENE_URL = "/ui/launchpad/deleteLaunchPadItemByScene";
    public static final String UI_LAUNCHPAD_EDITLAUNCHPADITEMBYSCENE_URL = "/ui/launchpad/editLaunchPadItemByScene";
    public static final String UI_LAUNCHPAD_FAVORITEBUSINESSESBYSCENE_URL = "/ui/launchpad/favoriteBusinessesByScene";
    /**
     * The path spells the word as "Categry", and the constant name copies that spelling. Both must
     * match the path exactly, so do not correct one without the other.
     */
    public static final String UI_LAUNCHPAD_GETALLCATEGRYITEMSBYSCENE_URL = "/ui/launchpad/getAllCategryItemsByScene";
    public static final String UI_LAUNCHPAD_GETLASTLAUNCHPADLAYOUTBYSCENE_URL = "/ui/launchpad/getLastLaunchPadLayoutByScene";
    public static final String UI_LAUNCHPAD_GETLAUNCHPADITEMSBYSCENE_URL = "/ui/launchpad/getLaunchPadItemsByScene";
    public static final String UI_LAUNCHPAD_GETMOREITEMSBYSCENE_URL = "/ui/launchpad/getMoreItemsByScene";
    public static final String UI_LAUNCHPAD_REORDERLAUNCHPADITEMBYSCENE_URL = "/ui/launchpad/reorderLaunchPadItemByScene";
    public static final String UI_LAUNCHPAD_REORDERMOREITEMBYSCENE_URL = "/ui/launchpad/reorderMoreItemByScene";
    public static final String UI_NEWS_ADDNEWSCOMMENTBYSCENE_URL = "/ui/news/addNewsCommentByScene";
    public static final String UI_NEWS_DELETENEWSCOMMENTBYSCENE_URL = "/ui/news/deleteNewsCommentByScene";
    public static final String UI_NEWS_LISTNEWSBYSCENE_URL = "/ui/news/listNewsByScene";
    public static final String UI_NEWS_SETNEWSLIKEFLAGBYSCENE_URL = "/ui/news/setNewsLikeFlagByScene";
    public static final String UI_ORG_ACCEPTTASK_URL = "/ui/org/acceptTask";
    public static final String UI_ORG_GRABTASK_URL = "/ui/org/grabTask";
    public static final String UI_ORG_LISTGRABTASKTOPICS_URL = "/ui/org/listGrabTaskTopics";
    public static final String UI_ORG_LISTMYTASKPOSTSBYSCENE_URL = "/ui/org/listMyTaskPostsByScene";
    public static final String UI_ORG_LISTTASKPOSTSBYSCENE_URL = "/ui/org/listTaskPostsByScene";
    public static final String UI_ORG_PROCESSINGTASK_URL = "/ui/org/processingTask";
    public static final String UI_ORG_REFUSETASK_URL = "/ui/org/refuseTask";
    public static final String UI_PRIVILEGE_GETENTRANCEBYPRIVILEGE_URL = "/ui/privilege/getEntranceByPrivilege";
    public static final String UI_USER_CHECKCONTACTADMIN_URL = "/ui/user/checkContactAdmin";
    public static final String UI_USER_GETCONTACTINFOBYUSERID_URL = "/ui/user/getContactInfoByUserId";
    public static final String UI_USER_GETFAMILYBUTTONSTATUS_URL = "/ui/user/getFamilyButtonStatus";
    public static final String UI_USER_GETPROFILESCENE_URL = "/ui/user/getProfileScene";
    public static final String UI_USER_GETRELEVANTCONTACTINFO_URL = "/ui/user/getRelevantContactInfo";
    public static final String UI_USER_GETUSERRELATEDADDRESSES_URL = "/ui/user/getUserRelatedAddresses";
    /**
     * This path differs from the next one only by the "IfGeoExist" suffix. The two constants point
     * to different endpoints and cannot be swapped for each other.
     */
    public static final String UI_USER_LISTALLCOMMUNITYSCENESIFGEOEXIST_URL = "/ui/user/listAllCommunityScenesIfGeoExist";
    public static final String UI_USER_LISTALLCOMMUNITYSCENES_URL = "/ui/user/listAllCommunityScenes";
    public static final String UI_USER_LISTAUTHFORMS_URL = "/ui/user/listAuthForms";
    public static final String UI_USER_LISTCONTACTSBYSCENE_URL = "/ui/user/listContactsByScene";
    /**
     * The method segment here matches one under /ui/activity/. Because the module segment differs,
     * the full paths differ, so the two constants are not interchangeable.
     */
    public static final String UI_USER_LISTNEARBYACTIVITIESBYSCENE_URL = "/ui/user/listNearbyActivitiesByScene";
    public static final String UI_USER_LISTSEARCHTYPESBYSCENE_URL = "/ui/user/listSearchTypesByScene";
    public static final String UI_USER_LISTTOURISTRELATEDSCENES_URL = "/ui/user/listTouristRelatedScenes";
    public static final String UI_USER_LISTUSERRELATEDSCENESBYCURRENTTYPE_URL = "/ui/user/listUserRelatedScenesByCurrentType";
    public static final String UI_USER_LISTUSERRELATEDSCENES_URL = "/ui/user/listUserRelatedScenes";
    /**
     * The path uses "Relate" rather than "Related", so it differs from listUserRelatedScenes. The
     * constant name keeps that same spelling.
     */
    public static final String UI_USER_LISTUSERRELATESCENESBYCOMMUNITYID_URL = "/ui/user/listUserRelateScenesByCommunityId";
    public static final String UI_USER_SEARCHCONTENTSBYSCENE_URL = "/ui/user/searchContentsByScene";
    public static final String UI_USER_SETCURRENTCOMMUNITYFORSCENE_URL = "/ui/user/setCurrentCommunityForScene";
    /**
     * Most paths in this group write "Uniongroup" with a lower-case 'g'. switchUnionGroupVersion
     * below uses an upper-case 'G'. Each value keeps its own casing, because two paths that differ
     * only in case are different strings.
     */
    public static final String UNIONGROUP_DISTRIBUTIONUNIONGROUPTODETAIL_URL = "/uniongroup/distributionUniongroupToDetail";
    public static final String UNIONGROUP_GETCONFIGURESLISTBYGROUPID_URL = "/uniongroup/getConfiguresListByGroupId";
    public static final String UNIONGROUP_LISTDETAILNOTINUNIONGROUP_URL = "/uniongroup/listDetailNotInUniongroup";
    public static final String UNIONGROUP_LISTUNIONGROUPMEMBERDETAILSBYGROUPID_URL = "/uniongroup/listUniongroupMemberDetailsByGroupId";
    public static final String UNIONGROUP_LISTUNIONGROUPMEMBERDETAILSWITHCONDITION_URL = "/uniongroup/listUniongroupMemberDetailsWithCondition";
    public static final String UNIONGROUP_SAVEUNIONGROUPCONFIGURES_URL = "/uniongroup/saveUniongroupConfigures";
    /**
     * This is the only uniongroup path written with an upper-case 'G' in "UnionGroup". The
     * constant name cannot show casing, so check the value itself before relying on it.
     */
    public static final String UNIONGROUP_SWITCHUNIONGROUPVERSION_URL = "/uniongroup/switchUnionGroupVersion";
    public static final String UNIONGROUP_SYNCUNIONGROUPDETAILSINDEX_URL = "/uniongroup/syncUniongroupDetailsIndex";
    public static final String USER_ADDANYDAYACTIVE_URL = "/user/addAnyDayActive";
    public static final String USER_ADDCUSTOMREQUEST_URL = "/user/addCustomRequest";
    public static final String USER_ADMINLOGON_URL = "/user/adminLogon";
    public static final String USER_APPAGREEMENTS_URL = "/user/appAgreements";
    public static final String USER_APPIDSTATUS_URL = "/user/appIdStatus";
    public static final String USER_APPSERVICEACCESS_URL = "/user/appServiceAccess";
    /**
     * This path is all lower case ("appversion"), unlike the camelCase method segments around it.
     * The upper-case constant name does not show this, so copy the value exactly when building
     * requests by hand.
     */
    public static final String USER_APPVERSION_URL = "/user/appversion";
    public static final String USER_ASSUMEPORTALROLE_URL = "/user/assumePortalRole";
    public static final String USER_BINDPHONE_URL = "/user/bindPhone";
    public static final String USER_CANCELFAVORITE_URL = "/user/cancelFavorite";
    public static final String USER_CHECKUSERTEMPORARYTOKEN_URL = "/user/checkUserTemporaryToken";
    public static final String USER_CHECKVERIFYCODEANDRESETPASSWORD_URL = "/user/checkVerifyCodeAndResetPassword";
    public static final String USER_CHECKVERIFYCODE_URL = "/user/checkVerifyCode";
    public static final String USER_CREATEINVITATIONCODE_URL = "/user/createInvitationCode";
    public static final String USER_CREATERESETIDENTIFIERAPPEAL_URL = "/user/createResetIdentifierAppeal";
    public static final String USER_DELETEUSERIDENTIFIER_URL = "/user/deleteUserIdentifier";
    public static final String USER_FEEDBACK_URL = "/user/feedback";
    /**
     * fetchPastToRecentMessages and fetchRecentToPastMessages are separate paths that differ only
     * in the order of the words, so pick the constant that matches the direction wanted.
     */
    public static final String USER_FETCHPASTTORECENTMESSAGES_URL = "/user/fetchPastToRecentMessages";
    public static final String USER_FETCHRECENTTOPASTMESSAGES_URL = "/user/fetchRecentToPastMessages";
    public static final String USER_FINDINITBIZINFO_URL = "/user/findInitBizInfo";
    public static final String USER_FINDTARGETBYNAMEANDADDRESS_URL = "/user/findTargetByNameAndAddress";
    public static final String USER_FINDTOKENBYUSERID_URL = "/user/findTokenByUserId";
    public static final String USER_GENAPPKEY_URL = "/user/genAppKey";
    public static final String USER_GETBIZSIGNATURE_URL = "/user/getBizSignature";
    public static final String USER_GETCUSTOMREQUESTINFO_URL = "/user/getCustomRequestInfo";
    /**
     * getCustomRequestTemplateByNamespace and getCustomRequestTemplate are separate paths. The
     * longer name sorts first because 'B' sorts before '_' in the constant name.
     */
    public static final String USER_GETCUSTOMREQUESTTEMPLATEBYNAMESPACE_URL = "/user/getCustomRequestTemplateByNamespace";
    public static final String USER_GETCUSTOMREQUESTTEMPLATE_URL = "/user/getCustomRequestTemplate";
    public static final String USER_GETFAMILYMEMBERINFO_URL = "/user/getFamilyMemberInfo";
}
