package com.taltevo.rest;

/**
 * Route paths for the REST API, one constant per endpoint. Fields of an interface are implicitly
 * public, static and final, so each is a compile-time constant: code that uses one gets the string
 * copied in when it is compiled. Changing a value therefore takes effect only where the using
 * classes are recompiled too. Each value starts with "/" and holds no host or query, so it is
 * meant to be joined onto a base address.
 */
public interface ApiConstants {


	/**
	 * The name is the path in upper case, with "/" turned into "_" and "_URL" added, e.g.
	 * "/module/deleteServiceModule" becomes MODULE_DELETESERVICEMODULE_URL. The entries are sorted
	 * by constant name, so a longer name can come before a shorter one: "...MODULEA..." sorts
	 * ahead of "...MODULE_URL" because 'A' is below '_' in ASCII. New entries should keep this
	 * order so a duplicate name or path shows up next to its twin.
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
	 * Upper-casing the name hides the letter case of the path. This value spells "functions" with
	 * a small f, and the string literal, not the name, is what gets sent. Copy a path from its
	 * value, never rebuild it from the constant name.
	 */
	static final String MODULE_LISTUSERSERVICEMODULEFUNCTIONS_URL = "/module/listUserServiceModulefunctions";
	static final String MODULE_TREESERVICEMODULEAPPS_URL = "/module/treeServiceModuleApps";
	static final String MODULE_TREESERVICEMODULES_URL = "/module/treeServiceModules";
	static final String MODULE_UPDATESERVICEMODULE_URL = "/module/updateServiceModule";
	/**
	 * The group prefix is the first path segment ("namespace" here). Each deeper segment adds one
	 * more part to the name.
	 */
	static final String NAMESPACE_GETNAMESPACEDETAIL_URL = "/namespace/getNamespaceDetail";
	static final String NAMESPACE_LISTCOMMUNITYBYNAMESPACE_URL = "/namespace/listCommunityByNamespace";
	/**
	 * The "ForWeb" entries are separate paths from their plain twins ("/news/addNewsComment" and
	 * "/news/addNewsCommentForWeb"). Removing one leaves the other's route unchanged.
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
	static final String OAUTH2API_GETUSERINFO_URL = "/oauth2api/getUserInfo";
	/**
	 * Nested segments stay in the name in order: "/oauth2api/trd/authenticationInfo" becomes
	 * OAUTH2API_TRD_AUTHENTICATIONINFO_URL.
	 */
	static final String OAUTH2API_TRD_AUTHENTICATIONINFO_URL = "/oauth2api/trd/authenticationInfo";
	static final String OAUTH2API_TRD_USERINFO_URL = "/oauth2api/trd/userInfo";
	static final String OAUTH2CLI_CREATEOAUTH2SERVER_URL = "/oauth2cli/createOAuth2Server";
	static final String OAUTH2CLI_GETOAUTH2SERVER_URL = "/oauth2cli/getOAuth2Server";
	static final String OAUTH2CLI_UPDATEOAUTH2SERVER_URL = "/oauth2cli/updateOAuth2Server";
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
	/**
	 * The value and the name share the spelling "Cites". Because the string must match the route
	 * exactly, the name follows the value as it stands.
	 */
	static final String OFFICECUBICLE_LISTPROVINCEANDCITES_URL = "/officecubicle/listProvinceAndCites";
	static final String OFFICECUBICLE_LISTREGIONS_URL = "/officecubicle/listRegions";
	static final String OFFICECUBICLE_QUERYCITIES_URL = "/officecubicle/queryCities";
	static final String OFFICECUBICLE_QUERYSPACES_URL = "/officecubicle/querySpaces";
	static final String OFFICECUBICLE_REORDERCITY_URL = "/officecubicle/reOrderCity";
	static final String OFFICECUBICLE_SEARCHSPACEORDERS_URL = "/officecubicle/searchSpaceOrders";
	static final String OFFICECUBICLE_SEARCHSPACES_URL = "/officecubicle/searchSpaces";
	static final String OFFICECUBICLE_UPDATESPACE_URL = "/officecubicle/updateSpace";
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
	/**
	 * "Commonity" in the value is the literal route text, and the constant name mirrors it letter
	 * for letter.
	 */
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
	 * Entries under "/openapi/point/" carry the extra POINT_ part. This is why they sort among the
	 * plain OPENAPI_ entries by the letter P.
	 */
	static final String OPENAPI_POINT_GETENABLEDPOINTSYSTEM_URL = "/openapi/point/getEnabledPointSystem";
	static final String OPENAPI_POINT_GETUSERPOINT_URL = "/openapi/point/getUserPoint";
	static final String OPENAPI_POINT_PUBLISHEVENT_URL = "/openapi/point/publishEvent";
	static final String OPENAPI_PUSHUSERS_URL = "/openapi/pushUsers";
	static final String OPENAPI_RECEIVECOUPON_URL = "/openapi/receiveCoupon";
	static final String OPENAPI_REDUCEUSERORDERCOUNT_URL = "/openapi/reduceUserOrderCount";
	static final String OPENAPI_RESYNCBUSINESS_URL = "/openapi/reSyncBusiness";
	static final String OPENAPI_SENDMESSAGETOCUSTOMUSER_URL = "/openapi/sendMessageToCustomUser";
	/**
	 * "/openapi/sendMessageToUserV2" and "/openapi/sendMessageToUser" are distinct paths held side
	 * by side. Each constant names only its own route.
	 */
	static final String OPENAPI_SENDMESSAGETOUSERV2_URL = "/openapi/sendMessageToUserV2";
	static final String OPENAPI_SENDMESSAGETOUSER_URL = "/openapi/sendMessageToUser";
	static final String OPENAPI_SYNCBUSINESS_URL = "/openapi/syncBusiness";
	static final String OPENAPI_SYNCDELETEBUSINESS_URL = "/openapi/syncDeleteBusiness";
	static final String OPENAPI_SYNCUSERADDSHOPSTATUS_URL = "/openapi/syncUserAddShopStatus";
	static final String OPENAPI_SYNCUSERCANCELFAVORITE_URL = "/openapi/syncUserCancelFavorite";
	static final String OPENAPI_SYNCUSERDELSHOPSTATUS_URL = "/openapi/syncUserDelShopStatus";
	static final String OPENAPI_SYNCUSERFAVORITE_URL = "/openapi/syncUserFavorite";
	/**
	 * This path is entirely lower case ("syncuserinfo"), unlike its neighbours. Only the literal
	 * tells a caller that, since the name is all upper case either way.
	 */
	static final String OPENAPI_SYNCUSERINFO_URL = "/openapi/syncuserinfo";
	static final String OPENAPI_UPDATERECEIVEDCOUPONCOUNT_URL = "/openapi/updateReceivedCouponCount";
	static final String OPENAPI_UPDATEUSERCOUPONCOUNT_URL = "/openapi/updateUserCouponCount";
	static final String OPENAPI_UPDATEUSERORDERCOUNT_URL = "/openapi/updateUserOrderCount";
	static final String OPENAPI_USER_CANCELAUTHFEEDBACK_URL = "/openapi/user/cancelAuthFeedback";
	static final String OPENAPI_USER_INITCOUPON_URL = "/openapi/user/initCoupon";
	static final String OPENAPI_USER_TESTGETTHIRDSIGNATURE_URL = "/openapi/user/testGetThirdSignature";
	static final String OPENAPI_VALIDATEUSERPASS_URL = "/openapi/validateUserPass";
	/**
	 * These two paths sit under "/order/", apart from the other groups; they are ordered by name
	 * like the rest.
	 */
	static final String ORDER_PAYCALLBACK_URL = "/order/payCallback";
	static final String ORDER_REFUNDCALLBACK_URL = "/order/refundCallback";
	/**
	 * ORGFILE_ entries come before ORG_ because 'F' sorts ahead of '_'. The two prefixes are
	 * different path roots, "/orgfile/" and "/org/".
	 */
	static final String ORGFILE_CREATEORGANIZATIONFILEDOWNLOADLOG_URL = "/orgfile/createOrganizationFileDownloadLog";
	static final String ORGFILE_CREATEORGANIZATIONFILE_URL = "/orgfile/createOrganizationFile";
	static final String ORGFILE_DELETEORGANIZATIONFILE_URL = "/orgfile/deleteOrganizationFile";
	static final String ORGFILE_LISTORGANIZATIONFILEDOWNLOADLOGS_URL = "/orgfile/listOrganizationFileDownloadLogs";
	static final String ORGFILE_SEARCHORGANIZATIONFILEBYCOMMUNITY_URL = "/orgfile/searchOrganizationFileByCommunity";
	static final String ORGFILE_SEARCHORGANIZATIONFILEBYORGANIZATION_URL = "/orgfile/searchOrganizationFileByOrganization";
	static final String ORG_ADDORGMEMBERBYPHONE_URL = "/org/addOrgMemberByPhone";
	static final String ORG_APPLYFORENTERPRISECONTACTBYEMAIL_URL = "/org/applyForEnterpriseContactByEmail";
	static final String ORG_APPLYFORENTERPRISECONTACT_URL = "/org/applyForEnterpriseContact";
	static final String ORG_APPLYORGANIZATIONMEMBER_URL = "/org/applyOrganizationMember";
	static final String ORG_APPROVEORGANIZATIONMEMBER_URL = "/org/approveOrganizationMember";
	static final String ORG_ASSIGNORGTOPIC_URL = "/org/assignOrgTopic";
	static final String ORG_BATCHUPDATEORGANIZATIONCONTACTVISIBLEFLAG_URL = "/org/batchUpdateOrganizationContactVisibleFlag";
	static final String ORG_CANCELLIKEORGTOPIC_URL = "/org/cancelLikeOrgTopic";
	/**
	 * "Offical" is spelled this way in both the value and the name. Keep it unchanged wherever the
	 * path is matched.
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
	static final String ORG_DELETEORGANIZATIONJOBPOSITIONSBYPOSITIONIDANDDETAILS_URL = "/org/deleteOrganizationJobPositionsByPositionIdAndDetails";
	static final String ORG_DELETEORGANIZATIONJOBPOSITION_URL = "/org/deleteOrganizationJobPosition";
	static final String ORG_DELETEORGANIZATIONMEMBER_URL = "/org/deleteOrganizationMember";
	static final String ORG_DELETEORGCONTACT_URL = "/org/deleteOrgContact";
	static final String ORG_DELETEORGMEMBER_URL = "/org/deleteOrgMember";
	static final String ORG_FINDORGBYNAME_URL = "/org/findOrgByName";
	/**
	 * "Personel" in this path has a single n, as written in the literal.
	 */
	static final String ORG_FINDORGPERSONEL_URL = "/org/findOrgPersonel";
	/**
	 * "Indentifier" is the literal spelling of this route segment.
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
	 * "/org/listOrganizationCommunitiesV2" is a separate path next to
	 * "/org/listOrganizationCommunities". Both constants exist, and each resolves only to its own
	 * route.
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
}
