/*
 * Defines one string constant per request path, each value an absolute path that starts with a
 * slash and whose first segment names a module such as admin, asset, conf, forum or rental. The
 * type is an interface that holds fields only, so every field is implicitly public, static and
 * final whatever modifiers it spells out. Each one is initialized from a string literal, which
 * makes it a compile-time constant that javac copies into the classes that use it. Code reads a
 * path through the qualified name, for example ApiConstants.FORUM_GETTOPIC_URL, or unqualified
 * inside a class that implements the interface. Nothing here holds mutable state or needs calls in
 * a set order.
 */
package com.taltevo.rest;

/**
 * URL path constants of the REST API endpoints.
 */
public interface ApiConstants {
	/**
	 * Each name is built from its own path: drop the leading slash, turn every remaining slash
	 * into an underscore, upper-case the letters and append _URL. Tracing
	 * /admin/point/listPointGoods gives admin_point_listPointGoods, then
	 * ADMIN_POINT_LISTPOINTGOODS_URL. Upper-casing discards the camel case, so the quoted value is
	 * the only record of the exact spelling a caller sends. When adding an entry, write the path
	 * first and derive the name from it, never the other way round. The public, final and static
	 * modifiers spelled out here add nothing that an interface field lacks.
	 */
	public final static String ADMIN_POINT_LISTPOINTGOODS_URL = "/admin/point/listPointGoods";

	/**
	 * String.equals is case-sensitive, and the name cannot show case: listPointLogs and
	 * listpointlogs would both become LISTPOINTLOGS. To check that a constant matches a route,
	 * compare the quoted value character by character, not the identifier.
	 */
	public final static String ADMIN_POINT_LISTPOINTLOGS_URL = "/admin/point/listPointLogs";

	/**
	 * Because the initializer is a plain literal, the field is a constant variable, and javac
	 * writes the text itself into every class that names it. After editing a value, every class
	 * that refers to it must be recompiled; a class compiled earlier keeps sending the old path
	 * without any error at load time.
	 */
	public final static String ADMIN_POINT_LISTPOINTRULECATEGORIES_URL = "/admin/point/listPointRuleCategories";

	/**
	 * Literals are interned, so every use of this field yields the same String instance. That
	 * shared identity holds only among literals and constants. A path read at run time, for
	 * example from an incoming request, is a different object, so comparisons against these fields
	 * need equals, not ==.
	 */
	public final static String ADMIN_POINT_LISTPOINTRULES_URL = "/admin/point/listPointRules";

	/**
	 * As a constant expression, this field can stand wherever Java demands one: an annotation
	 * element value, a case label in a switch over a String, or an operand in another constant
	 * concatenation. A field assigned from a method call would lose all three uses, so new entries
	 * should keep a bare literal initializer.
	 */
	public final static String ADMIN_POINT_LISTPOINTSYSTEMS_URL = "/admin/point/listPointSystems";

	public final static String ADMIN_POINT_LISTPOINTTUTORIALS_URL = "/admin/point/listPointTutorials";

	/**
	 * These strings carry the path alone: no HTTP method, query parameters or body shape is
	 * encoded in any of them. The reload and restart entries share the admin/point prefix with the
	 * list and update ones only through this text.
	 */
	public final static String ADMIN_POINT_RELOADEVENTMAPPING_URL = "/admin/point/reloadEventMapping";

	public final static String ADMIN_POINT_REORDERPOINTBANNERS_URL = "/admin/point/reorderPointBanners";

	public final static String ADMIN_POINT_RESTARTEVENTLOGSCHEDULER_URL = "/admin/point/restartEventLogScheduler";

	/**
	 * Within a block, entries mostly sit in ASCII order of their names, and an underscore sorts
	 * after every capital letter. That is why ADMIN_POINT_UPDATEPOINTBANNERSTATUS_URL comes before
	 * ADMIN_POINT_UPDATEPOINTBANNER_URL: at the first difference S (83) precedes _ (95). The order
	 * affects neither compilation nor values; it only tells a reader where to look and where to
	 * insert.
	 */
	public final static String ADMIN_POINT_UPDATEPOINTBANNERSTATUS_URL = "/admin/point/updatePointBannerStatus";

	public final static String ADMIN_POINT_UPDATEPOINTBANNER_URL = "/admin/point/updatePointBanner";

	public final static String ADMIN_POINT_UPDATEPOINTGOOD_URL = "/admin/point/updatePointGood";

	public final static String ADMIN_POINT_UPDATEPOINTRULE_URL = "/admin/point/updatePointRule";

	public final static String ADMIN_POINT_UPDATEPOINTSYSTEM_URL = "/admin/point/updatePointSystem";

	/**
	 * Seven admin/promotion constants follow. ADMIN_PROMOTION_NEWORDERPRICE_URL sits among them
	 * only because its name sorts there. BUSINESS_CREATEBUSINESSPROMOTION_URL under /business is a
	 * separate string and is not interchangeable with the create path here.
	 */
	public final static String ADMIN_PROMOTION_CLOSEPROMOTION_URL = "/admin/promotion/closePromotion";

	public final static String ADMIN_PROMOTION_CREATEPROMOTION_URL = "/admin/promotion/createPromotion";

	public final static String ADMIN_PROMOTION_GETPROMOTIONBYID_URL = "/admin/promotion/getPromotionById";

	public final static String ADMIN_PROMOTION_LISTPROMOTION_URL = "/admin/promotion/listPromotion";

	/**
	 * The order-price path shares the promotion prefix, so a grep for ADMIN_PROMOTION_ finds it. A
	 * grep for the literal text /admin/promotion/ finds the same seven values, because each name
	 * and value are derived together.
	 */
	public final static String ADMIN_PROMOTION_NEWORDERPRICE_URL = "/admin/promotion/newOrderPrice";

	public final static String ADMIN_PROMOTION_SEARCHPROMOTION_URL = "/admin/promotion/searchPromotion";

	public final static String ADMIN_PROMOTION_UPDATEPROMOTION_URL = "/admin/promotion/updatePromotion";

	/**
	 * The module segment pushmessage is all lower case in the value. A reader can only see that
	 * here, since the name ADMIN_PUSHMESSAGE would look the same for pushMessage.
	 */
	public final static String ADMIN_PUSHMESSAGE_CREATEPUSHMESSAGE_URL = "/admin/pushmessage/createPushMessage";

	public final static String ADMIN_PUSHMESSAGE_DELETEPUSHMESSAGE_URL = "/admin/pushmessage/deletePushMessage";

	public final static String ADMIN_PUSHMESSAGE_LISTPUSHMESSAGERESULT_URL = "/admin/pushmessage/listPushMessageResult";

	public final static String ADMIN_PUSHMESSAGE_LISTPUSHMESSAGE_URL = "/admin/pushmessage/listPushMessage";

	public final static String ADMIN_PUSHMESSAGE_UPDATEPUSHMESSAGE_URL = "/admin/pushmessage/updatePushMessage";

	/**
	 * Slash boundaries cannot be recovered from a name alone. ADMIN_PUSHTEST_URL would be produced
	 * both by /admin/pushTest and by /admin/push/test, and only the literal shows this one has two
	 * segments. The neighbouring ADMIN_PUSHMESSAGE_* entries have three.
	 */
	public final static String ADMIN_PUSHTEST_URL = "/admin/pushTest";

	public final static String ADMIN_PUSHUSERDEMO_URL = "/admin/pushUserDemo";

	/**
	 * These two paths live under /admin/recommend. The three RECOMMEND_* constants further down
	 * live under /recommend, so the admin prefix, not the last segment, separates the two sets.
	 */
	public final static String ADMIN_RECOMMEND_CREATECONFIG_URL = "/admin/recommend/createConfig";

	public final static String ADMIN_RECOMMEND_LISTCONFIG_URL = "/admin/recommend/listConfig";

	/**
	 * The register/unregister pair is split across the list by sorting: ADMIN_UNREGISTERLOGIN_URL
	 * appears much further down under U. Look up both when changing either.
	 */
	public final static String ADMIN_REGISTERLOGIN_URL = "/admin/registerLogin";

	public final static String ADMIN_REMOVEBORDER_URL = "/admin/removeBorder";

	public final static String ADMIN_SAMPLE_URL = "/admin/sample";

	public final static String ADMIN_SCENE_LISTSCENETYPES_URL = "/admin/scene/listSceneTypes";

	/**
	 * Getter and setter for the running flag are two independent strings that differ only in get
	 * and set. Nothing ties them together at compile time, so renaming one path leaves the other
	 * untouched.
	 */
	public final static String ADMIN_SCHEDULE_GETRUNNINGFLAG_URL = "/admin/schedule/getRunningFlag";

	public final static String ADMIN_SCHEDULE_LISTJOBINFOS_URL = "/admin/schedule/listJobInfos";

	/**
	 * The schedule group holds three scheduling variants, at-time, cron and repeat, each with its
	 * own path. Callers pick one by constant, not by a parameter inside a shared path.
	 */
	public final static String ADMIN_SCHEDULE_SCHEDULEATTIME_URL = "/admin/schedule/scheduleAtTime";

	public final static String ADMIN_SCHEDULE_SCHEDULECRONJOB_URL = "/admin/schedule/scheduleCronJob";

	public final static String ADMIN_SCHEDULE_SCHEDULEREPEATJOB_URL = "/admin/schedule/scheduleRepeatJob";

	public final static String ADMIN_SCHEDULE_SETRUNNINGFLAG_URL = "/admin/schedule/setRunningFlag";

	public final static String ADMIN_SYNCSEQUENCE_URL = "/admin/syncSequence";

	public final static String ADMIN_SYNCUSERSFROMANBANGWUYE_URL = "/admin/syncUsersFromAnBangWuYe";

	/**
	 * The /admin/techpark/park paths nest three segments deep, which yields three underscores
	 * before the last one. The same park module without the admin prefix appears later as
	 * TECHPARK_PARK_*, and those values are distinct strings.
	 */
	public final static String ADMIN_TECHPARK_PARK_ADDPARKINGCHARGE_URL = "/admin/techpark/park/addParkingCharge";

	public final static String ADMIN_TECHPARK_PARK_DELETEPARKINGCHARGE_URL = "/admin/techpark/park/deleteParkingCharge";

	public final static String ADMIN_TECHPARK_PARK_FETCHCARD_URL = "/admin/techpark/park/fetchCard";

	public final static String ADMIN_TECHPARK_PARK_GETWAITINGDAYS_URL = "/admin/techpark/park/getWaitingDays";

	/**
	 * The offer and fetch card paths sort apart from each other, fetchCard under F and offerCard
	 * under O, so a related pair is not adjacent in the file.
	 */
	public final static String ADMIN_TECHPARK_PARK_OFFERCARD_URL = "/admin/techpark/park/offerCard";

	public final static String ADMIN_TECHPARK_PARK_SEARCHAPPLYCARDLIST_URL = "/admin/techpark/park/searchApplyCardList";

	public final static String ADMIN_TECHPARK_PARK_SEARCHRECHARGERECORDLIST_URL = "/admin/techpark/park/searchRechargeRecordList";

	/**
	 * The waiting-days pair follows the same get/set split as the running flag. The two constants
	 * are unrelated at compile time.
	 */
	public final static String ADMIN_TECHPARK_PARK_SETWAITINGDAYS_URL = "/admin/techpark/park/setWaitingDays";

	public final static String ADMIN_TESTSENDMAIL_URL = "/admin/testSendMail";

	public final static String ADMIN_UNREGISTERLOGIN_URL = "/admin/unregisterLogin";

	public final static String ADMIN_UPDATEBORDER_URL = "/admin/updateBorder";

	public final static String ADMIN_UPDATENAMESPACE_URL = "/admin/updateNamespace";

	public final static String ADMIN_UPDATEPERSISTSERVER_URL = "/admin/updatePersistServer";

	/**
	 * Create, delete and list for user impersonation sit at three separate places because sorting
	 * runs on the verb after USER_. The list entry appears under L further down.
	 */
	public final static String ADMIN_USER_CREATEUSERIMPERSONATION_URL = "/admin/user/createUserImpersonation";

	public final static String ADMIN_USER_DELETEUSERIMPERSONATION_URL = "/admin/user/deleteUserImpersonation";

	public final static String ADMIN_USER_ENCRYPTPLAINTEXT_URL = "/admin/user/encryptPlainText";

	public final static String ADMIN_USER_GETUSERBYIDENTIFIER_URL = "/admin/user/getUserByIdentifier";

	public final static String ADMIN_USER_IMPORTUSERDATA_URL = "/admin/user/importUserData";

	/**
	 * The value spells listInvitatedUser, and the name mirrors it letter for letter, as does the
	 * search entry below. A caller who types a different spelling hits a different path, so the
	 * literal must match the route exactly.
	 */
	public final static String ADMIN_USER_LISTINVITATEDUSER_URL = "/admin/user/listInvitatedUser";

	public final static String ADMIN_USER_LISTREGISTERUSERS_URL = "/admin/user/listRegisterUsers";

	public final static String ADMIN_USER_LISTUSERAPPEALLOGS_URL = "/admin/user/listUserAppealLogs";

	public final static String ADMIN_USER_LISTUSERIMPERSONATION_URL = "/admin/user/listUserImpersonation";

	/**
	 * The list and search entries for users with addresses form a pair, separated by sorting. The
	 * same pairing of list and search recurs for invitated users.
	 */
	public final static String ADMIN_USER_LISTUSERSWITHADDR_URL = "/admin/user/listUsersWithAddr";

	public final static String ADMIN_USER_LISTVERIFYCODE_URL = "/admin/user/listVerifyCode";

	public final static String ADMIN_USER_LISTVEST_URL = "/admin/user/listVest";

	public final static String ADMIN_USER_LOGINMESSAGES_URL = "/admin/user/loginMessages";

	public final static String ADMIN_USER_SEARCHINVITATEDUSER_URL = "/admin/user/searchInvitatedUser";

	/**
	 * Lookups by identifier appear in several modules: /admin/user/getUserByIdentifier,
	 * /admin/user/searchUserByIdentifier and /openapi/listUserByIdentifier are three distinct
	 * strings. Only the prefix tells them apart.
	 */
	public final static String ADMIN_USER_SEARCHUSERBYIDENTIFIER_URL = "/admin/user/searchUserByIdentifier";

	public final static String ADMIN_USER_SEARCHUSERBYNAMESPACE_URL = "/admin/user/searchUserByNamespace";
	
	public final static String ADMIN_USER_SEARCHUSERSWITHADDR_URL = "/admin/user/searchUsersWithAddr";

	public final static String ADMIN_USER_SENDUSERRICHLINKMESSAGE_URL = "/admin/user/sendUserRichLinkMessage";

	/**
	 * The sendUserTest entries live under /admin/user. ADMIN_TESTSENDMAIL_URL is a separate
	 * two-segment path directly under /admin.
	 */
	public final static String ADMIN_USER_SENDUSERTESTMAIL_URL = "/admin/user/sendUserTestMail";

	public final static String ADMIN_USER_SENDUSERTESTSMS_URL = "/admin/user/sendUserTestSms";

	public final static String ADMIN_USER_UPDATEUSERAPPEALLOG_URL = "/admin/user/updateUserAppealLog";

	/**
	 * Create, delete, list and update for versions follow the common verb-first naming.
	 * DELETEVERSIONBYID carries ById inside the path text itself.
	 */
	public final static String ADMIN_VERSION_CREATEVERSION_URL = "/admin/version/createVersion";

	public final static String ADMIN_VERSION_DELETEVERSIONBYID_URL = "/admin/version/deleteVersionById";

	public final static String ADMIN_VERSION_LISTVERSIONINFO_URL = "/admin/version/listVersionInfo";

	public final static String ADMIN_VERSION_LISTVERSIONREALM_URL = "/admin/version/listVersionRealm";

	public final static String ADMIN_VERSION_UPDATEVERSION_URL = "/admin/version/updateVersion";

	public final static String ADMIN_WARNINGACTIVITY_URL = "/admin/warningActivity";

	/**
	 * The first segment here is api, so the name begins API_. Do not confuse it with the /appkey
	 * and /appUrl entries that follow.
	 */
	public final static String API_GENERATEAPIDOCS_URL = "/api/generateApiDocs";

	/**
	 * The appkey segment is written in lower case in every entry of this group. The later
	 * APPURL_GETAPPINFO_URL uses /appUrl with a capital U, which its name cannot show.
	 */
	public final static String APPKEY_CREATEAPP_URL = "/appkey/createApp";

	public final static String APPKEY_DELETEAPP_URL = "/appkey/deleteApp";

	public final static String APPKEY_ISTRUSTEDAPP_URL = "/appkey/isTrustedApp";

	public final static String APPKEY_ISVALIDAPPURLBINDING_URL = "/appkey/isValidAppUrlBinding";

	public final static String APPKEY_LISTAPPS_URL = "/appkey/listApps";

	/**
	 * The approval group runs create, delete, get, list, reject and update paths under /approval.
	 * The /ui/approval entries near the end add ByScene to the last segment and are separate
	 * strings.
	 */
	public final static String APPROVAL_APPROVEAPPROVALREQUEST_URL = "/approval/approveApprovalRequest";

	public final static String APPROVAL_CREATEAPPROVALCATEGORY_URL = "/approval/createApprovalCategory";

	public final static String APPROVAL_CREATEAPPROVALFLOWINFO_URL = "/approval/createApprovalFlowInfo";

	public final static String APPROVAL_CREATEAPPROVALFLOWLEVEL_URL = "/approval/createApprovalFlowLevel";

	public final static String APPROVAL_CREATEAPPROVALRULE_URL = "/approval/createApprovalRule";

	public final static String APPROVAL_DELETEAPPROVALCATEGORY_URL = "/approval/deleteApprovalCategory";

	public final static String APPROVAL_DELETEAPPROVALFLOW_URL = "/approval/deleteApprovalFlow";

	public final static String APPROVAL_DELETEAPPROVALRULE_URL = "/approval/deleteApprovalRule";

	/**
	 * DELETETARGETAPPROVALRULE and DELETEAPPROVALRULE are different paths. The word Target sits
	 * inside the last segment, not in a segment of its own.
	 */
	public final static String APPROVAL_DELETETARGETAPPROVALRULE_URL = "/approval/deleteTargetApprovalRule";

	public final static String APPROVAL_GETAPPROVALBASICINFOOFREQUEST_URL = "/approval/getApprovalBasicInfoOfRequest";

