package com.taltevo.rest;

/**
 * Every field here is implicitly public, static and final because it is declared in an interface,
 * so the modifiers written on each line add nothing. Each value is a compile-time constant String.
 * The compiler copies it into every class that references it, so changing a path only takes effect
 * in callers once they are recompiled too.
 */
public interface ApiConstants {

    /**
     * Each constant name follows the pattern MODULE_METHOD_URL, and its value is "/module/method"
     * with the original casing kept. For example, FILEMANAGEMENT_LISTFILECATALOGS_URL maps to
     * "/fileManagement/listFileCatalogs". Paths are matched as exact strings, so the mixed case in
     * the value matters even though the constant name is all upper case.
     */
    static final String FILEMANAGEMENT_LISTFILECATALOGS_URL        = "/fileManagement/listFileCatalogs";
    static final String FILEMANAGEMENT_LISTFILECONTENTS_URL        = "/fileManagement/listFileContents";
    static final String FILEMANAGEMENT_SEARCHFILES_URL             = "/fileManagement/searchFiles";
    static final String FILEMANAGEMENT_UPDATEFILECATALOG_URL       = "/fileManagement/updateFileCatalog";
    static final String FILEMANAGEMENT_UPDATEFILECONTENTNAME_URL   = "/fileManagement/updateFileContentName";
    
    /**
     * Batch and single variants, such as batchDeleteFixedAsset and deleteFixedAsset, are separate
     * paths. Renaming one does not affect the other.
     */
    static final String FIXEDASSET_BATCHDELETEFIXEDASSET_URL              = "/fixedAsset/batchDeleteFixedAsset";
    static final String FIXEDASSET_BATCHUPDATEFIXEDASSET_URL              = "/fixedAsset/batchUpdateFixedAsset";
    static final String FIXEDASSET_CREATEFIXEDASSETCATEGORY_URL           = "/fixedAsset/createFixedAssetCategory";
    /**
     * A single path serves both creation and update, so nothing in the URL tells the two
     * operations apart.
     */
    static final String FIXEDASSET_CREATEORUPDATEFIXEDASSET_URL           = "/fixedAsset/createOrUpdateFixedAsset";
    static final String FIXEDASSET_DELETEFIXEDASSETCATEGORY_URL           = "/fixedAsset/deleteFixedAssetCategory";
    static final String FIXEDASSET_DELETEFIXEDASSET_URL                   = "/fixedAsset/deleteFixedAsset";
    /**
     * This path and the two import paths below it form one group, for import, result lookup and
     * failed-row export. Keep their prefixes in step if the module segment is ever renamed.
     */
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
     * The extra space after "static final" has no effect on the declaration.
     */
    static final String  FLEAMARKET_UPDATE_URL = "/fleamarket/update";

    
    //Flow
    static final String FLOW_DELETEFLOWCASE_URL = "/flow/deleteFlowCase";
    static final String FLOW_FIREBUTTON_URL = "/flow/fireButton";
    static final String FLOW_GETEVALUATEINFO_URL = "/flow/getEvaluateInfo";
    static final String FLOW_GETFLOWCASEBRIEF_URL = "/flow/getFlowCaseBrief";
    static final String FLOW_GETFLOWCASECOUNT_URL = "/flow/getFlowCaseCount";
    /**
     * The V2 path and the plain path below it both stay defined. Removing either would break any
     * caller still compiled against it.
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
    /**
     * This constant follows the same naming pattern as the others. Its value is "/flow/testCase".
     */
    static final String FLOW_TESTCASE_URL = "/flow/testCase";
    
    //Forum
    static final String FORUM_CANCELLIKETOPIC_URL = "/forum/cancelLikeTopic";
    static final String FORUM_CHECKFORUMMODULEAPPADMIN_URL = "/forum/checkForumModuleAppAdmin";
    static final String FORUM_CHECKUSERPOSTSTATUS_URL = "/forum/checkUserPostStatus";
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
    static final String FORUM_SEARCH_URL = "/forum/search";
    static final String FORUM_STICKPOST_URL = "/forum/stickPost";
    /**
     * Like every other entry, this value is inlined into its callers at compile time.
     */
    static final String FORUM_SYNCTEST_URL = "/forum/syncTest";
    static final String FORUM_UPDATEFORUMSETTING_URL = "/forum/updateForumSetting";
    static final String FORUM_UPDATEFREESTUFF_URL = "/forum/updateFreeStuff";
    static final String FORUM_UPDATEINTERACTSETTING_URL = "/forum/updateInteractSetting";
    static final String FORUM_UPDATELOSTANDFOUND_URL = "/forum/updateLostAndFound";
    static final String FORUM_UPDATEUSEDANDRENTAL_URL = "/forum/updateUsedAndRental";
    
