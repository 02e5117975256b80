/*
 * Wraps the rental REST calls, one method per call. Each method fills a command and wraps it in
 * the matching request. It then makes this object the request's callback and hands request.call()
 * to call. Answers come back through the three RestCallback methods, which forward completion,
 * errors and state changes to onComplete, onError and the abstract onStateChanged. A subclass
 * therefore sees every answer in one place and has to branch on request.getId() to know which call
 * it answers. Every request is built with the context passed to the constructor.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalItemBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalItemBillV2Request;
import com.taltevo.android.vendor.modual.resourcereservation.rest.DeleteRentalBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindAutoAssignRentalSiteDayStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindAutoAssignRentalSiteMonthStatusByWeekRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindAutoAssignRentalSiteMonthStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindAutoAssignRentalSiteYearStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteByIdRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteItemsAndAttachmentsRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteMonthStatusByWeekRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteMonthStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteWeekStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSiteYearStatusRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.FindRentalSitesRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.ListCommunitiesByNamespaceRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.ListCommunitiesByNamespaceCommand;
import com.taltevo.rest.rentalv2.AddRentalBillCommand;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommand;
import com.taltevo.rest.rentalv2.AttachmentDTO;
import com.taltevo.rest.rentalv2.DeleteRentalBillCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteByIdCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsCommand;
import com.taltevo.rest.rentalv2.FindRentalSiteStatusCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.SiteItemDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the resource reservation screens. Each method builds one command and tags its request
 * with its fixed id of RentalConstant, so that the screen tells the answers apart by id. Adding
 * bill items is answered with a pre-order (id 3) on payment platform 1, with an order (id 2) else.
 */
public abstract class ResourceReserveHandler extends RequestHandler implements RestCallback {

    /**
     * The activity goes to RequestHandler; the requests below are built with its context field.
     */
    public ResourceReserveHandler(Activity context) {
        super(context);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Always reports the answer as handled, whatever onComplete does with it.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Unlike completion, the handled flag here is whatever onError returns.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Forwards to the abstract method below, so every subclass must implement it.
        onStateChanged(request, state);
    }