	public final static String APPROVAL_GETTARGETAPPROVALRULE_URL = "/approval/getTargetApprovalRule";

	public final static String APPROVAL_LISTAPPROVALCATEGORY_URL = "/approval/listApprovalCategory";

	public final static String APPROVAL_LISTAPPROVALFLOWOFREQUEST_URL = "/approval/listApprovalFlowOfRequest";

	public final static String APPROVAL_LISTAPPROVALFLOW_URL = "/approval/listApprovalFlow";

	/**
	 * LISTAPPROVALLOGANDFLOWOFREQUEST sorts before LISTAPPROVALLOGOFREQUEST because A precedes O
	 * after LOG. The combined log-and-flow path is a separate string from the log-only and
	 * flow-only ones.
	 */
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

	/**
	 * APPURL is derived from /appUrl. Upper-casing hides the capital U, so a route written as
	 * /appurl would not equal this value.
	 */
	public final static String APPURL_GETAPPINFO_URL = "/appUrl/getAppInfo";

	public final static String ARCHIVES_ADDARCHIVESCONTACT_URL = "/archives/addArchivesContact";

	public final static String ARCHIVES_ADDARCHIVESEMPLOYEE_URL = "/archives/addArchivesEmployee";

	/**
	 * This segment begins with a capital letter, ArchivesNotification, unlike its camel-case
	 * neighbours. The name still reads ARCHIVES_ARCHIVESNOTIFICATION, so only the literal keeps
	 * the capital A.
	 */
	public final static String ARCHIVES_ARCHIVESNOTIFICATION_URL = "/archives/ArchivesNotification";

	public final static String ARCHIVES_DELETEARCHIVESCONTACTS_URL = "/archives/deleteArchivesContacts";

	public final static String ARCHIVES_DELETEARCHIVESEMPLOYEES_URL = "/archives/deleteArchivesEmployees";

	public final static String ARCHIVES_DISMISSARCHIVESEMPLOYEES_URL = "/archives/dismissArchivesEmployees";

	public final static String ARCHIVES_EMPLOYARCHIVESEMPLOYEES_URL = "/archives/employArchivesEmployees";

	public final static String ARCHIVES_EXECUTEARCHIVESCONFIGURATION_URL = "/archives/executeArchivesConfiguration";

	public final static String ARCHIVES_EXPORTARCHIVESCONTACTS_URL = "/archives/exportArchivesContacts";

	/**
	 * The employees export has a template variant whose name sorts before the plain export,
	 * because T precedes _. The two are separate paths.
	 */
	public final static String ARCHIVES_EXPORTARCHIVESEMPLOYEESTEMPLATE_URL = "/archives/exportArchivesEmployeesTemplate";

	public final static String ARCHIVES_EXPORTARCHIVESEMPLOYEES_URL = "/archives/exportArchivesEmployees";

	/**
	 * The last segment exportImportFileFailResults also appears under /fixedAsset. The two
	 * constants differ only by module prefix, so pick the one whose first segment matches the data
	 * being exported.
	 */
	public final static String ARCHIVES_EXPORTIMPORTFILEFAILRESULTS_URL = "/archives/exportImportFileFailResults";

	public final static String ARCHIVES_GETARCHIVESEMPLOYEE_URL = "/archives/getArchivesEmployee";

	public final static String ARCHIVES_GETARCHIVESFORM_URL = "/archives/getArchivesForm";

	/**
	 * The result paths for contacts and employees pair with the import paths further down. The
	 * import and its result are separate strings with no link in this interface.
	 */
	public final static String ARCHIVES_GETIMPORTCONTACTSRESULT_URL = "/archives/getImportContactsResult";

	public final static String ARCHIVES_GETIMPORTEMPLOYEESRESULT_URL = "/archives/getImportEmployeesResult";

	public final static String ARCHIVES_IDENTIFYARCHIVESFORM_URL = "/archives/identifyArchivesForm";

	public final static String ARCHIVES_IMPORTARCHIVESCONTACTS_URL = "/archives/importArchivesContacts";

	public final static String ARCHIVES_IMPORTARCHIVESEMPLOYEES_URL = "/archives/importArchivesEmployees";

	public final static String ARCHIVES_LISTARCHIVESCONTACTS_URL = "/archives/listArchivesContacts";

	public final static String ARCHIVES_LISTARCHIVESDISMISSEMPLOYEES_URL = "/archives/listArchivesDismissEmployees";

	public final static String ARCHIVES_LISTARCHIVESEMPLOYEES_URL = "/archives/listArchivesEmployees";

	/**
	 * The stick and transfer entries sort after the list entries under S and T. New archive paths
	 * go wherever their name falls in that sequence.
	 */
	public final static String ARCHIVES_STICKARCHIVESCONTACT_URL = "/archives/stickArchivesContact";

	public final static String ARCHIVES_TESTNOTIFICATION_URL = "/archives/testNotification";

	public final static String ARCHIVES_TRANSFERARCHIVESCONTACTS_URL = "/archives/transferArchivesContacts";

	public final static String ARCHIVES_TRANSFERARCHIVESEMPLOYEES_URL = "/archives/transferArchivesEmployees";

	/**
	 * The avatar update sorts before the general employee update because A precedes _. Both are
	 * distinct paths.
	 */
	public final static String ARCHIVES_UPDATEARCHIVESEMPLOYEEAVATAR_URL = "/archives/updateArchivesEmployeeAvatar";
	
	public final static String ARCHIVES_UPDATEARCHIVESEMPLOYEE_URL = "/archives/updateArchivesEmployee";

	public final static String ARCHIVES_UPDATEARCHIVESFORM_URL = "/archives/updateArchivesForm";

	/**
	 * This verification path closes the archives block. The next constant starts the asset module.
	 */
	public final static String ARCHIVES_VERIFYPERSONNELBYPASSWORD_URL = "/archives/verifyPersonnelByPassword";

	/**
	 * The asset block is the largest module in the first half of the file. Its names follow the
	 * same derivation, so a path fragment can be found by upper-casing it and searching.
	 */
	public final static String ASSET_ADDORMODIFYRULEFORBILLGROUP_URL = "/asset/addOrModifyRuleForBillGroup";

	public final static String ASSET_ADJUSTBILLGROUPORDER_URL = "/asset/adjustBillGroupOrder";

	public final static String ASSET_AUTONOTICECONFIG_URL = "/asset/autoNoticeConfig";

	public final static String ASSET_BATCHIMPORTBILLS_URL = "/asset/batchImportBills";

	public final static String ASSET_BILLSTATICS_URL = "/asset/billStatics";

	public final static String ASSET_CHECKENTERPRISEHASARREARAGE_URL = "/asset/checkEnterpriseHasArrearage";

	public final static String ASSET_CHECKTOKENREGISTER_URL = "/asset/checkTokenRegister";

	public final static String ASSET_CONFIGCHARGINGITEMS_URL = "/asset/configChargingItems";

	/**
	 * The value spells creatAssetBill, and the name keeps the same letters. ASSET_CREATEBILL_URL
	 * below is a different path, /asset/createBill, so the two constants are not interchangeable.
	 */
	public final static String ASSET_CREATASSETBILL_URL = "/asset/creatAssetBill";

	public final static String ASSET_CREATEBILLGROUP_URL = "/asset/createBillGroup";

	public final static String ASSET_CREATEBILL_URL = "/asset/createBill";

	public final static String ASSET_CREATECHARGINGSTANDARD_URL = "/asset/createChargingStandard";

	public final static String ASSET_DELETBILLITEM_URL = "/asset/deletBillItem";

	/**
	 * Two spellings coexist here: /asset/deletBill and /asset/deleteBill are separate constants,
	 * as are deletBillItem and deletExemptionItem. Choosing by name alone risks picking the wrong
	 * path.
	 */
	public final static String ASSET_DELETBILL_URL = "/asset/deletBill";

	public final static String ASSET_DELETEBILLGROUP_URL = "/asset/deleteBillGroup";

	public final static String ASSET_DELETEBILL_URL = "/asset/deleteBill";

	public final static String ASSET_DELETECHARGINGITEMFORBILLGROUP_URL = "/asset/deleteChargingItemForBillGroup";

	public final static String ASSET_DELETECHARGINGSTANDARD_URL = "/asset/deleteChargingStandard";

	/**
	 * Upper-casing merged deletExemptionItem into DELETEXEMPTIONITEM, where the word boundary
	 * vanishes. The literal is the only place that shows the path starts with delet, not delete.
	 */
	public final static String ASSET_DELETEXEMPTIONITEM_URL = "/asset/deletExemptionItem";

	public final static String ASSET_DOCTOR_URL = "/asset/doctor";
	
	public final static String ASSET_FINDASSETBILL_URL = "/asset/findAssetBill";

	public final static String ASSET_FINDUSERINFOFORPAYMENT_URL = "/asset/findUserInfoForPayment";

	public final static String ASSET_FUNCTIONDISABLELIST_URL = "/asset/functionDisableList";

	public final static String ASSET_GETAREAANDADDRESSBYCONTRACT_URL = "/asset/getAreaAndAddressByContract";

	public final static String ASSET_GETASSETBILLSTAT_URL = "/asset/getAssetBillStat";

	public final static String ASSET_GETCHARGINGSTANDARDDETAIL_URL = "/asset/getChargingStandardDetail";

	/**
	 * importAssetBills and importBills are two paths. The batch variant ASSET_BATCHIMPORTBILLS_URL
	 * is a third, sorted under B.
	 */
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

	/**
	 * WITHCERTIFICATE sorts before the plain LISTSETTLEDBILL entry because W precedes _. The plain
	 * and certificate paths are distinct strings.
	 */
	public final static String ASSET_LISTSETTLEDBILLWITHCERTIFICATE_URL = "/asset/listSettledBillWithCertificate";

	public final static String ASSET_LISTSETTLEDBILL_URL = "/asset/listSettledBill";


    /**
     * The declarations switch from public final static to public static final here. Modifier order
     * is free in Java, and both forms declare identical constants.
     */
    public static final String ASSET_LISTSIMPLEASSETBILLS_URL = "/asset/listSimpleAssetBills";
    public static final String ASSET_LISTUPLOADCERTIFICATES_URL = "/asset/listUploadCertificates";
    public static final String ASSET_MODIFYBILLGROUP_URL = "/asset/modifyBillGroup";
    public static final String ASSET_MODIFYBILLSTATUS_URL = "/asset/modifyBillStatus";
    public static final String ASSET_MODIFYCHARGINGSTANDARD_URL = "/asset/modifyChargingStandard";
    /**
     * The not-settled and settled bill modifications are two separate paths, each with its own
     * list and detail counterparts earlier in the block.
     */
    public static final String ASSET_MODIFYNOTSETTLEDBILL_URL = "/asset/modifyNotSettledBill";
    public static final String ASSET_MODIFYSETTLEDBILL_URL = "/asset/modifySettledBill";
    public static final String ASSET_NOTIFYTIMES_URL = "/asset/notifyTimes";
    public static final String ASSET_NOTIFYUNPAIDBILLSCONTACT_URL = "/asset/notifyUnpaidBillsContact";
    public static final String ASSET_ONEKEYNOTICE_URL = "/asset/oneKeyNotice";
    public static final String ASSET_PAYBILLS_URL = "/asset/payBills";
    public static final String ASSET_SELECTEDNOTICE_URL = "/asset/selectedNotice";
    /**
     * The paid and unpaid setters are two paths, not one path with a flag.
     * ASSET_UPDATEBILLSTOSETTLED_URL is yet another, distinct path.
     */
    public static final String ASSET_SETBILLSPAID_URL = "/asset/setBillsPaid";
    public static final String ASSET_SETBILLSUNPAID_URL = "/asset/setBillsUnpaid";
    public static final String ASSET_SHOWBILLDETAILFORCLIENT_URL = "/asset/showBillDetailForClient";
    /**
     * The V2 entry sorts before its unsuffixed sibling because V precedes _. Both paths stay
     * defined side by side, and each is referenced on its own.
     */
    public static final String ASSET_SHOWBILLFORCLIENTV2_URL = "/asset/showBillForClientV2";
    public static final String ASSET_SHOWBILLFORCLIENT_URL = "/asset/showBillForClient";
    public static final String ASSET_SHOWCREATEBILL_URL = "/asset/showCreateBill";
    public static final String ASSET_UPDATEASSETBILLTEMPLATE_URL = "/asset/updateAssetBillTemplate";
    public static final String ASSET_UPDATEASSETBILL_URL = "/asset/updateAssetBill";
    public static final String ASSET_UPDATEBILLSTOSETTLED_URL = "/asset/updateBillsToSettled";
    public static final String ASSET_UPLOADCERTIFICATE_URL = "/asset/uploadCertificate";

    /**
     * The banner module paths sit under /banner. A scene-based fetch exists separately as
     * UI_BANNER_GETBANNERSBYSCENE_URL, and a recommendation one as RECOMMEND_RECOMMENDBANNERS_URL.
     */
    public static final String BANNER_CLICKBANNER_URL = "/banner/clickBanner";
    public static final String BANNER_CREATEBANNERBYOWNER_URL = "/banner/createBannerByOwner";
    public static final String BANNER_DELETEBANNERBYOWNER_URL = "/banner/deleteBannerByOwner";
    /**
     * The word Command here is part of the path text itself, getBannerByIdCommand, so the name
     * must keep COMMAND to stay derived from the value.
     */
    public static final String BANNER_GETBANNERBYIDCOMMAND_URL = "/banner/getBannerByIdCommand";
    public static final String BANNER_GETBANNERS_URL = "/banner/getBanners";
    public static final String BANNER_LISTBANNERSBYOWNER_URL = "/banner/listBannersByOwner";
    public static final String BANNER_REORDERBANNERBYOWNER_URL = "/banner/reorderBannerByOwner";
    public static final String BANNER_UPDATEBANNERBYOWNER_URL = "/banner/updateBannerByOwner";

    /**
     * The barcode module has a single path. A constant needs no group of its own to follow the
     * same naming rule.
     */
    public static final String BARCODE_CHECKBARCODE_URL = "/barcode/checkBarcode";

    /**
     * The blacklist paths include both a single add and a batch delete. The batch form is a
     * separate string, not a parameter on deleteUserBlacklist.
     */
    public static final String BLACKLIST_ADDUSERBLACKLIST_URL = "/blacklist/addUserBlacklist";
    public static final String BLACKLIST_BATCHDELETEUSERBLACKLIST_URL = "/blacklist/batchDeleteUserBlacklist";
    public static final String BLACKLIST_CHECKUSERBLACKLIST_URL = "/blacklist/checkUserBlacklist";
    public static final String BLACKLIST_EDITUSERBLACKLIST_URL = "/blacklist/editUserBlacklist";
    public static final String BLACKLIST_LISTBLACKLISTPRIVILEGES_URL = "/blacklist/listBlacklistPrivileges";
    public static final String BLACKLIST_LISTUSERBLACKLISTPRIVILEGES_URL = "/blacklist/listUserBlacklistPrivileges";
    public static final String BLACKLIST_LISTUSERBLACKLISTS_URL = "/blacklist/listUserBlacklists";

    /**
     * getAdminRoleStatus and resignAdminRole appear under both /bulletin and /group. The two
     * modules' constants differ only in their first word, so pick by prefix.
     */
    public static final String BULLETIN_GETADMINROLESTATUS_URL = "/bulletin/getAdminRoleStatus";
    public static final String BULLETIN_REQUESTADMINROLE_URL = "/bulletin/requestAdminRole";
    public static final String BULLETIN_RESIGNADMINROLE_URL = "/bulletin/resignAdminRole";

    public static final String BUSINESS_CANCELFAVORITEBUSINESS_URL = "/business/cancelFavoriteBusiness";
    public static final String BUSINESS_CREATEBUSINESSPROMOTION_URL = "/business/createBusinessPromotion";
    public static final String BUSINESS_DELETEBUSINESS_URL = "/business/deleteBusiness";
    /**
     * FAVORITEBUSINESSES sorts before FAVORITEBUSINESS because E precedes _. The plural and
     * singular paths are distinct, as is the scene-based one under /ui/launchpad.
     */
    public static final String BUSINESS_FAVORITEBUSINESSES_URL = "/business/favoriteBusinesses";
    public static final String BUSINESS_FAVORITEBUSINESS_URL = "/business/favoriteBusiness";
    public static final String BUSINESS_FINDBUSINESSBYID_URL = "/business/findBusinessById";
    public static final String BUSINESS_GETBUSINESSESBYCATEGORY_URL = "/business/getBusinessesByCategory";
    public static final String BUSINESS_LISTBUSINESSBYKEYWORD_URL = "/business/listBusinessByKeyword";
    public static final String BUSINESS_LISTBUSINESSPROMOTIONENTITIES_URL = "/business/listBusinessPromotionEntities";
    public static final String BUSINESS_SWITCHBUSINESSPROMOTIONDATASOURCE_URL = "/business/switchBusinessPromotionDataSource";
    public static final String BUSINESS_TESTTRANSACTION_URL = "/business/testTransaction";
    public static final String BUSINESS_UPDATEBUSINESSDISTANCE_URL = "/business/updateBusinessDistance";
    public static final String BUSINESS_UPDATEBUSINESS_URL = "/business/updateBusiness";

    /**
     * The category module lists several category kinds, each with its own path. listChildren and
     * listDescendants also exist under /region, with identical last segments.
     */
    public static final String CATEGORY_LISTACTIONCATEGORIES_URL = "/category/listActionCategories";
    public static final String CATEGORY_LISTALLCATEGORIES_URL = "/category/listAllCategories";
    public static final String CATEGORY_LISTBUSINESSCATEGORIES_URL = "/category/listBusinessCategories";
    public static final String CATEGORY_LISTBUSINESSSUBCATEGORIES_URL = "/category/listBusinessSubCategories";
    /**
     * CATEGORY_LISTCHILDREN_URL and REGION_LISTCHILDREN_URL share the segment listChildren. Only
     * the first segment separates them.
     */
    public static final String CATEGORY_LISTCHILDREN_URL = "/category/listChildren";
    public static final String CATEGORY_LISTCONTENTCATEGORIES_URL = "/category/listContentCategories";
    public static final String CATEGORY_LISTDESCENDANTS_URL = "/category/listDescendants";
    public static final String CATEGORY_LISTINTERESTCATEGORIES_URL = "/category/listInterestCategories";
    public static final String CATEGORY_LISTROOT_URL = "/category/listRoot";
    public static final String CATEGORY_UPDATECATEGORYLOGOURI_URL = "/category/updateCategoryLogoUri";

