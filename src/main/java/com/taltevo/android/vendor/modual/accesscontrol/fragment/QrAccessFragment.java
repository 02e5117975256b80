/*
 * Shows the user's door-access QR keys and can raise the screen brightness while they are visible.
 * The arguments carry a display type, stored as Gson JSON, and a highlight flag.
 * QrLayoutController is built with that type and owns the key list mData, which this fragment
 * shares with it and fills first from cache. Each resume calls loadData, which starts a refresh
 * through the controller, and the controller reports back through OnRequestResult to drive the
 * Progress overlay. With highlight flag 1, the system brightness is read once when the view is
 * created, the window is set to full brightness while shown, and the saved value is restored on
 * pause or hide.
 */
package com.taltevo.android.vendor.modual.accesscontrol.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.accesscontrol.common.AccessControlQrDisplayType;
import com.taltevo.android.vendor.modual.accesscontrol.controller.QrLayoutController;
import com.taltevo.android.vendor.modual.accesscontrol.model.QrKey;
import com.taltevo.android.vendor.modual.accesscontrol.model.QrkeyCache;
import com.taltevo.android.vendor.modual.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;

public class QrAccessFragment extends BaseFragment implements  UiSceneView.OnUiSceneRetryListener, QrLayoutController.OnRequestResult {
    private static final String TAG = QrAccessFragment.class.getName();

    public static final String INTENT_VIEW_TYPE = "view_type";
    public static final String INTENT_LIGHT_TYPE = "light_type";

    private final int REQUEST_LIST_KEY = 1;
    /**
     * Compared against mHighlightFlag. Any other value, including the default 0, leaves the window
     * brightness untouched.
     */
    private final int TYPE_HIGHLIGHT = 1;     //需要高亮展示

    private Progress mProgress;
    private FrameLayout mContainer;
    private RelativeLayout mContainerLayout;
    private QrLayoutController mLayoutController;
    private ArrayList<QrKey> mData;
    /**
     * Kept when there are no arguments or no view-type string.
     */
    private AccessControlQrDisplayType mViewType = AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN;

    //保存当前的屏幕亮度值
    private int screenBrightness;

    /**
     * Tracks visibility in highlight mode only, so that onResume boosts brightness just when the
     * fragment is not hidden.
     */
    private boolean isShow;

    //是否在二维码页面高亮显示  0=正常亮度，1=二维码页面高亮显示
    private int mHighlightFlag = 0;


    public static QrAccessFragment newInstance() {
        AccessControlQrDisplayType viewType = AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN;
        return newInstance(viewType, 0);
    }

