/*
 * Shows a centered dialog that lets the user switch the current scene. It lists the user's own
 * scenes grouped by community, plus a short list of other community scenes. On construction it
 * builds the view, fills both lists from local caches, starts a network refresh of the
 * other-scenes cache, registers for cache change notices and starts a location lookup. A cache
 * notice rebuilds the list drawn from that cache, and a location result queries the nearest
 * community to flag it in my list or move it to the top of the other list. Picking a row updates
 * the current scene through SceneHelper and closes the dialog, and dismiss releases the observer
 * and the locator.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.CommunitySceneCache;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.scene.ListAllCommunityScenesRequest;
import com.taltevo.android.rest.user.ListAllCommunityScenesIfGeoExistRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.scene.SceneChooseActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityType;
import com.taltevo.rest.organization.OrganizationMemberStatus;
import com.taltevo.rest.ui.user.ListAllCommunityScenesIfGeoExistCommand;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;
import com.taltevo.rest.user.SystemInfoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own cache listener and location listener, so the callbacks below run against the
 * same list fields that the adapters render.
 */
public class SceneSwitchDialog extends Dialog implements ChangeNotifier.ContentListener, LocateResultListener {

    private Context mContext;
    private ChangeNotifier mObserver;

    private View mRoot;
    private ListView mMyListView;
    private SceneSwitchAdapter mMyAdapter;
    private LinearLayout mLayoutOther;
    private ListView mOtherListView;
    private SceneSwitchSimpleAdapter mOtherAdapter;
    private View mLayoutMoreAction;

    private List<SceneCategory> mMyList = new ArrayList<>();    //我的住址列表数据
    private List<SceneDTO> mAllOtherSceneList = new ArrayList<>();   //存储全部的其他小区列表数据
    private List<SceneDTO> mOtherList = new ArrayList<>();      //要显示的其他小区列表数据
    private List<Long> mMySceneCommunityIds = new ArrayList<>();        //我的小区ID集合，以便在其他小区列表中过滤掉某些小区
    private String mSceneToken;     //当前选中的场景
    /**
     * Starts true and is set to false by initMyScenes when the current token is found among my
     * scenes; initOtherScenes reads it to decide whether to pin the current scene first.
     */
    private boolean mIsCurrentSceneOther = true;    //当前选中的场景是否在其他小区
    /**
     * Overwritten in initData from the stored system info when that info carries a style.
     */
    private int dialogStyle = 1;    //对话框样式，1表示显示其他小区列表和更多按钮，其他值表示不显示
    /**
     * Created after the lists are filled, and stopped both on the first location result and on
     * dismiss.
     */
    private MapHelper mMapHelper;

    /**
     * Order matters: initView must create the adapters and layouts before initData fills the lists
     * and sets visibilities, and the observer and locator start only after the lists exist, so
     * their callbacks find them ready.
     */
    public SceneSwitchDialog(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();

        //register observer
        mObserver = new ChangeNotifier(mContext, new Uri[]{
                CacheProvider.CacheUri.SCENE,
                CacheProvider.CacheUri.COMMUNITY_SCENE
        }, this).register();

        // The dialog itself receives the location in locateResult.
        mMapHelper = new MapHelper(mContext);
        mMapHelper.locate(this);
    }

    /**
     * Sets up a titleless, transparent, centered window that closes on an outside touch, then
     * inflates the layout and binds each list view to an adapter that shares the dialog's list
     * fields, so later changes need only notifyDataSetChanged.
     */
    private void initView() {
        //the dimension values of length and width
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window features must be requested before setContentView adds content, which is why this
        // runs before the layout is inflated.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(attributes);
        setCanceledOnTouchOutside(true);
        // Integer math multiplies before dividing, so a 1080 px wide display gives 4320, then 864
        // px.
        lp.width = StaticUtils.getDisplayWidth() * 4/5;

        mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_scene_switch,null);
        // The root view spans the window width and wraps its content height.
        setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //我的场景
        mMyListView = (ListView) findViewById(R.id.list_my);
        // The adapter keeps a reference to mMyList itself, so refilling that list in place is
        // enough to change what it shows.
        mMyAdapter = new SceneSwitchAdapter(mContext, mMyList);
        mMyListView.setAdapter(mMyAdapter);

        mLayoutOther = (LinearLayout) findViewById(R.id.layout_other);

