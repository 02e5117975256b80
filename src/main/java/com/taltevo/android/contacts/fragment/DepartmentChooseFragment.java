/*
 * Lets the user pick one department from a tree of organizations. Each fragment reads an
 * organization id from its arguments, loads that organization's children from OrganizationCache
 * into a RecyclerView, and sets the host activity's title. Rows mark the saved choice and its
 * ancestors by comparing against a path kept in LocalPreferences. Tapping a row's sub-department
 * link hands the row's id to the host DepartmentChooseActivity. Tapping the row itself saves the
 * choice, returns its id as the activity result and finishes the activity. The host must be a
 * DepartmentChooseActivity, since both the title and the navigation cast to it.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.contacts.activity.DepartmentChooseActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.Arrays;
import java.util.List;

public class DepartmentChooseFragment extends BaseFragment {
    private static final String TAG = DepartmentChooseFragment.class.getSimpleName();
    /**
     * The same key names the argument passed in by newInstant and the extra that carries the
     * chosen id back in the result Intent.
     */
    private static final String KEY_ORGANIZATION_ID = "organization_id";
    private RecyclerView mRecyclerView;
    private View mView;
    private long mOrganizationId;
    private List<OrganizationDTO> mOrganizationDTOList;

    /**
     * The id goes into the fragment arguments, so it is restored when the framework re-creates the
     * fragment. An id of 0 or less is treated by initData as the top level, listing the children
     * of that id under a prompt title.
     */
    public static BaseFragment newInstant(long organizationId) {
        DepartmentChooseFragment fragment = new DepartmentChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ORGANIZATION_ID, organizationId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_department_choose, null);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Cancels RestRequestManager work filed under this fragment's toString() before the view
        // is torn down.
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are parsed first because initData needs mOrganizationId, and initViews must
        // run before initData so that notifyDataSetChanged reaches an attached adapter.
        parseArguemtn();
        initViews();
        intiListener();
        initData();
    }

    private void parseArguemtn() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, or without this key, the id stays 0, the top level.
            mOrganizationId = bundle.getLong(KEY_ORGANIZATION_ID, 0);
        }
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mMyAdapter is a field initializer, so it already exists when the view is built; it
        // reports zero rows until initData fills the list.
        mRecyclerView.setAdapter(mMyAdapter);
    }

    private void intiListener() {

    }

    private void initData() {
        // The list is replaced rather than updated in place, and the whole adapter is refreshed
        // after the title is set.
        mOrganizationDTOList = OrganizationCache.queryChildrens(getContext(), mOrganizationId);
        // Only a positive id is looked up for its name; 0 and negative ids get the fixed prompt
        // title instead.
        if (mOrganizationId > 0) {
            OrganizationDTO organizationDTO = OrganizationCache.query(getContext(), mOrganizationId);
            setTitle(organizationDTO.getName());
        } else {
            setTitle("请选择部门");
        }
        mMyAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTitle(String title) {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        DepartmentChooseActivity departmentChooseActivity = (DepartmentChooseActivity) getActivity();
        departmentChooseActivity.setTitle(title);
    }

    private RecyclerView.Adapter mMyAdapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated without a parent, so layout params declared on the item root are
            // not applied.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_department_choose, null);
            return new MyViewHolder(view, getActivity());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The adapter itself is passed in so that a row click can refresh every row, which
            // moves the check mark.
            myViewHolder.bindData(this, mOrganizationDTOList.get(position));
        }

        @Override
        public int getItemCount() {
            // There are zero rows until initData has run, and also when the cache returns null.
            return mOrganizationDTOList == null ? 0 : mOrganizationDTOList.size();
        }
    };

    /**
     * The class is static, so it holds the Activity given at creation rather than the fragment;
     * bindData reads and writes the saved choice through that Activity.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDepartmentName;
        private TextView tvIsCheckedDepartments;
        private LinearLayout linearEnterSubDepartments;
        private TextView tvEnterSubDepartments;
        private Activity activity;
        private CheckBox mCheckBox;

        public MyViewHolder(View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);
            tvDepartmentName = (TextView) itemView.findViewById(R.id.tv_department_name);
            tvIsCheckedDepartments = (TextView) itemView.findViewById(R.id.tv_is_checked_departments);
            linearEnterSubDepartments = (LinearLayout) itemView.findViewById(R.id.linear_enter_sub_departments);
            tvEnterSubDepartments = (TextView) itemView.findViewById(R.id.tv_enter_sub_departments);
        }

        public void bindData(final RecyclerView.Adapter adapter, final OrganizationDTO organizationDTO) {
            tvDepartmentName.setText(organizationDTO.getName());
            // The path is read on every bind, so a choice saved by a row click shows on the next
            // refresh. The empty default leaves every row unchecked and without the hint.
            String departmentPath = LocalPreferences.getString(activity, "department_organization_path", "");
            final Long id = organizationDTO.getId();
            // The saved path is split into its numeric segments. If the last segment is this id, the
            // row is the current choice. If the id is any other segment of the path, the row is an
            // ancestor of the choice, so the hint is shown. Only whole segments are compared.
            String[] segments = departmentPath.split("\\D+");
            // For a saved path "/3/17/42" the split gives "", "3", "17", "42": id 42 is checked,
            // id 17 shows the hint, and id 4 matches nothing. An empty path splits to one empty
            // segment, which matches no id.
            String idText = String.valueOf(id);
            if (segments.length > 0 && segments[segments.length - 1].equals(idText)) {
                mCheckBox.setChecked(true);
                tvIsCheckedDepartments.setVisibility(View.GONE);
            } else if (Arrays.asList(segments).contains(idText)) {
                mCheckBox.setChecked(false);
                tvIsCheckedDepartments.setVisibility(View.VISIBLE);
            } else {
                mCheckBox.setChecked(false);
                tvIsCheckedDepartments.setVisibility(View.GONE);
            }
            // The link into sub-departments shows only when the DTO carries a non-empty child
            // list; a null list hides it.
            if (organizationDTO.getChildrens() != null && organizationDTO.getChildrens().size() > 0) {
                linearEnterSubDepartments.setVisibility(View.VISIBLE);
            } else {
                linearEnterSubDepartments.setVisibility(View.GONE);
            }
            linearEnterSubDepartments.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    DepartmentChooseActivity departmentChooseActivity = (DepartmentChooseActivity) activity;
                    // Hands this department's id to the host DepartmentChooseActivity through
                    // addFragment.
                    departmentChooseActivity.addFragment(id);
                }
            });
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    mCheckBox.setChecked(true);
                    // Both the path and the id are saved before the refresh, so rebinding marks
                    // this row and its ancestors.
                    LocalPreferences.saveString(activity, "department_organization_path", organizationDTO.getPath());
                    LocalPreferences.saveLong(activity, "department_organization_id", id);
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    // The extra is read back from preferences, so it carries the id saved just
                    // above; 0 is only the default for when nothing is stored.
                    long organization_id = LocalPreferences.getLong(activity, "department_organization_id", 0);
                    intent.putExtra(KEY_ORGANIZATION_ID, organization_id);
                    activity.setResult(Activity.RESULT_OK, intent);
                    // Finishing ends the whole chooser activity, whatever level is showing.
                    activity.finish();
                }
            });
        }
    }
}
