/*
 * Builds and sends the service alliance REST requests and routes their results back to a subclass.
 * Each public method fills a command from its arguments, wraps it in the matching request, stamps
 * it with an id from ServiceAllianceConstant, registers this object as its RestCallback and passes
 * request.call() to RequestHandler.call. Completion, errors and state changes then return through
 * the RestCallback methods, which forward to onComplete, onError and the abstract onStateChanged.
 * Because every request shares this one callback, the subclass uses the request id to tell them
 * apart.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.app.Activity;

import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.vendor.modual.servicealliance.rest.AddCustomRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.ApplyExtraAllianceEventRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetCustomRequestTemplateRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetExtraAllianceEventRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetServiceAllianceDisplayModeRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.GetServiceAllianceRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.ListServiceAllianceCategoriesRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.ListServiceAllianceEnterpriseRequest;
import com.taltevo.android.vendor.modual.servicealliance.rest.ListServiceAllianceProvidersRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.AddRequestCommand;
import com.taltevo.rest.user.GetCustomRequestTemplateCommand;
import com.taltevo.rest.user.RequestAttachmentsDTO;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.yellowPage.ApplyExtraAllianceEventCommand;
import com.taltevo.rest.yellowPage.ExtraEventAttachmentDTO;
import com.taltevo.rest.yellowPage.GetExtraAllianceEventCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceDisplayModeCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesCommand;
import com.taltevo.rest.yellowPage.ListServiceAllianceProvidersCommand;

import java.util.List;

/**
 * 1. for request rest handler
 */

public abstract class ServiceAllianceHandler extends RequestHandler implements RestCallback {
    /**
     * The activity every request is built with.
     */
    private final Activity mContext;

