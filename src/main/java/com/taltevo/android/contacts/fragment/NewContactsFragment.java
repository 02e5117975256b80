/*
 * Hosts one contacts screen whose behaviour lives in a ContactsView picked by the ContactsType in
 * the arguments. Arguments are parsed in onCreateView. The view and a ContactsActionBar are
 * created in onViewCreated, and menu, back, activity-result, network, context and content-change
 * callbacks are forwarded to that view. Network updates are subscribed only between onResume and
 * onPause, and the contact change notifier lives from onViewCreated to onDestroyView.
 * Content-change events are dropped while the fragment is not resumed. As a home tab (KEY_INDEX),
 * the view is padded below the bars and the action bar's built-in items are hidden.
 */
package com.taltevo.android.contacts.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.type.ContactsType;
import com.taltevo.android.contacts.type.ContactsView;
import com.taltevo.android.contacts.type.EnterpriseContactsView;
import com.taltevo.android.contacts.type.MessageContactsView;
import com.taltevo.android.contacts.type.SingleChooseContactsView;
import com.taltevo.android.contacts.type.SuperAdminAddView;
import com.taltevo.android.contacts.type.TransferSuperAdminView;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

public class NewContactsFragment extends BaseFragment implements TaltevoApp.OnContextChangedListener, ChangeNotifier.ContentListener, NetHelper.NetStateListener {
    private static final String TAG = NewContactsFragment.class.getSimpleName();

    public static final String KEY_INDEX = "key_index";
    public static final String KEY_IS_SIGNEDUP = "key_is_signed";
    public static final String KEY_ORGANIZATION_ID = "key_organization_id";
    public static final String KEY_ORGANIZATION = "key_organization";
    public static final String KEY_CONTACT_TYPE = "key_contact_type";
    public static final String KEY_SCENE = "key_scene";
    public static final String KEY_NEED_WATERMASK = "key_need_watermaster";

    private FragmentActivity mActivity;
    private ContactsActionBar mContactsActionBar;
    private ContactsType mContactType;
    private ContactsView mContactsView;
    private ViewGroup mContainer;
    private Bundle mBundle;
    private boolean mIsIndex;
    private ChangeNotifier mNotifier;
    private boolean mIsResume;

    public static Fragment newInstance() {
        return new NewContactsFragment();
    }