    /**
     * The clearance group mixes two-segment and three-segment paths. The test entries nest one
     * level deeper.
     */
    public static final String CLEARANCE_CHECKAUTHORITY_URL = "/clearance/checkAuthority";
    public static final String CLEARANCE_CREATECLEARANCELOG_URL = "/clearance/createClearanceLog";
    public static final String CLEARANCE_CREATECLEARANCEOPERATOR_URL = "/clearance/createClearanceOperator";
    public static final String CLEARANCE_DELETECLEARANCELOG_URL = "/clearance/deleteClearanceLog";
    public static final String CLEARANCE_DELETECLEARANCEOPERATOR_URL = "/clearance/deleteClearanceOperator";
    public static final String CLEARANCE_EXPORTCLEARANCELOG_URL = "/clearance/exportClearanceLog";
    public static final String CLEARANCE_GETACTUALCLEARANCELOG_URL = "/clearance/getActualClearanceLog";
    public static final String CLEARANCE_LISTCLEARANCEOPERATOR_URL = "/clearance/listClearanceOperator";
    public static final String CLEARANCE_SEARCHCLEARANCELOG_URL = "/clearance/searchClearanceLog";
    /**
     * The value spells sychnLogs, and the name keeps those letters. Searching for sync will not
     * find this entry; search for SYCHN instead.
     */
    public static final String CLEARANCE_SYCHNLOGS_URL = "/clearance/sychnLogs";
    /**
     * A three-segment path such as /clearance/test/deleteData yields
     * CLEARANCE_TEST_DELETEDATA_URL, with one underscore per slash.
     */
    public static final String CLEARANCE_TEST_DELETEDATA_URL = "/clearance/test/deleteData";
    public static final String CLEARANCE_TEST_INITDATA_URL = "/clearance/test/initData";
    public static final String CLEARANCE_TEST_LISTDATA_URL = "/clearance/test/listData";

    /**
     * Comment paths exist in several modules: /comment/deleteComment and /forum/deleteComment are
     * different strings, and the news module has its own addNewsComment and deleteNewsComment.
     */
    public static final String COMMENT_ADDCOMMENT_URL = "/comment/addComment";
    public static final String COMMENT_DELETECOMMENT_URL = "/comment/deleteComment";
    public static final String COMMENT_GETCOMMENT_URL = "/comment/getComment";
    public static final String COMMENT_LISTCOMMENTS_URL = "/comment/listComments";

    /**
     * The community block is split by the community_map entries below because of name sorting,
     * then resumes with the update paths.
     */
    public static final String COMMUNITY_COUNTCOMMUNITYUSERS_URL = "/community/countCommunityUsers";
    public static final String COMMUNITY_CREATECHILDPROJECT_URL = "/community/createChildProject";
    public static final String COMMUNITY_CREATERESOURCECATEGORYASSIGNMENT_URL = "/community/createResourceCategoryAssignment";
    public static final String COMMUNITY_CREATERESOURCECATEGORY_URL = "/community/createResourceCategory";
    public static final String COMMUNITY_DELETECHILDPROJECT_URL = "/community/deleteChildProject";
    public static final String COMMUNITY_DELETERESOURCECATEGORYASSIGNMENT_URL = "/community/deleteResourceCategoryAssignment";
    public static final String COMMUNITY_DELETERESOURCECATEGORY_URL = "/community/deleteResourceCategory";
    public static final String COMMUNITY_GETBUILDING_URL = "/community/getBuilding";
    public static final String COMMUNITY_GETCOMMUNITIESBYIDS_URL = "/community/getCommunitiesByIds";
    public static final String COMMUNITY_GETCOMMUNITIESBYNAMEANDCITYID_URL = "/community/getCommunitiesByNameAndCityId";
    public static final String COMMUNITY_GETTREEPROJECTCATEGORIES_URL = "/community/getTreeProjectCategories";
    /**
     * COMMUNITY_GET_URL is the bare /community/get. It sorts after every COMMUNITY_GET... name
     * with more letters, since _ follows all capitals.
     */
    public static final String COMMUNITY_GET_URL = "/community/get";
    public static final String COMMUNITY_LISTBUILDINGS_URL = "/community/listBuildings";
    public static final String COMMUNITY_LISTCHILDPROJECTS_URL = "/community/listChildProjects";
    public static final String COMMUNITY_LISTCOMMUNITIESBYCATEGORY_URL = "/community/listCommunitiesByCategory";
    public static final String COMMUNITY_LISTCOMMUNITIESBYNAMESPACEID_URL = "/community/listCommunitiesByNamespaceId";
    public static final String COMMUNITY_LISTCOMMUNITIESBYORGID_URL = "/community/listCommunitiesByOrgId";
    public static final String COMMUNITY_LISTCOMMUNITYUSERS_URL = "/community/listCommunityUsers";
    public static final String COMMUNITY_LISTRESOURCECATEGORIES_URL = "/community/listResourceCategories";
    public static final String COMMUNITY_LISTTREERESOURCECATEGORIES_URL = "/community/listTreeResourceCategories";
    public static final String COMMUNITY_LISTTREERESOURCECATEGORYASSIGNMENTS_URL = "/community/listTreeResourceCategoryAssignments";

    /**
     * The segment community_map contains an underscore of its own. COMMUNITY_MAP_ therefore looks
     * the same as a path /community/map/... would, and only the literal shows it is one segment.
     */
    public static final String COMMUNITY_MAP_CREATECOMMUNITYMAPSHOP_URL = "/community_map/createCommunityMapShop";
    public static final String COMMUNITY_MAP_DELETECOMMUNITYMAPSHOP_URL = "/community_map/deleteCommunityMapShop";
    public static final String COMMUNITY_MAP_GETCOMMUNITYMAPBUILDINGDETAILBYID_URL = "/community_map/getCommunityMapBuildingDetailById";
    public static final String COMMUNITY_MAP_GETCOMMUNITYMAPINITDATA_URL = "/community_map/getCommunityMapInitData";
    public static final String COMMUNITY_MAP_GETCOMMUNITYMAPSHOPDETAILBYID_URL = "/community_map/getCommunityMapShopDetailById";
    public static final String COMMUNITY_MAP_LISTCOMMUNITYMAPSEARCHTYPES_URL = "/community_map/listCommunityMapSearchTypes";
    public static final String COMMUNITY_MAP_SEARCHCOMMUNITYMAPCONTENTS_URL = "/community_map/searchCommunityMapContents";
    public static final String COMMUNITY_MAP_SEARCHCOMMUNITYMAPSHOPS_URL = "/community_map/searchCommunityMapShops";
    public static final String COMMUNITY_MAP_UPDATECOMMUNITYMAPSHOP_URL = "/community_map/updateCommunityMapShop";

    /**
     * The plain community entries resume here because COMMUNITY_LIST < COMMUNITY_MAP <
     * COMMUNITY_UPDATE in ASCII order, even though the map entries use a different first segment.
     */
    public static final String COMMUNITY_UPDATECHILDPROJECT_URL = "/community/updateChildProject";
    public static final String COMMUNITY_UPDATECOMMUNITYREQUESTSTATUS_URL = "/community/updateCommunityRequestStatus";
    public static final String COMMUNITY_UPDATECOMMUNITY_URL = "/community/updateCommunity";
    public static final String COMMUNITY_UPDATERESOURCECATEGORY_URL = "/community/updateResourceCategory";

    /**
     * The conf block is the largest in the file. Its names are long, but the derivation rule still
     * applies letter for letter.
     */
    public static final String CONF_ADDSOURCEVIDEOCONFACCOUNT_URL = "/conf/addSourceVideoConfAccount";
    public static final String CONF_ASSIGNVIDEOCONFACCOUNT_URL = "/conf/assignVideoConfAccount";
    public static final String CONF_CANCELVIDEOCONF_URL = "/conf/cancelVideoConf";
    public static final String CONF_CHECKVIDEOCONFTRIALACCOUNT_URL = "/conf/checkVideoConfTrialAccount";
    public static final String CONF_CREATEACCOUNTOWNER_URL = "/conf/createAccountOwner";
    /**
     * The V2 online-order path sorts before the plain online one (V before _), which sorts before
     * the shortest ORDER entry (O before _). All three are distinct paths.
     */
    public static final String CONF_CREATECONFACCOUNTORDERONLINEV2_URL = "/conf/createConfAccountOrderOnlineV2";
    public static final String CONF_CREATECONFACCOUNTORDERONLINE_URL = "/conf/createConfAccountOrderOnline";
    public static final String CONF_CREATECONFACCOUNTORDER_URL = "/conf/createConfAccountOrder";
    public static final String CONF_CREATEINVOICE_URL = "/conf/createInvoice";
    public static final String CONF_CREATEVIDEOCONFINVITATION_URL = "/conf/createVideoConfInvitation";
    public static final String CONF_DELETECONFENTERPRISE_URL = "/conf/deleteConfEnterprise";
    public static final String CONF_DELETERESERVATIONCONF_URL = "/conf/deleteReservationConf";
    public static final String CONF_DELETESOURCEVIDEOCONFACCOUNT_URL = "/conf/deleteSourceVideoConfAccount";
    public static final String CONF_DELETEVIDEOCONFACCOUNT_URL = "/conf/deleteVideoConfAccount";
    public static final String CONF_DELETEWARNINGCONTACTOR_URL = "/conf/deleteWarningContactor";
    public static final String CONF_EXTENDEDSOURCEACCOUNTPERIOD_URL = "/conf/extendedSourceAccountPeriod";
    public static final String CONF_EXTENDEDVIDEOCONFACCOUNTPERIOD_URL = "/conf/extendedVideoConfAccountPeriod";
    public static final String CONF_GETACCOUNTTYPE_URL = "/conf/getAccountType";
    /**
     * This segment ends in the capital letters URL, getAppDownloadURL, which the name turns into
     * GETAPPDOWNLOADURL_URL. Only the literal shows the capitals.
     */
    public static final String CONF_GETAPPDOWNLOADURL_URL = "/conf/getAppDownloadURL";
    public static final String CONF_GETCONFCAPACITY_URL = "/conf/getConfCapacity";
    public static final String CONF_GETCONFERENCENAMESPACEIDLIST_URL = "/conf/getConferenceNamespaceIdList";
    public static final String CONF_GETCONFTELPRICE_URL = "/conf/getConfTelPrice";
    public static final String CONF_GETCONFTYPE_URL = "/conf/getConfType";
    public static final String CONF_GETEARLYWARNINGLINE_URL = "/conf/getEarlyWarningLine";
    public static final String CONF_GETMINIMUMACCOUNTS_URL = "/conf/getMinimumAccounts";
    public static final String CONF_GETPREFERENTIALSTATUS_URL = "/conf/getPreferentialStatus";
    public static final String CONF_GETREGISTERNAMESPACEIDLIST_URL = "/conf/getRegisterNamespaceIdList";
    public static final String CONF_GETSOURCEVIDEOCONFACCOUNTSTATISTICS_URL = "/conf/getSourceVideoConfAccountStatistics";
    public static final String CONF_GETVIDEOCONFACCOUNTPREFERENTIALRULE_URL = "/conf/getVideoConfAccountPreferentialRule";
    public static final String CONF_GETVIDEOCONFACCOUNTTRIALRULE_URL = "/conf/getVideoConfAccountTrialRule";
    public static final String CONF_GETVIDEOCONFHELPURL_URL = "/conf/getVideoConfHelpUrl";
    public static final String CONF_GETVIDEOCONFTRIALACCOUNT_URL = "/conf/getVideoConfTrialAccount";
    /**
     * join, reserve and start are separate paths for the same kind of conference. Each is
     * referenced by its own constant.
     */
    public static final String CONF_JOINVIDEOCONF_URL = "/conf/joinVideoConf";
    public static final String CONF_LISTCONFACCOUNTSALERULES_URL = "/conf/listConfAccountSaleRules";
    public static final String CONF_LISTCONFCATEGORY_URL = "/conf/listConfCategory";
    public static final String CONF_LISTCONFORDER_URL = "/conf/listConfOrder";
    public static final String CONF_LISTENTERPRISEWITHVIDEOCONFACCOUNT_URL = "/conf/listEnterpriseWithVideoConfAccount";
    public static final String CONF_LISTINVOICEBYORDERID_URL = "/conf/listInvoiceByOrderId";
    public static final String CONF_LISTORDERBYACCOUNT_URL = "/conf/listOrderByAccount";
    public static final String CONF_LISTORDERSWITHUNASSIGNACCOUNT_URL = "/conf/listOrdersWithUnassignAccount";
    public static final String CONF_LISTRESERVATIONCONF_URL = "/conf/listReservationConf";
    public static final String CONF_LISTSOURCEVIDEOCONFACCOUNT_URL = "/conf/listSourceVideoConfAccount";
    public static final String CONF_LISTUNASSIGNACCOUNTSBYORDER_URL = "/conf/listUnassignAccountsByOrder";
    public static final String CONF_LISTUSERSWITHOUTVIDEOCONFPRIVILEGE_URL = "/conf/listUsersWithoutVideoConfPrivilege";
    public static final String CONF_LISTVIDEOCONFACCOUNTBYENTERPRISEID_URL = "/conf/listVideoConfAccountByEnterpriseId";
    public static final String CONF_LISTVIDEOCONFACCOUNTBYORDERID_URL = "/conf/listVideoConfAccountByOrderId";
    public static final String CONF_LISTVIDEOCONFACCOUNTCONFRECORD_URL = "/conf/listVideoConfAccountConfRecord";
    public static final String CONF_LISTWARNINGCONTACTOR_URL = "/conf/listWarningContactor";
    public static final String CONF_NOTIFYCONFACCOUNTORDERPAYMENT_URL = "/conf/notifyConfAccountOrderPayment";
    public static final String CONF_OFFLINEPAYBILL_URL = "/conf/offlinePayBill";
    public static final String CONF_RESERVEVIDEOCONF_URL = "/conf/reserveVideoConf";
    public static final String CONF_SETEARLYWARNINGLINE_URL = "/conf/setEarlyWarningLine";
    public static final String CONF_SETENTERPRISELOCKSTATUS_URL = "/conf/setEnterpriseLockStatus";
    public static final String CONF_SETMINIMUMACCOUNTS_URL = "/conf/setMinimumAccounts";
    public static final String CONF_SETPREFERENTIALSTATUS_URL = "/conf/setPreferentialStatus";
    public static final String CONF_SETVIDEOCONFACCOUNTPREFERENTIALRULE_URL = "/conf/setVideoConfAccountPreferentialRule";
    public static final String CONF_SETVIDEOCONFACCOUNTTRIALRULE_URL = "/conf/setVideoConfAccountTrialRule";
    public static final String CONF_SETWARNINGCONTACTOR_URL = "/conf/setWarningContactor";
    public static final String CONF_STARTVIDEOCONF_URL = "/conf/startVideoConf";
    /**
     * Four sync-index paths follow one pattern: account, conf order, enterprise and user. A new
     * one would slot in by name order.
     */
    public static final String CONF_SYNCACCOUNTINDEX_URL = "/conf/syncAccountIndex";
    public static final String CONF_SYNCCONFORDERINDEX_URL = "/conf/syncConfOrderIndex";
    public static final String CONF_SYNCENTERPRISEINDEX_URL = "/conf/syncEnterpriseIndex";
    public static final String CONF_SYNCUSERINDEX_URL = "/conf/syncUserIndex";
    public static final String CONF_TESTSENDPHONEMSG_URL = "/conf/testSendPhoneMsg";
    public static final String CONF_UPDATECONFACCOUNTCATEGORIES_URL = "/conf/updateConfAccountCategories";
    /**
     * The period update has a V2 path sorted before the plain one. As with other V2 pairs, both
     * strings remain defined.
     */
    public static final String CONF_UPDATECONFACCOUNTPERIODV2_URL = "/conf/updateConfAccountPeriodV2";
    public static final String CONF_UPDATECONFACCOUNTPERIOD_URL = "/conf/updateConfAccountPeriod";
    public static final String CONF_UPDATECONTACTOR_URL = "/conf/updateContactor";
    public static final String CONF_UPDATEINVOICE_URL = "/conf/updateInvoice";
    public static final String CONF_UPDATEVIDEOCONFACCOUNTORDERINFO_URL = "/conf/updateVideoConfAccountOrderInfo";
    public static final String CONF_UPDATEVIDEOCONFACCOUNT_URL = "/conf/updateVideoConfAccount";
    public static final String CONF_VERIFYPURCHASEAUTHORITY_URL = "/conf/verifyPurchaseAuthority";
    public static final String CONF_VERIFYVIDEOCONFACCOUNT_URL = "/conf/verifyVideoConfAccount";

    /**
     * The contact module starts here. The next group after it declares its fields without the
     * public modifier.
     */
    public static final String CONTACT_ADDCONTACTGROUP_URL = "/contact/addContactGroup";
    public static final String CONTACT_ADDCONTACT_URL = "/contact/addContact";
    public static final String CONTACT_APPROVECONTACT_URL = "/contact/approveContact";
    /**
     * The paths createContactByPhoneCommand and createContactByUserIdCommand carry Command in
     * their text, and the names keep it.
     */
    public static final String CONTACT_CREATECONTACTBYPHONECOMMAND_URL = "/contact/createContactByPhoneCommand";
    public static final String CONTACT_CREATECONTACTBYUSERIDCOMMAND_URL = "/contact/createContactByUserIdCommand";
    public static final String CONTACT_DELETECONTACTBYID_URL = "/contact/deleteContactById";
    public static final String CONTACT_DELETECONTACTGROUPBYID_URL = "/contact/deleteContactGroupById";
    public static final String CONTACT_GETUSERENTERPRISECONTACT_URL = "/contact/getUserEnterpriseContact";
    public static final String CONTACT_IMPORTCONTACTS_URL = "/contact/importContacts";
    /**
     * /contact/leave and /group/leave share the last segment leave. The constants differ only by
     * prefix.
     */
    public static final String CONTACT_LEAVE_URL = "/contact/leave";
    public static final String CONTACT_LISTCONTACTGROUPNAMESBYENTERPRISEID_URL = "/contact/listContactGroupNamesByEnterpriseId";
    public static final String CONTACT_LISTCONTACTGROUPSBYENTERPRISEID_URL = "/contact/listContactGroupsByEnterpriseId";
    public static final String CONTACT_LISTCONTACTSBYENTERPRISEID_URL = "/contact/listContactsByEnterpriseId";
    public static final String CONTACT_LISTCONTACTSBYPHONE_URL = "/contact/listContactsByPhone";



