package com.taltevo.rest.approval;

public class CancelApprovalRequestBySceneCommand {
}