    /**
     * Each nullable number or flag is stored only when non-null, so readers fall back to their own
     * defaults. Scene and organization are stored even when null, and a null type becomes
     * ENTERPRISE. For example, buildBundle(null, true, 5L, null, null, null) holds index true,
     * organization id 5 and type ENTERPRISE, with no signed-up entry.
     */
    public static Bundle buildBundle(@Nullable Byte isSigned, @Nullable Boolean index, @Nullable Long organizationId, @Nullable String scene, @Nullable String organization, @Nullable ContactsType type) {
        Bundle bundle = new Bundle();
        if (isSigned != null) {
            bundle.putByte(KEY_IS_SIGNEDUP, isSigned);
        }
        if (index != null) {
            bundle.putBoolean(KEY_INDEX, index);
        }
        if (organizationId != null) {
            bundle.putLong(KEY_ORGANIZATION_ID, organizationId);
        }
        bundle.putString(KEY_SCENE, scene);
        bundle.putString(KEY_ORGANIZATION, organization);
        bundle.putSerializable(KEY_CONTACT_TYPE, type == null ? ContactsType.ENTERPRISE : type);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mActivity and the parsed arguments are set here, before onViewCreated, because both the
        // padding below and initViews need them.
        mActivity = getActivity();
        parseArgument();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_new_contacts, null);
        if (mIsIndex) {
            //从 SDK 19 起顶部留出状态栏和标题栏的高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KITKAT and later the top padding is the status bar height plus the action bar
                // height, for example 24 + 56 = 80. Below KITKAT only the action bar height is
                // used, and only when an action bar exists.
                int statusHeight = DensityUtils.getStatusBarHeight(getActivity());
                int actionBarHeight = getSupportActionBar().getHeight();
                view.setPadding(0, statusHeight + actionBarHeight, 0, 0);
            } else if (getSupportActionBar() != null) {
                int actionBarHeight = getSupportActionBar().getHeight();
                view.setPadding(0, actionBarHeight, 0, 0);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mNotifier != null) {
            // Unregistering here pairs with the registration in initListener, so content changes
            // stop reaching a ContactsView whose view is gone.
            mNotifier.unregister();
        }
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        mBundle = getArguments();
        if (mBundle != null) {
            mIsIndex = mBundle.getBoolean(KEY_INDEX, false);
            // getSerializable yields null when the key is absent, a case the fallback below
            // covers.
            mContactType = (ContactsType) mBundle.getSerializable(KEY_CONTACT_TYPE);
        }
        // A missing or null type falls back to ENTERPRISE, also with no arguments at all (the
        // contacts tab).
        mContactType = mContactType == null ? ContactsType.ENTERPRISE : mContactType;
    }

    private void initViews() {
        mContactsActionBar = new ContactsActionBar(mActivity, getSupportActionBar());
        mContainer = (ViewGroup) findViewById(R.id.container);
        // mContactType is never null here, thanks to parseArgument. Only ENTERPRISE and MESSAGE
        // set searchability, turning it on and off respectively; the other three types leave the
        // ContactsActionBar as it was.
        switch (mContactType) {
            case ENTERPRISE:
                mContactsView = new EnterpriseContactsView(this, mContactsActionBar, mBundle);
                mContactsActionBar.setSearchable(true);
                break;
            case MESSAGE:
                mContactsView = new MessageContactsView(this, mContactsActionBar, mBundle);
                mContactsActionBar.setSearchable(false);
                break;
            case CONTACTS_SINGLE_CHOOSE:
                mContactsView = new SingleChooseContactsView(this, mContactsActionBar, mBundle);
                break;
            case TRANSFER_SUPER_ADMIN:
                mContactsView = new TransferSuperAdminView(this, mContactsActionBar, mBundle);
                break;
            case SUPER_ADMIN_ADD:
                mContactsView = new SuperAdminAddView(this, mContactsActionBar, mBundle);
                break;
            default:
                break;
        }
        // The chosen view's root goes into R.id.container, and every later callback goes to this
        // same mContactsView.
        mContainer.addView(mContactsView.getView());
        if (mIsIndex) {
            //首页
            ActionBar actionBar = mContactsActionBar.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(false);
        }
    }

    private void initListener() {
        // The fragment itself is passed as the OnContextChangedListener. The ChangeNotifier
        // watches only CacheUri.CONTACT, with this fragment as its ContentListener.
        TaltevoApp.bindContext(this);
        mNotifier = new ChangeNotifier(mActivity, new Uri[]{CacheProvider.CacheUri.CONTACT}, this).register();
    }

    private void initData() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mContactsView.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The view gets the first chance at the item; an item it does not consume falls through to
        // the default handling.
        if (mContactsView.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // The view alone decides the result of a back press; the fragment adds no handling of its
        // own.
        return mContactsView.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed straight to the view without calling the base class.
        mContactsView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added on each resume and removed on each pause, so network changes reach
        // the view only while the fragment is resumed.
        TaltevoApp.getNetHelper().addWeakListener(this);
        mIsResume = true;
    }

    @Override
    public void onPause() {
        // The flag is cleared first, so onContentDirty ignores changes from the moment pausing
        // starts.
        mIsResume = false;
        TaltevoApp.getNetHelper().removeWeakListener(this);
        super.onPause();
    }

    @Override
    public void onStateChange(boolean isConnected) {
        mContactsView.onStateChange(isConnected);
    }

    @Override
    public void onContextChanged() {
        mContactsView.onContextChanged();
    }

    @Override
    public void onContentDirty(Uri tag) {
        // Changes arriving while paused are dropped, not queued; nothing here replays them on
        // resume.
        if (mIsResume) {
            mContactsView.onContentDirty(tag);
        }
    }

    @Override
    public void showProgress(String msg) {
        super.showProgress(msg);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }
}
