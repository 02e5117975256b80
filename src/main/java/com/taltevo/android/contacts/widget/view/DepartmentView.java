/*
 * Builds a department row from an OrganizationDTO and shows the parent name only when it adds
 * something. When clickable, the row shows an arrow and opens the enterprise contacts screen for
 * that department on tap. Owners place getView() in their layout and switch the divider on or off
 * for each row.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.type.ContactsType;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.organization.OrganizationDTO;

/**
 * A department row of a contact's card: its name, under the name of the department above it.
 * When clickable, a tap opens the department's contact list.
 */
public class DepartmentView {
    private final View mView;
    private final View mDivider;

    public DepartmentView(final Context context, final OrganizationDTO department, boolean clickable) {
        // The view is inflated without a parent, so the root's layout params are not applied until
        // the caller adds the view to a container.
        mView = LayoutInflater.from(context).inflate(R.layout.view_department, null);
        mDivider = mView.findViewById(R.id.divider);
        ((TextView) mView.findViewById(R.id.tv_department_name)).setText(department.getName());
        TextView tvParentName = (TextView) mView.findViewById(R.id.tv_parent_name);
        String parentName = department.getParentName();
        // The parent line is hidden when it is empty or the same as the department's own name. For
        // example, parent "Sales" over department "Sales" shows one line only.
        if (TextUtils.isEmpty(parentName) || parentName.equals(department.getName())) {
            tvParentName.setVisibility(View.GONE);
        } else {
            tvParentName.setText(parentName);
            tvParentName.setVisibility(View.VISIBLE);
        }
        mView.findViewById(R.id.iv_arrow).setVisibility(clickable ? View.VISIBLE : View.GONE);
        if (clickable) {
            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The department goes to the fragment as JSON together with the enterprise
                    // contacts type, and the other arguments are left null or false. Its name is
                    // then added under the displayName key for the opened screen.
                    Bundle bundle = NewContactsFragment.buildBundle(null, false, null, null,
                            GsonHelper.toJson(department), ContactsType.ENTERPRISE);
                    bundle.putString("displayName", department.getName());
                    FragmentLaunch.launch(context, NewContactsFragment.class.getName(), bundle);
                }
            });
        }
    }

    public View getView() {
        return mView;
    }

    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }

    public void hideDivider() {
        mDivider.setVisibility(View.GONE);
    }
}
