/*
 * Loads the categories under mParentId and lists their names; a tap opens
 * ServiceAllianceCateActivity for that category with this fragment's type and parent. Arguments
 * hold type and parentId, set by withArguments for embedding or by launch for a screen of its own
 * through FragmentLaunch. onCreateView reads the arguments and wires the list, onActivityCreated
 * sends the request, and the answer flows through the handler into mCategories and then
 * onCategoriesLoaded, which rebuilds the shown names. getLayoutId and onCategoriesLoaded can be
 * overridden, and both cope with a layout that has no list.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceConstant;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceCateActivity;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ListServiceAllianceCategoriesRestResponse;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of a service alliance under its parent, as a list; a category opens its service
 * providers. The grid and tab forms show the same categories another way.
 */
public class ServiceAllianceCategoryListFragment extends BaseFragment {
    protected static final String KEY_TYPE = "type";
    protected static final String KEY_PARENT_ID = "parentId";

    protected long mType;
    protected long mParentId;
    /**
     * This list is only ever cleared and refilled, never replaced, and it keeps the order of the
     * answer.
     */
    protected final List<ServiceAllianceCategoryDTO> mCategories = new ArrayList<>();
    /**
     * Built from mCategories in the same order, so a row position in the list indexes mCategories.
     */
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * Opens this fragment on a screen of its own, with displayName also placed in the bundle.
     */
    public static void actionActivity(Context context, String displayName, long type, long parentId) {
        launch(context, ServiceAllianceCategoryListFragment.class, displayName, type, parentId);
    }

    public static ServiceAllianceCategoryListFragment newInstance(long type, long parentId) {
        return withArguments(new ServiceAllianceCategoryListFragment(), type, parentId);
    }

    /**
     * Unlike withArguments, this also puts displayName in the bundle, then hands the fragment's
     * class name and the bundle to FragmentLaunch.
     */
    static void launch(Context context, Class<? extends Fragment> clazz, String displayName, long type, long parentId) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", displayName);
        bundle.putLong(KEY_TYPE, type);
        bundle.putLong(KEY_PARENT_ID, parentId);
        FragmentLaunch.launch(context, clazz.getName(), bundle);
    }

    /**
     * Returns the fragment it was given, so newInstance can be written as one expression.
     */
    static <T extends Fragment> T withArguments(T fragment, long type, long parentId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TYPE, type);
        bundle.putLong(KEY_PARENT_ID, parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Can be overridden; a layout without list_categories leaves mAdapter null, and
     * onCategoriesLoaded checks for that.
     */
    protected int getLayoutId() {
        return R.layout.fragment_service_alliance_categories;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, type and parent stay 0.
        if (getArguments() != null) {
            mType = getArguments().getLong(KEY_TYPE);
            mParentId = getArguments().getLong(KEY_PARENT_ID);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        // AbsListView accepts either a ListView or a GridView under this id; the result is null
        // when the layout has neither.
        AbsListView listView = (AbsListView) view.findViewById(R.id.list_categories);
        if (listView != null) {
            // Each row inflates list_item_service_alliance_category and writes the name into its
            // tv_name view.
            mAdapter = new ArrayAdapter<>(getContext(), R.layout.list_item_service_alliance_category, R.id.tv_name, mNames);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new OnMildItemClickListener() {
                @Override
                public void onMildItemClick(AdapterView<?> parent, View v, int position, long id) {
                    ServiceAllianceCategoryDTO category = mCategories.get(position);
                    // The category's id is passed as categoryId, alongside the type and parent
                    // this fragment was given.
                    ServiceAllianceCateActivity.actionActivity(getContext(), category.getName(), mType, mParentId, category.getId());
                }
            });
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request goes out once the host activity exists, since the handler is built on it;
        // only the parent id is sent, and mType is used only for the screen a tap opens.
        newHandler(getActivity()).listCategories(mParentId);
    }

    /**
     * A handler whose requests run with this fragment and whose categories answer goes to
     * onCategoriesLoaded.
     */
    ServiceAllianceHandler newHandler(Activity activity) {
        return new ServiceAllianceHandler(activity) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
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
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Answers with other ids are ignored; because the list is cleared first, a null
                // list from the server leaves the categories empty instead of stale.
                if (request.getId() == ServiceAllianceConstant.REST_CATEGORIES) {
                    mCategories.clear();
                    List<ServiceAllianceCategoryDTO> categories = ((ListServiceAllianceCategoriesRestResponse) response).getResponse();
                    if (categories != null) {
                        mCategories.addAll(categories);
                    }
                    onCategoriesLoaded();
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors return false and leave the list as it was.
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };
    }

    /**
     * Rebuilding mNames works even when mAdapter is null, so a layout without the list loads
     * without a crash.
     */
    protected void onCategoriesLoaded() {
        mNames.clear();
        for (ServiceAllianceCategoryDTO category : mCategories) {
            mNames.add(category.getName());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
