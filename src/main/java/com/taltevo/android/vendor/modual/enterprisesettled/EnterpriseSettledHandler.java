/*
 * Builds and sends REST requests for the leasing and enterprise-entry screens: lease projects,
 * city and area regions, buildings for rent, contracts, lease-issuer checks, promotion config and
 * deletion, issuer apartments and buildings, and entry applications. Each public request method
 * fills a command, wraps it in a request tagged with its own numeric id, registers this object as
 * the callback, and hands request.call() to the inherited call(). Completion, error and state
 * callbacks are all routed back through this class to the subclass hooks, and the request passed
 * along carries the id that tells one call's result from another. Most methods read organization
 * and community ids from EntityHelper when they build the command.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.region.ListChildRequest;
import com.taltevo.android.rest.region.ListRequest;
import com.taltevo.android.rest.techpark.entry.ListForRentsRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.CheckIsLeaseIssuerRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.DeleteLeasePromotionRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.GetLeasePromotionConfigRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListContractsByOraganizationIdRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListEnterpriseApplyEntryRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseBuildingsRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseIssuerApartmentsRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseIssuerBuildingsRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.ListLeaseProjectsRequest;
import com.taltevo.android.vendor.modual.enterprisesettled.rest.UpdateApplyEntryStatusRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contract.ListContractsByOraganizationIdCommand;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.RegionScope;
import com.taltevo.rest.techpark.expansion.CheckIsLeaseIssuerCommand;
import com.taltevo.rest.techpark.expansion.DeleteLeasePromotionCommand;
import com.taltevo.rest.techpark.expansion.GetLeasePromotionConfigCommand;
import com.taltevo.rest.techpark.expansion.LeasePromotionStatus;
import com.taltevo.rest.techpark.expansion.ListBuildingForRentCommand;
import com.taltevo.rest.techpark.expansion.ListEnterpriseApplyEntryCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseBuildingsCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerApartmentsCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseIssuerBuildingsCommand;
import com.taltevo.rest.techpark.expansion.ListLeaseProjectsCommand;
import com.taltevo.rest.techpark.expansion.UpdateApplyEntryStatusCommand;

import java.math.BigDecimal;

/**
 * Abstract, so every screen supplies onStateChanged and receives results for all the request kinds
 * below through one shared callback path.
 */
public abstract class EnterpriseSettledHandler extends RequestHandler implements RestCallback {

    private static final String TAG = EnterpriseSettledHandler.class.getSimpleName();

    /**
     * The Activity given to the constructor, used by listAllLeaseProjects and listApplyEntries;
     * the other methods pass the inherited context instead.
     */
    private final Activity mContext;
    /**
     * Set only by listLeaseIssuerApartments, so getApiKey returns null until that method has run
     * at least once.
     */
    private String mApiKey;
    public EnterpriseSettledHandler(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Result handling is left to onComplete; this override returns true whatever onComplete
        // does.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Unlike completion, the boolean from onError is passed straight back to the caller.
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Forwards to the abstract hook, so each subclass sees every request's state changes.
        onStateChanged(request, state);
    }

    /**
     * 更具pageAnchor查询
     *
     * @param pageAnchor

     */
    public void listAllLeaseProjects(Integer namespaceId, Long cityId, Long areaId, String keyword, Long pageAnchor,Long categoryId) {
        // Null cityId, areaId or blank keyword leave those filters unset, so the query is not
        // narrowed by them.
        ListLeaseProjectsCommand cmd = new ListLeaseProjectsCommand();
        cmd.setNamespaceId(namespaceId);
        if (cityId != null) {
            cmd.setCityId(cityId);
        }
        if (areaId != null) {
            cmd.setAreaId(areaId);
        }
        if (!Utils.isNullString(keyword)) {
            cmd.setKeyword(keyword);
        }
        cmd.setPageAnchor(pageAnchor);
        // categoryId must be non-null because it is unboxed for this comparison; a value of 0
        // means no category filter, and the same rule holds in every method below that takes
        // categoryId.
        if (categoryId != 0){
            cmd.setCategoryId(categoryId);
        }
        // The current community is always sent, whatever city or area is chosen.
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        ListLeaseProjectsRequest request = new ListLeaseProjectsRequest(mContext, cmd);
        // Id 6 marks this as the project list when the result comes back through onComplete or
        // onError.
        request.setId(6);
        request.setRestCallback(this);
        call(request.call());
    }