    /**
     * One declaration defines all nine GENERAL_APPROVAL constants, separated by commas and ended
     * by the semicolon after the last one. Adding an entry in the middle needs a trailing comma,
     * and adding one at the end means moving the semicolon. This module segment uses an underscore
     * ("general_approval") rather than camel case, so the value cannot be derived from the
     * constant name by changing case alone.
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
     * This module also uses the underscore segment "general_form", which matches the constant
     * prefix GENERAL_FORM exactly except for case.
     */
    static final String GENERAL_FORM_GETTEMPLATEBYSOURCEID_URL                    = "/general_form/getTemplateBySourceId";
    static final String GENERAL_FORM_POSTGENERALFORM_URL                          = "/general_form/postGeneralForm";
    static final String GENERAL_FORM_UPDATEGENERALFORMVAL_URL                     = "/general_form/updateGeneralFormVal";

    static final String GROUP_ACCEPTJOININVITATION_URL                 = "/group/acceptJoinInvitation";
    static final String GROUP_APPROVALGROUPREQUEST_URL                 = "/group/approvalGroupRequest";
    static final String GROUP_APPROVEADMINROLE_URL                     = "/group/approveAdminRole";
    static final String GROUP_APPROVEJOINREQUEST_URL                   = "/group/approveJoinRequest";
    static final String GROUP_CANCELGROUPREQUEST_URL                   = "/group/cancelGroupRequest";
    static final String GROUP_CREATEBROADCAST_URL                      = "/group/createBroadcast";
    static final String GROUP_CREATEGROUPCATEGORY_URL                  = "/group/createGroupCategory";
    /**
     * GROUP_CREATE_URL, GROUP_GET_URL, GROUP_LEAVE_URL, GROUP_SEARCH_URL and GROUP_UPDATE_URL have
     * single-word method segments, so their values are only two segments deep, for example
     * "/group/create".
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
     * "/group/get" is a prefix of no other group path here, because the others continue with
     * letters, for example "/group/getShareInfo". Exact matching therefore keeps them distinct.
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
     * The method segment keeps "QRCode" in upper case, as "/group/requestToJoinGroupByQRCode". A
     * caller that builds the path by lower-casing the constant name would not match it.
     */
    static final String GROUP_REQUESTTOJOINGROUPBYQRCODE_URL           = "/group/requestToJoinGroupByQRCode";
    static final String GROUP_REQUESTTOJOIN_URL                        = "/group/requestToJoin";
    static final String GROUP_RESIGNADMINROLE_URL                      = "/group/resignAdminRole";
    static final String GROUP_REVOKEADMINROLE_URL                      = "/group/revokeAdminRole";
    /**
     * The list form and the single form are separate paths: revokeMemberList revokes a list of
     * members, and revokeMember revokes one.
     */
    static final String GROUP_REVOKEMEMBERLIST_URL                     = "/group/revokeMemberList";
    static final String GROUP_REVOKEMEMBER_URL                         = "/group/revokeMember";
    static final String GROUP_SEARCH_URL                               = "/group/search";
    static final String GROUP_SETGROUPPARAMETERS_URL                   = "/group/setGroupParameters";
    static final String GROUP_TRANSFERCREATORPRIVILEGE_URL             = "/group/transferCreatorPrivilege";
    static final String GROUP_UPDATEGROUPCATEGORY_URL                  = "/group/updateGroupCategory";
    static final String GROUP_UPDATEGROUPMEMBER_URL                    = "/group/updateGroupMember";
    static final String GROUP_UPDATE_URL                               = "/group/update";
    