    /**
     * From here the fields are declared static final without public. In an interface they are
     * public anyway, so other packages can still read them.
     */
    static final String FILEMANAGEMENT_LISTFILECATALOGS_URL        = "/fileManagement/listFileCatalogs";
    static final String FILEMANAGEMENT_LISTFILECONTENTS_URL        = "/fileManagement/listFileContents";
    static final String FILEMANAGEMENT_SEARCHFILES_URL             = "/fileManagement/searchFiles";
    static final String FILEMANAGEMENT_UPDATEFILECATALOG_URL       = "/fileManagement/updateFileCatalog";
    static final String FILEMANAGEMENT_UPDATEFILECONTENTNAME_URL   = "/fileManagement/updateFileContentName";
    
    /**
     * Extra spaces before the equals signs only align columns. Java ignores them, and the values
     * are unaffected.
     */
    static final String FIXEDASSET_BATCHDELETEFIXEDASSET_URL              = "/fixedAsset/batchDeleteFixedAsset";
    static final String FIXEDASSET_BATCHUPDATEFIXEDASSET_URL              = "/fixedAsset/batchUpdateFixedAsset";
    static final String FIXEDASSET_CREATEFIXEDASSETCATEGORY_URL           = "/fixedAsset/createFixedAssetCategory";
    /**
     * createOrUpdateFixedAsset is one path that carries both words. Batch update and batch delete
     * are separate paths sorted under B.
     */
    static final String FIXEDASSET_CREATEORUPDATEFIXEDASSET_URL           = "/fixedAsset/createOrUpdateFixedAsset";
    static final String FIXEDASSET_DELETEFIXEDASSETCATEGORY_URL           = "/fixedAsset/deleteFixedAssetCategory";
    static final String FIXEDASSET_DELETEFIXEDASSET_URL                   = "/fixedAsset/deleteFixedAsset";
    static final String FIXEDASSET_EXPORTIMPORTFILEFAILRESULTS_URL        = "/fixedAsset/exportImportFileFailResults";
    static final String FIXEDASSET_GETFIXEDASSETDETAIL_URL                = "/fixedAsset/getFixedAssetDetail";
    static final String FIXEDASSET_GETFIXEDASSETOPERATIONLOGS_URL         = "/fixedAsset/getFixedAssetOperationLogs";
    static final String FIXEDASSET_GETFIXEDASSETSSTATISTIC_URL            = "/fixedAsset/getFixedAssetsStatistic";
    static final String FIXEDASSET_GETIMPORTFIXEDASSETSRESULT_URL         = "/fixedAsset/getImportFixedAssetsResult";
    static final String FIXEDASSET_IMPORTFIXEDASSETS_URL                  = "/fixedAsset/importFixedAssets";
    static final String FIXEDASSET_LISTFIXEDASSETCATEGORIES_URL           = "/fixedAsset/listFixedAssetCategories";
    static final String FIXEDASSET_LISTFIXEDASSETDICTIONARIES_URL         = "/fixedAsset/listFixedAssetDictionaries";
    static final String FIXEDASSET_LISTFIXEDASSETS_URL                    = "/fixedAsset/listFixedAssets";
    static final String FIXEDASSET_UPDATEFIXEDASSETCATEGORY_URL           = "/fixedAsset/updateFixedAssetCategory";
    
    //fleamarket
    static final String FLEAMARKET_POST_URL = "/fleamarket/post";
    /**
     * Only post and update exist under /fleamarket. The single-word post segment also appears
     * under /realestate as REALESTATE_POST_URL.
     */
    static final String  FLEAMARKET_UPDATE_URL = "/fleamarket/update";

    
    //Flow
    static final String FLOW_DELETEFLOWCASE_URL = "/flow/deleteFlowCase";
    /**
     * The flow group starts here. Detail, brief, count and track lookups of a flow case are each
     * their own path.
     */
    static final String FLOW_FIREBUTTON_URL = "/flow/fireButton";
    static final String FLOW_GETEVALUATEINFO_URL = "/flow/getEvaluateInfo";
    static final String FLOW_GETFLOWCASEBRIEF_URL = "/flow/getFlowCaseBrief";
    static final String FLOW_GETFLOWCASECOUNT_URL = "/flow/getFlowCaseCount";
    /**
     * The V2 detail path sorts before the plain one. The two strings coexist, and each is used by
     * name.
     */
    static final String FLOW_GETFLOWCASEDETAILBYIDV2_URL = "/flow/getFlowCaseDetailByIdV2";
    static final String FLOW_GETFLOWCASEDETAILBYID_URL = "/flow/getFlowCaseDetailById";
    static final String FLOW_GETFLOWCASETRACK_URL = "/flow/getFlowCaseTrack";
    static final String FLOW_GETSUBJECTBYID_URL = "/flow/getSubjectById";
    static final String FLOW_LISTBUTTONPROCESSORSELECTIONS_URL = "/flow/listButtonProcessorSelections";
    static final String FLOW_LISTFLOWSERVICETYPES_URL = "/flow/listFlowServiceTypes";
    static final String FLOW_LISTMODULES_URL = "/flow/listModules";
    static final String FLOW_LISTNEXTBRANCHES_URL = "/flow/listNextBranches";
    static final String FLOW_LISTSELECTUSERS_URL = "/flow/listSelectUsers";
    static final String FLOW_POSTEVALUATE_URL = "/flow/postEvaluate";
    static final String FLOW_POSTSUBJECT_URL = "/flow/postSubject";
    static final String FLOW_SEARCHFLOWCASES_URL = "/flow/searchFlowCases";
    static final String FLOW_SEARCHFLOWOPERATELOGS_URL = "/flow/searchFlowOperateLogs";
    static final String FLOW_TESTCASE_URL = "/flow/testCase";
    
    //Forum
    static final String FORUM_CANCELLIKETOPIC_URL = "/forum/cancelLikeTopic";
    /**
     * The forum group covers topics, comments, settings and categories. Scene-based forum paths
     * live under /ui/forum.
     */
    static final String FORUM_CHECKFORUMMODULEAPPADMIN_URL = "/forum/checkForumModuleAppAdmin";
    static final String FORUM_CHECKUSERPOSTSTATUS_URL = "/forum/checkUserPostStatus";
    /**
     * /forum/deleteComment is distinct from /comment/deleteComment. Match the prefix to the module
     * owning the comment.
     */
    static final String FORUM_DELETECOMMENT_URL = "/forum/deleteComment";
    static final String FORUM_DELETETOPIC_URL = "/forum/deleteTopic";
    static final String FORUM_FINDDEFAULTFORUM_URL = "/forum/findDefaultForum";
    static final String FORUM_FINDFORUMCATEGORY_URL = "/forum/findForumCategory";
    static final String FORUM_GETFORUMSETTING_URL = "/forum/getForumSetting";
    static final String FORUM_GETINTERACTSETTING_URL = "/forum/getInteractSetting";
    static final String FORUM_GETTOPIC_URL = "/forum/getTopic";
    static final String FORUM_INCREASEPOSTVIEWCOUNT_URL = "/forum/increasePostViewCount";
    static final String FORUM_LIKETOPIC_URL = "/forum/likeTopic";
    static final String FORUM_LISTFORUMCATEGORY_URL = "/forum/listForumCategory";
    static final String FORUM_LISTFORUMSERVICETYPES_URL = "/forum/listForumServiceTypes";
    static final String FORUM_LISTTOPICCOMMENTS_URL = "/forum/listTopicComments";
    static final String FORUM_LISTTOPICSBYFORUMENTRYID_URL = "/forum/listTopicsByForumEntryId";
    static final String FORUM_LISTTOPICS_URL = "/forum/listTopics";
    static final String FORUM_LISTUSERRELATEDTOPICS_URL = "/forum/listUserRelatedTopics";
    static final String FORUM_MAKETOP_URL = "/forum/makeTop";
    static final String FORUM_NEWCOMMENT_URL = "/forum/newComment";
    static final String FORUM_NEWTOPIC_URL = "/forum/newTopic";
    static final String FORUM_PUBLISHTOPIC_URL = "/forum/publishTopic";
    static final String FORUM_QUERYTOPICSBYCATEGORY_URL = "/forum/queryTopicsByCategory";
    static final String FORUM_QUERYTOPICSBYENTITYANDCATEGORY_URL = "/forum/queryTopicsByEntityAndCategory";
    /**
     * FORUM_SEARCH_URL and GROUP_SEARCH_URL share the single segment search. The prefix alone
     * decides which module is meant.
     */
    static final String FORUM_SEARCH_URL = "/forum/search";
    static final String FORUM_STICKPOST_URL = "/forum/stickPost";
    static final String FORUM_SYNCTEST_URL = "/forum/syncTest";
    static final String FORUM_UPDATEFORUMSETTING_URL = "/forum/updateForumSetting";
    static final String FORUM_UPDATEFREESTUFF_URL = "/forum/updateFreeStuff";
    static final String FORUM_UPDATEINTERACTSETTING_URL = "/forum/updateInteractSetting";
    static final String FORUM_UPDATELOSTANDFOUND_URL = "/forum/updateLostAndFound";
    static final String FORUM_UPDATEUSEDANDRENTAL_URL = "/forum/updateUsedAndRental";
    
    /**
     * This single declaration holds nine comma-separated declarators, and the static final
     * modifiers apply to every one. To add an entry, put a comma after the previous value, keep
     * the semicolon on the last one, and keep the name order.
     */
    static final String GENERAL_APPROVAL_CREATEAPPROVALTEMPLATES_URL              = "/general_approval/createApprovalTemplates",
            GENERAL_APPROVAL_EXPORTGENERALAPPROVALRECORDS_URL                   = "/general_approval/exportGeneralApprovalRecords",
            GENERAL_APPROVAL_GETTEMPLATEBYAPPROVALID_URL                        = "/general_approval/getTemplateByApprovalId",
            GENERAL_APPROVAL_GETUSERREALNAME_URL                                = "/general_approval/getUserRealName",
            GENERAL_APPROVAL_LISTACTIVEGENERALAPPROVAL_URL                      = "/general_approval/listActiveGeneralApproval",
            GENERAL_APPROVAL_LISTAVAILABLEGENERALAPPROVALS_URL                  = "/general_approval/listAvailableGeneralApprovals",
            GENERAL_APPROVAL_LISTGENERALAPPROVALRECORDS_URL                     = "/general_approval/listGeneralApprovalRecords",
            GENERAL_APPROVAL_POSTAPPROVALFORM_URL                               = "/general_approval/postApprovalForm",
            GENERAL_APPROVAL_VERIFYAPPROVALTEMPLATES_URL                        = "/general_approval/verifyApprovalTemplates";
    
    /**
     * The segment general_form carries its own underscore, as does general_approval above. The
     * constant names cannot show which underscore came from a slash.
     */
    static final String GENERAL_FORM_GETTEMPLATEBYSOURCEID_URL                    = "/general_form/getTemplateBySourceId";
    static final String GENERAL_FORM_POSTGENERALFORM_URL                          = "/general_form/postGeneralForm";
    static final String GENERAL_FORM_UPDATEGENERALFORMVAL_URL                     = "/general_form/updateGeneralFormVal";

    /**
     * The group block is long. Its admin-role paths (approve, invite, reject, request, resign and
     * revoke) sort apart by verb.
     */
    static final String GROUP_ACCEPTJOININVITATION_URL                 = "/group/acceptJoinInvitation";
    static final String GROUP_APPROVALGROUPREQUEST_URL                 = "/group/approvalGroupRequest";
    static final String GROUP_APPROVEADMINROLE_URL                     = "/group/approveAdminRole";
    static final String GROUP_APPROVEJOINREQUEST_URL                   = "/group/approveJoinRequest";
    static final String GROUP_CANCELGROUPREQUEST_URL                   = "/group/cancelGroupRequest";
    static final String GROUP_CREATEBROADCAST_URL                      = "/group/createBroadcast";
    static final String GROUP_CREATEGROUPCATEGORY_URL                  = "/group/createGroupCategory";
    /**
     * GROUP_CREATE_URL follows CREATEBROADCAST and CREATEGROUPCATEGORY because _ sorts after B and
     * G. The path is the bare /group/create.
     */
    static final String GROUP_CREATE_URL                               = "/group/create";
    static final String GROUP_DELETEBROADCASTBYTOKEN_URL               = "/group/deleteBroadcastByToken";
    static final String GROUP_DELETEBYID_URL                           = "/group/deleteById";
    static final String GROUP_DELETEGROUPCATEGORY_URL                  = "/group/deleteGroupCategory";
    static final String GROUP_FINDGUILDAPPLYBYGROUPMEMBERID_URL        = "/group/findGuildApplyByGroupMemberId";
    static final String GROUP_FINDGUILDAPPLY_URL                       = "/group/findGuildApply";
    static final String GROUP_FINDINDUSTRYTYPE_URL                     = "/group/findIndustryType";
    static final String GROUP_GETADMINROLESTATUS_URL                   = "/group/getAdminRoleStatus";
    static final String GROUP_GETBROADCASTBYTOKEN_URL                  = "/group/getBroadcastByToken";
    static final String GROUP_GETCLUBPLACEHOLDERNAME_URL               = "/group/getClubPlaceholderName";
    static final String GROUP_GETGROUPMEMBERSNAPSHOT_URL               = "/group/getGroupMemberSnapshot";
    static final String GROUP_GETGROUPPARAMETERS_URL                   = "/group/getGroupParameters";
    static final String GROUP_GETREMAINBROADCASTCOUNT_URL              = "/group/getRemainBroadcastCount";
    static final String GROUP_GETSHAREINFO_URL                         = "/group/getShareInfo";
    /**
     * GROUP_GET_URL is the bare /group/get and sorts after every longer GET name, for the same
     * underscore reason as GROUP_CREATE_URL.
     */
    static final String GROUP_GET_URL                                  = "/group/get";
    static final String GROUP_INVITETOBEADMIN_URL                      = "/group/inviteToBeAdmin";
    static final String GROUP_INVITETOJOINBYFAMILY_URL                 = "/group/inviteToJoinByFamily";
    static final String GROUP_INVITETOJOINBYPHONE_URL                  = "/group/inviteToJoinByPhone";
    static final String GROUP_INVITETOJOIN_URL                         = "/group/inviteToJoin";
    static final String GROUP_LEAVE_URL                                = "/group/leave";
    static final String GROUP_LISTADMINOPREQUESTS_URL                  = "/group/listAdminOpRequests";
    static final String GROUP_LISTBROADCASTS_URL                       = "/group/listBroadcasts";
    static final String GROUP_LISTGROUPCATEGORIES_URL                  = "/group/listGroupCategories";
    static final String GROUP_LISTGROUPSBYAPPROVALSTATUS_URL           = "/group/listGroupsByApprovalStatus";
    static final String GROUP_LISTGROUPSBYNAMESPACEID_URL              = "/group/listGroupsByNamespaceId";
    static final String GROUP_LISTGROUPSBYTAG_URL                      = "/group/listGroupsByTag";
    static final String GROUP_LISTGROUPWAITINGACCEPTANCES_URL          = "/group/listGroupWaitingAcceptances";
    static final String GROUP_LISTGROUPWAITINGAPPROVALS_URL            = "/group/listGroupWaitingApprovals";
    static final String GROUP_LISTGUILDAPPLIES_URL                     = "/group/listGuildApplies";
    static final String GROUP_LISTINDUSTRYTYPES_URL                    = "/group/listIndustryTypes";
    static final String GROUP_LISTMEMBERSINROLE_URL                    = "/group/listMembersInRole";
    static final String GROUP_LISTMEMBERSINSTATUS_URL                  = "/group/listMembersInStatus";
    static final String GROUP_LISTNEARBYGROUPS_URL                     = "/group/listNearbyGroups";
    static final String GROUP_LISTPUBLICGROUPS_URL                     = "/group/listPublicGroups";
    static final String GROUP_LISTUSERGROUPPOST_URL                    = "/group/listUserGroupPost";
    static final String GROUP_LISTUSERGROUPS_URL                       = "/group/listUserGroups";
    static final String GROUP_LISTUSERRELATEDGROUPS_URL                = "/group/listUserRelatedGroups";
    static final String GROUP_QUITANDTRANSFERPRIVILEGE_URL             = "/group/quitAndTransferPrivilege";
    static final String GROUP_REJECTADMINROLE_URL                      = "/group/rejectAdminRole";
    static final String GROUP_REJECTGROUPREQUEST_URL                   = "/group/rejectGroupRequest";
    static final String GROUP_REJECTJOININVITATION_URL                 = "/group/rejectJoinInvitation";
    static final String GROUP_REJECTJOINREQUEST_URL                    = "/group/rejectJoinRequest";
    static final String GROUP_REQUESTTOBEADMIN_URL                     = "/group/requestToBeAdmin";
    /**
     * QRCode keeps capital letters inside the segment requestToJoinGroupByQRCode. The name
     * flattens them to QRCODE.
     */
    static final String GROUP_REQUESTTOJOINGROUPBYQRCODE_URL           = "/group/requestToJoinGroupByQRCode";
    static final String GROUP_REQUESTTOJOIN_URL                        = "/group/requestToJoin";
    static final String GROUP_RESIGNADMINROLE_URL                      = "/group/resignAdminRole";
    static final String GROUP_REVOKEADMINROLE_URL                      = "/group/revokeAdminRole";
    static final String GROUP_REVOKEMEMBERLIST_URL                     = "/group/revokeMemberList";
    static final String GROUP_REVOKEMEMBER_URL                         = "/group/revokeMember";
    static final String GROUP_SEARCH_URL                               = "/group/search";
    static final String GROUP_SETGROUPPARAMETERS_URL                   = "/group/setGroupParameters";
    static final String GROUP_TRANSFERCREATORPRIVILEGE_URL             = "/group/transferCreatorPrivilege";
    static final String GROUP_UPDATEGROUPCATEGORY_URL                  = "/group/updateGroupCategory";
    static final String GROUP_UPDATEGROUPMEMBER_URL                    = "/group/updateGroupMember";
    static final String GROUP_UPDATE_URL                               = "/group/update";
    