        //其他场景
        mOtherListView = (ListView) findViewById(R.id.list_other);
        mOtherAdapter = new SceneSwitchSimpleAdapter(mContext, mOtherList);
        mOtherListView.setAdapter(mOtherAdapter);

        //更多场景
        mLayoutMoreAction = findViewById(R.id.layout_more_action);
        // The more entry opens the full scene chooser and closes this dialog.
        findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SceneChooseActivity.actionActivity(mContext);
                dismiss();
            }
        });
    }

    /**
     * The more entry shows only when some other scenes are hidden and the style allows the other
     * section; with 8 other scenes, 2 shown and style 1 it is visible, while with 2 of 2 shown it
     * is gone.
     */
    private void updateUI() {
        mLayoutMoreAction.setVisibility((mOtherList.size() < mAllOtherSceneList.size() && dialogStyle == 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the style first because initOtherScenes and updateUI depend on it. It builds my scenes
     * before other scenes because the latter needs my list size, my community IDs and the
     * current-scene flag.
     */
    private void initData() {
        SystemInfoResponse systemInfo = LocalPreferences.getUserSystemInfo(mContext);
        // A missing system info or a missing style keeps the default of 1.
        if (systemInfo != null && systemInfo.getAddressDialogStyle() != null) {
            dialogStyle = systemInfo.getAddressDialogStyle();
        }

        //初始化我的小区数据
        initMyScenes();

        //初始化其它小区数据
        initOtherScenes();

        //从网络拉取数据
        loadOtherScenes();
    }

    /*
     * 初始化我的地址列表数据
     */
    private void initMyScenes() {
        // Stored so that adapter rows can compare each scene token with the current one.
        mSceneToken = SceneHelper.getToken();
        mMyList.clear();
        mMySceneCommunityIds.clear();
        SceneDTO checkedScene = null;
        List<SceneDTO> sceneList = SceneCache.getAll(mContext);
        // Sorting puts scenes of the same community next to each other, which the header logic
        // below needs in order to show one header per community.
        Collections.sort(sceneList, MySceneComparator);
        // Starting at 0 makes the first scene show its header unless its community ID is 0.
        long previousCommunityId = 0;
        for (int i=0; i<sceneList.size(); i++) {
            SceneDTO sceneDTO = sceneList.get(i);
            SceneCategory category = new SceneCategory();
            category.sceneDto = sceneDTO;
            category.titleName = sceneDTO.getCommunityName();
            category.titleType = sceneDTO.getCommunityType();
            if (sceneDTO.getCommunityId() != null) {
                mMySceneCommunityIds.add(sceneDTO.getCommunityId());

                //判断当前同级别的场景是否在同一小区，为了之后分块显示同一小区的数据
                if (sceneDTO.getCommunityId() != previousCommunityId) {
                    category.showTitle = true;
                } else {
                    category.showTitle = false;
                }
            }
            previousCommunityId = sceneDTO.getCommunityId();
            mMyList.add(category);

            // Remembers the scene that matches the current token and records that the current
            // scene lies in my list.
            if (sceneDTO.getSceneToken().equals(SceneHelper.getToken())) {
                checkedScene = sceneDTO;
                mIsCurrentSceneOther = false;
            }
        }
        mMyAdapter.notifyDataSetChanged();
        if (SceneHelper.lastRelatedSceneChoose() == null) {  //如果当前没有默认地址，那么就取列表中当前选中的场景
            SceneHelper.saveLastRelatedSceneChoose(checkedScene);
        }
        updateUI();
    }

    /*
     * 初始化其它场景数据
     */
    private void initOtherScenes() {
        // Clears both lists before reading the cache, so a cache notice rebuilds them from
        // scratch; the cache is read with the same key that loadOtherScenes writes under.
        mAllOtherSceneList.clear();
        mOtherList.clear();
        List<SceneDTO> sceneList = CommunitySceneCache.getAll(mContext, getApiKey());
        if (sceneList != null && sceneList.size() != 0) {
            int myScenesSize = mMyList == null ? 0 : mMyList.size();
            int itemSize;   //其他场景列表中显示的数据条数
            // The other section fills up to five rows together with my scenes: 3 of mine leave 2
            // other rows, while 5 or more leave exactly 1.
            if (myScenesSize < 5) {
                itemSize = 5 - myScenesSize;
            } else {    //我的场景不少于5条，显示一条数据
                itemSize = 1;
            }

            //过滤掉“我的场景列表”中的场景
            for (int i = 0; sceneList != null && i < sceneList.size(); i++) {
                SceneDTO sceneDTO = sceneList.get(i);

                if (null == sceneDTO) {
                    continue;
                }

                // Communities already in my list are skipped, so a community never shows in both
                // sections.
                if (sceneDTO.getCommunityId() != null && mMySceneCommunityIds.contains(sceneDTO.getCommunityId())) {
                    continue;
                }

                // If the current scene is not among mine but appears here, it goes first so that
                // it survives the cut to itemSize below.
                if (mIsCurrentSceneOther && sceneDTO.getSceneToken().equals(SceneHelper.getToken())) {
                    mAllOtherSceneList.add(0, sceneDTO);
                } else {
                    mAllOtherSceneList.add(sceneDTO);
                }
            }
            // Caps the count at what is left after filtering; with itemSize 2 and only 1 remaining
            // scene, one row is shown.
            itemSize = itemSize > mAllOtherSceneList.size() ? mAllOtherSceneList.size() : itemSize;
            // addAll copies the sublist entries into mOtherList, so later reordering of mOtherList
            // leaves mAllOtherSceneList unchanged.
            mOtherList.addAll(mAllOtherSceneList.subList(0, itemSize));

            // The section needs at least one row and style 1, otherwise it is hidden; every branch
            // refreshes the more entry.
            if (mOtherList.size() > 0 && dialogStyle == 1) {
                mLayoutOther.setVisibility(View.VISIBLE);
                mOtherAdapter.notifyDataSetChanged();
                updateUI();
            } else {
                mLayoutOther.setVisibility(View.GONE);
                updateUI();
            }
        } else {
            mLayoutOther.setVisibility(View.GONE);
            updateUI();
        }
    }

    /*
     * 得到其他小区列表缓存时的key
     */
    private String getApiKey() {
        // The request is built only for its key, which keeps the cache read in initOtherScenes and
        // the write in loadOtherScenes under one key.
        ListAllCommunityScenesRequest request = new ListAllCommunityScenesRequest(mContext);
        return request.getApiKey();
    }

    /*
     * 从网络拉取其它小区数据
     */
    private void loadOtherScenes() {
        // Fetches all community scenes and stores them in the cache under the key from getApiKey.
        ListAllCommunityScenesRequest request = new ListAllCommunityScenesRequest(mContext);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserListUserRelatedScenesRestResponse responseWrapper = (UserListUserRelatedScenesRestResponse)response;
                List<SceneDTO> sceneList = responseWrapper.getResponse();
                // Replaces the cached list. Nothing here touches the dialog's lists; they are
                // rebuilt by onContentDirty if the community scene URI is reported dirty.
                CommunitySceneCache.deleteOldThenInsertNew(getContext(), getApiKey(), sceneList);

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // Errors are ignored, and the lists keep the data already read from the cache.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    /*
     * 根据当前坐标查询最近的小区：
     * 若在我的小区列表中，则将其标记为最近；若在其他小区列表中，则把它移到列表首位。
     */
    private void listAllCommunityScenesIfGeoExist(Double latitude, Double longitude) {
        // Asks for a single community near the given point, since only the first result is used.
        ListAllCommunityScenesIfGeoExistCommand cmd = new ListAllCommunityScenesIfGeoExistCommand();
        cmd.setLatitude(latitude);
        cmd.setLongitude(longitude);
        cmd.setPageSize(1);
        ListAllCommunityScenesIfGeoExistRequest request = new ListAllCommunityScenesIfGeoExistRequest(mContext, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // A null response ends the callback without changing anything.
                if (response == null) return false;
                UserListUserRelatedScenesRestResponse responseWrapper = (UserListUserRelatedScenesRestResponse)response;
                List<SceneDTO> sceneList = responseWrapper.getResponse();
                if (sceneList != null && sceneList.size() > 0) {
                    // Only the first community's ID is compared against the two lists.
                    long communityId = sceneList.get(0).getCommunityId();

                    //如果在我的小区
                    for (int i = 0; i< mMyList.size(); i++) {
                        if (communityId == mMyList.get(i).sceneDto.getCommunityId()) {
                            mMyList.get(i).isMostNear = true;
                            mMyAdapter.notifyDataSetChanged();
                            break;
                        } else {
                            mMyList.get(i).isMostNear = false;
                        }
                    }

                    //如果在其他小区
                    for (SceneDTO item : mOtherList) {
                        if (communityId == item.getCommunityId()) {
                            mOtherList.remove(item);
                            mOtherList.add(0, item);
                            mOtherAdapter.notifyDataSetChanged();
                            return false;
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void dismiss() {
        // Unregistering the observer and clearing the field stops cache notices from rebuilding
        // the lists after the dialog closes, and a second dismiss skips this step.
        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }
        if (mMapHelper != null) {
            // Stops location updates in case no result has arrived yet.
            mMapHelper.onStop();
        }
        super.dismiss();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Each cache URI rebuilds only the list that is drawn from that cache.
        if (uri.equals(CacheProvider.CacheUri.SCENE)) {
            initMyScenes();
        } else if (uri.equals(CacheProvider.CacheUri.COMMUNITY_SCENE)) {
            initOtherScenes();
        }
    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        // Stops the locator at the first result, before querying the nearest community.
        mMapHelper.onStop();
        double latitude = locationMsg.getLatitude();
        double longitude = locationMsg.getLongitude();
        listAllCommunityScenesIfGeoExist(latitude, longitude);
    }

    /**
     * Renders my scenes from the shared mMyList, with a community header on the first row of each
     * community and a selectable scene row below it.
     */
    private class SceneSwitchAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<SceneCategory> mData;

        public SceneSwitchAdapter(Context context, List<SceneCategory> list) {
            mInflater = LayoutInflater.from(context);
            mData = list;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public SceneCategory getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            SceneCategory item = getItem(position);
            // The ID is the item's hash code, or 0 for a null item.
            return item == null ? 0 : item.hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new view is inflated only when no old one is given, and
            // getHolder caches the holder in the view tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_scene_switch, parent, false);
            }

            SceneCategory item = getItem(position);
            Holder holder = getHolder(convertView);
            holder.bindView(position, item);

            return convertView;
        }

        public Holder getHolder(View view) {

            Holder holder = (Holder) view.getTag();
            if (holder == null) {
                holder = new Holder(view);
                view.setTag(holder);
            }

            return holder;
        }

        class Holder {

            public View layoutType;
            public ImageView imgType;
            public ImageView imgTypeCheck;
            public ImageView imgCheck;
            public TextView tvAddr;
            public TextView tvType;
            private View layoutClick;

            public Holder(View view) {
                this.layoutType = view.findViewById(R.id.layout_type);
                this.imgType = (ImageView) view.findViewById(R.id.img_type);
                this.imgTypeCheck = (ImageView) view.findViewById(R.id.img_type_check);
                this.imgCheck = (ImageView) view.findViewById(R.id.img_check);
                this.tvAddr = (TextView) view.findViewById(R.id.tv_addr);
                this.tvType = (TextView) view.findViewById(R.id.tv_type);
                this.layoutClick = view.findViewById(R.id.layout_click);
            }

            public void bindView(final int pos, SceneCategory scene) {
                // Rows without a scene keep whatever the recycled view already showed.
                if (scene == null || scene.sceneDto == null) {
                    return;
                }

                SceneDTO sceneDto = scene.sceneDto;
                String aliasName;
                // An empty alias falls back to the scene name.
                if (Utils.isNullString(sceneDto.getAliasName())) {
                    aliasName = sceneDto.getName();
                } else {
                    aliasName = sceneDto.getAliasName();
                }
                ImageSpan imgSpan = null;
                // The two waiting states, the active state and status code 5 each map to a tag
                // icon; other codes get no icon.
                if (sceneDto.getStatus() != null) {
                    if (sceneDto.getStatus() != null) {
                        if (sceneDto.getStatus() == OrganizationMemberStatus.WAITING_FOR_ACCEPTANCE.getCode() || sceneDto.getStatus() == OrganizationMemberStatus.WAITING_FOR_APPROVAL.getCode()) {
                            imgSpan = new ImageSpan(mContext, R.drawable.address_switch_tag_pending_icon, ImageSpan.ALIGN_BOTTOM);
                        } else if (sceneDto.getStatus() == OrganizationMemberStatus.ACTIVE.getCode()) {
                            imgSpan = new ImageSpan(mContext, R.drawable.address_switch_tag_joined_icon, ImageSpan.ALIGN_BOTTOM);
                        } else if (sceneDto.getStatus() == 5) {
                            imgSpan = new ImageSpan(mContext, R.drawable.address_switch_tag_example_icon, ImageSpan.ALIGN_BOTTOM);
                        }
                    }
                    if (imgSpan != null) {
                        // Two spaces are appended and the icon span covers the last one, so for
                        // "Home" the text is 6 characters long and the span runs from 5 to 6.
                        SpannableString spanString = new SpannableString(aliasName + "  ");
                        spanString.setSpan(imgSpan, spanString.length() - 1, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAddr.setText(spanString);
                    } else {
                        tvAddr.setText(aliasName);

                    }
                } else {
                    tvAddr.setText(aliasName);
                }

                // Only the first row of a community shows the header, with a highlighted nearest
                // mark when the row is flagged.
                if (scene.showTitle) {
                    layoutType.setVisibility(View.VISIBLE);
                    if (scene.isMostNear) {
                        String typeAlias = scene.titleName + " [最近]";
                        SpannableStringBuilder spannable = keywordHighlight("[最近]", typeAlias);
                        tvType.setText(spannable, TextView.BufferType.SPANNABLE);
                    } else {
                        tvType.setText(scene.titleName);
                    }
                } else {
                    layoutType.setVisibility(View.GONE);
                }

                // Community type 0 gets the community icon, and any other type gets the building
                // icon.
                if (scene.titleType == 0) {
                    imgType.setImageResource(R.drawable.logon_address_select_community_icon);
                } else {
                    imgType.setImageResource(R.drawable.logon_address_select_building_icon);
                }

                // The handler reads mMyList by position at click time, so it acts on whatever
                // scene sits there when clicked. It makes that scene current, stores it as the
                // last choice and closes the dialog.
                final MildClickListener mildClickListener = new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        SceneCategory scene = mMyList.get(pos);
                        SceneHelper.update(scene.sceneDto);
                        SceneHelper.saveLastRelatedSceneChoose(scene.sceneDto);
                        dismiss();
                    }
                };

                SceneType sceneType = SceneType.fromCode(sceneDto.getSceneType());

                layoutType.setOnClickListener(mildClickListener);
                layoutClick.setOnClickListener(mildClickListener);
                // For DEFAULT and PARK_TOURIST scenes the header itself is the clickable row. The
                // body is hidden, the header check marks the current scene, and the header text is
                // replaced by the scene's own name, with the nearest mark if flagged.
                if (sceneType != null && (sceneType == SceneType.DEFAULT || sceneType == SceneType.PARK_TOURIST)) {
                    layoutType.setEnabled(true);
                    layoutClick.setVisibility(View.GONE);
                    imgTypeCheck.setVisibility(sceneDto.getSceneToken().equals(mSceneToken) ? View.VISIBLE : View.INVISIBLE);
                    imgCheck.setVisibility(View.INVISIBLE);

                    if (scene.isMostNear) {
                        String labelAlias = aliasName + " [最近]";
                        SpannableStringBuilder spannable = keywordHighlight("[最近]", labelAlias);
                        tvType.setText(spannable, TextView.BufferType.SPANNABLE);
                    } else {
                        tvType.setText(aliasName);
                    }
                } else {
                    // Other scene types keep the header as a disabled label and use the body row,
                    // whose own check marks the current scene.
                    layoutType.setEnabled(false);
                    layoutClick.setVisibility(View.VISIBLE);
                    imgTypeCheck.setVisibility(View.INVISIBLE);
                    imgCheck.setVisibility(sceneDto.getSceneToken().equals(mSceneToken) ?  View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Renders the other scenes from mOtherList, one icon-and-name row each.
     */
    class SceneSwitchSimpleAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<SceneDTO> mData;

        public SceneSwitchSimpleAdapter(Context context, List<SceneDTO> list) {
            mInflater = LayoutInflater.from(context);
            mData = list;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public SceneDTO getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            SceneDTO item = getItem(position);
            return item == null ? 0 : item.hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_scene_switch_simple, parent, false);
            }

            SceneDTO item = getItem(position);
            Holder holder = getHolder(convertView);
            holder.bindView(position, item);

            return convertView;
        }

        public Holder getHolder(View view) {

            Holder holder = (Holder) view.getTag();
            if (holder == null) {
                holder = new Holder(view);
                view.setTag(holder);
            }

            return holder;
        }

        class Holder {

            public View viewContainer;
            public ImageView imgType;
            public ImageView imgCheck;
            public TextView tvAddr;

            public Holder(View view) {
                this.viewContainer = view;
                this.imgType = (ImageView) view.findViewById(R.id.img_type);
                this.imgCheck = (ImageView) view.findViewById(R.id.img_check);
                this.tvAddr = (TextView) view.findViewById(R.id.tv_addr);
            }

            public void bindView(final int pos, SceneDTO sceneDto) {

                if (sceneDto != null) {
                    // Community type 0 picks the community icon; any other value picks the
                    // building icon.
                    if (sceneDto.getCommunityType().byteValue() == 0) {
                        imgType.setImageResource(R.drawable.logon_address_select_community_icon);
                    } else {
                        imgType.setImageResource(R.drawable.logon_address_select_building_icon);
                    }
                    // An empty alias falls back to the scene name, as in my list.
                    if (Utils.isNullString(sceneDto.getAliasName())) {
                        tvAddr.setText(sceneDto.getName());
                    } else {
                        tvAddr.setText(sceneDto.getAliasName());
                    }

                    // The check marks the row whose token equals the one read in initMyScenes.
                    imgCheck.setVisibility(sceneDto.getSceneToken().equals(mSceneToken) ? View.VISIBLE : View.INVISIBLE);

                    viewContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Makes the clicked scene current; unlike a click in my list, it does
                            // not store the scene as the last choice.
                            SceneHelper.update(getItem(pos));
                            dismiss();
                        }
                    });
                } else {
                    // A recycled row with no scene drops its old click handler.
                    viewContainer.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * One row of my list: the scene, header data copied from it, whether the row starts a new
     * community and whether it is the nearest.
     */
    class SceneCategory {
        SceneDTO sceneDto;
        boolean showTitle;
        boolean isMostNear;
        String titleName;
        /**
         * Holds the community type code that bindView uses to pick the icon.
         */
        int titleType;
    }

    /*
     * 用户小区比较器(如果社区类型不同，商务排在住宅上面。如果类型相同，则比社区ID大小，如果都相同则按场景ID大小排序)
     */
    private Comparator<SceneDTO> MySceneComparator = new Comparator<SceneDTO>() {
        @Override
        public int compare(SceneDTO item1, SceneDTO item2) {
            // Within one type, community 2 sorts before 9, and equal IDs fall through to the
            // entity IDs. Across types, a commercial item1 returns -1 and a residential item1
            // returns 1, so commercial scenes come first; any other pair of types returns 0.
            if (item1.getCommunityType().byteValue() == item2.getCommunityType().byteValue()) {
                if (item1.getCommunityId().longValue() != item2.getCommunityId().longValue()) {
                    return item1.getCommunityId() < item2.getCommunityId() ? -1 : 1;
                }else {
                    // Entity IDs break ties between scenes of the same community.
                    Entity entity1 = EntityHelper.toEntity(item1);
                    Entity entity2 = EntityHelper.toEntity(item2);
                    if (entity1.getId() > entity2.getId()) {
                        return 1;
                    } else if (entity1.getId() < entity2.getId()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            } else if (item1.getCommunityType().byteValue() == CommunityType.RESIDENTIAL.getCode()) {
                return 1;
            } else if (item1.getCommunityType().byteValue() == CommunityType.COMMERCIAL.getCode()) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Returns the target with the first occurrence of the keyword styled, or null when either
     * string is empty.
     */
    private SpannableStringBuilder keywordHighlight(String keyword, String targetString){
        if(Utils.isNullString(keyword) || Utils.isNullString(targetString)){
            return null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(targetString);
        // Both callers append the keyword to the target, so it is found; in "Park [最近]" it starts
        // at 5 and ends at 9.
        int start = targetString.indexOf(keyword, 0);
        int end = start + keyword.length();

        // The clickable span does nothing on click and only turns the underline off.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, end, 0);

        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.taltevo.android.sdk.widget.R.color.sdk_color_007)),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TypefaceSpan("default"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size 14 is in density-independent pixels because the second argument is true.
        builder.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }
}
