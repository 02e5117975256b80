package com.taltevo.rest;

/**
 * URL path constants of the REST API endpoints.
 */
public interface ApiConstants {
	/**
	 * Fields declared in an interface are implicitly public, static and final, so the modifiers
	 * here are redundant but harmless. Each value is a compile-time constant String, which Java
	 * inlines into every class that reads it, so changing a value takes effect there only after
	 * those classes are recompiled.
	 */
	public final static String ADMIN_POINT_LISTPOINTGOODS_URL = "/admin/point/listPointGoods";

	public final static String ADMIN_POINT_LISTPOINTLOGS_URL = "/admin/point/listPointLogs";

	public final static String ADMIN_POINT_LISTPOINTRULECATEGORIES_URL = "/admin/point/listPointRuleCategories";

	public final static String ADMIN_POINT_LISTPOINTRULES_URL = "/admin/point/listPointRules";

	public final static String ADMIN_POINT_LISTPOINTSYSTEMS_URL = "/admin/point/listPointSystems";

	public final static String ADMIN_POINT_LISTPOINTTUTORIALS_URL = "/admin/point/listPointTutorials";

	/**
	 * Paths are plain strings matched as written, so any change to a value moves the endpoint that
	 * callers reach, even though the constant name stays the same.
	 */
	public final static String ADMIN_POINT_RELOADEVENTMAPPING_URL = "/admin/point/reloadEventMapping";

	public final static String ADMIN_POINT_REORDERPOINTBANNERS_URL = "/admin/point/reorderPointBanners";

	public final static String ADMIN_POINT_RESTARTEVENTLOGSCHEDULER_URL = "/admin/point/restartEventLogScheduler";

	public final static String ADMIN_POINT_UPDATEPOINTBANNERSTATUS_URL = "/admin/point/updatePointBannerStatus";

	public final static String ADMIN_POINT_UPDATEPOINTBANNER_URL = "/admin/point/updatePointBanner";

	public final static String ADMIN_POINT_UPDATEPOINTGOOD_URL = "/admin/point/updatePointGood";

	public final static String ADMIN_POINT_UPDATEPOINTRULE_URL = "/admin/point/updatePointRule";

	public final static String ADMIN_POINT_UPDATEPOINTSYSTEM_URL = "/admin/point/updatePointSystem";

	public final static String ADMIN_PROMOTION_CLOSEPROMOTION_URL = "/admin/promotion/closePromotion";

	public final static String ADMIN_PROMOTION_CREATEPROMOTION_URL = "/admin/promotion/createPromotion";

	public final static String ADMIN_PROMOTION_GETPROMOTIONBYID_URL = "/admin/promotion/getPromotionById";

	public final static String ADMIN_PROMOTION_LISTPROMOTION_URL = "/admin/promotion/listPromotion";

	public final static String ADMIN_PROMOTION_NEWORDERPRICE_URL = "/admin/promotion/newOrderPrice";

	public final static String ADMIN_PROMOTION_SEARCHPROMOTION_URL = "/admin/promotion/searchPromotion";

	public final static String ADMIN_PROMOTION_UPDATEPROMOTION_URL = "/admin/promotion/updatePromotion";

	public final static String ADMIN_PUSHMESSAGE_CREATEPUSHMESSAGE_URL = "/admin/pushmessage/createPushMessage";

	public final static String ADMIN_PUSHMESSAGE_DELETEPUSHMESSAGE_URL = "/admin/pushmessage/deletePushMessage";

	public final static String ADMIN_PUSHMESSAGE_LISTPUSHMESSAGERESULT_URL = "/admin/pushmessage/listPushMessageResult";

	public final static String ADMIN_PUSHMESSAGE_LISTPUSHMESSAGE_URL = "/admin/pushmessage/listPushMessage";

	public final static String ADMIN_PUSHMESSAGE_UPDATEPUSHMESSAGE_URL = "/admin/pushmessage/updatePushMessage";

	/**
	 * Shorter names such as this one come from paths with only one segment below the first, here
	 * "/admin/pushTest".
	 */
	public final static String ADMIN_PUSHTEST_URL = "/admin/pushTest";

	public final static String ADMIN_PUSHUSERDEMO_URL = "/admin/pushUserDemo";

	public final static String ADMIN_RECOMMEND_CREATECONFIG_URL = "/admin/recommend/createConfig";