    /**
     * The hotline group starts here. The wider column padding in these declarations has no effect
     * on the values.
     */
    static final String HOTLINE_ADDHOTLINE_URL                         = "/hotline/addHotline";
    static final String HOTLINE_DELETEHOTLINE_URL                      = "/hotline/deleteHotline";
    static final String HOTLINE_EXPORTCHATRECORDLIST_URL               = "/hotline/exportChatRecordList";
    static final String HOTLINE_EXPORTMULTICHATRECORDLIST_URL          = "/hotline/exportMultiChatRecordList";
    static final String HOTLINE_GETCHATGROUPLIST_URL                   = "/hotline/getChatGroupList";
    static final String HOTLINE_GETCHATRECORDLIST_URL                  = "/hotline/getChatRecordList";
    /**
     * GETHOTLINELISTADMIN sorts before GETHOTLINELIST_ because A precedes _. Likewise
     * UPDATEHOTLINES precedes UPDATEHOTLINE_.
     */
    static final String HOTLINE_GETHOTLINELISTADMIN_URL                = "/hotline/getHotlineListAdmin";
    static final String HOTLINE_GETHOTLINELIST_URL                     = "/hotline/getHotlineList";
    static final String HOTLINE_GETHOTLINESUBJECT_URL                  = "/hotline/getHotlineSubject";
    static final String HOTLINE_GETUSERINFOBYID_URL                    = "/hotline/getUserInfoById";
    static final String HOTLINE_SETHOTLINESUBJECT_URL                  = "/hotline/setHotlineSubject";
    static final String HOTLINE_UPDATEHOTLINEORDER_URL                 = "/hotline/updateHotlineOrder";
    static final String HOTLINE_UPDATEHOTLINES_URL                     = "/hotline/updateHotlines";
    static final String HOTLINE_UPDATEHOTLINE_URL                      = "/hotline/updateHotline";
    
    /**
     * The segment is hotTag with a capital T. The HOTTAG_ prefix hides that capital.
     */
    static final String HOTTAG_DELETEHOTTAGBYNAME_URL                  = "/hotTag/deleteHotTagByName";
    static final String HOTTAG_DELETEHOTTAG_URL                        = "/hotTag/deleteHotTag";
    static final String HOTTAG_LISTALLHOTTAG_URL                       = "/hotTag/listAllHotTag";
    static final String HOTTAG_LISTHOTTAG_URL                          = "/hotTag/listHotTag";
    static final String HOTTAG_RESETHOTTAG_URL                         = "/hotTag/resetHotTag";
    static final String HOTTAG_SEARCHTAG_URL                           = "/hotTag/searchTag";
    static final String HOTTAG_SETHOTTAG_URL                           = "/hotTag/setHotTag";
    
    /**
     * Trailing spaces after the semicolons in this group are ignored by the compiler.
     */
    static final String INCUBATOR_ADDINCUBATORAPPLY_URL                = "/incubator/addIncubatorApply"; 
    static final String INCUBATOR_APPROVEINCUBATORAPPLY_URL            = "/incubator/approveIncubatorApply"; 
    static final String INCUBATOR_CANCELINCUBATORAPPLY_URL             = "/incubator/cancelIncubatorApply"; 
    static final String INCUBATOR_EXPORTINCUBATORAPPLY_URL             = "/incubator/exportIncubatorApply"; 
    /**
     * findIncubatorAppling and findIncubatorApply are different paths that differ in their last
     * letters. The names keep both spellings.
     */
    static final String INCUBATOR_FINDINCUBATORAPPLING_URL             = "/incubator/findIncubatorAppling"; 
    static final String INCUBATOR_FINDINCUBATORAPPLY_URL               = "/incubator/findIncubatorApply"; 
    static final String INCUBATOR_LISTINCUBATORAPPLY_URL               = "/incubator/listIncubatorApply"; 
    static final String INCUBATOR_LISTINCUBATORPROJECTTYPE_URL         = "/incubator/listIncubatorProjectType"; 
    static final String INCUBATOR_LISTMYTEAMS_URL                      = "/incubator/listMyTeams"; 
    static final String INCUBATOR_UPDATEINCUBATORAPPLY_URL             = "/incubator/updateIncubatorApply"; 
    
    static final String JINDI_FETCHDATA_URL                            = "/jindi/fetchData";
    
    /**
     * The journal group pairs get and update paths for the journal and for its configuration. Each
     * of the four is a separate string.
     */
    static final String JOURNAL_CREATEJOURNAL_URL                      = "/journal/createJournal"; 
    static final String JOURNAL_DELETEJOURNAL_URL                      = "/journal/deleteJournal"; 
    static final String JOURNAL_GETJOURNALCONFIG_URL                   = "/journal/getJournalConfig"; 
    static final String JOURNAL_GETJOURNAL_URL                         = "/journal/getJournal"; 
    static final String JOURNAL_LISTJOURNALS_URL                       = "/journal/listJournals"; 
    static final String JOURNAL_UPDATEJOURNALCONFIG_URL                = "/journal/updateJournalConfig"; 
    static final String JOURNAL_UPDATEJOURNAL_URL                      = "/journal/updateJournal"; 
    
    /**
     * launchad and launchpad differ by one letter in both the segment and the prefix. Check the
     * literal before choosing between LAUNCHAD_ and LAUNCHPAD_.
     */
    static final String LAUNCHAD_GETLAUNCHAD_URL                       = "/launchad/getLaunchad"; 
    
    static final String LAUNCHPAD_DELETELAUNCHPADBYID_URL              = "/launchpad/deleteLaunchPadById"; 
    static final String LAUNCHPAD_GETLASTLAUNCHPADLAYOUTBYVERSIONCODE_URL = "/launchpad/getLastLaunchPadLayoutByVersionCode"; 
    static final String LAUNCHPAD_GETLAUNCHPADITEMBYID_URL             = "/launchpad/getLaunchPadItemById"; 
    static final String LAUNCHPAD_GETLAUNCHPADITEMS_URL                = "/launchpad/getLaunchPadItems"; 
    static final String LAUNCHPAD_GETLAUNCHPADLAYOUT_URL               = "/launchpad/getLaunchPadLayout"; 
    /**
     * The value spells listItemServiceCategries, and the name follows it. A route written with
     * another spelling would not equal this string.
     */
    static final String LAUNCHPAD_LISTITEMSERVICECATEGRIES_URL         = "/launchpad/listItemServiceCategries"; 
    static final String LAUNCHPAD_USERDEFINEDLAUNCHPAD_URL             = "/launchpad/userDefinedLaunchPad"; 
    
    static final String LINK_FINDLINKBYID_URL                          = "/link/findLinkById"; 
    
    /**
     * A single locale path. It uses the same derivation rule as the larger groups.
     */
    static final String LOCALE_GETLOCALIZEDSTRING_URL                  = "/locale/getLocalizedString"; 
    
    /**
     * MENU_ and MEWEBMENU_ are different modules, /menu and /mewebmenu. MESSAGE_ sorts between
     * them because N < S < W.
     */
    static final String MENU_GETTREEWEBMENUSBYNAMESPACE_URL            = "/menu/getTreeWebMenusByNamespace"; 
    static final String MENU_LISTMENUFORPCENTRYSERVICES_URL            = "/menu/listMenuForPcEntryServices"; 
    static final String MENU_LISTMENUFORPCENTRY_URL                    = "/menu/listMenuForPcEntry"; 
    static final String MENU_LISTUSERRELATEDWEBMENUS_URL               = "/menu/listUserRelatedWebMenus"; 
    static final String MENU_TREEWEBMENUS_URL                          = "/menu/treeWebMenus"; 
    static final String MENU_UPDATEMENUSCOPESBYNAMESPACE_URL           = "/menu/updateMenuScopesByNamespace"; 
    
    /**
     * The message group mixes persist, push, search and sync paths. The search entry with
     * ByIndexId sorts before the plain search because B precedes _.
     */
    static final String MESSAGE_PERSISTMESSAGE_URL                     = "/message/persistMessage"; 
    static final String MESSAGE_PUSHMESSAGETOADMINANDBUSINESSCONTACTS_URL = "/message/pushMessageToAdminAndBusinessContacts"; 
    static final String MESSAGE_SEARCHMESSAGERECORDBYINDEXID_URL       = "/message/searchMessageRecordByIndexId"; 
    static final String MESSAGE_SEARCHMESSAGERECORD_URL                = "/message/searchMessageRecord"; 
    static final String MESSAGE_SYNCMESSAGERECORD_URL                  = "/message/syncMessageRecord"; 
    
    static final String MEWEBMENU_LISTMEWEBMENUS_URL                   = "/mewebmenu/listMeWebMenus"; 
    
    /**
     * listUserRelatedProjectByModuleId appears both here under /module and under /quality. The
     * prefix decides the target.
     */
    static final String MODULE_ASSIGNMENTSERVICEMODULE_URL             = "/module/assignmentServiceModule"; 
    static final String MODULE_CHECKMODULEMANAGE_URL                   = "/module/checkModuleManage"; 
    static final String MODULE_CHECKUSERRELATEDPROJECTALLFLAG_URL      = "/module/checkUserRelatedProjectAllFlag"; 
    static final String MODULE_CREATESERVICEMODULE_URL                 = "/module/createServiceModule"; 