    /**
     * Asks for the items and attachments offered with the given rules of one site; both arguments
     * go into the command unchanged.
     */
    public void findRentalSiteItemsAndAttachments(Long rentalSiteId, List<Long> rentalSiteRuleIds) {
        FindRentalSiteItemsAndAttachmentsCommand cmd = new FindRentalSiteItemsAndAttachmentsCommand();
        cmd.setRentalSiteId(rentalSiteId);
        cmd.setRentalSiteRuleIds(rentalSiteRuleIds);
        FindRentalSiteItemsAndAttachmentsRequest request = new FindRentalSiteItemsAndAttachmentsRequest(context, cmd);
        // This id is how the subclass recognises the answer in onComplete.
        request.setId(RentalConstant.REST_FIND_RENTAL_SITE_ITEMS_AND_ATTACHMENTS);
        // Setting this object as the callback before call is what routes the answer to the
        // forwarders above.
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Adds the chosen items and attachments to the bill and submits it; on payment platform 1 the
     * answer carries the pre-order to pay (id 3), otherwise the order to pay (id 2).
     */
    public void addRentalItemBill(Long rentalBillId, List<SiteItemDTO> rentalItems, List<AttachmentDTO> rentalAttachments,
                                  Byte rentalType, String userName, Long addressId) {
        AddRentalBillItemCommand cmd = new AddRentalBillItemCommand();
        cmd.setRentalBillId(rentalBillId);
        cmd.setRentalItems(rentalItems);
        cmd.setRentalAttachments(rentalAttachments);
        cmd.setRentalType(rentalType);
        cmd.setUserName(userName);
        cmd.setAddressId(addressId);
        RestRequestBase request;
        // The platform check chooses both the request class and its id, so a subclass must handle
        // both ids to receive the order to pay.
        if (StaticUtils.currentPaymentPlatform() == 1) {
            // Only this branch sets a client app name; the other branch leaves it unset in the
            // command.
            cmd.setClientAppName("Android_ShuMiYuanPark");
            request = new AddRentalItemBillV2Request(context, cmd);
            request.setId(RentalConstant.REST_ADD_RENTAL_ITEMS_BILL_V2_REQUEST_ID);
        } else {
            request = new AddRentalItemBillRequest(context, cmd);
            request.setId(RentalConstant.REST_ADD_RENTAL_ITEMS_BILL_REQUEST_ID);
        }
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Deletes one bill by its id; the answer comes back under the delete id.
     */
    public void deleteRentalBill(Long rentalBillId) {
        DeleteRentalBillCommand cmd = new DeleteRentalBillCommand();
        cmd.setRentalBillId(rentalBillId);
        DeleteRentalBillRequest request = new DeleteRentalBillRequest(context, cmd);
        request.setId(RentalConstant.REST_DELETE_RENTAL_BILL_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Fetches one site by id and resource type. It shares its name with the paged listing overload
     * below but uses a different command and request id.
     */
    public void findRentalSites(String resourceType, Long id) {
        FindRentalSiteByIdCommand cmd = new FindRentalSiteByIdCommand();
        cmd.setId(id);
        cmd.setResourceType(resourceType);
        FindRentalSiteByIdRequest request = new FindRentalSiteByIdRequest(context, cmd);
        request.setId(RentalConstant.REST_FIND_RENTAL_SITE_BY_ID_REQUEST_ID);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * A null community lists the sites of every community; a null anchor asks for the first page.
     */
    public void findRentalSites(Long communityId, Long resourceTypeId, Long pageAnchor) {
        FindRentalSitesCommand cmd = new FindRentalSitesCommand();
        cmd.setCommunityId(communityId);
        cmd.setResourceTypeId(resourceTypeId);
        // Every page comes back under the same request id, so only the anchor that was sent tells
        // one page from another.
        cmd.setAnchor(pageAnchor);
        FindRentalSitesRequest request = new FindRentalSitesRequest(context, cmd);
        request.setId(RentalConstant.REST_FIND_RENTAL_SITES);
        request.setRestCallback(this);
        call(request.call());
    }

    public void listCommunityByNamespace() {
        ListCommunitiesByNamespaceCommand cmd = new ListCommunitiesByNamespaceCommand();
        // The namespace is fixed at 999946 and cannot be chosen by the caller.
        cmd.setNamespaceId(999946);
        ListCommunitiesByNamespaceRequest request = new ListCommunitiesByNamespaceRequest(context, cmd);
        request.setId(RentalConstant.REST_LIST_COMMUNITIES_BY_NAMESPACE);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Makes the bill of the chosen rules of a site.
     */
    public void confirm(Long rentalSiteId, ArrayList<RentalBillRuleDTO> rules, Byte rentalType, String packageName, String resourceType) {
        AddRentalBillCommand cmd = new AddRentalBillCommand();
        cmd.setRentalSiteId(rentalSiteId);
        cmd.setRules(rules);
        cmd.setRentalType(rentalType);
        cmd.setPackageName(packageName);
        cmd.setResourceType(resourceType);
        AddRentalBillRequest request = new AddRentalBillRequest(context, cmd);
        // The answer to the new bill comes back under REST_ID_CONFIRM.
        request.setId(RentalConstant.REST_ID_CONFIRM);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Loads the state of a site's rules around ruleDate, over the span that its rental type shows:
     * the week of hours, the month of days, the month of weeks or the year of months.
     */
    public void loadSiteDataFromRemote(Byte autoAssign, byte rentalType, Long rentalSiteId, long ruleDate,
                                       String packageName, Byte priceType, String resourceType) {
        FindRentalSiteStatusCommand cmd = new FindRentalSiteStatusCommand();
        cmd.setSiteId(rentalSiteId);
        cmd.setRuleDate(ruleDate);
        cmd.setPackageName(packageName);
        cmd.setPriceType(priceType);
        cmd.setResourceType(resourceType);
        // Auto-assign counts as on only when the value is 1; null or any other value picks the
        // non-auto request.
        boolean auto = autoAssign != null && autoAssign.byteValue() == 1;
        RentalType type = RentalType.fromCode(rentalType);
        // For an unknown rental type code, the method returns before any request is built, so
        // nothing is sent and no callback ever fires.
        if (type == null) {
            return;
        }
        RestRequestBase request;
        // Each type picks a pair of requests, auto-assign or not, along with its matching id. For
        // HOUR, the non-auto path asks for the week status, while the auto path asks for the day
        // status.
        switch (type) {
            case HOUR:
                request = auto ? new FindAutoAssignRentalSiteDayStatusRequest(context, cmd) : new FindRentalSiteWeekStatusRequest(context, cmd);
                request.setId(auto ? RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_DAY_STATUS : RentalConstant.REST_FIND_RENTAL_SITE_WEEK_STATUS);
                break;
            case WEEK:
                request = auto ? new FindAutoAssignRentalSiteMonthStatusByWeekRequest(context, cmd) : new FindRentalSiteMonthStatusByWeekRequest(context, cmd);
                request.setId(auto ? RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_MONTH_STATUS_BY_WEEK_REQUEST : RentalConstant.REST_FIND_RENTAL_SITE_MONTH_STATUS_BY_WEEK_REQUEST);
                break;
            case MONTH:
                request = auto ? new FindAutoAssignRentalSiteYearStatusRequest(context, cmd) : new FindRentalSiteYearStatusRequest(context, cmd);
                request.setId(auto ? RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_YEAR_STATUS : RentalConstant.REST_FIND_RENTAL_SITE_YEAR_STATUS);
                break;
            // Any other known rental type lands here and asks for the month status.
            default:
                request = auto ? new FindAutoAssignRentalSiteMonthStatusRequest(context, cmd) : new FindRentalSiteMonthStatusRequest(context, cmd);
                request.setId(auto ? RentalConstant.REST_FIND_AUTO_ASSIGN_RENTAL_SITE_MONTH_STATUS : RentalConstant.REST_FIND_RENTAL_SITE_MONTH_STATUS);
                break;
        }
        // The callback is set once after the switch, since every branch assigns request.
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Receives the state change of every request this handler sends; request.getId() tells which
     * call the change belongs to.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