	public final static String ADMIN_RECOMMEND_LISTCONFIG_URL = "/admin/recommend/listConfig";

	public final static String ADMIN_REGISTERLOGIN_URL = "/admin/registerLogin";

	public final static String ADMIN_REMOVEBORDER_URL = "/admin/removeBorder";

	public final static String ADMIN_SAMPLE_URL = "/admin/sample";

	public final static String ADMIN_SCENE_LISTSCENETYPES_URL = "/admin/scene/listSceneTypes";

	public final static String ADMIN_SCHEDULE_GETRUNNINGFLAG_URL = "/admin/schedule/getRunningFlag";

	public final static String ADMIN_SCHEDULE_LISTJOBINFOS_URL = "/admin/schedule/listJobInfos";

	public final static String ADMIN_SCHEDULE_SCHEDULEATTIME_URL = "/admin/schedule/scheduleAtTime";

	public final static String ADMIN_SCHEDULE_SCHEDULECRONJOB_URL = "/admin/schedule/scheduleCronJob";

	public final static String ADMIN_SCHEDULE_SCHEDULEREPEATJOB_URL = "/admin/schedule/scheduleRepeatJob";

	public final static String ADMIN_SCHEDULE_SETRUNNINGFLAG_URL = "/admin/schedule/setRunningFlag";

	public final static String ADMIN_SYNCSEQUENCE_URL = "/admin/syncSequence";

	public final static String ADMIN_SYNCUSERSFROMANBANGWUYE_URL = "/admin/syncUsersFromAnBangWuYe";

	/**
	 * A three-segment path yields three name parts before _URL:
	 * "/admin/techpark/park/addParkingCharge" becomes ADMIN_TECHPARK_PARK_ADDPARKINGCHARGE_URL.
	 */
	public final static String ADMIN_TECHPARK_PARK_ADDPARKINGCHARGE_URL = "/admin/techpark/park/addParkingCharge";

	public final static String ADMIN_TECHPARK_PARK_DELETEPARKINGCHARGE_URL = "/admin/techpark/park/deleteParkingCharge";

	public final static String ADMIN_TECHPARK_PARK_FETCHCARD_URL = "/admin/techpark/park/fetchCard";

	public final static String ADMIN_TECHPARK_PARK_GETWAITINGDAYS_URL = "/admin/techpark/park/getWaitingDays";

	public final static String ADMIN_TECHPARK_PARK_OFFERCARD_URL = "/admin/techpark/park/offerCard";

	public final static String ADMIN_TECHPARK_PARK_SEARCHAPPLYCARDLIST_URL = "/admin/techpark/park/searchApplyCardList";

	public final static String ADMIN_TECHPARK_PARK_SEARCHRECHARGERECORDLIST_URL = "/admin/techpark/park/searchRechargeRecordList";

	public final static String ADMIN_TECHPARK_PARK_SETWAITINGDAYS_URL = "/admin/techpark/park/setWaitingDays";

	public final static String ADMIN_TESTSENDMAIL_URL = "/admin/testSendMail";

	public final static String ADMIN_UNREGISTERLOGIN_URL = "/admin/unregisterLogin";

	public final static String ADMIN_UPDATEBORDER_URL = "/admin/updateBorder";

	public final static String ADMIN_UPDATENAMESPACE_URL = "/admin/updateNamespace";

	public final static String ADMIN_UPDATEPERSISTSERVER_URL = "/admin/updatePersistServer";

	public final static String ADMIN_USER_CREATEUSERIMPERSONATION_URL = "/admin/user/createUserImpersonation";

	public final static String ADMIN_USER_DELETEUSERIMPERSONATION_URL = "/admin/user/deleteUserImpersonation";

	public final static String ADMIN_USER_ENCRYPTPLAINTEXT_URL = "/admin/user/encryptPlainText";

	public final static String ADMIN_USER_GETUSERBYIDENTIFIER_URL = "/admin/user/getUserByIdentifier";

	public final static String ADMIN_USER_IMPORTUSERDATA_URL = "/admin/user/importUserData";

	public final static String ADMIN_USER_LISTINVITATEDUSER_URL = "/admin/user/listInvitatedUser";

	public final static String ADMIN_USER_LISTREGISTERUSERS_URL = "/admin/user/listRegisterUsers";

	public final static String ADMIN_USER_LISTUSERAPPEALLOGS_URL = "/admin/user/listUserAppealLogs";