    public void loadAllCities() {
        ListRegionCommand cmd = new ListRegionCommand();
        // Requests the top-level list of cities with scope CITY; loadCitySub then fetches the
        // areas under one of them.
        cmd.setScope(RegionScope.CITY.getCode());
        ListRequest request = new ListRequest(context, cmd);
        request.setId(8);
        request.setRestCallback(this);
        call(request.call());
    }

    public void loadCitySub(long cityId) {
        ListRegionCommand cmd = new ListRegionCommand();
        // The chosen city becomes the parent, and the AREA scope limits the result to its
        // districts; this request is tagged with id 9, while the city list uses 8.
        cmd.setParentId(cityId);
        cmd.setScope(RegionScope.AREA.getCode());
        ListChildRequest request = new ListChildRequest(context, cmd);
        request.setId(9);
        request.setRestCallback(this);
        call(request.call());
    }


    /**
     * Area and amount bounds, pageAnchor, rentType and userId are copied as given, even when null,
     * while communityId, categoryId and houseResourceTypes are set only when present.
     */
    public void  listBuildingForRent(BigDecimal startRentArea, BigDecimal endRentArea, BigDecimal startRentAmount,
                                           BigDecimal endRentAmount, Long pageAnchor,String rentType,Long userId,Long unusedId,Long communityId,Long categoryId,String houseResourceTypes){
        ListBuildingForRentCommand cmd = new ListBuildingForRentCommand();
        // Fixed namespace id, the same constant used by the other lease calls in this class.
        cmd.setNamespaceId(999946);
        if (communityId != null) {
            cmd.setCommunityId(communityId);
        }
        cmd.setStartRentArea(startRentArea);
        cmd.setEndRentArea(endRentArea);
        cmd.setStartRentAmount(startRentAmount);
        cmd.setEndRentAmount(endRentAmount);
        cmd.setPageAnchor(pageAnchor);
        cmd.setRentType(rentType);
        // Only promotions in RENTING status are asked for.
        cmd.setStatus(LeasePromotionStatus.RENTING.getCode());
        cmd.setUserId(userId);
        // An entity context id of 0 means no organization, so the organization filter is left
        // unset; the same check guards organizationId in the other methods.
        if (EntityHelper.getEntityContextId() != 0) {
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
        }
        if (categoryId != 0) {
            cmd.setCategoryId(categoryId);
        }
        if (!Utils.isNullString(houseResourceTypes)) {
            cmd.setHouseResourceType(houseResourceTypes);
        }
        // The scene community always comes from the current community and is sent alongside the
        // optional communityId filter above.
        cmd.setSceneCommunityId(EntityHelper.getCurrentCommunityId());

        ListForRentsRequest request = new ListForRentsRequest(context, cmd);
        request.setId(10);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Takes no arguments; the organization comes only from the entity context.
     */
    public void listContractsByOrganizationId() {
        ListContractsByOraganizationIdCommand cmd = new ListContractsByOraganizationIdCommand();
        if (EntityHelper.getEntityContextId() != 0) {
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
        }
        ListContractsByOraganizationIdRequest request = new ListContractsByOraganizationIdRequest(context, cmd);
        request.setId(2);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Sends the organization and category so the server can report whether that organization
     * issues leases; tagged with id 3.
     */
    public void checkIsLeaseIssuer(Long categoryId) {
        CheckIsLeaseIssuerCommand cmd = new CheckIsLeaseIssuerCommand();
        if (EntityHelper.getEntityContextId() != 0) {
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
        }
        cmd.setNamespaceId(999946);
        if (categoryId != 0){
            cmd.setCategoryId(categoryId);
        }
        CheckIsLeaseIssuerRequest request = new CheckIsLeaseIssuerRequest(context, cmd);
        request.setId(3);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Fetches the promotion config for the fixed namespace, filtered by category when it is not 0;
     * tagged with id 1.
     */
    public void getLeasePromotionConfig(Long categoryId) {
        GetLeasePromotionConfigCommand cmd = new GetLeasePromotionConfigCommand();
        cmd.setNamespaceId(999946);
        if (categoryId != 0){
            cmd.setCategoryId(categoryId);
        }
        GetLeasePromotionConfigRequest request = new GetLeasePromotionConfigRequest(context,cmd);
        request.setId(1);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Overload that lists lease buildings of a caller-chosen community page by page; the
     * single-argument listBuildings lists issuer buildings of the current community instead.
     */
    public void listBuildings(Long communityId, Long pageAnchor,Long categoryId) {
        ListLeaseBuildingsCommand cmd = new ListLeaseBuildingsCommand();
        cmd.setCommunityId(communityId);
        cmd.setNamespaceId(999946);
        cmd.setPageAnchor(pageAnchor);
        if (categoryId != 0){
            cmd.setCategoryId(categoryId);
        }
        ListLeaseBuildingsRequest request = new ListLeaseBuildingsRequest(context, cmd);
        request.setId(4);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Deletes the promotion with the given id; tagged with id 5 so the subclass can refresh after
     * the result.
     */
    public void deleteLeasePromotion(Long id) {
        DeleteLeasePromotionCommand cmd = new DeleteLeasePromotionCommand();
        cmd.setId(id);
        DeleteLeasePromotionRequest request = new DeleteLeasePromotionRequest(context, cmd);
        request.setId(5);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 查询招租项目
     * @param buildingId 招租楼栋
     * @param categoryId
     */
    public void listLeaseIssuerApartments(Long buildingId, Long categoryId) {
        // Community, namespace and building are always set, and the organization only when the
        // entity context id is not 0.
        ListLeaseIssuerApartmentsCommand cmd = new ListLeaseIssuerApartmentsCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setNamespaceId(999946);
        cmd.setBuildingId(buildingId);
        if (EntityHelper.getEntityContextId() != 0) {
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
        }

        if (categoryId != 0){
            cmd.setCategoryId(categoryId);
        }

        ListLeaseIssuerApartmentsRequest request = new ListLeaseIssuerApartmentsRequest(context, cmd);
        request.setId(11);
        // The key is stored before the call is sent, so getApiKey already returns it while the
        // request is still running.
        mApiKey = request.getApiKey();
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Unlike the three-argument overload, this uses the current community and the organization
     * context, and tags the request with id 12 instead of 4.
     */
    public void listBuildings(Long categoryId) {
        ListLeaseIssuerBuildingsCommand cmd = new ListLeaseIssuerBuildingsCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        if (EntityHelper.getEntityContextId() != 0) {
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
        }
        cmd.setNamespaceId(999946);

        if (categoryId != 0){
            cmd.setCategoryId(categoryId);
        }

        ListLeaseIssuerBuildingsRequest request = new ListLeaseIssuerBuildingsRequest(context, cmd);
        request.setId(12);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 修改申请状态
     * @param applyId 申请Id
     * @param status
     */
    public void updateApplyEntryStatus(Long applyId, Byte status) {
        // Both values are passed as given, with no null check; tagged with id 13.
        UpdateApplyEntryStatusCommand cmd = new UpdateApplyEntryStatusCommand();
        cmd.setId(applyId);
        cmd.setStatus(status);
        UpdateApplyEntryStatusRequest request = new UpdateApplyEntryStatusRequest(context, cmd);
        request.setId(13);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * 查询入驻申请列表
     * @param pageAnchor
     * @param categoryId
     */
    public void listApplyEntries(Long pageAnchor,Long categoryId) {
        ListEnterpriseApplyEntryCommand cmd = new ListEnterpriseApplyEntryCommand();
        cmd.setPageAnchor(pageAnchor);
        cmd.setNamespaceId(999946);
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        // The cached user's id is sent as the lease issuer only when a cached user with an id
        // exists; otherwise that filter is left out.
        if (UserCacheSupport.get(mContext) != null
                && UserCacheSupport.get(mContext).getId() != null){
            cmd.setLeaseIssuerId(UserCacheSupport.get(mContext).getId());
        }
        if (categoryId != 0){
            cmd.setCategoryId(categoryId);
        }
        ListEnterpriseApplyEntryRequest request = new ListEnterpriseApplyEntryRequest(mContext, cmd);
        request.setId(14);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * Returns the key from the latest listLeaseIssuerApartments request, or null if none has been
     * built.
     */
    public String getApiKey() {
        return mApiKey;
    }

    /**
     * Called for every request this handler sends; subclasses can tell them apart by the request
     * id set in each method.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