    /**
     * A null viewType skips the bundle entirely, so the highlight flag is dropped as well and both
     * defaults apply.
     */
    public static QrAccessFragment newInstance(AccessControlQrDisplayType viewType, int highlightFlag) {
        QrAccessFragment fragment = new QrAccessFragment();
        if(viewType != null) {
            String viewTypeJson = GsonHelper.toJson(viewType);
            Bundle bundle = new Bundle();
            bundle.putString(INTENT_VIEW_TYPE, viewTypeJson);
            bundle.putInt(INTENT_LIGHT_TYPE, highlightFlag);
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qraccess, container, false);
        // Must come before initViews, because the controller is constructed with mViewType.
        parseArguments();
        initViews(view);
        initProgress();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Fills mData from cache before onResume calls loadData, so when cached keys exist the
        // full-screen loading indicator is skipped.
        loadCache();

        // The system brightness is read only here, so every later restore uses this snapshot taken
        // at view creation.
        if (mHighlightFlag == TYPE_HIGHLIGHT) {

            isShow = true;
            //获取当前屏幕的亮度值
            getScreenBrightness();

            //设置最大亮度
            setScreenBrightness(255);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the controller's configuration is reinitialised.
        if (!hidden && mLayoutController != null) {
            mLayoutController.initConfig();
        }

        if (mHighlightFlag == TYPE_HIGHLIGHT) {
            isShow = !hidden;
            if (!hidden) {
                //设置最大亮度
                setScreenBrightness(255);
            } else {
                //还原屏幕亮度
                setScreenBrightness(screenBrightness);
            }

        }

    }

    private void initViews(View view) {
        mContainer = (FrameLayout) view.findViewById(R.id.container);
        mContainerLayout = (RelativeLayout) view.findViewById(R.id.layout_container);
        mData = new ArrayList<>();

        mLayoutController = new QrLayoutController(getContext(), mData, verifyQrType());
        mLayoutController.setOnRequestResult(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainerLayout.addView(mLayoutController.layout(), layoutParams);

    }

    private void initProgress() {
        // Only the empty-state action reloads. The network-blocked and error actions do nothing.
        mProgress = new Progress(getContext(), new Progress.Callback() {
            @Override
            public void todoAfterEmpty() {
                loadData();
            }

            @Override
            public void todoAfterNetworkBlocked() {

            }

            @Override
            public void todoAfterError() {

            }
        });

        mProgress.attach(mContainer, mContainerLayout);
    }

    private void parseArguments() {
        String viewType;
        if (getArguments() != null) {
            viewType = getArguments().getString(INTENT_VIEW_TYPE);
            mHighlightFlag = getArguments().getInt(INTENT_LIGHT_TYPE, 0);
            if (viewType != null) {
                mViewType = GsonHelper.fromJson(viewType, AccessControlQrDisplayType.class);
            }
        }
    }

    private AccessControlQrDisplayType verifyQrType() {
        return mViewType;
    }

    private void loadCache() {
        QrkeyCache cache = CacheDoorKey.loadCacheQrkey(getContext());
        // A cache with no list or an empty list leaves mData and the controller unchanged.
        if(cache != null && cache.getDataList() != null && cache.getDataList().size() > 0) {
            mData.clear();
            mData.addAll(cache.getDataList());
            mLayoutController.setIntroUrl(cache.getIntroUrl());
            mLayoutController.notifySetDataChanged();
        }
    }

    /**
     * 加载数据
     */
    public  void loadData(){

        // Shows the loading overlay only when no keys are on screen. The controller refresh runs
        // in either case.
        if(mData.size()==0){
            mProgress.loading();
        }

        mLayoutController.loadData(true);
    }

    private void setScreenBrightness(float temp) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Maps the 0–255 scale to the window's 0–1 range; for example, 255 gives 1.0 and 128 gives
        // about 0.502.
        params.screenBrightness = Float.valueOf(temp) * (1f / 255f);
        getActivity().getWindow().setAttributes(params);
    }

    private void getScreenBrightness() {
        try {

            // If the setting is missing, the exception is printed and screenBrightness keeps its
            // previous value, which is 0 before the first successful read.
            screenBrightness = Settings.System.getInt(
                    getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume (){
        super.onResume();

        loadData();

        mLayoutController.onResume();

        // onPause restores brightness, so on resume it is raised again, but only while the
        // fragment is shown.
        if (mHighlightFlag == TYPE_HIGHLIGHT && isShow) {

            //设置最大亮度
            setScreenBrightness(255);
        }

    }

    @Override
    public void onPause (){
        super.onPause();

        mLayoutController.onPause();

        // Restores the saved brightness on every pause in highlight mode, even if the fragment is
        // hidden.
        if (mHighlightFlag == TYPE_HIGHLIGHT) {
            //还原屏幕亮度
            setScreenBrightness(screenBrightness);
        }

    }


    @Override
    public void onRestComplete(ArrayList<QrKey> keyList, String responseMessage) {

        if(keyList!=null && keyList.size()==0){
            Log.i("xxxxxxdddd1444444...", responseMessage + "....." + (keyList == null ? "null" : keyList.size()));
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "对不起，您没有相关门禁的二维码钥匙", "刷新页面");
        }else {
            mProgress.loadingSuccess();
        }

    }

    @Override
    public void onRestError(int errorCode, String errorMsg) {
        // The error page appears only when nothing is displayed, so cached keys stay visible after
        // a failed refresh.
        if (mData.size() == 0) {
            mProgress.error(R.drawable.uikit_blankpage_empty_icon, "数据获取失败，请刷新试试", "刷新页面");
        }
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public void onUiSceneRetry() {
        loadData();
    }


}