	public final static String ADMIN_USER_LISTUSERIMPERSONATION_URL = "/admin/user/listUserImpersonation";

	public final static String ADMIN_USER_LISTUSERSWITHADDR_URL = "/admin/user/listUsersWithAddr";

	public final static String ADMIN_USER_LISTVERIFYCODE_URL = "/admin/user/listVerifyCode";

	public final static String ADMIN_USER_LISTVEST_URL = "/admin/user/listVest";

	public final static String ADMIN_USER_LOGINMESSAGES_URL = "/admin/user/loginMessages";

	public final static String ADMIN_USER_SEARCHINVITATEDUSER_URL = "/admin/user/searchInvitatedUser";

	public final static String ADMIN_USER_SEARCHUSERBYIDENTIFIER_URL = "/admin/user/searchUserByIdentifier";

	/**
	 * The value, not the name, is what identifies the endpoint. Upper-casing discards the camel
	 * case of each path segment, so two paths that differed only in letter case would collide on
	 * the same constant name.
	 */
	public final static String ADMIN_USER_SEARCHUSERBYNAMESPACE_URL = "/admin/user/searchUserByNamespace";
	
	public final static String ADMIN_USER_SEARCHUSERSWITHADDR_URL = "/admin/user/searchUsersWithAddr";

	public final static String ADMIN_USER_SENDUSERRICHLINKMESSAGE_URL = "/admin/user/sendUserRichLinkMessage";

	public final static String ADMIN_USER_SENDUSERTESTMAIL_URL = "/admin/user/sendUserTestMail";

	public final static String ADMIN_USER_SENDUSERTESTSMS_URL = "/admin/user/sendUserTestSms";

	public final static String ADMIN_USER_UPDATEUSERAPPEALLOG_URL = "/admin/user/updateUserAppealLog";

	public final static String ADMIN_VERSION_CREATEVERSION_URL = "/admin/version/createVersion";

	public final static String ADMIN_VERSION_DELETEVERSIONBYID_URL = "/admin/version/deleteVersionById";

	public final static String ADMIN_VERSION_LISTVERSIONINFO_URL = "/admin/version/listVersionInfo";

	public final static String ADMIN_VERSION_LISTVERSIONREALM_URL = "/admin/version/listVersionRealm";

	public final static String ADMIN_VERSION_UPDATEVERSION_URL = "/admin/version/updateVersion";

	public final static String ADMIN_WARNINGACTIVITY_URL = "/admin/warningActivity";

	/**
	 * Names are sorted as whole strings, which is why API_ entries follow every ADMIN_ entry and
	 * APPKEY_ precedes APPROVAL_.
	 */
	public final static String API_GENERATEAPIDOCS_URL = "/api/generateApiDocs";

	public final static String APPKEY_CREATEAPP_URL = "/appkey/createApp";

	public final static String APPKEY_DELETEAPP_URL = "/appkey/deleteApp";

	public final static String APPKEY_ISTRUSTEDAPP_URL = "/appkey/isTrustedApp";

	public final static String APPKEY_ISVALIDAPPURLBINDING_URL = "/appkey/isValidAppUrlBinding";

	public final static String APPKEY_LISTAPPS_URL = "/appkey/listApps";

	public final static String APPROVAL_APPROVEAPPROVALREQUEST_URL = "/approval/approveApprovalRequest";

	public final static String APPROVAL_CREATEAPPROVALCATEGORY_URL = "/approval/createApprovalCategory";

	public final static String APPROVAL_CREATEAPPROVALFLOWINFO_URL = "/approval/createApprovalFlowInfo";

	public final static String APPROVAL_CREATEAPPROVALFLOWLEVEL_URL = "/approval/createApprovalFlowLevel";

	public final static String APPROVAL_CREATEAPPROVALRULE_URL = "/approval/createApprovalRule";

	public final static String APPROVAL_DELETEAPPROVALCATEGORY_URL = "/approval/deleteApprovalCategory";

	public final static String APPROVAL_DELETEAPPROVALFLOW_URL = "/approval/deleteApprovalFlow";

	public final static String APPROVAL_DELETEAPPROVALRULE_URL = "/approval/deleteApprovalRule";

	public final static String APPROVAL_DELETETARGETAPPROVALRULE_URL = "/approval/deleteTargetApprovalRule";

	public final static String APPROVAL_GETAPPROVALBASICINFOOFREQUEST_URL = "/approval/getApprovalBasicInfoOfRequest";