    static final String HOTLINE_ADDHOTLINE_URL                         = "/hotline/addHotline";
    static final String HOTLINE_DELETEHOTLINE_URL                      = "/hotline/deleteHotline";
    static final String HOTLINE_EXPORTCHATRECORDLIST_URL               = "/hotline/exportChatRecordList";
    static final String HOTLINE_EXPORTMULTICHATRECORDLIST_URL          = "/hotline/exportMultiChatRecordList";
    static final String HOTLINE_GETCHATGROUPLIST_URL                   = "/hotline/getChatGroupList";
    static final String HOTLINE_GETCHATRECORDLIST_URL                  = "/hotline/getChatRecordList";
    static final String HOTLINE_GETHOTLINELISTADMIN_URL                = "/hotline/getHotlineListAdmin";
    static final String HOTLINE_GETHOTLINELIST_URL                     = "/hotline/getHotlineList";
    static final String HOTLINE_GETHOTLINESUBJECT_URL                  = "/hotline/getHotlineSubject";
    static final String HOTLINE_GETUSERINFOBYID_URL                    = "/hotline/getUserInfoById";
    static final String HOTLINE_SETHOTLINESUBJECT_URL                  = "/hotline/setHotlineSubject";
    static final String HOTLINE_UPDATEHOTLINEORDER_URL                 = "/hotline/updateHotlineOrder";
    static final String HOTLINE_UPDATEHOTLINES_URL                     = "/hotline/updateHotlines";
    static final String HOTLINE_UPDATEHOTLINE_URL                      = "/hotline/updateHotline";
    
    /**
     * The constant prefix is HOTTAG, but the path segment is "hotTag" in camel case. The value
     * must be copied exactly.
     */
    static final String HOTTAG_DELETEHOTTAGBYNAME_URL                  = "/hotTag/deleteHotTagByName";
    static final String HOTTAG_DELETEHOTTAG_URL                        = "/hotTag/deleteHotTag";
    static final String HOTTAG_LISTALLHOTTAG_URL                       = "/hotTag/listAllHotTag";
    static final String HOTTAG_LISTHOTTAG_URL                          = "/hotTag/listHotTag";
    static final String HOTTAG_RESETHOTTAG_URL                         = "/hotTag/resetHotTag";
    static final String HOTTAG_SEARCHTAG_URL                           = "/hotTag/searchTag";
    static final String HOTTAG_SETHOTTAG_URL                           = "/hotTag/setHotTag";
    
    /**
     * Several lines in this block and the blocks that follow end with trailing spaces after the
     * semicolon. Those spaces sit outside the string literal and do not change the value.
     */
    static final String INCUBATOR_ADDINCUBATORAPPLY_URL                = "/incubator/addIncubatorApply"; 
    static final String INCUBATOR_APPROVEINCUBATORAPPLY_URL            = "/incubator/approveIncubatorApply"; 
    static final String INCUBATOR_CANCELINCUBATORAPPLY_URL             = "/incubator/cancelIncubatorApply"; 
    static final String INCUBATOR_EXPORTINCUBATORAPPLY_URL             = "/incubator/exportIncubatorApply"; 
    /**
     * The value spells the method segment exactly as the constant name does,
     * "findIncubatorAppling". Callers must use this exact string.
     */
    static final String INCUBATOR_FINDINCUBATORAPPLING_URL             = "/incubator/findIncubatorAppling"; 
    static final String INCUBATOR_FINDINCUBATORAPPLY_URL               = "/incubator/findIncubatorApply"; 
    static final String INCUBATOR_LISTINCUBATORAPPLY_URL               = "/incubator/listIncubatorApply"; 
    static final String INCUBATOR_LISTINCUBATORPROJECTTYPE_URL         = "/incubator/listIncubatorProjectType"; 
    static final String INCUBATOR_LISTMYTEAMS_URL                      = "/incubator/listMyTeams"; 
    static final String INCUBATOR_UPDATEINCUBATORAPPLY_URL             = "/incubator/updateIncubatorApply"; 
    
    /**
     * This module has a single path, "/jindi/fetchData".
     */
    static final String JINDI_FETCHDATA_URL                            = "/jindi/fetchData";
    
    static final String JOURNAL_CREATEJOURNAL_URL                      = "/journal/createJournal"; 
    static final String JOURNAL_DELETEJOURNAL_URL                      = "/journal/deleteJournal"; 
    static final String JOURNAL_GETJOURNALCONFIG_URL                   = "/journal/getJournalConfig"; 
    static final String JOURNAL_GETJOURNAL_URL                         = "/journal/getJournal"; 
    static final String JOURNAL_LISTJOURNALS_URL                       = "/journal/listJournals"; 
    static final String JOURNAL_UPDATEJOURNALCONFIG_URL                = "/journal/updateJournalConfig"; 
    static final String JOURNAL_UPDATEJOURNAL_URL                      = "/journal/updateJournal"; 
    
    /**
     * The segment is "launchad" in lower case and the method is "getLaunchad". This differs from
     * the "launchpad" segment in the block below.
     */
    static final String LAUNCHAD_GETLAUNCHAD_URL                       = "/launchad/getLaunchad"; 
    
