package com.taltevo.rest;

/**
 * Every field here is implicitly public, static and final, and each is a compile-time String
 * constant. The Java compiler copies such values into the classes that use them, so changing a
 * path needs those classes recompiled too, or they keep the old text.
 */
public interface ApiConstants {
    /**
     * Each name follows MODULE_METHOD_URL and its value is "/module/method", with the module and
     * method segments upper-cased and joined by underscores. Keep that mapping when adding entries
     * so the name can be found from the path.
     */
    String PURCHASE_GETWAREHOUSEMATERIALPURCHASEHISTORY_URL = "/purchase/getWarehouseMaterialPurchaseHistory";
    String PURCHASE_SEARCHPURCHASES_URL = "/purchase/searchPurchases";

    String PUSHER_CREATECERT_URL = "/pusher/createCert";
    String PUSHER_PUSH_URL = "/pusher/push";
    String PUSHER_RECENTMESSAGES_URL = "/pusher/recentMessages";
    String PUSHER_REGISTDEVICE_URL = "/pusher/registDevice";
    String PUSHER_SERVERLIST_URL = "/pusher/serverList";
    // 二维码获取二维码信息
    String QRCODE_GETQRCODEINFO_URL = "/qrcode/getQRCodeInfo";
    String QRCODE_NEWQRCODE_URL = "/qrcode/newQRCode";

    // 以下接口是测试用的
    String QRCODE_TEST_GETFLOWCASEQRCODE_URL = "/qrcode/test/getFlowCaseQRCode";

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
     * The constant name and the path both spell the segment as "creat". Renaming the constant does
     * not change the string, and editing the string changes the path every caller sends.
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
     * The lower-case "b" in "by" appears in the path exactly as written. The path is a plain
     * string, so adjusting its case changes the path itself.
     */
    String QUESTIONNAIRE_LISTUSERSBYIDENTIFIERS_URL = "/questionnaire/listUsersbyIdentifiers";
    /**
     * "Quesionnaire" is written this way in both this path and the next. Match it exactly wherever
     * these paths are compared.
     */
    String QUESTIONNAIRE_RESCOPEQUESIONNAIRERANGES_URL = "/questionnaire/reScopeQuesionnaireRanges";
    String QUESTIONNAIRE_RESENDQUESIONNAIREMESSAGES_URL = "/questionnaire/reSendQuesionnaireMessages";

    // 发帖/编辑/帖子详情
    String REALESTATE_POST_URL = "/realestate/post";

    String RECOMMEND_IGNORERECOMMEND_URL = "/recommend/ignoreRecommend";
    String RECOMMEND_RECOMMENDBANNERS_URL = "/recommend/recommendBanners";
    String RECOMMEND_RECOMMENDUSERS_URL = "/recommend/recommendUsers";
    String REGION_CREATEREGIONCODE_URL = "/region/createRegionCode";
    String REGION_LISTACTIVEREGION_URL = "/region/listActiveRegion";
    String REGION_LISTCHILDREN_URL = "/region/listChildren";

    String REGION_LISTDESCENDANTS_URL = "/region/listDescendants";
    String REGION_LISTREGIONBYKEYWORD_URL = "/region/listRegionByKeyword";
    String REGION_LISTREGIONCODES_URL = "/region/listRegionCodes";

    /**
     * "/region/list" is a leading substring of "/region/listChildren", "/region/listDescendants"
     * and the other "/region/list..." paths. Compare paths for equality rather than by prefix.
     */
    String REGION_LIST_URL = "/region/list";
    String REGION_REGIONTREE_URL = "/region/regionTree";
    String REGION_UPDATEREGIONCODE_URL = "/region/updateRegionCode";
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
     * The V2 constants sit beside the unsuffixed ones with separate paths. Both stay defined, and
     * removing the older one removes that path from anything referencing it.
     */
    String RENTAL_ADDRENTALBILL_URL = "/rental/addRentalBill";
    String RENTAL_ADDRENTALITEMBILLV2_URL = "/rental/addRentalItemBillV2";
    String RENTAL_ADDRENTALITEMBILL_URL = "/rental/addRentalItemBill";
    String RENTAL_ADDRENTALORDERUSINGINFOV2_URL = "/rental/addRentalOrderUsingInfoV2";
    String RENTAL_ADDRENTALORDERUSINGINFO_URL = "/rental/addRentalOrderUsingInfo";
    /**
     * Paths with an "/admin/" segment carry ADMIN in the constant name, which keeps them apart
     * from same-named paths without that segment.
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
    String RENTAL_RENEWRENTALORDERV2_URL = "/rental/renewRentalOrderV2";
    String RENTAL_RENEWRENTALORDER_URL = "/rental/renewRentalOrder";

    //TEST EXPRESSION ORIGINAL
    String REPEAT_TESTEXPRESSIONANALYZE_URL = "/repeat/testExpressionAnalyze";
    String REQUISITION_CREATEREQUISITION_URL = "/requisition/createRequisition";
    String REQUISITION_GETREQUISITIONDETAIL_URL = "/requisition/getRequisitionDetail";
    String REQUISITION_LISTREQUISITIONSFORSECONDPARTY_URL = "/requisition/listRequisitionsForSecondParty";
    String REQUISITION_LISTREQUISITIONS_URL = "/requisition/listRequisitions";
    String REQUISITION_LISTREQUISITIONTYPES_URL = "/requisition/listRequisitionTypes";

    String RESERVER_CREATERESERVERORDER_URL = "/reserver/createReserverOrder";

    // 获取富文本信息
    String RICHTEXT_GETRICHTEXTBYTOKEN_URL = "/richText/getRichTextByToken";
    /**
     * The path segment "richText" keeps its inner capital, while the constant name is fully
     * upper-case. Case differences in the value are significant, but in the name they are not.
     */
    String RICHTEXT_GETRICHTEXT_URL = "/richText/getRichText";

    // 更新富文本信息
    String RICHTEXT_UPDATERICHTEXT_URL = "/richText/updateRichText";
}