	public final static String APPROVAL_GETTARGETAPPROVALRULE_URL = "/approval/getTargetApprovalRule";

	public final static String APPROVAL_LISTAPPROVALCATEGORY_URL = "/approval/listApprovalCategory";

	public final static String APPROVAL_LISTAPPROVALFLOWOFREQUEST_URL = "/approval/listApprovalFlowOfRequest";

	public final static String APPROVAL_LISTAPPROVALFLOW_URL = "/approval/listApprovalFlow";

	public final static String APPROVAL_LISTAPPROVALLOGANDFLOWOFREQUEST_URL = "/approval/listApprovalLogAndFlowOfRequest";

	public final static String APPROVAL_LISTAPPROVALLOGOFREQUEST_URL = "/approval/listApprovalLogOfRequest";

	public final static String APPROVAL_LISTAPPROVALREQUEST_URL = "/approval/listApprovalRequest";

	public final static String APPROVAL_LISTAPPROVALRULE_URL = "/approval/listApprovalRule";

	public final static String APPROVAL_LISTAPPROVALUSER_URL = "/approval/listApprovalUser";

	public final static String APPROVAL_LISTBRIEFAPPROVALFLOW_URL = "/approval/listBriefApprovalFlow";

	public final static String APPROVAL_LISTBRIEFAPPROVALRULE_URL = "/approval/listBriefApprovalRule";

	public final static String APPROVAL_LISTTARGETUSERS_URL = "/approval/listTargetUsers";

	public final static String APPROVAL_REJECTAPPROVALREQUEST_URL = "/approval/rejectApprovalRequest";

	public final static String APPROVAL_UPDATEAPPROVALCATEGORY_URL = "/approval/updateApprovalCategory";

	public final static String APPROVAL_UPDATEAPPROVALFLOWINFO_URL = "/approval/updateApprovalFlowInfo";

	public final static String APPROVAL_UPDATEAPPROVALFLOWLEVEL_URL = "/approval/updateApprovalFlowLevel";

	public final static String APPROVAL_UPDATEAPPROVALRULE_URL = "/approval/updateApprovalRule";

	public final static String APPROVAL_UPDATETARGETAPPROVALRULE_URL = "/approval/updateTargetApprovalRule";

	public final static String APPURL_GETAPPINFO_URL = "/appUrl/getAppInfo";

	public final static String ARCHIVES_ADDARCHIVESCONTACT_URL = "/archives/addArchivesContact";

	public final static String ARCHIVES_ADDARCHIVESEMPLOYEE_URL = "/archives/addArchivesEmployee";

	/**
	 * This path segment starts with a capital letter ("ArchivesNotification"), unlike its
	 * neighbours. The constant must keep that exact spelling, because the value is compared as
	 * written and the upper-cased name does not show the difference.
	 */
	public final static String ARCHIVES_ARCHIVESNOTIFICATION_URL = "/archives/ArchivesNotification";

	public final static String ARCHIVES_DELETEARCHIVESCONTACTS_URL = "/archives/deleteArchivesContacts";

	public final static String ARCHIVES_DELETEARCHIVESEMPLOYEES_URL = "/archives/deleteArchivesEmployees";

	public final static String ARCHIVES_DISMISSARCHIVESEMPLOYEES_URL = "/archives/dismissArchivesEmployees";

	public final static String ARCHIVES_EMPLOYARCHIVESEMPLOYEES_URL = "/archives/employArchivesEmployees";

	public final static String ARCHIVES_EXECUTEARCHIVESCONFIGURATION_URL = "/archives/executeArchivesConfiguration";

	public final static String ARCHIVES_EXPORTARCHIVESCONTACTS_URL = "/archives/exportArchivesContacts";

	public final static String ARCHIVES_EXPORTARCHIVESEMPLOYEESTEMPLATE_URL = "/archives/exportArchivesEmployeesTemplate";

	public final static String ARCHIVES_EXPORTARCHIVESEMPLOYEES_URL = "/archives/exportArchivesEmployees";

	public final static String ARCHIVES_EXPORTIMPORTFILEFAILRESULTS_URL = "/archives/exportImportFileFailResults";

	public final static String ARCHIVES_GETARCHIVESEMPLOYEE_URL = "/archives/getArchivesEmployee";

	public final static String ARCHIVES_GETARCHIVESFORM_URL = "/archives/getArchivesForm";