	/**
	 * The indentation switches to tabs from here. Whitespace does not change the declarations.
	 */
	static final String MODULE_DELETESERVICEMODULEASSIGNMENTRELATION_URL = "/module/deleteServiceModuleAssignmentRelation";
	static final String MODULE_DELETESERVICEMODULE_URL = "/module/deleteServiceModule";
	static final String MODULE_FINDSERVICEMODULEAPP_URL = "/module/findServiceModuleApp";
	static final String MODULE_GETSERVICEMODULE_URL = "/module/getServiceModule";
	static final String MODULE_LISTALLSERVICEMODULES_URL = "/module/listAllServiceModules";
	static final String MODULE_LISTSERVICEMODULEASSIGNMENTRELATIONS_URL = "/module/listServiceModuleAssignmentRelations";
	static final String MODULE_LISTSERVICEMODULEPRIVILEGES_URL = "/module/listServiceModulePrivileges";
	static final String MODULE_LISTSERVICEMODULES_URL = "/module/listServiceModules";
	static final String MODULE_LISTUSERRELATEDCATEGORYPROJECTBYMODULEID_URL = "/module/listUserRelatedCategoryProjectByModuleId";
	static final String MODULE_LISTUSERRELATEDPROJECTBYMODULEID_URL = "/module/listUserRelatedProjectByModuleId";
	/**
	 * The segment ends in a lower-case f, listUserServiceModulefunctions, which the upper-cased
	 * name cannot reveal.
	 */
	static final String MODULE_LISTUSERSERVICEMODULEFUNCTIONS_URL = "/module/listUserServiceModulefunctions";
	static final String MODULE_TREESERVICEMODULEAPPS_URL = "/module/treeServiceModuleApps";
	static final String MODULE_TREESERVICEMODULES_URL = "/module/treeServiceModules";
	static final String MODULE_UPDATESERVICEMODULE_URL = "/module/updateServiceModule";
	/**
	 * Only two namespace paths exist. Community listing by namespace also appears under /community
	 * as listCommunitiesByNamespaceId, a different string.
	 */
	static final String NAMESPACE_GETNAMESPACEDETAIL_URL = "/namespace/getNamespaceDetail";
	static final String NAMESPACE_LISTCOMMUNITYBYNAMESPACE_URL = "/namespace/listCommunityByNamespace";
	/**
	 * Several news paths come in pairs with a ForWeb suffix, and scene-based ones live under
	 * /ui/news. ADDNEWSCOMMENTFORWEB sorts before ADDNEWSCOMMENT_ since F precedes _.
	 */
	static final String NEWS_ADDNEWSCOMMENTFORWEB_URL = "/news/addNewsCommentForWeb";
	static final String NEWS_ADDNEWSCOMMENT_URL = "/news/addNewsComment";
	static final String NEWS_CREATENEWS_URL = "/news/createNews";
	static final String NEWS_DELETENEWSCOMMENT_URL = "/news/deleteNewsComment";
	static final String NEWS_DELETENEWS_URL = "/news/deleteNews";
	static final String NEWS_GETCATEGORYIDBYENTRYID_URL = "/news/getCategoryIdByEntryId";
	static final String NEWS_GETNEWSCONTENT_URL = "/news/getNewsContent";
	static final String NEWS_GETNEWSDETAILINFO_URL = "/news/getNewsDetailInfo";
	static final String NEWS_GETNEWSDETAIL_URL = "/news/getNewsDetail";
	static final String NEWS_GETNEWSTAG_URL = "/news/getNewsTag";
	static final String NEWS_IMPORTNEWS_URL = "/news/importNews";
	static final String NEWS_LISTNEWSCOMMENT_URL = "/news/listNewsComment";
	static final String NEWS_LISTNEWSFORWEB_URL = "/news/listNewsForWeb";
	static final String NEWS_LISTNEWS_URL = "/news/listNews";
	static final String NEWS_PUBLISHNEWS_URL = "/news/publishNews";
	static final String NEWS_SEARCHNEWS_URL = "/news/searchNews";
	static final String NEWS_SETNEWSLIKEFLAGFORWEB_URL = "/news/setNewsLikeFlagForWeb";
	static final String NEWS_SETNEWSLIKEFLAG_URL = "/news/setNewsLikeFlag";
	static final String NEWS_SETNEWSTOPFLAG_URL = "/news/setNewsTopFlag";
	static final String NEWS_SYNCNEWS_URL = "/news/syncNews";
	static final String NEWS_UPDATENEWSTAG_URL = "/news/updateNewsTag";
	static final String NEWS_UPDATENEWS_URL = "/news/updateNews";
	/**
	 * Digits are kept as they are when building names: /oauth2api/trd/userInfo becomes
	 * OAUTH2API_TRD_USERINFO_URL. The trd segment adds a third level.
	 */
	static final String OAUTH2API_GETUSERINFO_URL = "/oauth2api/getUserInfo";
	static final String OAUTH2API_TRD_AUTHENTICATIONINFO_URL = "/oauth2api/trd/authenticationInfo";
	static final String OAUTH2API_TRD_USERINFO_URL = "/oauth2api/trd/userInfo";
	/**
	 * oauth2cli is a separate first segment from oauth2api. Its three paths create, get and update
	 * one kind of record.
	 */
	static final String OAUTH2CLI_CREATEOAUTH2SERVER_URL = "/oauth2cli/createOAuth2Server";
	static final String OAUTH2CLI_GETOAUTH2SERVER_URL = "/oauth2cli/getOAuth2Server";
	static final String OAUTH2CLI_UPDATEOAUTH2SERVER_URL = "/oauth2cli/updateOAuth2Server";
	/**
	 * The officecubicle group covers cities, regions, spaces and orders. Each list, query and
	 * search path is separate.
	 */
	static final String OFFICECUBICLE_ADDSPACEORDER_URL = "/officecubicle/addSpaceOrder";
	static final String OFFICECUBICLE_ADDSPACE_URL = "/officecubicle/addSpace";
	static final String OFFICECUBICLE_CREATEORUPDATECITY_URL = "/officecubicle/createOrUpdateCity";
	static final String OFFICECUBICLE_DELETECITY_URL = "/officecubicle/deleteCity";
	static final String OFFICECUBICLE_DELETESPACE_URL = "/officecubicle/deleteSpace";
	static final String OFFICECUBICLE_DELETEUSERSPACEORDER_URL = "/officecubicle/deleteUserSpaceOrder";
	static final String OFFICECUBICLE_GETCITYBYID_URL = "/officecubicle/getCityById";
	static final String OFFICECUBICLE_GETSPACEDETAIL_URL = "/officecubicle/getSpaceDetail";
	static final String OFFICECUBICLE_GETUSERORDERS_URL = "/officecubicle/getUserOrders";
	static final String OFFICECUBICLE_LISTCITIES_URL = "/officecubicle/listCities";
	static final String OFFICECUBICLE_LISTPROVINCEANDCITES_URL = "/officecubicle/listProvinceAndCites";
	static final String OFFICECUBICLE_LISTREGIONS_URL = "/officecubicle/listRegions";
	static final String OFFICECUBICLE_QUERYCITIES_URL = "/officecubicle/queryCities";
	static final String OFFICECUBICLE_QUERYSPACES_URL = "/officecubicle/querySpaces";
	/**
	 * The segment reOrderCity has a capital O, while BANNER_REORDERBANNERBYOWNER_URL uses
	 * reorderBannerByOwner with a lower-case o. Both upper-case to REORDER.
	 */
	static final String OFFICECUBICLE_REORDERCITY_URL = "/officecubicle/reOrderCity";
	static final String OFFICECUBICLE_SEARCHSPACEORDERS_URL = "/officecubicle/searchSpaceOrders";
	static final String OFFICECUBICLE_SEARCHSPACES_URL = "/officecubicle/searchSpaces";
	static final String OFFICECUBICLE_UPDATESPACE_URL = "/officecubicle/updateSpace";
	/**
	 * The openapi group is the largest here. Several of its last segments also appear under other
	 * modules, such as getCommunitiesByNameAndCityId and findTokenByUserId.
	 */
	static final String OPENAPI_ADDUSERORDERCOUNT_URL = "/openapi/addUserOrderCount";
	static final String OPENAPI_CHECKPAYMENTUSER_URL = "/openapi/checkPaymentUser";
	static final String OPENAPI_CLOSEBIZNAMESPACEVISIBLE_URL = "/openapi/closeBizNamespaceVisible";
	static final String OPENAPI_CREATEBUSINESSGROUP_URL = "/openapi/createBusinessGroup";
	static final String OPENAPI_CREATERESERVERORDER_URL = "/openapi/createReserverOrder";
	static final String OPENAPI_FINDBUSINESSFAVORITESTATUS_URL = "/openapi/findBusinessFavoriteStatus";
	static final String OPENAPI_FINDSERVERINFO_URL = "/openapi/findServerInfo";
	static final String OPENAPI_FINDTOKENBYUSERID_URL = "/openapi/findTokenByUserId";
	static final String OPENAPI_FINDUSERCOUPONCOUNT_URL = "/openapi/findUserCouponCount";
	static final String OPENAPI_FINDUSERORDERCOUNT_URL = "/openapi/findUserOrderCount";
	static final String OPENAPI_GETCOMMUNITIESBYNAMEANDCITYID_URL = "/openapi/getCommunitiesByNameAndCityId";
	static final String OPENAPI_GETCOMMUNITYBYID_URL = "/openapi/getCommunityById";
	static final String OPENAPI_GETRECEIVEDCOUPONCOUNT_URL = "/openapi/getReceivedCouponCount";
	static final String OPENAPI_GETUSERADDRESS_URL = "/openapi/getUserAddress";
	static final String OPENAPI_GETUSERDEFAULTADDRESS_URL = "/openapi/getUserDefaultAddress";
	static final String OPENAPI_GETUSERDETAILBYUUID_URL = "/openapi/getUserDetailByUuid";
	static final String OPENAPI_GETUSERINFOBYID_URL = "/openapi/getUserInfoById";
	static final String OPENAPI_GETUSERINFOBYUUID_URL = "/openapi/getUserInfoByUuid";
	static final String OPENAPI_GETUSERORGANIZATIONS_URL = "/openapi/getUserOrganizations";
	static final String OPENAPI_GETUSERSERVICEADDRESS_URL = "/openapi/getUserServiceAddress";
	static final String OPENAPI_INITBIZINFO_URL = "/openapi/initBizInfo";
	static final String OPENAPI_INVALIDCOUPON_URL = "/openapi/invalidCoupon";
	static final String OPENAPI_JOINBUSINESSGROUP_URL = "/openapi/joinBusinessGroup";
	static final String OPENAPI_LISTANBANGRELATEDSCENES_URL = "/openapi/listAnbangRelatedScenes";
	static final String OPENAPI_LISTAPARTMENTFLOOR_URL = "/openapi/listApartmentFloor";
	static final String OPENAPI_LISTAPARTMENTSBYKEYWORD_URL = "/openapi/listApartmentsByKeyword";
	static final String OPENAPI_LISTBIZCATEGORIES_URL = "/openapi/listBizCategories";
	static final String OPENAPI_LISTBUILDINGSBYKEYWORDANDNAMESPACE_URL = "/openapi/listBuildingsByKeywordAndNameSpace";
	static final String OPENAPI_LISTBUILDINGSBYKEYWORD_URL = "/openapi/listBuildingsByKeyword";
	static final String OPENAPI_LISTBUSINESSBYCOMMONITYID_URL = "/openapi/listBusinessByCommonityId";
	static final String OPENAPI_LISTREGIONBYKEYWORD_URL = "/openapi/listRegionByKeyword";
	static final String OPENAPI_LISTREGION_URL = "/openapi/listRegion";
	static final String OPENAPI_LISTUSERBYIDENTIFIER_URL = "/openapi/listUserByIdentifier";
	static final String OPENAPI_LISTUSERBYKEYWORD_URL = "/openapi/listUserByKeyword";
	static final String OPENAPI_LISTUSERSOFENTERPRISE_URL = "/openapi/listUsersOfEnterprise";
	static final String OPENAPI_LISTUSER_URL = "/openapi/listUser";
	static final String OPENAPI_NOTIFYDOORLOCK_URL = "/openapi/notifyDoorLock";
	static final String OPENAPI_NOTIFYMESSAGE_URL = "/openapi/notifyMessage";
	static final String OPENAPI_NOTIFYTASKRESULT_URL = "/openapi/notifyTaskResult";
	static final String OPENAPI_OPENBIZNAMESPACEVISIBLE_URL = "/openapi/openBizNamespaceVisible";
	/**
	 * /openapi/point/... nests a point segment, as /admin/point/... does at the top. The
	 * OPENAPI_POINT_ and ADMIN_POINT_ prefixes separate the two.
	 */
	static final String OPENAPI_POINT_GETENABLEDPOINTSYSTEM_URL = "/openapi/point/getEnabledPointSystem";
	static final String OPENAPI_POINT_GETUSERPOINT_URL = "/openapi/point/getUserPoint";
	static final String OPENAPI_POINT_PUBLISHEVENT_URL = "/openapi/point/publishEvent";
	static final String OPENAPI_PUSHUSERS_URL = "/openapi/pushUsers";
	static final String OPENAPI_RECEIVECOUPON_URL = "/openapi/receiveCoupon";
	static final String OPENAPI_REDUCEUSERORDERCOUNT_URL = "/openapi/reduceUserOrderCount";
	static final String OPENAPI_RESYNCBUSINESS_URL = "/openapi/reSyncBusiness";
	static final String OPENAPI_SENDMESSAGETOCUSTOMUSER_URL = "/openapi/sendMessageToCustomUser";
	static final String OPENAPI_SENDMESSAGETOUSERV2_URL = "/openapi/sendMessageToUserV2";
	static final String OPENAPI_SENDMESSAGETOUSER_URL = "/openapi/sendMessageToUser";
	static final String OPENAPI_SYNCBUSINESS_URL = "/openapi/syncBusiness";
	static final String OPENAPI_SYNCDELETEBUSINESS_URL = "/openapi/syncDeleteBusiness";
	static final String OPENAPI_SYNCUSERADDSHOPSTATUS_URL = "/openapi/syncUserAddShopStatus";
	static final String OPENAPI_SYNCUSERCANCELFAVORITE_URL = "/openapi/syncUserCancelFavorite";
	static final String OPENAPI_SYNCUSERDELSHOPSTATUS_URL = "/openapi/syncUserDelShopStatus";
	static final String OPENAPI_SYNCUSERFAVORITE_URL = "/openapi/syncUserFavorite";
	/**
	 * This segment, syncuserinfo, is all lower case, unlike the camel-case openapi neighbours. The
	 * name gives no hint of that.
	 */
	static final String OPENAPI_SYNCUSERINFO_URL = "/openapi/syncuserinfo";
	static final String OPENAPI_UPDATERECEIVEDCOUPONCOUNT_URL = "/openapi/updateReceivedCouponCount";
	static final String OPENAPI_UPDATEUSERCOUPONCOUNT_URL = "/openapi/updateUserCouponCount";
	static final String OPENAPI_UPDATEUSERORDERCOUNT_URL = "/openapi/updateUserOrderCount";
	/**
	 * /openapi/user/... nests a user segment, so these names start OPENAPI_USER_. They are
	 * distinct from the top-level USER_ constants.
	 */
	static final String OPENAPI_USER_CANCELAUTHFEEDBACK_URL = "/openapi/user/cancelAuthFeedback";
	static final String OPENAPI_USER_INITCOUPON_URL = "/openapi/user/initCoupon";
	static final String OPENAPI_USER_TESTGETTHIRDSIGNATURE_URL = "/openapi/user/testGetThirdSignature";
	static final String OPENAPI_VALIDATEUSERPASS_URL = "/openapi/validateUserPass";
	/**
	 * The payment callback paths differ by module: /order/payCallback, /rental/onlinePayCallback
	 * and /techpark/rental/onlinePayCallback are three strings.
	 */
	static final String ORDER_PAYCALLBACK_URL = "/order/payCallback";
	static final String ORDER_REFUNDCALLBACK_URL = "/order/refundCallback";
	/**
	 * ORGFILE_ sorts before ORG_ because F precedes _. That is why the orgfile block comes before
	 * the org block even though org is the shorter segment.
	 */
	static final String ORGFILE_CREATEORGANIZATIONFILEDOWNLOADLOG_URL = "/orgfile/createOrganizationFileDownloadLog";
	static final String ORGFILE_CREATEORGANIZATIONFILE_URL = "/orgfile/createOrganizationFile";
	static final String ORGFILE_DELETEORGANIZATIONFILE_URL = "/orgfile/deleteOrganizationFile";
	static final String ORGFILE_LISTORGANIZATIONFILEDOWNLOADLOGS_URL = "/orgfile/listOrganizationFileDownloadLogs";
	static final String ORGFILE_SEARCHORGANIZATIONFILEBYCOMMUNITY_URL = "/orgfile/searchOrganizationFileByCommunity";
	static final String ORGFILE_SEARCHORGANIZATIONFILEBYORGANIZATION_URL = "/orgfile/searchOrganizationFileByOrganization";
	/**
	 * The org group is long. Paths with and without Children, such as
	 * createChildrenOrganizationJobLevel, are separate strings.
	 */
	static final String ORG_ADDORGMEMBERBYPHONE_URL = "/org/addOrgMemberByPhone";
	static final String ORG_APPLYFORENTERPRISECONTACTBYEMAIL_URL = "/org/applyForEnterpriseContactByEmail";
	static final String ORG_APPLYFORENTERPRISECONTACT_URL = "/org/applyForEnterpriseContact";
	static final String ORG_APPLYORGANIZATIONMEMBER_URL = "/org/applyOrganizationMember";
	static final String ORG_APPROVEORGANIZATIONMEMBER_URL = "/org/approveOrganizationMember";
	static final String ORG_ASSIGNORGTOPIC_URL = "/org/assignOrgTopic";
	static final String ORG_BATCHUPDATEORGANIZATIONCONTACTVISIBLEFLAG_URL = "/org/batchUpdateOrganizationContactVisibleFlag";
	static final String ORG_CANCELLIKEORGTOPIC_URL = "/org/cancelLikeOrgTopic";
	/**
	 * CHECKOFFICALPRIVILEGEBYSCENE sorts before CHECKOFFICALPRIVILEGE_. Both keep the segment
	 * spelling Offical.
	 */
	static final String ORG_CHECKOFFICALPRIVILEGEBYSCENE_URL = "/org/checkOfficalPrivilegeByScene";
	static final String ORG_CHECKOFFICALPRIVILEGE_URL = "/org/checkOfficalPrivilege";
	static final String ORG_CLEANWRONGSTATUSORGANIZATIONMEMBERS_URL = "/org/cleanWrongStatusOrganizationMembers";
	static final String ORG_CREATECHILDRENORGANIZATIONJOBLEVEL_URL = "/org/createChildrenOrganizationJobLevel";
	static final String ORG_CREATECHILDRENORGANIZATIONJOBPOSITION_URL = "/org/createChildrenOrganizationJobPosition";
	static final String ORG_CREATEORGANIZATIONCOMMUNITY_URL = "/org/createOrganizationCommunity";
	static final String ORG_CREATEORGANIZATIONJOBPOSITION_URL = "/org/createOrganizationJobPosition";
	static final String ORG_CREATEORGCONTACT_URL = "/org/createOrgContact";
	static final String ORG_DELETECHILDRENORGANIZATIONASLIST_URL = "/org/deleteChildrenOrganizationAsList";
	static final String ORG_DELETECHILDRENORGANIZATIONJOBLEVEL_URL = "/org/deleteChildrenOrganizationJobLevel";
	static final String ORG_DELETECHILDRENORGANIZATIONJOBPOSITION_URL = "/org/deleteChildrenOrganizationJobPosition";
	static final String ORG_DELETEORGANIZATIONCOMMUNITY_URL = "/org/deleteOrganizationCommunity";
	/**
	 * Very long names still follow the rule. The whole camel-case segment is upper-cased as one
	 * word, with no underscores added inside it.
	 */
	static final String ORG_DELETEORGANIZATIONJOBPOSITIONSBYPOSITIONIDANDDETAILS_URL = "/org/deleteOrganizationJobPositionsByPositionIdAndDetails";
	static final String ORG_DELETEORGANIZATIONJOBPOSITION_URL = "/org/deleteOrganizationJobPosition";
	static final String ORG_DELETEORGANIZATIONMEMBER_URL = "/org/deleteOrganizationMember";
	static final String ORG_DELETEORGCONTACT_URL = "/org/deleteOrgContact";
	static final String ORG_DELETEORGMEMBER_URL = "/org/deleteOrgMember";
	static final String ORG_FINDORGBYNAME_URL = "/org/findOrgByName";
	static final String ORG_FINDORGPERSONEL_URL = "/org/findOrgPersonel";
	/**
	 * The value spells findUserByIndentifier, and the name follows it. It differs from the
	 * Identifier spelling used by the admin and openapi lookups.
	 */
	static final String ORG_FINDUSERBYINDENTIFIER_URL = "/org/findUserByIndentifier";
	static final String ORG_GETCONTACTTOPDEPARTMENT_URL = "/org/getContactTopDepartment";
	static final String ORG_GETCURRENTORGANIZATION_URL = "/org/getCurrentOrganization";
	static final String ORG_GETORGANIZATIONACTIVECOMMUNITYID_URL = "/org/getOrganizationActiveCommunityId";
	static final String ORG_GETORGANIZATIONDETAILBYID_URL = "/org/getOrganizationDetailById";
	static final String ORG_GETORGANIZATIONDETAILFLAG_URL = "/org/getOrganizationDetailFlag";
	static final String ORG_GETORGANIZATIONDETAILS_URL = "/org/getOrganizationDetails";
	static final String ORG_GETORGTOPIC_URL = "/org/getOrgTopic";
	static final String ORG_GETUSEROWNINGORGANIZATIONS_URL = "/org/getUserOwningOrganizations";
	static final String ORG_GETUSERRELATEDENTERPRISES_URL = "/org/getUserRelatedEnterprises";
	static final String ORG_LEAVEFORENTERPRISECONTACT_URL = "/org/leaveForEnterpriseContact";
	static final String ORG_LEAVETHEJOB_URL = "/org/leaveTheJob";
	static final String ORG_LIKEORGTOPIC_URL = "/org/likeOrgTopic";
	static final String ORG_LISTALLPMORGANIZATIONS_URL = "/org/listAllPmOrganizations";
	static final String ORG_LISTALLTREEORGANIZATIONS_URL = "/org/listAllTreeOrganizations";
	static final String ORG_LISTCHILDRENORGANIZATIONJOBLEVELS_URL = "/org/listChildrenOrganizationJobLevels";
	static final String ORG_LISTCHILDRENORGANIZATIONJOBPOSITIONS_URL = "/org/listChildrenOrganizationJobPositions";
	static final String ORG_LISTCOMMUNITIESBYORGANIZATIONID_URL = "/org/listCommunitiesByOrganizationId";
	static final String ORG_LISTCOMMUNITYORGANIZATIONTREE_URL = "/org/listCommunityOrganizationTree";
	static final String ORG_LISTENTERPRISES_URL = "/org/listEnterprises";
	static final String ORG_LISTMODULEORGANIZATIONCONTACTBYJOBPOSITIONID_URL = "/org/listModuleOrganizationContactByJobPositionId";
	static final String ORG_LISTMODULEORGANIZATIONMANAGERS_URL = "/org/listModuleOrganizationManagers";
	static final String ORG_LISTORGANIZATIONADDRESSES_URL = "/org/listOrganizationAddresses";
	static final String ORG_LISTORGANIZATIONALLMANAGERS_URL = "/org/listOrganizationAllManagers";
	/**
	 * The V2 list of organization communities sorts ahead of the plain one, and both remain
	 * separate paths.
	 */
	static final String ORG_LISTORGANIZATIONCOMMUNITIESV2_URL = "/org/listOrganizationCommunitiesV2";
	static final String ORG_LISTORGANIZATIONCOMMUNITIES_URL = "/org/listOrganizationCommunities";
	static final String ORG_LISTORGANIZATIONCONTACTBYJOBPOSITIONID_URL = "/org/listOrganizationContactByJobPositionId";
	static final String ORG_LISTORGANIZATIONCONTACTS_URL = "/org/listOrganizationContacts";
	static final String ORG_LISTORGANIZATIONJOBPOSITIONS_URL = "/org/listOrganizationJobPositions";
	static final String ORG_LISTORGANIZATIONMANAGERS_URL = "/org/listOrganizationManagers";
	static final String ORG_LISTORGANIZATIONPERSONNELSBYROLEIDS_URL = "/org/listOrganizationPersonnelsByRoleIds";
	static final String ORG_LISTORGANIZATIONPERSONNELSWITHDOWNSTREAM_URL = "/org/listOrganizationPersonnelsWithDownStream";
	static final String ORG_LISTORGANIZATIONSBYEMAIL_URL = "/org/listOrganizationsByEmail";
	static final String ORG_LISTORGANIZATIONSBYMODULEID_URL = "/org/listOrganizationsByModuleId";
	static final String ORG_LISTORGANIZATIONSCONTACTBYMODULEID_URL = "/org/listOrganizationsContactByModuleId";
	static final String ORG_LISTORGANIZATIONTOPICS_URL = "/org/listOrganizationTopics";
	static final String ORG_LISTORGCONTACT_URL = "/org/listOrgContact";
	static final String ORG_LISTORGMEMBERS_URL = "/org/listOrgMembers";

    /**
     * From here fields are declared as bare String with no modifiers. An interface still makes
     * them public static final, so assigning to one anywhere fails to compile.
     */
    String PURCHASE_GETWAREHOUSEMATERIALPURCHASEHISTORY_URL = "/purchase/getWarehouseMaterialPurchaseHistory";
    String PURCHASE_SEARCHPURCHASES_URL = "/purchase/searchPurchases";

    /**
     * /pusher is its own module. The admin push test and the openapi pushUsers paths live
     * elsewhere under their own prefixes.
     */
    String PUSHER_CREATECERT_URL = "/pusher/createCert";
    String PUSHER_PUSH_URL = "/pusher/push";
    String PUSHER_RECENTMESSAGES_URL = "/pusher/recentMessages";
    String PUSHER_REGISTDEVICE_URL = "/pusher/registDevice";
    String PUSHER_SERVERLIST_URL = "/pusher/serverList";
    // 二维码获取二维码信息
    String QRCODE_GETQRCODEINFO_URL = "/qrcode/getQRCodeInfo";
    /**
     * newQRCode keeps the capitals QR and C in the value. The name shows only QRCODE.
     */
    String QRCODE_NEWQRCODE_URL = "/qrcode/newQRCode";

    // 以下接口是测试用的
    String QRCODE_TEST_GETFLOWCASEQRCODE_URL = "/qrcode/test/getFlowCaseQRCode";

