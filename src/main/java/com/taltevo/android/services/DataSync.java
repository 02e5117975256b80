/*
 * Intent service that refreshes local caches of the user's groups, families and enterprises,
 * scenes, and addresses, choosing one job per intent from an integer action extra. Each job builds
 * its request, sends it through executeRequest with a Volley RequestFuture as both listeners,
 * blocks on get with a timeout, and writes any non-null payload to GroupCacheSupport, EntityCache
 * or SceneCache. Interruption, request errors and timeouts only print a stack trace, so the cache
 * keeps its earlier contents. Callers pick the job by passing one of the DS_SYNC constants to
 * startService.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.address.GetUserRelatedAddressRequest;
import com.taltevo.android.rest.enterprise.ListUserRelatedEnterprisesRequest;
import com.taltevo.android.rest.family.GetUserOwningFamiliesRequest;
import com.taltevo.android.rest.group.ListUserGroupsRequest;
import com.taltevo.android.rest.user.ListUserRelatedScenesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.StaticUtils;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.enterprise.ListUserRelatedEnterprisesCommand;
import com.taltevo.rest.enterprise.ListUserRelatedEnterprisesRestResponse;
import com.taltevo.rest.family.GetUserOwningFamiliesRestResponse;
import com.taltevo.rest.group.ListUserGroupsRestResponse;
import com.taltevo.rest.ui.user.GetUserRelatedAddressCommand;
import com.taltevo.rest.ui.user.UserGetUserRelatedAddressesRestResponse;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DataSync extends IntentServiceBase {

    /**
     * Extra key for the action. The four constants below are the only values onHandleIntent acts
     * on.
     */
    public static final String KEY_DS_ACTION = "key_data_synchronsim_action";
    public final static int DS_SYNC_GROUPS = 1;
    public final static int DS_SYNC_ENTITIES = 2;
    public final static int DS_SYNC_SCENES = 3;
    public final static int DS_SYNC_ADDRESSES = 4;

    public static void startService(Context context, int action) {
        // Targets the service by action string, and setPackage keeps services in other apps from
        // matching it.
        Intent intent = new Intent("com.taltevo.android.shumiyuan.park.localaction.data_sync");
        intent.putExtra(KEY_DS_ACTION, action);
        intent.setPackage(StaticUtils.getPackageName());
        context.startService(intent);
    }

    public DataSync() {
        super(DataSync.class.getName());
    }

    public DataSync(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra reads as -1, which, like any other unknown value, matches no branch, so
        // the intent ends without a request.
        int commandId = intent.getIntExtra(KEY_DS_ACTION, -1);
        if (commandId == DS_SYNC_GROUPS) {
            syncGroups();
        } else if (commandId == DS_SYNC_ENTITIES) {
            syncEntities();
        } else if (commandId == DS_SYNC_SCENES) {
            syncScenes();
        } else if (commandId == DS_SYNC_ADDRESSES) {
            syncAddresses();
        }
    }

    private void syncGroups() {
        RequestFuture future = RequestFuture.newFuture();
        ListUserGroupsRequest request = new ListUserGroupsRequest(getBaseContext());
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            // Groups get the longest wait, two minutes, while every other job here waits one
            // minute.
            ListUserGroupsRestResponse response = (ListUserGroupsRestResponse) future.get(2, TimeUnit.MINUTES);
            if (null == response) {
                return;
            }
            if (null != response.getResponse()) {
                // Only a non-null list reaches the cache, so an empty payload field leaves the
                // group cache as it was.
                GroupCacheSupport.updateAll(getBaseContext(), response.getResponse());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    private void syncEntities() {
        // Families run before companies, companies also when the families failed.
        syncFamilies();
        syncCompanies();
    }

    private void syncFamilies() {
        RequestFuture future = RequestFuture.newFuture();
        GetUserOwningFamiliesRequest request = new GetUserOwningFamiliesRequest(getBaseContext());
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            GetUserOwningFamiliesRestResponse response = (GetUserOwningFamiliesRestResponse) future.get(1, TimeUnit.MINUTES);
            if (null == response) {
                return;
            }
            if (null != response.getResponse()) {
                // Families are converted to Entity objects and stored under the FAMILY type code.
                // syncAddresses also calls updateAll for this same code with its own family list.
                EntityCache.updateAll(getBaseContext(), UserCurrentEntityType.FAMILY.getCode(), Entity.families2Entities(response.getResponse()));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    private void syncCompanies() {
        RequestFuture future = RequestFuture.newFuture();
        ListUserRelatedEnterprisesCommand command = new ListUserRelatedEnterprisesCommand();
        // Scoped to the community that EntityHelper reports as current, and to the fixed namespace
        // id that GetUserSystemInfoService also sends.
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setNamespaceId(999946);
        ListUserRelatedEnterprisesRequest request = new ListUserRelatedEnterprisesRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            ListUserRelatedEnterprisesRestResponse response = (ListUserRelatedEnterprisesRestResponse) future.get(1, TimeUnit.MINUTES);
            if (null == response) {
                return;
            }
            if (null != response.getResponse()) {
                // Enterprises are cached under the ENTERPRISE type code, apart from the FAMILY
                // entries written by syncFamilies.
                EntityCache.updateAll(getBaseContext(), UserCurrentEntityType.ENTERPRISE.getCode(), Entity.enterprises2Entities(response.getResponse()));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    private void syncScenes() {
        RequestFuture future = RequestFuture.newFuture();
        ListUserRelatedScenesRequest request = new ListUserRelatedScenesRequest(getBaseContext());
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            UserListUserRelatedScenesRestResponse response = (UserListUserRelatedScenesRestResponse) future.get(1, TimeUnit.MINUTES);
            if (null == response) {
                return;
            }
            if (null != response.getResponse()) {
                // Scenes go to SceneCache through update rather than updateAll, with the list
                // passed as returned.
                SceneCache.update(getBaseContext(), response.getResponse());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    private void syncAddresses() {
        RequestFuture future = RequestFuture.newFuture();
        GetUserRelatedAddressCommand command = new GetUserRelatedAddressCommand();
        // The request carries the current scene token, so the addresses returned depend on which
        // scene SceneHelper holds at this moment.
        command.setSceneToken(SceneHelper.getToken());
        GetUserRelatedAddressRequest request = new GetUserRelatedAddressRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            UserGetUserRelatedAddressesRestResponse response = (UserGetUserRelatedAddressesRestResponse) future.get(1, TimeUnit.MINUTES);
            if (null == response) {
                return;
            }
            if (null != response.getResponse()) {
                // One response feeds two cache entries: its family list goes under FAMILY and its
                // organization list under ORGANIZATION, each converted to Entity objects first.
                List<Entity> families = Entity.families2Entities(response.getResponse().getFamilyList());
                EntityCache.updateAll(getBaseContext(), UserCurrentEntityType.FAMILY.getCode(), families);

                List<Entity> orgazniations = Entity.organization2Entities(response.getResponse().getOrganizationList());
                EntityCache.updateAll(getBaseContext(), UserCurrentEntityType.ORGANIZATION.getCode(), orgazniations);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("DataSync", "onDestory");
    }

}
