/*
 * Lists the user's active private groups from the local cache, opens a group's conversation when a
 * row is tapped, and creates new chats from a contact chooser. The list reloads when the cache
 * provider reports changes to entity or group content, and those reloads are debounced through a
 * main-thread handler. A chooser result with one contact opens a one-to-one conversation; any
 * other selection starts a chain of network calls: create a private, community-visible group,
 * invite the selected users, then show a success toast and open the new group's conversation. Both
 * requests share one callback that tells them apart by request ID, and mSelectedContact carries
 * the selection across the asynchronous create step.
 */
package com.taltevo.android.group.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.groups.adapter.NCListAdapter;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.rest.group.CreateRequest;
import com.taltevo.android.rest.group.InviteToJoinRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.group.InviteToJoinGroupCommand;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PrivateGroupListFragment extends BaseFragment implements ChangeNotifier.ContentListener, Progress.Callback {

    private FrameLayout mLayoutRoot;
    private ListView mListview;
    private NCListAdapter mAdater;
    private Progress mProgress;

    /**
     * Both action types load the same list; they differ only in the row click handler, where
     * TYPE_NC opens a conversation only for private groups and TYPE_NC_FOR_MSG opens it for any
     * group.
     */
    public static final int TYPE_NC = 1;
    public static final int TYPE_NC_FOR_MSG = 2;

    /**
     * Set in parseArgument from the host activity's intent, falling back to TYPE_NC when the extra
     * is absent.
     */
    private int mActionType = TYPE_NC; // 动作类型
    public static final String KEY_NC_TYPE = "key_nc_type";
    private static final String KEY_FROM_NC_ID = "key_from_nc_id";
    private long mFromNCId = 0;

    /**
     * Backing list shared with the adapter; loadData clears and refills it in place, so the
     * adapter must be notified after every change.
     */
    private ArrayList<GroupDTO> mNCList = new ArrayList<GroupDTO>();

    private Handler mMainHandler = new Handler();
    /**
     * A single instance is kept so that onContentDirty can cancel a pending reload with
     * removeCallbacks before scheduling a new one.
     */
    private Runnable mReloadRunnable = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };
    private ChangeNotifier mChangeNotifier;


    /**
     * Request IDs route responses inside the shared mRestCallBack.
     */
    private static final int NET_JOB_ID_NC_CREATE_GROUP = 1; //创建群聊
    private static final int NET_JOB_ID_NC_MEMBER_INVITE_BY_USER = 2; //邀请成员
    private static final int REQUEST_CODE_CREATE_GROUP = 1;

    /**
     * Written in onActivityResult and read again in the create-group callback, so it must still
     * hold the chooser's selection when the create request completes.
     */
    private ArrayList<Contact> mSelectedContact;

    /**
     * Starts the FragmentLaunch host with this fragment's class name; parseArgument later reads
     * these extras from the host activity's intent, not from fragment arguments.
     */
    public static void actionActivity(Context context, int actionType){
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PrivateGroupListFragment.class.getName());
        intent.putExtra(KEY_NC_TYPE, actionType);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument launcher, but also passes a source group ID under KEY_FROM_NC_ID.
     */
    public static void actionActivity(Context context, int actionType, long fromNCId){
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PrivateGroupListFragment.class.getName());
        intent.putExtra(KEY_NC_TYPE, actionType);
        intent.putExtra(KEY_FROM_NC_ID, fromNCId);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nc_list, null);
        setTitle(R.string.ne_contact_nc);

        // Runs before loadData, so mActionType is already decided when the list is first filled.
        parseArgument();

        mLayoutRoot = (FrameLayout) view.findViewById(R.id.layout_root);
        mListview = (ListView) view.findViewById(R.id.list_nc);
        mAdater = new NCListAdapter(getActivity(), mNCList);
        mListview.setFastScrollEnabled(true);

        mListview.addFooterView(new View(getActivity()));
        mListview.setAdapter(mAdater);
        mListview.setOnItemClickListener(mOnItemSelectedListener);

        // Progress switches the list area between loading, empty and loaded states; loadData ends
        // by calling loadingSuccess or loadingSuccessButEmpty on it.
        mProgress = new Progress(getActivity(), this);
        mProgress.attach(mLayoutRoot, mListview);
        // Paired with unregisterContentListener in onDestroyView, so notifications only arrive
        // while the view exists.
        registerContentListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows cached groups at once; the group sync that follows updates the cache, and the
        // resulting change notice reloads the list through onContentDirty.
        loadData();

        DataSync.startService(getActivity(), DataSync.DS_SYNC_GROUPS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * A cancelled chooser does nothing; a confirmed one opens a chat or creates a group.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_CODE_CREATE_GROUP:
                if(resultCode != Activity.RESULT_OK){
                    break;
                }

                if(data != null){
                    // The chooser returns its selection as JSON under this key, which is parsed
                    // into a list of Contact.
                    String json = data.getStringExtra("key_contact_choose_list");
                    mSelectedContact = GsonHelper.newGson().fromJson(json, new TypeToken<ArrayList<Contact>>(){}.getType());
                }

                if(mSelectedContact != null){
                    // A list of exactly one contact opens a direct conversation, and only when
                    // that contact has a user ID; every other size, including an empty list, goes
                    // on to createGroupChat.
                    if(mSelectedContact.size() == 1){ //个人聊天

                        Contact contact = mSelectedContact.get(0);
                        if(contact != null && contact.getUserId() != null){
                            ConversationActivity.actionConversation(getActivity(), 5, contact.getUserId().longValue());
                        }

                    }else { // 群聊

                        createGroupChat();
                    }
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves the menu with just the single "new" item inflated below.
        menu.clear();
        inflater.inflate(R.menu.menu_new, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()){
            case R.id.menu_new:
                // The chooser opens only if AccessController.verify passes both the AUTH and the
                // SERVICE checks.
                if (AccessController.verify(getActivity(), new Access[]{Access.AUTH, Access.SERVICE})) {
                    ContactsMultiChooseActivity.actionActivityForResult(this, "", REQUEST_CODE_CREATE_GROUP, ContactsMultiChooseActivity.ChooseMode.MULTI.getCode(), false);
                }
                break;
            default:
                result = super.onOptionsItemMildSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        unregisterContentListener();
        super.onDestroyView();
    }

    private AdapterView.OnItemClickListener mOnItemSelectedListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            GroupDTO group = mAdater.getItem(position);

            switch (mActionType){
                case TYPE_NC:

                    // The flag is compared as a byte against the PRIVATE code; only private groups
                    // open a conversation here.
                    if(group.getPrivateFlag().byteValue() == GroupPrivacy.PRIVATE.getCode()){
                        ConversationActivity.actionConversation(getActivity(), 2, group.getId());

                    }else {

                        ToastManager.showToastShort(getActivity(), "what's this?");
                    }
                    break;

                case TYPE_NC_FOR_MSG:
                    ConversationActivity.actionConversation(getActivity(), 2, group.getId());
                    break;

                default:
                    break;
            }
        }
    };

    private void parseArgument(){
        Intent intent = getActivity().getIntent();
        mActionType = intent.getIntExtra(KEY_NC_TYPE, TYPE_NC);
        mFromNCId = intent.getLongExtra(KEY_FROM_NC_ID, 0);
    }

    private void loadData(){

        // loadData also runs from the delayed reload runnable, which can fire after the fragment
        // has been detached; this guard stops it from touching the activity or the views then.
        if(!isAdded()){
            return;
        }

        mNCList.clear();
        // Any other action type leaves the list empty and shows the empty state.
        if(mActionType == TYPE_NC || mActionType == TYPE_NC_FOR_MSG){
            mNCList.addAll(GroupCacheSupport.getActiveGroup(getActivity(), GroupPrivacy.PRIVATE));
        }

        mAdater.notifyDataSetChanged();

        // An empty result shows the blank-page icon with a hint to create a group from the
        // top-right menu.
        if(mNCList == null || mNCList.size() == 0){
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "还没有群聊，点击右上角新建一个吧", null);
        }else {
            mProgress.loadingSuccess();
        }
    }


    private void registerContentListener(){
        // The notifier is built once and kept, so a recreated view registers the same instance
        // again instead of making a new one.
        if(mChangeNotifier == null){
            Uri[] uris = new Uri[]{
                    CacheProvider.CacheUri.ENTITY,
                    CacheProvider.CacheUri.CONTENT_NGROUP
            };
            mChangeNotifier = new ChangeNotifier(getActivity(), uris, this);
        }
        mChangeNotifier.register();
    }

    private void unregisterContentListener(){
        if(mChangeNotifier != null){
            mChangeNotifier.unregister();
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Debounces a burst of change notices into a single reload: notices at 0, 50 and 120 ms
        // each cancel the pending run, so only one reload happens, at 320 ms.
        if(getActivity() != null){
            mMainHandler.removeCallbacks(mReloadRunnable);
            mMainHandler.postDelayed(mReloadRunnable, 200);
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }


    //--------------------------网络请求部分-----------------------------------------

    private void createGroupChat(){
        // The group is created private and visible within the current community; the selected
        // members are added only afterwards, by the invite request in the create callback.
        CreateGroupCommand cmd = new CreateGroupCommand();
        cmd.setPrivateFlag(GroupPrivacy.PRIVATE.getCode());
        cmd.setVisibleRegionType(VisibleRegionType.COMMUNITY.getCode());
        cmd.setVisibleRegionId(EntityHelper.getCurrentCommunityId());
        cmd.setNamespaceId(999946);
        CreateRequest request = new CreateRequest(getActivity(), cmd);
        request.setId(NET_JOB_ID_NC_CREATE_GROUP);
        request.setRestCallback(mRestCallBack);
        // The progress indicator shown here is hidden when the request's state becomes DONE or
        // QUIT.
        showProgress();
        executeRequest(request.call());
    }

    /**
     * The contacts list must not be null, because it is iterated directly; null contacts and
     * contacts without a user ID are skipped.
     */
    public void inviteToJoinGroup(long groupId, ArrayList<Contact> contacts){

        List<Long> userIds = new ArrayList<Long>();
        for(Contact contact : contacts){
            if(contact != null){
                Long userId = contact.getUserId();
                if(userId != null){
                    userIds.add(userId);
                }
            }
        }
        // If no user IDs remain, no invite is sent, so finishCreateGroup never runs and no
        // conversation opens.
        if(userIds.size() > 0){ //包含用户id
            inviteToJoin(groupId, userIds);
        }
    }

    public void inviteToJoin(long groupId, List<Long> userIds){
        InviteToJoinGroupCommand cmd = new InviteToJoinGroupCommand();
        cmd.setGroupId(groupId);
        cmd.setInvitationText(getString(R.string.ng_invite_join));
        cmd.setUserIds(userIds);
        InviteToJoinRequest request = new InviteToJoinRequest(getActivity(), cmd);
        request.setId(NET_JOB_ID_NC_MEMBER_INVITE_BY_USER);
        request.setRestCallback(mRestCallBack);
        executeRequest(request.call());
    }

    private RestCallback mRestCallBack = new RestCallback() {
        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String strDescription) {
            return false;
        }

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // The two request types share this callback and are told apart by the ID set before
            // each call.
            switch (request.getId()){
                case NET_JOB_ID_NC_CREATE_GROUP:

                    CreateRestResponse createRestResponse = (CreateRestResponse)response;

                    GroupDTO group = createRestResponse.getResponse();

                    // Only a response that carries a group with an ID goes on to the invite step;
                    // anything else shows a failure toast.
                    if(group != null && group.getId() != null){
                     //创建群聊成功，继续邀请
                        inviteToJoinGroup(group.getId(), mSelectedContact);
                    }else {
                        ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
                    }
                    break;

                case NET_JOB_ID_NC_MEMBER_INVITE_BY_USER:
                    // The group ID is taken from the request's own command, because the invite
                    // response body is not read.
                    InviteToJoinGroupCommand command = (InviteToJoinGroupCommand) request.getCommand();
                    long _groupId = command.getGroupId();
                    finishCreateGroup(_groupId);
                    break;

                default:
                    break;
            }

            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Both DONE and QUIT hide the progress indicator, so it is removed on success and on
            // abort alike; other states are ignored.
            switch (state) {
                case DONE:
                case QUIT:
                    hideProgress();
                    break;
            }
        }
    };

    /**
     * Called only after the invite request completes, so the conversation opens once the members
     * have been invited.
     */
    private void finishCreateGroup(long groupId){
        ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
        ConversationActivity.actionConversation(getActivity(), 2, groupId);
    }
}