    /**
     * The quality group uses count, create, delete, find, get, list, report, review, set, sync and
     * update verbs, each on its own path.
     */
    String QUALITY_BATCHUPDATEQUALITYSPECIFICATION_URL = "/quality/batchUpdateQualitySpecification";
    String QUALITY_COUNTSAMPLETASKCOMMUNITYSCORES_URL = "/quality/countSampleTaskCommunityScores";
    String QUALITY_COUNTSAMPLETASKSCORES_URL = "/quality/countSampleTaskScores";
    String QUALITY_COUNTSAMPLETASKSPECIFICATIONITEMSCORES_URL = "/quality/countSampleTaskSpecificationItemScores";;
    String QUALITY_COUNTSAMPLETASKS_URL = "/quality/countSampleTasks";
    String QUALITY_COUNTSCORES_URL = "/quality/countScores";
    String QUALITY_COUNTTASKS_URL = "/quality/countTasks";
    String QUALITY_CREATEQUALITYINSPECTIONTASK_URL = "/quality/createQualityInspectionTask";
    String QUALITY_CREATEQUALITYSPECIFICATION_URL = "/quality/createQualitySpecification";
    String QUALITY_CREATESAMPLEQUALITYINSPECTION_URL = "/quality/createSampleQualityInspection";
    String QUALITY_CREATETASKBYSTANDARD_URL = "/quality/createTaskByStandard";
    /**
     * The value spells creatQualityStandard, and the name matches it. Other create entries in this
     * group use createQuality..., so each spelling must be copied exactly.
     */
    String QUALITY_CREATQUALITYSTANDARD_URL = "/quality/creatQualityStandard";
    String QUALITY_DELETEPMNOTIFYPARAMS_URL = "/quality/deletePmNotifyParams";
    String QUALITY_DELETEQUALITYSPECIFICATION_URL = "/quality/deleteQualitySpecification";
    String QUALITY_DELETEQUALITYSTANDARD_URL = "/quality/deleteQualityStandard";
    String QUALITY_DELETESAMPLEQUALITYINSPECTION_URL = "/quality/deleteSampleQualityInspection";
    String QUALITY_FINDQUALITYINSPECTIONTASK_URL = "/quality/findQualityInspectionTask";
    String QUALITY_FINDSAMPLEQUALITYINSPECTION_URL = "/quality/findSampleQualityInspection";
    String QUALITY_GETCURRENTUSERINFO_URL = "/quality/getCurrentUserInfo";
    String QUALITY_GETOFFLINETASKDETAIL_URL = "/quality/getOfflineTaskDetail";
    String QUALITY_GETQUALITYSPECIFICATION_URL = "/quality/getQualitySpecification";
    String QUALITY_GETQUALITYSTANDARDS_URL = "/quality/getQualityStandards";
    String QUALITY_LISTPMNOTIFYPARAMS_URL = "/quality/listPmNotifyParams";
    String QUALITY_LISTQUALITYINSPECTIONLOGS_URL = "/quality/listQualityInspectionLogs";
    String QUALITY_LISTQUALITYINSPECTIONTASKS_URL = "/quality/listQualityInspectionTasks";
    String QUALITY_LISTQUALITYSPECIFICATIONS_URL = "/quality/listQualitySpecifications";
    String QUALITY_LISTQUALITYSTANDARDS_URL = "/quality/listQualityStandards";
    String QUALITY_LISTRECORDSBYTASKID_URL = "/quality/listRecordsByTaskId";
    String QUALITY_LISTSAMPLEQUALITYINSPECTIONTASKS_URL = "/quality/listSampleQualityInspectionTasks";
    String QUALITY_LISTSAMPLEQUALITYINSPECTION_URL = "/quality/listSampleQualityInspection";
    String QUALITY_LISTUSERHISTORYTASKS_URL = "/quality/listUserHistoryTasks";
    String QUALITY_LISTUSERRELATEDPROJECTBYMODULEID_URL = "/quality/listUserRelatedProjectByModuleId";
    String QUALITY_OFFLINETASKREPORT_URL = "/quality/offlineTaskReport";
    String QUALITY_REPORTRECTIFYRESULT_URL = "/quality/reportRectifyResult";
    String QUALITY_REPORTVERIFICATIONRESULT_URL = "/quality/reportVerificationResult";
    String QUALITY_REVIEWQUALITYSTANDARD_URL = "/quality/reviewQualityStandard";
    String QUALITY_REVIEWVERIFICATIONRESULT_URL = "/quality/reviewVerificationResult";
    String QUALITY_SEARCHSAMPLEQUALITYINSPECTION_URL = "/quality/searchSampleQualityInspection";
    String QUALITY_SETPMNOTIFYPARAMS_URL = "/quality/setPmNotifyParams";
    String QUALITY_STARTCRONTABTASK_URL = "/quality/startCrontabTask";
    String QUALITY_SYNCQUALITYSAMPLEINDEX_URL = "/quality/syncQualitySampleIndex";
    String QUALITY_SYNCQUALITYTASKINDEX_URL = "/quality/syncQualityTaskIndex";
    String QUALITY_UPDATEQUALITYSPECIFICATION_URL = "/quality/updateQualitySpecification";
    String QUALITY_UPDATEQUALITYSTANDARD_URL = "/quality/updateQualityStandard";
    String QUALITY_UPDATESAMPLEQUALITYINSPECTION_URL = "/quality/updateSampleQualityInspection";
    String QUALITY_UPDATESAMPLESCORESTATTEST_URL = "/quality/updateSampleScoreStatTest";

    /* 调研投票模块 */
    String QUESTIONNAIRE_CREATEQUESTIONNAIRE_URL = "/questionnaire/createQuestionnaire";
    /**
     * The questionnaire group separates plain and target variants, such as createQuestionnaire and
     * createTargetQuestionnaire, into distinct paths.
     */
    String QUESTIONNAIRE_CREATETARGETQUESTIONNAIRE_URL = "/questionnaire/createTargetQuestionnaire";
    String QUESTIONNAIRE_DELETEQUESTIONNAIRE_URL = "/questionnaire/deleteQuestionnaire";
    String QUESTIONNAIRE_EXPORTQUESTIONNAIRERESULTDETAIL_URL = "/questionnaire/exportQuestionnaireResultDetail";
    String QUESTIONNAIRE_GETANSWEREDQUESTIONNAIREDETAIL_URL = "/questionnaire/getAnsweredQuestionnaireDetail";
    String QUESTIONNAIRE_GETQUESTIONNAIREDETAIL_URL = "/questionnaire/getQuestionnaireDetail";
    String QUESTIONNAIRE_GETQUESTIONNAIRERESULTDETAIL_URL = "/questionnaire/getQuestionnaireResultDetail";
    String QUESTIONNAIRE_GETQUESTIONNAIRERESULTSUMMARY_URL = "/questionnaire/getQuestionnaireResultSummary";
    String QUESTIONNAIRE_GETTARGETQUESTIONNAIREDETAIL_URL = "/questionnaire/getTargetQuestionnaireDetail";
    String QUESTIONNAIRE_LISTBLANKQUESTIONANSWERS_URL = "/questionnaire/listBlankQuestionAnswers";
    String QUESTIONNAIRE_LISTOPTIONTARGETS_URL = "/questionnaire/listOptionTargets";
    String QUESTIONNAIRE_LISTQUESTIONNAIRES_URL = "/questionnaire/listQuestionnaires";
    String QUESTIONNAIRE_LISTTARGETQUESTIONNAIRES_URL = "/questionnaire/listTargetQuestionnaires";
    /**
     * The segment contains a lower-case b, listUsersbyIdentifiers. The upper-cased name hides the
     * difference from a ...By... spelling.
     */
    String QUESTIONNAIRE_LISTUSERSBYIDENTIFIERS_URL = "/questionnaire/listUsersbyIdentifiers";
    /**
     * The segment spells Quesionnaire inside reScopeQuesionnaireRanges, as does the resend entry
     * below, while the module segment is questionnaire. The name mixes both spellings exactly as
     * the value does.
     */
    String QUESTIONNAIRE_RESCOPEQUESIONNAIRERANGES_URL = "/questionnaire/reScopeQuesionnaireRanges";
    String QUESTIONNAIRE_RESENDQUESIONNAIREMESSAGES_URL = "/questionnaire/reSendQuesionnaireMessages";

    // 发帖/编辑/帖子详情
    String REALESTATE_POST_URL = "/realestate/post";

    /**
     * These three recommend paths sit under /recommend, apart from the two /admin/recommend
     * configuration paths.
     */
    String RECOMMEND_IGNORERECOMMEND_URL = "/recommend/ignoreRecommend";
    String RECOMMEND_RECOMMENDBANNERS_URL = "/recommend/recommendBanners";
    String RECOMMEND_RECOMMENDUSERS_URL = "/recommend/recommendUsers";
    /**
     * The region group's listChildren and listDescendants mirror the category module's names but
     * live under /region.
     */
    String REGION_CREATEREGIONCODE_URL = "/region/createRegionCode";
    String REGION_LISTACTIVEREGION_URL = "/region/listActiveRegion";
    String REGION_LISTCHILDREN_URL = "/region/listChildren";

    String REGION_LISTDESCENDANTS_URL = "/region/listDescendants";
    String REGION_LISTREGIONBYKEYWORD_URL = "/region/listRegionByKeyword";
    String REGION_LISTREGIONCODES_URL = "/region/listRegionCodes";

    /**
     * REGION_LIST_URL is the bare /region/list. It sorts after LISTREGIONCODES because _ follows
     * R.
     */
    String REGION_LIST_URL = "/region/list";
    String REGION_REGIONTREE_URL = "/region/regionTree";
    String REGION_UPDATEREGIONCODE_URL = "/region/updateRegionCode";
    /**
     * The relocation group holds four paths: two get, one request and one search.
     */
    String RELOCATION_GETRELOCATIONREQUESTDETAIL_URL = "/relocation/getRelocationRequestDetail";
    String RELOCATION_GETRELOCATIONUSERINFO_URL = "/relocation/getRelocationUserInfo";
    String RELOCATION_REQUESTRELOCATION_URL = "/relocation/requestRelocation";
    String RELOCATION_SEARCHRELOCATIONREQUESTS_URL = "/relocation/searchRelocationRequests";

    /**
     * <pre>
     * 批量移动事务分类到指定位置
     * Request parameter:{@link com.taltevo.rest.remind.BatchSortRemindCategoriesCommand}
     * Response parameter : boolean
     * </pre>
     */
    String REMIND_BATCHSORTREMINDCATEGORIES_URL = "/remind/batchSortRemindCategories";
    /**
     * <pre>
     * 批量移动事务到指定位置
     * Request parameter:{@link com.taltevo.rest.remind.BatchSortRemindsCommand}
     * Response parameter : boolean
     * </pre>
     */
    String REMIND_BATCHSORTREMINDS_URL = "/remind/batchSortReminds";
    /**
     * <pre>
     * 创建或更新事务分类
     * Request parameter:{@link com.taltevo.rest.remind.CreateOrUpdateRemindCategoryCommand}
     * Response parameter : {@link com.taltevo.rest.remind.RemindCategoryDTO}.class
     * </pre>
     */
    String REMIND_CREATEORUPDATEREMINDCATEGORY_URL = "/remind/createOrUpdateRemindCategory";
    /**
     * <pre>
     * 创建或更新事务
     * Request parameter:{@link com.taltevo.rest.remind.CreateOrUpdateRemindCommand}
     * Response parameter : {@link com.taltevo.rest.remind.RemindDTO}.class
     * </pre>
     */
    String REMIND_CREATEORUPDATEREMIND_URL = "/remind/createOrUpdateRemind";
    /**
     * <pre>
     * 删除事务分类
     * Request parameter:{@link com.taltevo.rest.remind.DeleteRemindCategoryCommand}
     * Response parameter : Long
     * </pre>
     */
    String REMIND_DELETEREMINDCATEGORY_URL = "/remind/deleteRemindCategory";
    /**
     * <pre>
     * 删除事务
     * Request parameter:{@link com.taltevo.rest.remind.DeleteRemindCommand}
     * Response parameter : Long
     * </pre>
     */
    String REMIND_DELETEREMIND_URL = "/remind/deleteRemind";
    /**
     * <pre>
     * 刷事务设置缓存
     * Request parameter: 无
     * Response parameter : boolean
     * </pre>
     */
    String REMIND_EVICTREMINDSETTINGSCACHE_URL = "/remind/evictRemindSettingsCache";
    /**
     * <pre>
     * 获取颜色列表
     * Request parameter:{@link GetRemindCategoryColorsCommand}
     * Response parameter : {@link RemindColorConfigDTO}.class list
     * </pre>
     */
    String REMIND_GETREMINDCATEGORYCOLORS_URL = "/remind/getRemindCategoryColors";
    /**
     * <pre>
     * 获取事务分类详情
     * Request parameter:{@link com.taltevo.rest.remind.GetRemindCommand}
     * Response parameter : {@link com.taltevo.rest.remind.RemindCategoryDetailDTO}
     * </pre>
     */
    String REMIND_GETREMINDCATEGORYDETAIL_URL = "/remind/getRemindCategoryDetail";
    /**
     * <pre>
     * 获取事务详情
     * Request parameter:{@link com.taltevo.rest.remind.GetRemindCommand}
     * Response parameter : {@link com.taltevo.rest.remind.RemindDetailDTO}
     * </pre>
     */
    String REMIND_GETREMINDDETAIL_URL = "/remind/getRemindDetail";
    /**
     * <pre>
     * 获取事务设置
     * Request parameter: 无
     * Response parameter : {@link com.taltevo.rest.remind.RemindSettingsDTO}
     * </pre>
     */
    String REMIND_GETREMINDSETTINGS_URL = "/remind/getRemindSettings";
    /**
     * <pre>
     * 列出当前用户的事务分类列表
     * Request parameter:{@link com.taltevo.rest.remind.ListRemindCategoriesCommand}
     * Response parameter : {@link com.taltevo.rest.remind.RemindCategoryDTO}.class list
     * </pre>
     */
    String REMIND_LISTREMINDCATEGORIES_URL = "/remind/listRemindCategories";
    /**
     * <pre>
     * 列出自由事务
     * Request parameter:{@link com.taltevo.rest.remind.ListSelfRemindsCommand}
     * Response parameter : {@link com.taltevo.rest.remind.ListSelfRemindsResponse}
     * </pre>
     */
    String REMIND_LISTSELFREMINDS_URL = "/remind/listSelfReminds";
    /**
     * <pre>
     * 列出我的事务
     * Request parameter:{@link com.taltevo.rest.remind.ListRemindsCommand}
     * Response parameter : {@link com.taltevo.rest.remind.ListRemindsResponse}
     * </pre>
     */
    String REMIND_LISTSHAREREMINDS_URL = "/remind/listShareReminds";
    /**
     * <pre>
     * 获取最近5(默认5)个共享事务的共享人列表
     * Request parameter:{@link com.taltevo.rest.remind.ListSharingPersonsCommand}
     * Response parameter :  {@link com.taltevo.rest.remind.ListSharingPersonsResponse}
     * </pre>
     */
    String REMIND_LISTSHARINGPERSONS_URL = "/remind/listSharingPersons";
    /**
     * <pre>
     * 订阅别人的事务
     * Request parameter:{@link com.taltevo.rest.remind.SubscribeShareRemindCommand}
     * Response parameter : Long
     * </pre>
     */
    String REMIND_SUBSCRIBESHAREREMIND_URL = "/remind/subscribeShareRemind";
    /**
     * <pre>
     * 取消订阅别人的事务
     * Request parameter:{@link com.taltevo.rest.remind.UnSubscribeShareRemindCommand}
     * Response parameter : Long
     * </pre>
     */
    String REMIND_UNSUBSCRIBESHAREREMIND_URL = "/remind/unSubscribeShareRemind";
    /**
     * <pre>
     * 更新事务状态(置顶、完成/重新开始、删除)
     * Request parameter:{@link com.taltevo.rest.remind.UpdateRemindStatusCommand}
     * Response parameter : Long
     * </pre>
     */
    String REMIND_UPDATEREMINDSTATUS_URL = "/remind/updateRemindStatus";

