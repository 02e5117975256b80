/*
 * Drives a contacts screen backed by several REST calls: an admin check, a top-department lookup,
 * an organization tree, the contact list for a scene, and the current user's own contact info.
 * Subclasses supply the concrete view and widget updates, and this base class decides what to load
 * and when. Construction runs the admin check, whose callback starts initData(). Non-family scenes
 * then resolve a department, fetch the tree and list its contacts, while family scenes list
 * contacts directly. Responses come back through onRestComplete, which routes on the request id.
 * Department picks, keyword searches and context or visibility changes re-enter the same loading
 * path.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.ContactsUtil;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.contact.GetContactTopDepartmentRequest;
import com.taltevo.android.rest.contact.ListAllTreeOrganizationsRequest;
import com.taltevo.android.rest.user.ListContactsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.GetContactTopDepartmentCommand;
import com.taltevo.rest.organization.GetContactTopDepartmentRestResponse;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.ListContactBySceneRespose;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;
import com.taltevo.rest.ui.user.UserListContactsBySceneRestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must implement loadView and both updateContactWidget overloads, which receive a
 * grouped map (full list) or a flat list (search results), plus updateContactViewType for context
 * changes.
 */
public abstract class ContactsView implements ContactHelper.LoadContactListListener,
        ContactsActionBar.OnKeywordChangeListener, ContactsActionBar.OnTitleClickListener,
        ContactWidget.OnItemListener, SectionSelectView.RefreshSectionListener<OrganizationTreeDTO>,
        RestCallback {

    /**
     * Scene token and type come from the "key_scene" bundle JSON, and initData() falls back to
     * SceneHelper values when either is still null.
     */
    protected String mSceneToken;
    protected String mSceneType;
    /**
     * Set by initData() from the scene type; it stays false, its initial value, when the type is
     * unknown or not one of the listed cases.
     */
    protected boolean mIsFamily;
    /**
     * Organization id to display name, filled while classification() walks the tree; refresh()
     * reads it for the title and for the "全部" search hint.
     */
    protected Map<Long, String> mOrganizationNameList = new HashMap<Long, String>();
    private static final String TAG = "ContactsView";

    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so posted
     * runnables run on that thread.
     */
    protected Handler mHandler = new Handler();

    /**
     * Request ids set with setId(), which onRestComplete() switches on to tell the three
     * shared-callback requests apart.
     */
    protected final static int SECTION = 1;
    protected final static int TOP_DEPARTMENT = 2;
    protected final static int CONTACTS = 3;

    protected Activity mActivity;
    protected Fragment mFragment;
    protected Bundle mBundle;

    protected ContactsActionBar mContactsActionBar;
    protected View mView;
    protected String mScene;
    /**
     * Organization used for the tree, top-department and own-contact-info requests; a non-zero
     * "key_organization_id" replaces it.
     */
    protected Long mOrganizationId = EntityHelper.getEntityContextId();
    /**
     * Organization whose contacts are listed and whose id is part of the cache key from
     * generateApiKey(); it follows department picks, the top department and the "key_organization"
     * DTO.
     */
    protected Long mCurrentOrganizationId = EntityHelper.getEntityContextId();
    protected OrganizationDTO mOrganizationDTO;
    protected OrganizationTreeDTO mTreeDTO;
    protected SectionSelectView mSectionSelectView;
    /**
     * Read with Bundle.getByte, which gives 0 when the key is missing, and then passed unchanged
     * into each contact-list command.
     */
    protected Byte mIsSignedup;
    /**
     * Null until the admin check answers; a response without a value is stored as 0.
     */
    protected Byte mIsAdmin;
    protected boolean mIsIndex;
    /**
     * Holds the latest non-empty search term so that late search results for older terms can be
     * dropped.
     */
    protected String mKeyword = "";
    protected boolean mNeedWaterMask;
    protected String mWaterMask;
    protected SceneContactV2DTO mSceneContactV2DTO;

    /**
     * Holds only one listener; AddRequestCompleteListener replaces any previous one.
     */
    private RequestCompleteListener mRequestCompleteListener = null;

    /**
     * Created on the first title click and reused after that to show the department picker below
     * the action bar.
     */
    protected PopupWindow mPopupWindow;

    /**
     * Steps run in a fixed order: the action bar is wired before arguments are parsed, and loading
     * waits for the admin check, so mIsAdmin can be filled before any contact-list command is
     * built.
     */
    public ContactsView(Fragment fragment, ContactsActionBar contactsActionBar, final Bundle bundle) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mBundle = bundle;
        // Registers this object as the title-click and keyword listener, so the action bar must
        // not be null.
        setSupportActionBar(contactsActionBar);
        parseArgument();
        initListener();
        // 查询是否为通讯录管理员
        checkContactAdmin();
    }
    private void initListener(){
    }

    /**
     * 判断是否为通讯录管理员
     */
    private void checkContactAdmin(){
        // The admin check always uses the global entity context id, not the bundle's organization
        // id.
        CheckContactAdminCommand command = new CheckContactAdminCommand();
        command.setOrganizationId(EntityHelper.getEntityContextId());

        CheckContactAdminRequest request = new CheckContactAdminRequest(TaltevoApp.getContext(), command);

        // Each path clears the callback so the request no longer references this view once it
        // finishes.
        request.setRestCallback(new RestCallback(){

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                request.setRestCallback(null);
                return false;
            }

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                request.setRestCallback(null);
                UserCheckContactAdminRestResponse rp = (UserCheckContactAdminRestResponse) response;
                CheckContactAdminResponse cacResponse = rp.getResponse();
                // initData() runs only when a response body arrives; a null body starts no loading
                // from this path.
                if(cacResponse != null){
                    mIsAdmin = cacResponse.getIsAdmin();
                    // Null is stored as 0 so that commands built later always carry a concrete
                    // admin flag.
                    if(mIsAdmin == null){
                        mIsAdmin = 0;
                    }
                    initData();
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // QUIT also starts initData(), so loading can proceed without an admin answer,
                // with mIsAdmin possibly still null.
                switch (state) {
                    case QUIT:
                        request.setRestCallback(null);
                        initData();
                        break;
                    default:
                        break;
                }
            }

         });
        // Registered under this object itself, whereas the other requests use this.toString() as
        // the tag.
        RestRequestManager.addRequest(request.call(), this);
    }

    protected abstract View loadView();

    protected abstract void updateContactViewType();

    protected abstract void updateContactWidget(Map<String, List<Contact>> map);

    protected abstract void updateContactWidget(List<Contact> contactList);

    /**
     * Reads the fragment arguments once, from the constructor; a null bundle keeps the
     * entity-context ids and leaves the scene fields null.
     */
    protected void parseArgument(){
        if (mBundle != null) {
            long organizationId = mBundle.getLong("key_organization_id", 0);
            // A zero id means the key is absent. For example, 42 sets both ids to 42, while 0
            // keeps the context id.
            mOrganizationId = organizationId == 0 ? mOrganizationId : organizationId;
            mCurrentOrganizationId = mOrganizationId;

            String organization = mBundle.getString("key_organization");
            if (!TextUtils.isEmpty(organization)) {
                mOrganizationDTO = GsonHelper.fromJson(organization, OrganizationDTO.class);
                if (mOrganizationDTO != null) {
                    // A supplied organization DTO overrides only the current id. With
                    // "key_organization_id" 42 and a DTO whose id is 7, mOrganizationId stays 42
                    // and mCurrentOrganizationId becomes 7.
                    mCurrentOrganizationId = mOrganizationDTO.getId();
                }
            }

            // Covers a DTO with a null id, so later commands and cache keys never carry a null
            // current organization.
            if (mCurrentOrganizationId == null) {
                mCurrentOrganizationId = EntityHelper.getEntityContextId();
            }

            // The raw scene JSON is also kept, because onContextChanged() re-reads global scene
            // values only when it is null.
            mScene = mBundle.getString("key_scene");
            if (!TextUtils.isEmpty(mScene)) {
                SceneDTO sceneDTO = GsonHelper.fromJson(mScene, SceneDTO.class);
                if (sceneDTO != null) {
                    mSceneToken = sceneDTO.getSceneToken();
                    mSceneType = sceneDTO.getSceneType();
                }
            }
            mIsIndex = mBundle.getBoolean("key_index", false);
            mIsSignedup = mBundle.getByte("key_is_signed");
            // 是否需要设置通讯录水印
            mNeedWaterMask = mBundle.getBoolean("key_need_watermaster", true);
        }
    }

    /**
     * This can run several times: after the admin check, after the top-department response, on
     * context change and when the view becomes visible. A non-family scene without an
     * OrganizationDTO fetches the top department first, and a response with one calls back into here.
     */
    protected void initData() {

        if (mSceneToken == null) {
            mSceneToken = SceneHelper.getToken();
        }
        if (mSceneType == null) {
            mSceneType = SceneHelper.getSceneType();
        }

        // FAMILY and DEFAULT count as family; the four enterprise and admin types do not.
        SceneType sceneType = SceneType.fromCode(mSceneType);
        if (sceneType != null) {
            switch (sceneType) {
                case PARK_TOURIST:
                case ENTERPRISE:
                case ENTERPRISE_NOAUTH:
                case PM_ADMIN:
                    mIsFamily = false;
                    break;
                case FAMILY:
                case DEFAULT:
                    mIsFamily = true;
                    break;
                default:
                    break;
            }
        }

        // Non-family scenes need a department before listing. A known DTO loads at once, otherwise
        // getContactTopDepartment() resolves one and its response calls initData() again.
        if (!mIsFamily) {
            if (mOrganizationDTO != null) {
                loadDepartmentData();
            } else {
                getContactTopDepartment();
            }
        } else {
            // Family mode lists contacts for the scene directly, with no department tree.
            listContactsByScene();
            // 家庭模式屏蔽搜索部门功能
            mContactsActionBar.nonewardArrow();
        }

        // 请求当前用户在机构里的联系人信息
        getCurrentContactRealInfo();
    }

    /**
     * Sets the search hint for the department, fetches the tree the first time, and lists the
     * department's contacts.
     */
    private void loadDepartmentData(){
        String keyword = "";
        if (mOrganizationDTO != null){

            Long id = mOrganizationDTO.getId();         // 部门当前ID
            String path = mOrganizationDTO.getPath();   // 部门路径
            String name = TextUtils.isEmpty(mOrganizationDTO.getName()) ? keyword : mOrganizationDTO.getName();
            // With a null path or id the hint is left as it was.
            if(path != null && id != null){
                // A path that starts with "/" followed by the organization's own id marks a
                // company. For id 5, "/5" gives the company hint, while "/3/5" gives the
                // department hint with the name.
                if (path.startsWith("/" + id)) {
                    //当前机构是公司
                    keyword = mActivity.getString(R.string.enterprise_contact_search);
                }else {
                    //当前机构是部门
                    keyword = String.format(mActivity.getString(R.string.enterprise_contact_search_on_department), name);
                }
                mContactsActionBar.setQueryHint(keyword);
            }
        }

        // The tree is requested only while none is held, so later reloads reuse it.
        if (mTreeDTO == null && !mIsFamily) {
            listAllTreeOrganizations();
        }
        listContactsByScene();
    }

    /**
     * Builds the view lazily on first call and returns the same instance afterwards.
     */
    public View getView() {
        if (mView == null) {
            mView = loadView();
        }
        return mView;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    protected boolean accessVerify() {
        return AccessController.verify(mActivity, Access.AUTH, Access.SERVICE);
    }

    /**
     * Redraws the full list from the cache only, without a network request; this runs for a
     * cleared search and for a content-dirty notice.
     */
    protected void updateUI() {
        if(mActivity.isFinishing()){
            return ;
        }

		ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mActivity) {

			// Captured when the task object is created on the calling thread, before
			// doInBackground runs.
			final boolean isMemberActive = EntityHelper.isCurrentMemberActive();
			@Override
			protected Object doInBackground(Object obj, Object... arg1) {
				if(isMemberActive){
					synchronized (ContactsView.this) {
						// Uses generateApiKey(), so it reads the same cache entry that
						// listContactsByScene() fills for the current organization.
						final Map<String, List<Contact>> map = ContactCache.getDataMap(mActivity, generateApiKey());
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								updateContactWidget(map);
							}
						});
					}
				}else{
					// An inactive member gets an empty map instead of cached contacts.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							updateContactWidget(new HashMap<String, List<Contact>>());
						}
					});
				}
				return null;
			}
		});

    }

    /**
     * Builds the same command as listContactsByScene() only to derive its API key, the cache key
     * for contacts; both builders must stay field-for-field identical or cache reads and searches
     * miss.
     */
    protected String generateApiKey(){
        ListContactsBySceneCommand command = new ListContactsBySceneCommand();
        command.setSceneToken(mSceneToken);
        command.setOrganizationId(mCurrentOrganizationId);
        command.setIsSignedup(mIsSignedup);
        command.setIsAdmin(mIsAdmin);

        ListContactsBySceneRequest request = new ListContactsBySceneRequest(TaltevoApp.getContext(), command);
        return request.getApiKey();
    }

    /**
     * Offline, it shows cached contacts first; in every active-member case it then posts the
     * network request, whose response is routed by the CONTACTS id.
     */
    protected void listContactsByScene() {
        ListContactsBySceneCommand command = new ListContactsBySceneCommand();
        command.setSceneToken(mSceneToken);
        command.setOrganizationId(mCurrentOrganizationId);
        command.setIsSignedup(mIsSignedup);
        command.setIsAdmin(mIsAdmin);

        final ListContactsBySceneRequest request = new ListContactsBySceneRequest(TaltevoApp.getContext(), command);
        // The CONTACTS id routes the response to the contact-list branch of onRestComplete().
        request.setId(CONTACTS);
        request.setRestCallback(this);

        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(mActivity) {
            final boolean isMemberActive = EntityHelper.isCurrentMemberActive();

            @Override
            protected Object doInBackground(Object obj, Object... arg1) {
                if (isMemberActive) {
                    synchronized (ContactsView.this) {

                        String apiKey = request.getApiKey();
                        // The cache is read in the background, and the widget update is posted to
                        // the handler's thread.
                        if (!NetHelper.isNetworkConnected(mActivity)) {
                            final Map<String, List<Contact>> map = ContactCache.getDataMap(mActivity, apiKey);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-empty cache is shown. Otherwise an empty map is shown
                                    // only if still offline when the runnable runs.
                                    if (map != null && map.size() > 0) {
                                        loadFromLocal(map);
                                    } else if (!NetHelper.isNetworkConnected(mActivity)) {
                                        loadFromLocal(new HashMap<String, List<Contact>>());
                                    }
                                }
                            });
                        }

                        // Posted even when offline, so the request is always queued after any
                        // cached data is shown.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadFromNetWord(request);
                            }
                        });
                    }
                } else {
                    // An inactive member sees an empty list, and no request is sent.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateContactWidget(new HashMap<String, List<Contact>>());
                        }
                    });
                }
                return null;
            }
        });

    }

    /**
     * The tree is cached in LocalPreferences under the request's API key plus the user id, so each
     * user has their own entry.
     */
    protected void listAllTreeOrganizations() {
        ListAllTreeOrganizationsCommand command = new ListAllTreeOrganizationsCommand();
        command.setOrganizationId(mOrganizationId);

        ListAllTreeOrganizationsRequest request = new ListAllTreeOrganizationsRequest(TaltevoApp.getContext(), command);
        request.setId(SECTION);
        request.setRestCallback(this);

        // The stored tree replaces mTreeDTO before the network check. An empty or missing entry
        // goes through GsonHelper.fromJson as "".
        mTreeDTO = GsonHelper.fromJson(LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), ""), OrganizationTreeDTO.class);

        // Offline with a stored tree of more than one top-level child, the stored tree is used and
        // no request is made; otherwise a request is sent to refresh it.
        if (!NetHelper.isNetworkConnected(mActivity) && mTreeDTO != null
                && mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
            mContactsActionBar.downwardArrow();
            if (mOrganizationDTO != null && mOrganizationDTO.getName() != null) {
                mContactsActionBar.setTitle(mOrganizationDTO.getName());
            }
        } else {
            RestRequestManager.addRequest(request.call(), ContactsView.this.toString());
        }
    }

    /**
     * Resolves the department to show when no organization DTO was passed in, using the same
     * per-user preference cache as the tree.
     */
    protected void getContactTopDepartment() {
        GetContactTopDepartmentCommand command = new GetContactTopDepartmentCommand();
        command.setOrganizationId(mOrganizationId);

        GetContactTopDepartmentRequest request = new GetContactTopDepartmentRequest(TaltevoApp.getContext(), command);
        request.setId(TOP_DEPARTMENT);
        request.setRestCallback(this);

        // The stored department replaces mOrganizationDTO before the network check.
        mOrganizationDTO = GsonHelper.fromJson(LocalPreferences.getString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), ""), OrganizationDTO.class);

        // Offline with a stored department, it goes straight to loadDepartmentData() instead of
        // waiting for a response that cannot arrive.
        if (!NetHelper.isNetworkConnected(mActivity) && mOrganizationDTO != null) {
            mCurrentOrganizationId = mOrganizationDTO.getId();
            loadDepartmentData();
        } else {
            RestRequestManager.addRequest(request.call(), ContactsView.this.toString());
        }
    }

    /**
     * Fetches the user's own contact record in the organization, which the watermark text is built
     * from.
     */
    protected void getCurrentContactRealInfo() {
        GetRelevantContactInfoCommand command = new GetRelevantContactInfoCommand();
        command.setOrganizationId(mOrganizationId);

        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserGetRelevantContactInfoRestResponse rp = (UserGetRelevantContactInfoRestResponse) response;
                mSceneContactV2DTO = rp.getResponse();
                // The watermark is built only when mNeedWaterMask is true and a record came back,
                // and it is drawn onto mView as it is at that moment.
                if (mNeedWaterMask && mSceneContactV2DTO != null) {
                    mWaterMask = ContactHelper.parseWaterMarkText(mSceneContactV2DTO);
                    ContactHelper.setWaterMarkText(mWaterMask, mView);
                }
                return false;
            }
        });
        RestRequestManager.addRequest(request.call(), ContactsView.this.toString());
    }

    /**
     * Shared callback for the SECTION, TOP_DEPARTMENT and CONTACTS requests, told apart by
     * getId().
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The callback is cleared first, so each request is handled at most once by this method.
        request.setRestCallback(null);
        switch (request.getId()) {
            case SECTION:
                ListAllTreeOrganizationsRestResponse rp = (ListAllTreeOrganizationsRestResponse) response;
                mTreeDTO = rp.getResponse();
                if (mTreeDTO != null) {
                    // The tree is persisted, and the arrow shown, only when there is more than one
                    // top-level child, which is the same condition the offline check, expand() and
                    // collapse() use.
                    if (mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
                        LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mTreeDTO));
                        mContactsActionBar.downwardArrow();
                        if (!mIsFamily && mOrganizationDTO != null && mOrganizationDTO.getName() != null) {
                            mContactsActionBar.setTitle(mOrganizationDTO.getName());
                        }
                    }
                    // If the picker already exists, its levels are rebuilt for the current
                    // department's path; an empty path shows the top level.
                    if (mSectionSelectView != null) {
                        classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
                    }
                }
                if (mRequestCompleteListener != null) {
                    mRequestCompleteListener.onRequestComplete(SECTION);
                }
                break;
            case TOP_DEPARTMENT:
                GetContactTopDepartmentRestResponse rpDepartment = (GetContactTopDepartmentRestResponse) response;

                // A null response clears mOrganizationDTO, and then no reload follows.
                mOrganizationDTO = rpDepartment.getResponse();
                if (mOrganizationDTO != null) {
                    // Persisted per user so that the offline branch of getContactTopDepartment()
                    // can reuse it.
                    LocalPreferences.saveString(mActivity, request.getApiKey() + LocalPreferences.getUid(mActivity), GsonHelper.toJson(mOrganizationDTO));
                    mCurrentOrganizationId = mOrganizationDTO.getId();
                    // mOrganizationDTO is now set, so this second
                    // initData() goes to loadDepartmentData() instead of asking again.
                    initData();
                }
                // The listener hears about each request id whether or not the response had a body.
                if (mRequestCompleteListener != null) {
                    mRequestCompleteListener.onRequestComplete(TOP_DEPARTMENT);
                }
                break;
            case CONTACTS:
                UserListContactsBySceneRestResponse rpContacts = (UserListContactsBySceneRestResponse) response;
                ListContactBySceneRespose contactBySceneRespose = rpContacts.getResponse();
                // Only an empty or missing result updates the widget here, with an empty map.
                if (contactBySceneRespose == null || contactBySceneRespose.getContacts() == null || contactBySceneRespose.getContacts().size() <= 0) {
                    // 没有联系人时显示空列表
                    updateContactWidget(new HashMap<String, List<Contact>>());
                }
                if (mRequestCompleteListener != null) {
                    mRequestCompleteListener.onRequestComplete(CONTACTS);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Errors only detach the callback; returning false leaves the error to the request framework.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        request.setRestCallback(null);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // QUIT detaches the callback in the same way as completion and error do.
            case QUIT:
                request.setRestCallback(null);
                break;
            default:
                break;
        }
    }

    /**
     * Offline callback from listContactsByScene(): cached data goes straight to the subclass
     * widget.
     */
    @Override
    public void loadFromLocal(Map<String, List<Contact>> map) {
        updateContactWidget(map);
    }

    /**
     * Sends the prepared contact-list request under this object's string tag.
     */
    @Override
    public void loadFromNetWord(RestRequestBase request) {
        RestRequestManager.addRequest(request.call(), ContactsView.this.toString());
    }

    public void setSupportActionBar(ContactsActionBar contactsActionBar) {
        mContactsActionBar = contactsActionBar;
        mContactsActionBar.setOnTitleClickListener(this);
        mContactsActionBar.setOnKeywordChangeLisetener(this);
    }

    /**
     * Toggles the department picker. It does nothing in family mode, and builds the popup lazily
     * on the first click.
     */
    @Override
    public boolean onTitleClick() {
        if (mIsFamily) {
            return false;
        }
        // Hides the soft keyboard so it does not cover the dropdown.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }

        if (mSectionSelectView == null) {
            //创建
            mSectionSelectView = new SectionSelectView<OrganizationTreeDTO>(mActivity);
            mSectionSelectView.setRefreshSectionListener(ContactsView.this);
            RelativeLayout container = new RelativeLayout(mActivity);

            // The container and popup both fill the width and the screen height minus the status
            // bar and action bar, so the popup fills the area below the action bar.
            container.setLayoutParams(new ViewGroup.LayoutParams(StaticUtils.getDisplayWidth(),
                    StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(mActivity) - mContactsActionBar.getSupportActionBar().getHeight()));
            container.addView(mSectionSelectView.getRecyclerView());

            //创建一个popuWindow
            mPopupWindow = new PopupWindow(container,
                    StaticUtils.getDisplayWidth(),
                    StaticUtils.getDisplayHeight() - DensityUtils.getStatusBarHeight(mActivity) - mContactsActionBar.getSupportActionBar().getHeight(), true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);

            // Color 0 is fully transparent, so the popup draws no background of its own; the
            // container's half-transparent color is what shows.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

            //关闭时收起
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    collapse();
                }
            });

            //半透明背景，点击收起
            container.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_half_transparent));
            // Tapping the dimmed area outside the list collapses the picker.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapse();
                }
            });

            //添加数据
            classification(mOrganizationDTO == null ? "" : mOrganizationDTO.getPath());
        }

        // If no tree is loaded yet, a click requests it instead of expanding. The tree response
        // does not expand the picker, so a further click is needed.
        if (mSectionSelectView.isExpand()) {
            collapse();
        } else {
            if (mTreeDTO == null) {
                listAllTreeOrganizations();
            } else {
                expand();
            }
        }
        return true;
    }

    /**
     * Only opens when the tree has more than one top-level child, so a single-branch organization
     * never shows the dropdown.
     */
    public void expand() {
        if (mTreeDTO != null) {
            if (mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
                mSectionSelectView.expand();
                mPopupWindow.showAsDropDown(mContactsActionBar.getSupportActionBar().getCustomView());
                mContactsActionBar.upwardArrow();
            }
        }
    }

    /**
     * Uses the same more-than-one-child guard as expand(), so collapsing is a no-op when no
     * dropdown could have been shown.
     */
    public void collapse() {
        if (mTreeDTO != null) {
            if (mTreeDTO.getTrees() != null && mTreeDTO.getTrees().size() > 1) {
                mSectionSelectView.collapse();
                mPopupWindow.dismiss();
                mContactsActionBar.downwardArrow();
            }
        }
    }

    /**
     * Rebuilds the picker as one list per tree level, from the root's children down to the node
     * named by the path. On each level the child on the path is marked as selected.
     */
    private void classification(String path) {
        String destPath = null;
        if (path == null || path.length() < 1) {
            destPath = "/*";
        } else {
            destPath = path;
        }

        // Without a tree, a toast is shown and the tree is requested; the SECTION response
        // rebuilds the levels once it arrives.
        if (mTreeDTO == null) {
            ToastManager.showToastShort(mActivity, "数据正在加载中...");
            listAllTreeOrganizations();
        } else {
            mSectionSelectView.clear();
            if (mTreeDTO != null) {
                /**
                 * mTreeDTO 为 根节点
                 * aList   为根节点的第一列子节点们
                 */
                List<OrganizationTreeDTO> aList = mTreeDTO.getTrees();
                mOrganizationNameList.put(mTreeDTO.getOrganizationId(), mTreeDTO.getOrganizationName());
                String rootPath = mTreeDTO.getPath();

                // An empty root path ends the rebuild early, before updateUI() is reached.
                if (TextUtils.isEmpty(rootPath)) {
                    return;
                }

                // Both paths drop their leading "/" before splitting. For example, root "/1" gives
                // depth 1, and destPath "/1/2/3" gives {"1","2","3"}, of length 3.
                int pathLength = rootPath.substring(1, rootPath.length()).trim().split("/").length;
                String[] destPathArray = destPath.substring(1, destPath.length()).trim().split("/");
                int destPathLength = destPathArray.length;
                /**
                 * 当传过来的path 长度和 pathLength 相等时，需要少绘制一个节点。比如：
                 * destPath="/1/2/3"  destPathArray = {1,2,3}
                 * destPath="/1/2"    destPathArray = {1,2}
                 */
                int i = pathLength == destPathLength ? pathLength - 1 : pathLength;
                // Worked through with root "/1" and destPath "/1/2/3": i starts at 1, so "2" is
                // matched among the root's children and the walk descends. At i=2 it matches "3"
                // and descends again. At i=3 nothing can match, so node 3's children are added
                // unselected and aList becomes null.
                while (aList != null && i <= destPathLength) {
                    int aListSize = aList.size();
                    // A level with zero or one child ends the walk, so single-child levels are
                    // never shown.
                    if (aListSize <= 1) {
                        break;
                    }

                    for (int j = 0; j < aListSize; j++) {
                        OrganizationTreeDTO aDTO = aList.get(j);

                        // Names are recorded only the first time an id is seen.
                        if (!mOrganizationNameList.containsKey(aDTO.getOrganizationId())) {
                            mOrganizationNameList.put(aDTO.getOrganizationId(), aDTO.getOrganizationName());
                        }

                        //新建
                        ContactSectionList aSectionList = ContactsUtil.createSectionListRank1(mActivity);

                        //判断是否是目标节点
                        if (i < destPathLength && destPathArray[i].equals(aDTO.getOrganizationId().toString())) {
                            //目标节点
                            aSectionList.currentSelectedPosition = j;
                            // The matched level is added with its selection set, and the walk
                            // continues with that node's children.
                            aSectionList.dtoList = aList;
                            mSectionSelectView.addSectionList(aSectionList);

                            //下一级
                            aList = aDTO.getTrees();
                            break;
                        } else {
                            //非目标节点
                            if (j == aListSize - 1) {
                                // When no child matched, the level is still added, with no
                                // selection, and the walk stops.
                                aSectionList.dtoList = aList;
                                mSectionSelectView.addSectionList(aSectionList);

                                aList = null;
                                break;
                            }
                        }
                    }
                    // Each pass moves one segment deeper into destPathArray.
                    i++;
                }
            }
            // The picker redraws even when no level was added.
            mSectionSelectView.updateUI();
        }

    }

    /**
     * Called when a department is picked. It always rebuilds the levels and switches the current
     * organization. A pick with no children, or only one, also loads its contacts, sets the title,
     * clears the search and closes the picker.
     */
    @Override
    public void refresh(OrganizationTreeDTO dto, OrganizationTreeDTO preDTO) {
        String path = dto.getPath();
        classification(path);

        // Set after classification(), so the name map is filled before the title lookup below.
        mCurrentOrganizationId = dto.getOrganizationId();
        if (dto.getTrees() == null || dto.getTrees().size() <= 1) {
            listContactsByScene();
            mContactsActionBar.setTitle(mOrganizationNameList.get(mCurrentOrganizationId));
            // 清空搜索框内容
            mContactsActionBar.setKeyword("");
            // 收起通讯录
            collapse();
            // 选中当前部门
            SectionList list = mSectionSelectView.getItem(0);
            // A node without children has position 0 of the first level selected.
            if (dto.getTrees() == null)
                list.currentSelectedPosition = 0;

            mSectionSelectView.updateUI();
        }

        String keyword = "";
        Long id = dto.getOrganizationId();
        String newPath = dto.getPath();
        if(newPath != null && id != null){
            // Same company-or-department test as loadDepartmentData(), applied to the picked node.
            if (newPath.startsWith("/" + id)) {
                //当前机构是公司
                keyword = mActivity.getString(R.string.enterprise_contact_search);
            }else {
                //当前机构是部门
                if ("全部".equals(dto.getOrganizationName())) {
                    // For a node named "全部", the hint uses the name stored for that id in
                    // mOrganizationNameList instead of the node's own name.
                    keyword = String.format(mActivity.getString(R.string.enterprise_contact_search_on_department),
                            mOrganizationNameList.get(dto.getOrganizationId()));
                }else{
                    keyword = String.format(mActivity.getString(R.string.enterprise_contact_search_on_department),
                            dto.getOrganizationName());
                }
            }
            mContactsActionBar.setQueryHint(keyword);
        }
    }

    @Override
    public void beforeKeywordChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onKeywordChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the final text matters here; the two callbacks above do nothing.
     */
    @Override
    public void afterKeywordChanged(Editable s) {
        String keyword = s != null ? s.toString() : "";
        search(keyword);
    }

    /**
     * An empty keyword restores the full cached list. Any other keyword is searched in the cache
     * on a new thread.
     */
    private void search(final String keyword){
        if(Utils.isNullString(keyword)){
            mKeyword = "";
            updateUI();
        }else {
            synchronized (mKeyword){
                mKeyword = keyword;
            }
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    final List<Contact> contactReuslt = ContactCache.searchContact(ContactsView.this.mActivity, generateApiKey(), keyword);
                    if(null != contactReuslt){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // Results are applied only if the keyword is still the latest one.
                                // If "ab" finishes after "abc" was typed, mKeyword is "abc" and
                                // the "ab" results are dropped.
                                if(keyword.equals(mKeyword)){
                                    updateContactWidget(contactReuslt);
                                }
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Posted to the handler so the reload runs on the handler's thread, and skipped when the
     * activity is finishing.
     */
    public void onContextChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing()) {

                    // Only views opened without a scene argument follow the global scene and
                    // entity; views opened with one keep their bundle values.
                    if (mScene == null) {
                        mSceneType = SceneHelper.getSceneType();
                        mSceneToken = SceneHelper.getToken();
                        mOrganizationId = EntityHelper.getEntityContextId();
                        mCurrentOrganizationId = EntityHelper.getEntityContextId();
                    }

                    // The subclass adjusts its layout before initData() reloads.
                    updateContactViewType();

                    initData();
                }
            }
        });
    }

    /**
     * A content change redraws from the cache only, without a new network request.
     */
    public void onContentDirty(Uri uri) {
        updateUI();
    }

    /**
     * Each time the view becomes visible it reloads everything through initData().
     */
    public void onStateChange(boolean visible) {
        if (visible) {
            if (!mActivity.isFinishing()) {
                initData();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }

    /**
     * Replaces any earlier listener. It is told the request id after each SECTION, TOP_DEPARTMENT
     * or CONTACTS response.
     */
    public void AddRequestCompleteListener(RequestCompleteListener listener) {
        mRequestCompleteListener = listener;
    }

    /**
     * Gets one of SECTION, TOP_DEPARTMENT or CONTACTS.
     */
    public interface RequestCompleteListener {
        void onRequestComplete(int requestCode);
    }
}