	public final static String ARCHIVES_GETIMPORTCONTACTSRESULT_URL = "/archives/getImportContactsResult";

	public final static String ARCHIVES_GETIMPORTEMPLOYEESRESULT_URL = "/archives/getImportEmployeesResult";

	public final static String ARCHIVES_IDENTIFYARCHIVESFORM_URL = "/archives/identifyArchivesForm";

	public final static String ARCHIVES_IMPORTARCHIVESCONTACTS_URL = "/archives/importArchivesContacts";

	public final static String ARCHIVES_IMPORTARCHIVESEMPLOYEES_URL = "/archives/importArchivesEmployees";

	public final static String ARCHIVES_LISTARCHIVESCONTACTS_URL = "/archives/listArchivesContacts";

	public final static String ARCHIVES_LISTARCHIVESDISMISSEMPLOYEES_URL = "/archives/listArchivesDismissEmployees";

	public final static String ARCHIVES_LISTARCHIVESEMPLOYEES_URL = "/archives/listArchivesEmployees";

	public final static String ARCHIVES_STICKARCHIVESCONTACT_URL = "/archives/stickArchivesContact";

	public final static String ARCHIVES_TESTNOTIFICATION_URL = "/archives/testNotification";

	public final static String ARCHIVES_TRANSFERARCHIVESCONTACTS_URL = "/archives/transferArchivesContacts";

	public final static String ARCHIVES_TRANSFERARCHIVESEMPLOYEES_URL = "/archives/transferArchivesEmployees";

	public final static String ARCHIVES_UPDATEARCHIVESEMPLOYEEAVATAR_URL = "/archives/updateArchivesEmployeeAvatar";
	
	public final static String ARCHIVES_UPDATEARCHIVESEMPLOYEE_URL = "/archives/updateArchivesEmployee";

	public final static String ARCHIVES_UPDATEARCHIVESFORM_URL = "/archives/updateArchivesForm";

	public final static String ARCHIVES_VERIFYPERSONNELBYPASSWORD_URL = "/archives/verifyPersonnelByPassword";

	public final static String ASSET_ADDORMODIFYRULEFORBILLGROUP_URL = "/asset/addOrModifyRuleForBillGroup";

	public final static String ASSET_ADJUSTBILLGROUPORDER_URL = "/asset/adjustBillGroupOrder";

	public final static String ASSET_AUTONOTICECONFIG_URL = "/asset/autoNoticeConfig";

	public final static String ASSET_BATCHIMPORTBILLS_URL = "/asset/batchImportBills";

	public final static String ASSET_BILLSTATICS_URL = "/asset/billStatics";

	public final static String ASSET_CHECKENTERPRISEHASARREARAGE_URL = "/asset/checkEnterpriseHasArrearage";

	public final static String ASSET_CHECKTOKENREGISTER_URL = "/asset/checkTokenRegister";

	public final static String ASSET_CONFIGCHARGINGITEMS_URL = "/asset/configChargingItems";

	/**
	 * "/asset/creatAssetBill" and "/asset/createBill" are separate paths, and both are kept. The
	 * constant name mirrors the spelling of its path, so renaming either one means changing the
	 * path value too.
	 */
	public final static String ASSET_CREATASSETBILL_URL = "/asset/creatAssetBill";

	public final static String ASSET_CREATEBILLGROUP_URL = "/asset/createBillGroup";

	public final static String ASSET_CREATEBILL_URL = "/asset/createBill";

	public final static String ASSET_CREATECHARGINGSTANDARD_URL = "/asset/createChargingStandard";

	/**
	 * "deletBillItem" is spelled as its path is. Keep the name and the value in step.
	 */
	public final static String ASSET_DELETBILLITEM_URL = "/asset/deletBillItem";

	/**
	 * "/asset/deletBill" and "/asset/deleteBill" are two distinct paths held by two distinct
	 * constants. Merging them would leave one of the two paths with no constant naming it.
	 */
	public final static String ASSET_DELETBILL_URL = "/asset/deletBill";

	public final static String ASSET_DELETEBILLGROUP_URL = "/asset/deleteBillGroup";

	public final static String ASSET_DELETEBILL_URL = "/asset/deleteBill";

	public final static String ASSET_DELETECHARGINGITEMFORBILLGROUP_URL = "/asset/deleteChargingItemForBillGroup";

