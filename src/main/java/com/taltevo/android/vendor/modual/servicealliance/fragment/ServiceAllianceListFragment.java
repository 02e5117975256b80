/*
 * Lists service providers page by page. onCreateView reads the type, parent and category ids from
 * the arguments and wires a list with a loading footer and a scene view. onActivityCreated builds
 * the request handler and asks for the first page. Each response lands in onProviders, which
 * appends to two parallel lists: the DTOs kept for taps and the strings the adapter shows. The
 * stored page anchor decides both whether onScroll fetches again and whether a response replaces
 * or extends the rows.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceConstant;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseListRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.taltevo.rest.yellowPage.ServiceAllianceListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The service providers of a service alliance in the current community, of one category or of
 * all, a page at a time; a provider with a phone number is called on a tap.
 */
public class ServiceAllianceListFragment extends BaseFragment implements AbsListView.OnScrollListener {
    /**
     * Argument key added on top of the type and parent id keys that
     * ServiceAllianceCategoryListFragment fills; the two-argument factory stores 0 here.
     */
    private static final String KEY_CATEGORY_ID = "categoryId";
    /**
     * Page size sent with every request; the end of the list is decided by the server's next
     * anchor, not by a short page.
     */
    private static final int PAGE_SIZE = 20;

    private long mType;
    private long mParentId;
    private long mCategoryId;
    /**
     * Null before the first page and after the last one, otherwise the anchor the server gave for
     * the next page. If it is still null when a response arrives, that response is treated as a
     * first page.
     */
    private Long mPageAnchor;
    /**
     * Kept index for index with mRows, so a clicked row position maps straight to its provider;
     * onProviders is the only place that changes either list, and it changes both together.
     */
    private final List<ServiceAllianceDTO> mDtos = new ArrayList<>();
    /**
     * The adapter is built on this very list, so rows change by editing it and calling
     * notifyDataSetChanged, never by replacing it.
     */
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private LoadingFooter mLoadingFooter;
    private UiSceneView mUiSceneView;
    private ServiceAllianceHandler mHandler;

    public static ServiceAllianceListFragment newInstance(long type, long parentId) {
        return newInstance(type, parentId, 0);
    }

    /**
     * Adds the category id to the bundle that withArguments set, so that helper must leave an
     * arguments bundle for getArguments to return.
     */
    public static ServiceAllianceListFragment newInstance(long type, long parentId, long categoryId) {
        ServiceAllianceListFragment fragment = ServiceAllianceCategoryListFragment.withArguments(new ServiceAllianceListFragment(), type, parentId);
        fragment.getArguments().putLong(KEY_CATEGORY_ID, categoryId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment built without a factory has no arguments; the empty bundle makes every id
        // read as 0.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        mType = bundle.getLong(ServiceAllianceCategoryListFragment.KEY_TYPE);
        mParentId = bundle.getLong(ServiceAllianceCategoryListFragment.KEY_PARENT_ID);
        mCategoryId = bundle.getLong(KEY_CATEGORY_ID);
        View view = inflater.inflate(R.layout.fragment_service_alliance_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list_providers);
        mLoadingFooter = new LoadingFooter(getContext());
        // The footer is added as not selectable, so taps on it never reach the item listener and
        // item positions match indexes in mDtos.
        listView.addFooterView(mLoadingFooter.getView(), null, false);
        mAdapter = new ArrayAdapter<>(getContext(), R.layout.list_item_service_alliance_category, R.id.tv_name, mRows);
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
                String phone = mDtos.get(position).getContactMobile();
                if (!Utils.isNullString(phone)) {
                    // Only a non-empty number is used; ACTION_DIAL opens the dialler with the
                    // number filled in and does not place the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }
        });
        // The scene view is given the list, and its own view is added to the root frame; the
        // handler and onProviders switch its scene later.
        mUiSceneView = new UiSceneView(getContext(), listView);
        ((FrameLayout) view.findViewById(R.id.layout_root)).addView(mUiSceneView.getView());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built after the views exist; onScroll checks it for null because the list can report a
        // scroll before this point.
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // QUIT with no providers yet shows the failure scene over the whole screen; once
                // rows exist, a later failure shows only in the footer, through onError.
                if (state == RestRequestBase.RestState.RUNNING) {
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                } else if (state == RestRequestBase.RestState.QUIT && mDtos.isEmpty()) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Only the enterprise list request is expected here, and replies with any other id
                // are ignored.
                if (request.getId() == ServiceAllianceConstant.LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID) {
                    onProviders(((GetServiceAllianceEnterpriseListRestResponse) response).getResponse());
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Error also stops paging, because onScroll only loads while the footer is Idle.
                mLoadingFooter.setState(LoadingFooter.State.Error);
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
        // The full-screen loading scene covers the first page only; later pages show their
        // progress in the footer.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        load();
    }

    private void load() {
        // Sends the current community, the fixed scope "community", the parent and category ids,
        // the type and the anchor, which is null for the first page.
        mHandler.getServiceAllianceEnterpriseList(EntityHelper.getCurrentCommunityId(), "community", mParentId,
                mCategoryId, mType, mPageAnchor, PAGE_SIZE);
    }

    private void onProviders(ServiceAllianceListResponse response) {
        // A first-page answer drops the old rows, so a reload does not duplicate them.
        if (mPageAnchor == null) {
            mDtos.clear();
            mRows.clear();
        }
        if (response != null && response.getDtos() != null) {
            for (ServiceAllianceDTO dto : response.getDtos()) {
                mDtos.add(dto);
                // A row is the name alone, or the name and then the address on a second line, e.g.
                // "Clinic\nNo. 5 Road".
                mRows.add(Utils.isNullString(dto.getAddress()) ? dto.getName() : dto.getName() + "\n" + dto.getAddress());
            }
        }
        // A missing response ends paging. For example, a page with anchor 57 sets the footer Idle,
        // so the next scroll to the bottom asks for the page after 57; a null anchor sets TheEnd
        // and nothing more is loaded.
        mPageAnchor = response == null ? null : response.getNextPageAnchor();
        mLoadingFooter.setState(mPageAnchor == null ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
        mAdapter.notifyDataSetChanged();
        // The empty scene appears only when no page has brought any provider; otherwise the list
        // is shown.
        mUiSceneView.updateUIStatus(mDtos.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads once the last item, footer included, is visible: first 15 plus visible 6 against a
        // total of 21 gives 21 >= 21. Because the footer must be Idle, nothing is sent while it
        // shows Loading, Error or TheEnd.
        if (mHandler != null && mPageAnchor != null && mLoadingFooter.getState() == LoadingFooter.State.Idle
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            load();
        }
    }
}
