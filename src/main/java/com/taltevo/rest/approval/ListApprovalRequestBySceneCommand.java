package com.taltevo.rest.approval;

public class ListApprovalRequestBySceneCommand {
}