	public final static String ASSET_DELETECHARGINGSTANDARD_URL = "/asset/deleteChargingStandard";

	/**
	 * Here the path spelling "deletExemptionItem" and the name DELETEXEMPTIONITEM both share a
	 * single E between the two words. This follows the segment upper-casing rule applied to the
	 * value as written.
	 */
	public final static String ASSET_DELETEXEMPTIONITEM_URL = "/asset/deletExemptionItem";

	public final static String ASSET_DOCTOR_URL = "/asset/doctor";
	
	public final static String ASSET_FINDASSETBILL_URL = "/asset/findAssetBill";

	public final static String ASSET_FINDUSERINFOFORPAYMENT_URL = "/asset/findUserInfoForPayment";

	public final static String ASSET_FUNCTIONDISABLELIST_URL = "/asset/functionDisableList";

	public final static String ASSET_GETAREAANDADDRESSBYCONTRACT_URL = "/asset/getAreaAndAddressByContract";

	public final static String ASSET_GETASSETBILLSTAT_URL = "/asset/getAssetBillStat";

	public final static String ASSET_GETCHARGINGSTANDARDDETAIL_URL = "/asset/getChargingStandardDetail";

	public final static String ASSET_IMPORTASSETBILLS_URL = "/asset/importAssetBills";

	public final static String ASSET_IMPORTBILLS_URL = "/asset/importBills";

	public final static String ASSET_LISTALLBILLSFORCLIENT_URL = "/asset/listAllBillsForClient";

	public final static String ASSET_LISTALLCHARGINGITEMS_URL = "/asset/listAllChargingItems";

	public final static String ASSET_LISTASSETBILLTEMPLATE_URL = "/asset/listAssetBillTemplate";

	public final static String ASSET_LISTAUTONOTICECONFIG_URL = "/asset/listAutoNoticeConfig";

	public final static String ASSET_LISTAVAILABLEVARIABLES_URL = "/asset/listAvailableVariables";

	public final static String ASSET_LISTBILLDETAILONDATECHANGE_URL = "/asset/listBillDetailOnDateChange";

	public final static String ASSET_LISTBILLEXEMPTIONITEMS_URL = "/asset/listBillExemptionItems";

	public final static String ASSET_LISTBILLEXPECTANCIESONCONTRACT_URL = "/asset/listBillExpectanciesOnContract";

	public final static String ASSET_LISTBILLGROUPS_URL = "/asset/listBillGroups";

	public final static String ASSET_LISTBILLITEMS_URL = "/asset/listBillItems";

	public final static String ASSET_LISTCHARGINGITEMDETAILFORBILLGROUP_URL = "/asset/listChargingItemDetailForBillGroup";

	public final static String ASSET_LISTCHARGINGITEMS_URL = "/asset/listChargingItems";

	public final static String ASSET_LISTCHARGINGSTANDARDFORBILLGROUP_URL = "/asset/listChargingStandardForBillGroup";

	public final static String ASSET_LISTCHARGINGSTANDARDS_URL = "/asset/listChargingStandards";

	public final static String ASSET_LISTLATEFINESTANDARDS_URL = "/asset/listLateFineStandards";

	public final static String ASSET_LISTNOTSETTLEDBILLDETAIL_URL = "/asset/listNotSettledBillDetail";

	public final static String ASSET_LISTNOTSETTLEDBILL_URL = "/asset/listNotSettledBill";

	public final static String ASSET_LISTONLYCHARGINGSTANDARDS_URL = "/asset/listOnlyChargingStandards";

	public final static String ASSET_LISTORGANIZATIONSBYPMADMIN_URL = "/asset/listOrganizationsByPmAdmin";

	public final static String ASSET_LISTPAYMENTBILLDETAIL_URL = "/asset/listPaymentBillDetail";

	public final static String ASSET_LISTPAYMENTBILL_URL = "/asset/listPaymentBill";

	public final static String ASSET_LISTSETTLEDBILLWITHCERTIFICATE_URL = "/asset/listSettledBillWithCertificate";

	/**
	 * Within a group, a name whose remaining letters form a prefix of another name's still sorts
	 * by character. SETTLEDBILL_ comes after SETTLEDBILLWITHCERTIFICATE because '_' sorts after
	 * the letters in ASCII.
	 */
	public final static String ASSET_LISTSETTLEDBILL_URL = "/asset/listSettledBill";

}