    static final String LAUNCHPAD_DELETELAUNCHPADBYID_URL              = "/launchpad/deleteLaunchPadById"; 
    /**
     * This is the longest name in the block. The value still follows the MODULE_METHOD_URL
     * pattern, as "/launchpad/getLastLaunchPadLayoutByVersionCode".
     */
    static final String LAUNCHPAD_GETLASTLAUNCHPADLAYOUTBYVERSIONCODE_URL = "/launchpad/getLastLaunchPadLayoutByVersionCode"; 
    static final String LAUNCHPAD_GETLAUNCHPADITEMBYID_URL             = "/launchpad/getLaunchPadItemById"; 
    static final String LAUNCHPAD_GETLAUNCHPADITEMS_URL                = "/launchpad/getLaunchPadItems"; 
    static final String LAUNCHPAD_GETLAUNCHPADLAYOUT_URL               = "/launchpad/getLaunchPadLayout"; 
    /**
     * The value repeats the name's spelling exactly, "listItemServiceCategries". A lookup that
     * uses a differently spelled path will not match.
     */
    static final String LAUNCHPAD_LISTITEMSERVICECATEGRIES_URL         = "/launchpad/listItemServiceCategries"; 
    static final String LAUNCHPAD_USERDEFINEDLAUNCHPAD_URL             = "/launchpad/userDefinedLaunchPad"; 
    
    static final String LINK_FINDLINKBYID_URL                          = "/link/findLinkById"; 
    
    static final String LOCALE_GETLOCALIZEDSTRING_URL                  = "/locale/getLocalizedString"; 
    
    static final String MENU_GETTREEWEBMENUSBYNAMESPACE_URL            = "/menu/getTreeWebMenusByNamespace"; 
    /**
     * The two paths share the prefix "/menu/listMenuForPcEntry", and the longer one adds
     * "Services". Exact matching keeps them apart.
     */
    static final String MENU_LISTMENUFORPCENTRYSERVICES_URL            = "/menu/listMenuForPcEntryServices"; 
    static final String MENU_LISTMENUFORPCENTRY_URL                    = "/menu/listMenuForPcEntry"; 
    static final String MENU_LISTUSERRELATEDWEBMENUS_URL               = "/menu/listUserRelatedWebMenus"; 
    static final String MENU_TREEWEBMENUS_URL                          = "/menu/treeWebMenus"; 
    static final String MENU_UPDATEMENUSCOPESBYNAMESPACE_URL           = "/menu/updateMenuScopesByNamespace"; 
    
    static final String MESSAGE_PERSISTMESSAGE_URL                     = "/message/persistMessage"; 
    /**
     * This is the longest value in the message block. Like the others it is compared as an exact
     * string.
     */
    static final String MESSAGE_PUSHMESSAGETOADMINANDBUSINESSCONTACTS_URL = "/message/pushMessageToAdminAndBusinessContacts"; 
    /**
     * The index-id variant and the plain searchMessageRecord path below it are separate paths.
     */
    static final String MESSAGE_SEARCHMESSAGERECORDBYINDEXID_URL       = "/message/searchMessageRecordByIndexId"; 
    static final String MESSAGE_SEARCHMESSAGERECORD_URL                = "/message/searchMessageRecord"; 
    static final String MESSAGE_SYNCMESSAGERECORD_URL                  = "/message/syncMessageRecord"; 
    
    /**
     * The module segment here is "mewebmenu", all in lower case, while the method keeps camel case
     * as "listMeWebMenus".
     */
    static final String MEWEBMENU_LISTMEWEBMENUS_URL                   = "/mewebmenu/listMeWebMenus"; 
    
    /**
     * The method segment reads "assignmentServiceModule", taken as it stands from the constant
     * name.
     */
    static final String MODULE_ASSIGNMENTSERVICEMODULE_URL             = "/module/assignmentServiceModule"; 
    static final String MODULE_CHECKMODULEMANAGE_URL                   = "/module/checkModuleManage"; 
    static final String MODULE_CHECKUSERRELATEDPROJECTALLFLAG_URL      = "/module/checkUserRelatedProjectAllFlag"; 
    /**
     * This is the last entry. New constants can be added before the closing brace, with the same
     * modifiers and the same MODULE_METHOD_URL naming.
     */
    static final String MODULE_CREATESERVICEMODULE_URL                 = "/module/createServiceModule"; 
}