    /**
     * The rental group starts here. The addRental... entries each pair with a V2 path sorted just
     * before the plain one.
     */
    String RENTAL_ADDRENTALBILL_URL = "/rental/addRentalBill";
    String RENTAL_ADDRENTALITEMBILLV2_URL = "/rental/addRentalItemBillV2";
    String RENTAL_ADDRENTALITEMBILL_URL = "/rental/addRentalItemBill";
    String RENTAL_ADDRENTALORDERUSINGINFOV2_URL = "/rental/addRentalOrderUsingInfoV2";
    String RENTAL_ADDRENTALORDERUSINGINFO_URL = "/rental/addRentalOrderUsingInfo";
    /**
     * RENTAL_ADMIN_ means /rental/admin/..., with the admin segment second. It is not an
     * /admin/rental path; the prefix order follows the slash order.
     */
    String RENTAL_ADMIN_ADDITEM_URL = "/rental/admin/addItem";
    String RENTAL_ADMIN_ADDRENTALSITERULES_URL = "/rental/admin/addRentalSiteRules";
    String RENTAL_ADMIN_ADDRESOURCE_URL = "/rental/admin/addResource";
    String RENTAL_ADMIN_CONFIRMREFUND_URL = "/rental/admin/confirmRefund";
    String RENTAL_ADMIN_DELETEITEM_URL = "/rental/admin/deleteItem";
    String RENTAL_ADMIN_DELETERESOURCE_URL = "/rental/admin/deleteResource";
    String RENTAL_ADMIN_GETITEMLIST_URL = "/rental/admin/getItemList";
    String RENTAL_ADMIN_GETREFUNDORDERLIST_URL = "/rental/admin/getRefundOrderList";
    String RENTAL_ADMIN_GETREFUNDURL_URL = "/rental/admin/getRefundUrl";
    String RENTAL_ADMIN_GETRENTALBILL_URL = "/rental/admin/getRentalBill";
    String RENTAL_ADMIN_GETRENTALORDERBYID_URL = "/rental/admin/getRentalOrderById";
    String RENTAL_ADMIN_GETRESOURCEATTACHMENT_URL = "/rental/admin/getResourceAttachment";
    String RENTAL_ADMIN_GETRESOURCELIST_URL = "/rental/admin/getResourceList";
    String RENTAL_ADMIN_GETRESOURCEORDERRULE_URL = "/rental/admin/getResourceOrderRule";
    String RENTAL_ADMIN_GETRESOURCEPRICERULE_URL = "/rental/admin/getResourcePriceRule";
    String RENTAL_ADMIN_GETRESOURCERENTALRULE_URL = "/rental/admin/getResourceRentalRule";
    String RENTAL_ADMIN_GETRESOURCERULE_URL = "/rental/admin/getResourceRule";
    String RENTAL_ADMIN_GETRESOURCESITENUMBERS_URL = "/rental/admin/getResourceSiteNumbers";
    String RENTAL_ADMIN_GETRESOURCETIMERULE_URL = "/rental/admin/getResourceTimeRule";
    String RENTAL_ADMIN_GETRESOURCETYPELIST_URL = "/rental/admin/getResourceTypeList";
    String RENTAL_ADMIN_GETRESOURCETYPE_URL = "/rental/admin/getResourceType";
    String RENTAL_ADMIN_LISTACTIVERENTALBILLS_URL = "/rental/admin/listActiveRentalBills";
    String RENTAL_ADMIN_LISTRENTALBILLS_URL = "/rental/admin/listRentalBills";
    String RENTAL_ADMIN_QUERYDEFAULTRULE_URL = "/rental/admin/queryDefaultRule";
    String RENTAL_ADMIN_QUERYORGRENTALSTATISTICS_URL = "/rental/admin/queryOrgRentalStatistics";
    String RENTAL_ADMIN_QUERYRENTALSTATISTICS_URL = "/rental/admin/queryRentalStatistics";
    String RENTAL_ADMIN_SEARCHRENTALORDERS_URL = "/rental/admin/searchRentalOrders";
    String RENTAL_ADMIN_UPDATEDEFAULTATTACHMENTRULE_URL = "/rental/admin/updateDefaultAttachmentRule";
    String RENTAL_ADMIN_UPDATEDEFAULTDATERULE_URL = "/rental/admin/updateDefaultDateRule";
    String RENTAL_ADMIN_UPDATEDEFAULTRULE_URL = "/rental/admin/updateDefaultRule";
    String RENTAL_ADMIN_UPDATEITEMS_URL = "/rental/admin/updateItems";
    String RENTAL_ADMIN_UPDATEITEM_URL = "/rental/admin/updateItem";
    String RENTAL_ADMIN_UPDATERENTALDATE_URL = "/rental/admin/updateRentalDate";
    String RENTAL_ADMIN_UPDATERENTALSITERULES_URL = "/rental/admin/updateRentalSiteRules";
    String RENTAL_ADMIN_UPDATERESOURCEATTACHMENT_URL = "/rental/admin/updateResourceAttachment";
    String RENTAL_ADMIN_UPDATERESOURCEORDERRULE_URL = "/rental/admin/updateResourceOrderRule";
    String RENTAL_ADMIN_UPDATERESOURCEORDER_URL = "/rental/admin/updateResourceOrder";
    String RENTAL_ADMIN_UPDATERESOURCEPRICERULE_URL = "/rental/admin/updateResourcePriceRule";
    String RENTAL_ADMIN_UPDATERESOURCERENTALRULE_URL = "/rental/admin/updateResourceRentalRule";
    String RENTAL_ADMIN_UPDATERESOURCESITENUMBERS_URL = "/rental/admin/updateResourceSiteNumbers";
    String RENTAL_ADMIN_UPDATERESOURCESTATUS_URL = "/rental/admin/updateResourceStatus";
    String RENTAL_ADMIN_UPDATERESOURCETIMERULE_URL = "/rental/admin/updateResourceTimeRule";
    String RENTAL_ADMIN_UPDATERESOURCE_URL = "/rental/admin/updateResource";
    String RENTAL_CANCELRENTALBILL_URL = "/rental/cancelRentalBill";
    String RENTAL_CHANGERENTALBILLPAYINFO_URL = "/rental/changeRentalBillPayInfo";
    String RENTAL_COMPLETERENTALORDER_URL = "/rental/completeRentalOrder";
    String RENTAL_DELETERENTALBILL_URL = "/rental/deleteRentalBill";
    /**
     * Among the shown constants, only the autoAssign set has a day-status path. The autoAssign and
     * plain month, week and year status paths are separate strings.
     */
    String RENTAL_FINDAUTOASSIGNRENTALSITEDAYSTATUS_URL = "/rental/findAutoAssignRentalSiteDayStatus";
    String RENTAL_FINDAUTOASSIGNRENTALSITEMONTHSTATUSBYWEEK_URL = "/rental/findAutoAssignRentalSiteMonthStatusByWeek";
    String RENTAL_FINDAUTOASSIGNRENTALSITEMONTHSTATUS_URL = "/rental/findAutoAssignRentalSiteMonthStatus";
    String RENTAL_FINDAUTOASSIGNRENTALSITEWEEKSTATUS_URL = "/rental/findAutoAssignRentalSiteWeekStatus";
    String RENTAL_FINDAUTOASSIGNRENTALSITEYEARSTATUS_URL = "/rental/findAutoAssignRentalSiteYearStatus";
    String RENTAL_FINDRENTALSITEBYID_URL = "/rental/findRentalSiteById";
    String RENTAL_FINDRENTALSITEITEMSANDATTACHMENTS_URL = "/rental/findRentalSiteItemsAndAttachments";
    String RENTAL_FINDRENTALSITEMONTHSTATUSBYWEEK_URL = "/rental/findRentalSiteMonthStatusByWeek";
    String RENTAL_FINDRENTALSITEMONTHSTATUS_URL = "/rental/findRentalSiteMonthStatus";
    String RENTAL_FINDRENTALSITES_URL = "/rental/findRentalSites";
    String RENTAL_FINDRENTALSITEWEEKSTATUS_URL = "/rental/findRentalSiteWeekStatus";
    String RENTAL_FINDRENTALSITEYEARSTATUS_URL = "/rental/findRentalSiteYearStatus";
    String RENTAL_FINDUSERRENTALBILLS_URL = "/rental/findUserRentalBills";
    String RENTAL_GETCANCELORDERTIP_URL = "/rental/getCancelOrderTip";
    String RENTAL_GETRENEWRENTALORDERINFO_URL = "/rental/getRenewRentalOrderInfo";
    String RENTAL_GETRENTALBILLPAYINFOV2_URL = "/rental/getRentalBillPayInfoV2";
    String RENTAL_GETRENTALBILLPAYINFO_URL = "/rental/getRentalBillPayInfo";
    String RENTAL_GETRENTALORDERDETAIL_URL = "/rental/getRentalOrderDetail";
    String RENTAL_GETRESOURCERULEBYID_URL = "/rental/getResourceRuleById";
    String RENTAL_GETRESOURCERULEV2_URL = "/rental/getResourceRuleV2";
    String RENTAL_LISTRENTALBILLS_URL = "/rental/listRentalBills";
    String RENTAL_LISTRENTALORDERS_URL = "/rental/listRentalOrders";
    String RENTAL_ONLINEPAYCALLBACK_URL = "/rental/onlinePayCallback";
    /**
     * The renew V2 path sorts before the plain renew path. Both remain defined.
     */
    String RENTAL_RENEWRENTALORDERV2_URL = "/rental/renewRentalOrderV2";
    String RENTAL_RENEWRENTALORDER_URL = "/rental/renewRentalOrder";

    //TEST EXPRESSION ORIGINAL
    String REPEAT_TESTEXPRESSIONANALYZE_URL = "/repeat/testExpressionAnalyze";
    /**
     * The requisition group lists second-party requisitions separately from the general list, as
     * two distinct paths.
     */
    String REQUISITION_CREATEREQUISITION_URL = "/requisition/createRequisition";
    String REQUISITION_GETREQUISITIONDETAIL_URL = "/requisition/getRequisitionDetail";
    String REQUISITION_LISTREQUISITIONSFORSECONDPARTY_URL = "/requisition/listRequisitionsForSecondParty";
    String REQUISITION_LISTREQUISITIONS_URL = "/requisition/listRequisitions";
    String REQUISITION_LISTREQUISITIONTYPES_URL = "/requisition/listRequisitionTypes";

    /**
     * /reserver/createReserverOrder and /openapi/createReserverOrder share the last segment. The
     * prefix alone selects which one is meant.
     */
    String RESERVER_CREATERESERVERORDER_URL = "/reserver/createReserverOrder";

    // 获取富文本信息
    String RICHTEXT_GETRICHTEXTBYTOKEN_URL = "/richText/getRichTextByToken";
    /**
     * richText is camel case in the value, while the name prefix is RICHTEXT. The token-based
     * getter sorts before the plain getter because B precedes _.
     */
    String RICHTEXT_GETRICHTEXT_URL = "/richText/getRichText";

    // 更新富文本信息
    String RICHTEXT_UPDATERICHTEXT_URL = "/richText/updateRichText";

/**
 *  Constants define the web service url
 */
	
	public static final String TECHPARK_ENTRY_UPDATEAPPLYENTRYSTATUS_URL = "/techpark/entry/updateApplyEntryStatus";
    /**
     * The techpark entry group holds only update paths. The build-and-order pairs, such as
     * updateLeaseBuilding and updateLeaseBuildingOrder, are separate strings.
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
    /**
     * onlinePay is camel case inside the middle segment, which yields
     * TECHPARK_ONLINEPAY_ONLINEPAYBILL_URL.
     */
    public static final String TECHPARK_ONLINEPAY_ONLINEPAYBILL_URL = "/techpark/onlinePay/onlinePayBill";
    /**
     * Parking preferential rules have both setParkingPreferentialRule and setPreferentialRule,
     * plus a query by community id. All are distinct paths.
     */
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
    public static final String TECHPARK_PARK_SETPARKINGPREFERENTIALRULE_URL = "/techpark/park/setParkingPreferentialRule";
    public static final String TECHPARK_PARK_SETPREFERENTIALRULE_URL = "/techpark/park/setPreferentialRule";
    public static final String TECHPARK_PARK_UPDATERECHARGEORDER_URL = "/techpark/park/updateRechargeOrder";
    public static final String TECHPARK_PARK_VERIFYRECHARGEDPLATE_URL = "/techpark/park/verifyRechargedPlate";
    /**
     * The punch group's listApprovalCategories is plural here, while
     * APPROVAL_LISTAPPROVALCATEGORY_URL uses the singular. They are different strings in different
     * modules.
     */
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
     * /techpark/rental/... and /rental/... share several last segments, such as addRentalBill and
     * findRentalSites. Pick by prefix.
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
     * /ui/activity/listNearbyActivitiesByScene and /ui/user/listNearbyActivitiesByScene are two
     * paths. The second segment differs.
     */
    public static final String UI_ACTIVITY_LISTACTIVITYPROMOTIONENTITIESBYSCENE_URL = "/ui/activity/listActivityPromotionEntitiesByScene";
    public static final String UI_ACTIVITY_LISTNEARBYACTIVITIESBYSCENE_URL = "/ui/activity/listNearbyActivitiesByScene";
    public static final String UI_ACTIVITY_LISTOFFICIALACTIVITIESBYSCENE_URL = "/ui/activity/listOfficialActivitiesByScene";
    /**
     * Each /ui/approval path adds ByScene to an approval operation. They coexist with the plain
     * /approval paths rather than replacing them.
     */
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
    /**
     * The scene-based favorite paths here are separate from /business/cancelFavoriteBusiness and
     * /user/cancelFavorite.
     */
    public static final String UI_LAUNCHPAD_ADDLAUNCHPADITEMBYSCENE_URL = "/ui/launchpad/addLaunchPadItemByScene";
    public static final String UI_LAUNCHPAD_CANCELFAVORITEBUSINESSBYSCENE_URL = "/ui/launchpad/cancelFavoriteBusinessByScene";
    public static final String UI_LAUNCHPAD_DELETELAUNCHPADITEMBYSCENE_URL = "/ui/launchpad/deleteLaunchPadItemByScene";
    public static final String UI_LAUNCHPAD_EDITLAUNCHPADITEMBYSCENE_URL = "/ui/launchpad/editLaunchPadItemByScene";
    public static final String UI_LAUNCHPAD_FAVORITEBUSINESSESBYSCENE_URL = "/ui/launchpad/favoriteBusinessesByScene";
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
    /**
     * The UI org task paths use action verbs (accept, grab, processing, refuse) as single
     * segments.
     */
    public static final String UI_ORG_ACCEPTTASK_URL = "/ui/org/acceptTask";
    public static final String UI_ORG_GRABTASK_URL = "/ui/org/grabTask";
    public static final String UI_ORG_LISTGRABTASKTOPICS_URL = "/ui/org/listGrabTaskTopics";
    public static final String UI_ORG_LISTMYTASKPOSTSBYSCENE_URL = "/ui/org/listMyTaskPostsByScene";
    public static final String UI_ORG_LISTTASKPOSTSBYSCENE_URL = "/ui/org/listTaskPostsByScene";
    public static final String UI_ORG_PROCESSINGTASK_URL = "/ui/org/processingTask";
    public static final String UI_ORG_REFUSETASK_URL = "/ui/org/refuseTask";
    public static final String UI_PRIVILEGE_GETENTRANCEBYPRIVILEGE_URL = "/ui/privilege/getEntranceByPrivilege";
    /**
     * UI_USER_ paths sit under /ui/user. They are distinct from the USER_ paths that close the
     * file.
     */
    public static final String UI_USER_CHECKCONTACTADMIN_URL = "/ui/user/checkContactAdmin";
    public static final String UI_USER_GETCONTACTINFOBYUSERID_URL = "/ui/user/getContactInfoByUserId";
    public static final String UI_USER_GETFAMILYBUTTONSTATUS_URL = "/ui/user/getFamilyButtonStatus";
    public static final String UI_USER_GETPROFILESCENE_URL = "/ui/user/getProfileScene";
    public static final String UI_USER_GETRELEVANTCONTACTINFO_URL = "/ui/user/getRelevantContactInfo";
    public static final String UI_USER_GETUSERRELATEDADDRESSES_URL = "/ui/user/getUserRelatedAddresses";
    public static final String UI_USER_LISTALLCOMMUNITYSCENESIFGEOEXIST_URL = "/ui/user/listAllCommunityScenesIfGeoExist";
    public static final String UI_USER_LISTALLCOMMUNITYSCENES_URL = "/ui/user/listAllCommunityScenes";
    public static final String UI_USER_LISTAUTHFORMS_URL = "/ui/user/listAuthForms";
    public static final String UI_USER_LISTCONTACTSBYSCENE_URL = "/ui/user/listContactsByScene";
    public static final String UI_USER_LISTNEARBYACTIVITIESBYSCENE_URL = "/ui/user/listNearbyActivitiesByScene";
    public static final String UI_USER_LISTSEARCHTYPESBYSCENE_URL = "/ui/user/listSearchTypesByScene";
    public static final String UI_USER_LISTTOURISTRELATEDSCENES_URL = "/ui/user/listTouristRelatedScenes";
    public static final String UI_USER_LISTUSERRELATEDSCENESBYCURRENTTYPE_URL = "/ui/user/listUserRelatedScenesByCurrentType";
    public static final String UI_USER_LISTUSERRELATEDSCENES_URL = "/ui/user/listUserRelatedScenes";
    public static final String UI_USER_LISTUSERRELATESCENESBYCOMMUNITYID_URL = "/ui/user/listUserRelateScenesByCommunityId";
    public static final String UI_USER_SEARCHCONTENTSBYSCENE_URL = "/ui/user/searchContentsByScene";
    public static final String UI_USER_SETCURRENTCOMMUNITYFORSCENE_URL = "/ui/user/setCurrentCommunityForScene";
    /**
     * Most uniongroup segments spell Uniongroup with a lower-case g, but switchUnionGroupVersion
     * uses a capital G. The names show neither.
     */
    public static final String UNIONGROUP_DISTRIBUTIONUNIONGROUPTODETAIL_URL = "/uniongroup/distributionUniongroupToDetail";
    public static final String UNIONGROUP_GETCONFIGURESLISTBYGROUPID_URL = "/uniongroup/getConfiguresListByGroupId";
    public static final String UNIONGROUP_LISTDETAILNOTINUNIONGROUP_URL = "/uniongroup/listDetailNotInUniongroup";
    public static final String UNIONGROUP_LISTUNIONGROUPMEMBERDETAILSBYGROUPID_URL = "/uniongroup/listUniongroupMemberDetailsByGroupId";
    public static final String UNIONGROUP_LISTUNIONGROUPMEMBERDETAILSWITHCONDITION_URL = "/uniongroup/listUniongroupMemberDetailsWithCondition";
    public static final String UNIONGROUP_SAVEUNIONGROUPCONFIGURES_URL = "/uniongroup/saveUniongroupConfigures";
    public static final String UNIONGROUP_SWITCHUNIONGROUPVERSION_URL = "/uniongroup/switchUnionGroupVersion";
    public static final String UNIONGROUP_SYNCUNIONGROUPDETAILSINDEX_URL = "/uniongroup/syncUniongroupDetailsIndex";
    /**
     * The user module block closes the file. Its segment user is also nested under /admin,
     * /openapi and /ui, each with its own prefix.
     */
    public static final String USER_ADDANYDAYACTIVE_URL = "/user/addAnyDayActive";
    public static final String USER_ADDCUSTOMREQUEST_URL = "/user/addCustomRequest";
    public static final String USER_ADMINLOGON_URL = "/user/adminLogon";
    public static final String USER_APPAGREEMENTS_URL = "/user/appAgreements";
    public static final String USER_APPIDSTATUS_URL = "/user/appIdStatus";
    public static final String USER_APPSERVICEACCESS_URL = "/user/appServiceAccess";
    /**
     * The segment is appversion in lower case, while the neighbouring appAgreements and
     * appIdStatus are camel case.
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
    public static final String USER_FETCHPASTTORECENTMESSAGES_URL = "/user/fetchPastToRecentMessages";
    public static final String USER_FETCHRECENTTOPASTMESSAGES_URL = "/user/fetchRecentToPastMessages";
    public static final String USER_FINDINITBIZINFO_URL = "/user/findInitBizInfo";
    public static final String USER_FINDTARGETBYNAMEANDADDRESS_URL = "/user/findTargetByNameAndAddress";
    public static final String USER_FINDTOKENBYUSERID_URL = "/user/findTokenByUserId";
    public static final String USER_GENAPPKEY_URL = "/user/genAppKey";
    public static final String USER_GETBIZSIGNATURE_URL = "/user/getBizSignature";
    public static final String USER_GETCUSTOMREQUESTINFO_URL = "/user/getCustomRequestInfo";
    public static final String USER_GETCUSTOMREQUESTTEMPLATEBYNAMESPACE_URL = "/user/getCustomRequestTemplateByNamespace";
    public static final String USER_GETCUSTOMREQUESTTEMPLATE_URL = "/user/getCustomRequestTemplate";
    /**
     * The final field is followed by the closing brace. New constants go in name order within
     * their block, not simply at the end.
     */
    public static final String USER_GETFAMILYMEMBERINFO_URL = "/user/getFamilyMemberInfo";
}