    public ServiceAllianceHandler(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * type goes to the command as given; the owner type is the literal "community".
     */
    public void getYellowPageTopic(long type) {

        GetServiceAllianceCommand cmd = new GetServiceAllianceCommand();
        // The owner is always the current community, whatever screen calls this.
        cmd.setOwnerType("community");
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setType(type);
        GetServiceAllianceRequest request = new GetServiceAllianceRequest(mContext, cmd);
        // The id and callback are set before call, so the response can be routed back to this
        // handler and told apart from the others.
        request.setId(ServiceAllianceConstant.REST_YELLOW_PAGE_TOPIC);
        request.setRestCallback(this);
        call(request.call());
    }

    public void listCategories(Long parentId) {
        ListServiceAllianceCategoriesCommand cmd = new ListServiceAllianceCategoriesCommand();
        // parentId is passed as given, null included.
        cmd.setParentId(parentId);

        ListServiceAllianceCategoriesRequest request = new ListServiceAllianceCategoriesRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.REST_CATEGORIES);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * ownerId, ownerType, parentId and type are copied as given; categoryId, nextPageAnchor and
     * pageSize are applied only under the conditions below.
     */
    public void getServiceAllianceEnterpriseList(Long ownerId, String ownerType, Long parentId,
            Long categoryId, Long type, Long nextPageAnchor, Integer pageSize) {
        GetServiceAllianceEnterpriseListCommand cmd = new GetServiceAllianceEnterpriseListCommand();

        cmd.setOwnerId(ownerId);
        cmd.setOwnerType(ownerType);
        cmd.setParentId(parentId);

        // A category id of 0 leaves the filter unset. categoryId is unboxed for the comparison, so
        // a null here throws NullPointerException.
        if (categoryId != 0) {
            cmd.setCategoryId(categoryId);
        }

        // type is set unconditionally, null included.
        cmd.setType(type);

        // A null anchor or page size leaves that field unset on the command.
        if (nextPageAnchor != null) {
            cmd.setNextPageAnchor(nextPageAnchor);
        }

        if (pageSize != null) {
            cmd.setPageSize(pageSize);
        }

        ListServiceAllianceEnterpriseRequest request = new ListServiceAllianceEnterpriseRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Sends parentId alone; the reply comes back tagged with
     * GET_SERVICE_ALLIANCE_DISPLAY_MODE_REQUEST_ID.
     */
    public void getServiceAllianceDisplayMode(Long parentId) {
        GetServiceAllianceDisplayModeCommand cmd = new GetServiceAllianceDisplayModeCommand();
        cmd.setParentId(parentId);

        GetServiceAllianceDisplayModeRequest request = new GetServiceAllianceDisplayModeRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.GET_SERVICE_ALLIANCE_DISPLAY_MODE_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Every argument is copied onto the command as given, with no checks or defaults.
     */
    public void addCustomRequest(String requestJson, String templateType, String ownerType, Long ownerId, Long type, Long categoryId,
                                 Long creatorOrganizationId, Long serviceAllianceId, List<RequestAttachmentsDTO> attachments) {
        AddRequestCommand cmd = new AddRequestCommand();
        cmd.setRequestJson(requestJson);
        cmd.setTemplateType(templateType);
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setType(type);
        cmd.setCategoryId(categoryId);
        cmd.setCreatorOrganizationId(creatorOrganizationId);
        cmd.setServiceAllianceId(serviceAllianceId);
        cmd.setAttachments(attachments);

        AddCustomRequest request = new AddCustomRequest(mContext, cmd);
        request.setId(ServiceAllianceConstant.REQUEST_ADD_CUSTOM_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Sends only templateType; the reply comes back tagged with
     * REQUEST_GET_CUSTOM_REQUEST_TEMPLATE_ID.
     */
    public void getCustomRequestTemplate(String templateType) {
        GetCustomRequestTemplateCommand cmd = new GetCustomRequestTemplateCommand();
        cmd.setTemplateType(templateType);

        GetCustomRequestTemplateRequest request = new GetCustomRequestTemplateRequest(
                mContext, cmd);
        request.setId(ServiceAllianceConstant.REQUEST_GET_CUSTOM_REQUEST_TEMPLATE_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    public void getServiceAllianceProviders(Long flowCaseId) {
        ListServiceAllianceProvidersCommand cmd = new ListServiceAllianceProvidersCommand();
        cmd.setFlowCaseId(flowCaseId);
        // The namespace id is a fixed value here, not taken from an argument or the current
        // entity.
        cmd.setNamespaceId(999946);
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        // Type, category, keyword, page size and anchor are set to null, so only the flow case id,
        // namespace, owner and a by-flow flag of 1 carry values.
        cmd.setType(null);
        cmd.setCategoryId(null);
        cmd.setKeyword(null);
        cmd.setPageSize(null);
        cmd.setAnchor(null);
        cmd.setIsByFlow((byte)1);

        ListServiceAllianceProvidersRequest request = new ListServiceAllianceProvidersRequest(
                mContext, cmd);
        request.setId(ServiceAllianceConstant.REQUEST_LIST_SERVICE_ALLIANCE_PROVIDERS);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Copies each event field onto the command as given and sends it; the result arrives through
     * onRestComplete tagged with REQUEST_APPLY_EXTRA_ALLIANCE_EVENT.
     */
    public void applyExtraAllianceEvent(Long flowCaseId, String topic, Long timeStamp , String members
        , String address, String content, String providerName, Long providerId, Byte enableRead, Byte enableNotifyByEmail, List<ExtraEventAttachmentDTO> uploads){
        ApplyExtraAllianceEventCommand cmd = new ApplyExtraAllianceEventCommand();
        cmd.setFlowCaseId(flowCaseId);
        cmd.setTopic(topic);
        cmd.setTimeStamp(timeStamp);
        cmd.setMembers(members);
        cmd.setAddress(address);
        cmd.setContent(content);
        cmd.setProviderId(providerId);
        cmd.setProviderName(providerName);
        cmd.setEnableRead(enableRead);
        cmd.setEnableNotifyByEmail(enableNotifyByEmail);
        cmd.setUploads(uploads);
        ApplyExtraAllianceEventRequest request = new ApplyExtraAllianceEventRequest(
                mContext, cmd);
        request.setId(ServiceAllianceConstant.REQUEST_APPLY_EXTRA_ALLIANCE_EVENT);
        request.setRestCallback(this);
        call(request.call());
    }

    public void getExtraAllianceEvent(Long eventId){
        GetExtraAllianceEventCommand cmd = new GetExtraAllianceEventCommand();
        // Fetches one event by id; the response comes back tagged with
        // REQUEST_GET_EXTRA_ALLIANCE_EVENT.
        cmd.setEventId(eventId);
        GetExtraAllianceEventRequest request = new GetExtraAllianceEventRequest(
                mContext, cmd);
        request.setId(ServiceAllianceConstant.REQUEST_GET_EXTRA_ALLIANCE_EVENT);
        request.setRestCallback(this);
        call(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Returns true after onComplete in every case.
        onComplete(request, response);
        return true;
    }

    /**
     * Handles rest error by passing it on to onError.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Unlike completion, the return value here comes from onError.
        return onError(request, errorCode, message);
    }

    /**
     * Each subclass must handle request state changes, which onRestStateChanged forwards here
     * unchanged.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }
}
