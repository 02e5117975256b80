package com.taltevo.android.editor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.general_approval.GeneralFormContactDTO;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

/**
 * The contact block of a form: enterprise, building, contact person and phone, filled in from the
 * user and the current scene and open to changes. The value is their JSON; the contact person and
 * the phone must be given.
 */
public class EditEnterpriseContact extends EditView {

    private Activity mActivity;
    private String mTag;
    private String mTitle;
    private GeneralFormContactDTO mExtra;
    private String mPendingValue;

    private View mView;
    private android.widget.EditText mEtEnterprise;
    private android.widget.EditText mEtBuilding;
    private android.widget.EditText mEtContact;
    private android.widget.EditText mEtPhoneNumber;

    public EditEnterpriseContact(Activity activity, int index, String tag, String tagName, String title, GeneralFormContactDTO extra) {
        super(tagName);
        mActivity = activity;
        mTag = tag;
        mTitle = title;
        mExtra = extra;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_enterprise_contact, container, false);
            ((TextView) mView.findViewById(R.id.tv_title)).setText(mTitle);
            mEtEnterprise = (android.widget.EditText) mView.findViewById(R.id.et_enterprise);
            mEtBuilding = (android.widget.EditText) mView.findViewById(R.id.et_building);
            mEtContact = (android.widget.EditText) mView.findViewById(R.id.et_contact);
            mEtPhoneNumber = (android.widget.EditText) mView.findViewById(R.id.et_phonenumber);

            UserInfo user = UserCacheSupport.get(mActivity);
            mEtEnterprise.setText(SceneHelper.getDisplay());
            if (user != null) {
                mEtBuilding.setText(user.getAddress());
                mEtContact.setText(user.getNickName());
                List<String> phones = user.getPhones();
                if (phones != null && !phones.isEmpty()) {
                    mEtPhoneNumber.setText(phones.get(0));
                }
            }
            if (mPendingValue != null) {
                String pending = mPendingValue;
                mPendingValue = null;
                setText(pending);
            }
        }
        return mView;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Takes back a value that getString gave.
     */
    public void setText(String value) {
        if (mView == null) {
            mPendingValue = value;
            return;
        }
        ContactValue contact = GsonHelper.fromJson(value, ContactValue.class);
        if (contact != null && mView != null) {
            mEtEnterprise.setText(contact.enterpriseName);
            mEtBuilding.setText(contact.buildingName);
            mEtContact.setText(contact.contactName);
            mEtPhoneNumber.setText(contact.contactPhone);
        }
    }

    @Override
    public String getString() {
        ContactValue contact = new ContactValue();
        if (mView != null) {
            contact.enterpriseName = mEtEnterprise.getText().toString().trim();
            contact.buildingName = mEtBuilding.getText().toString().trim();
            contact.contactName = mEtContact.getText().toString().trim();
            contact.contactPhone = mEtPhoneNumber.getText().toString().trim();
        }
        return GsonHelper.toJson(contact);
    }

    @Override
    public boolean checkValid() {
        if (!visibility || mView == null) {
            return true;
        }
        if (Utils.isNullString(mEtContact.getText().toString().trim())) {
            ToastManager.showToastShort(mActivity, "请填写联系人");
            return false;
        }
        if (Utils.isNullString(mEtPhoneNumber.getText().toString().trim())) {
            ToastManager.showToastShort(mActivity, "请填写联系电话");
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return mView == null || Utils.isNullString(mEtContact.getText().toString().trim());
    }

    private static class ContactValue {
        String enterpriseName;
        String buildingName;
        String contactName;
        String contactPhone;
    }
}
